/*
 * Manages one TCP connection at a time. connect() starts a Connection thread that opens the socket
 * and then reads; once connected, a writer thread drains the outgoing queue and a timer thread
 * sends heartbeats and enforces timeouts. Incoming bytes become packets by a trailer sequence, by
 * lengths queued through readDataToLength, or one packet per raw read. All delegate callbacks are
 * posted to the main looper, the client's monitor guards the connection field and each closed
 * flag, and every teardown goes through Connection.close().
 */
package com.wellador.myxutls.tcp;

import android.os.Handler;
import android.os.Looper;

import com.wellador.myxutls.tcp.helper.SocketClientAddress;
import com.wellador.myxutls.tcp.helper.SocketClientDelegate;
import com.wellador.myxutls.tcp.helper.SocketClientReceivingDelegate;
import com.wellador.myxutls.tcp.helper.SocketClientSendingDelegate;
import com.wellador.myxutls.tcp.helper.SocketHeartBeatHelper;
import com.wellador.myxutls.tcp.helper.SocketPacket;
import com.wellador.myxutls.tcp.helper.SocketPacketHelper;
import com.wellador.myxutls.tcp.helper.SocketResponsePacket;
import com.wellador.myxutls.tcp.util.CharsetUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * TCP 客户端（java.net.Socket）。connect() 在后台线程建立连接，之后由读线程按 SocketPacketHelper 的规则拆包，
 * 写线程依次发送，计时线程每秒检查心跳与收发超时。所有 delegate 都在主线程回调。
 * <p>
 * 设置了 System property {@value #DEVICE_ADDRESS_PROPERTY}（host:port）时连接该地址，而不是 getAddress() 的地址。
 */
public class SocketClient {

    public static final String DEVICE_ADDRESS_PROPERTY = "cdt.device.address";

    /**
     * These helpers outlive connections and are read on each use, so changes to heartbeat,
     * trailer, strategy or timeouts take effect on a live connection; the address is read only
     * when connecting.
     */
    private final SocketClientAddress address = new SocketClientAddress();
    private final SocketHeartBeatHelper heartBeatHelper = new SocketHeartBeatHelper();
    private final SocketPacketHelper socketPacketHelper = new SocketPacketHelper();
    private String charsetName = "UTF-8";

    private final List<SocketClientDelegate> delegates = new CopyOnWriteArrayList<>();
    private final List<SocketClientSendingDelegate> sendingDelegates = new CopyOnWriteArrayList<>();
    private final List<SocketClientReceivingDelegate> receivingDelegates = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 正在连接或已连接的连接；断开后为 null */
    private Connection connection;

    public SocketClientAddress getAddress() {
        return address;
    }

    public SocketHeartBeatHelper getHeartBeatHelper() {
        return heartBeatHelper;
    }

    public SocketPacketHelper getSocketPacketHelper() {
        return socketPacketHelper;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    /**
     * The contains check stops a delegate from being registered twice, so it receives each event
     * once.
     */
    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        if (!delegates.contains(delegate)) delegates.add(delegate);
    }

    public void removeSocketClientDelegate(SocketClientDelegate delegate) {
        delegates.remove(delegate);
    }

    public void registerSocketClientSendingDelegate(SocketClientSendingDelegate delegate) {
        if (!sendingDelegates.contains(delegate)) sendingDelegates.add(delegate);
    }

    public void removeSocketClientSendingDelegate(SocketClientSendingDelegate delegate) {
        sendingDelegates.remove(delegate);
    }

    public void registerSocketClientReceiveDelegate(SocketClientReceivingDelegate delegate) {
        if (!receivingDelegates.contains(delegate)) receivingDelegates.add(delegate);
    }

    public void removeSocketClientReceiveDelegate(SocketClientReceivingDelegate delegate) {
        receivingDelegates.remove(delegate);
    }

    /**
     * 开始连接（任何线程可调用）；正在连接或已连接时不做任何事。成功回调 onConnected，失败回调 onDisconnected
     */
    public synchronized void connect() {
        // close() sets connection back to null, so a later connect() builds a new Connection; a
        // finished Thread is never restarted.
        if (connection == null) {
            connection = new Connection();
            connection.start();
        }
    }

    /**
     * 断开（任何线程可调用）；回调 onDisconnected。未连接时不做任何事
     */
    public void disconnect() {
        Connection c;
        synchronized (this) {
            c = connection;
        }
        if (c != null) c.close();
    }

    public synchronized boolean isConnected() {
        return connection != null && connection.connected;
    }

    /**
     * 排队发送 data；未连接时返回 null
     */
    public SocketPacket sendData(byte[] data) {
        Connection c;
        synchronized (this) {
            c = connection;
            if (c == null || !c.connected || data == null) return null;
        }
        // The returned packet is the same object later passed to the sending delegates, so callers
        // can match callbacks to it.
        SocketPacket packet = new SocketPacket(data);
        c.outgoing.offer(packet);
        return packet;
    }

    /** 按 setCharsetName 的编码发送文本 */
    public SocketPacket sendString(String message) {
        return sendData(CharsetUtil.stringToData(message, charsetName));
    }

    /** Manually 读取方式下：读取接下来的 length 个字节作为一个包 */
    public void readDataToLength(int length) {
        Connection c;
        synchronized (this) {
            c = connection;
        }
        // Lengths queue in order. For example, readDataToLength(4) then readDataToLength(10) makes
        // the next 4 bytes one packet and the 10 bytes after that another. Zero or negative
        // lengths are ignored.
        if (c != null && length > 0) c.manualReads.offer(length);
    }

    private InetSocketAddress target() {
        // An override such as "dev:9000" splits at the last colon into host "dev" and port 9000; a
        // colon at index 0 fails the test, and the configured address is used instead. A bad port
        // throws inside run(), which then disconnects.
        String override = System.getProperty(DEVICE_ADDRESS_PROPERTY);
        if (override != null && override.lastIndexOf(':') > 0) {
            int i = override.lastIndexOf(':');
            return new InetSocketAddress(override.substring(0, i), Integer.parseInt(override.substring(i + 1).trim()));
        }
        return new InetSocketAddress(address.getRemoteIP(), Integer.parseInt(address.getRemotePort()));
    }

    /** 一次连接：本线程连接并读；另有写线程与计时线程 */
    private class Connection extends Thread {
        final Socket socket = new Socket();
        final BlockingQueue<SocketPacket> outgoing = new LinkedBlockingQueue<>();
        final BlockingQueue<Integer> manualReads = new LinkedBlockingQueue<>();
        /**
         * Holds the bytes received since the last trailer; used only in trailer mode.
         */
        final ByteArrayOutputStream partial = new ByteArrayOutputStream();
        volatile boolean connected;
        boolean closed;
        /**
         * Millisecond timestamps for the timer; sendingSince is 0 while no write is in progress.
         */
        volatile long lastReceive, lastSend, sendingSince;
        Thread writer, ticker;

        Connection() {
            super("SocketClient-read");
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                // Blocks for up to the address's connection timeout, which is why it runs on this
                // thread and not the caller's.
                socket.connect(target(), address.getConnectionTimeout());
                final InputStream in = socket.getInputStream();
                final OutputStream out = socket.getOutputStream();
                synchronized (SocketClient.this) {
                    // If disconnect() ran during the connect, close() has already reported
                    // onDisconnected, so return before posting onConnected. The finally block then
                    // calls close(), which returns at once.
                    if (closed) return;
                    connected = true;
                    // Both stamps start at now, so the heartbeat interval and receive timeout
                    // count from the connection instead of from 0, which would fire on the first
                    // tick.
                    lastReceive = lastSend = System.currentTimeMillis();
                    // Posted while holding the lock, so onConnected is queued on the main looper
                    // before any onDisconnected that close() posts under the same lock.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            for (SocketClientDelegate d : delegates) d.onConnected(SocketClient.this);
                        }
                    });
                }
                writer = daemon("SocketClient-write", new Runnable() {
                    @Override
                    public void run() {
                        writeLoop(out);
                    }
                });
                ticker = daemon("SocketClient-timer", new Runnable() {
                    @Override
                    public void run() {
                        tickLoop();
                    }
                });
                readLoop(in);
            } catch (IOException | InterruptedException | RuntimeException ignored) {
                // the connection ends either way
            } finally {
                // Every exit path, including a failed connect, ends in close(), which reports
                // onDisconnected.
                close();
            }
        }

        private Thread daemon(String name, Runnable r) {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            t.start();
            return t;
        }

        private void readLoop(InputStream in) throws IOException, InterruptedException {
            byte[] chunk = new byte[1024];
            while (!isClosed()) {
                if (socketPacketHelper.getReadStrategy() == SocketPacketHelper.ReadStrategy.Manually) {
                    // Blocks until readDataToLength queues a length; close() interrupts this
                    // thread to end the wait.
                    byte[] data = new byte[manualReads.take()];
                    for (int got = 0; got < data.length; ) {
                        int n = in.read(data, got, data.length - got);
                        // End of stream ends reading; bytes already read toward this length are
                        // not delivered.
                        if (n < 0) return;
                        got += n;
                        lastReceive = System.currentTimeMillis();
                    }
                    deliver(data);
                    continue;
                }
                int n = in.read(chunk);
                if (n < 0) return;
                lastReceive = System.currentTimeMillis();
                byte[] trailer = socketPacketHelper.getReceiveTrailerData();
                // Without a trailer, each read result is one packet, so packet boundaries follow
                // how the stream happens to arrive.
                if (trailer == null || trailer.length == 0) {
                    deliver(Arrays.copyOf(chunk, n));
                    continue;
                }
                for (int i = 0; i < n; i++) {
                    partial.write(chunk[i]);
                    // A full comparison runs only when the byte matches the trailer's last byte.
                    // With trailer 0D 0A and input 41 42 0D 0A 43, the 0A completes 41 42 0D 0A,
                    // so 41 42 is delivered and 43 waits in partial. A trailer on its own yields
                    // an empty packet.
                    if (chunk[i] == trailer[trailer.length - 1] && partial.size() >= trailer.length) {
                        byte[] buf = partial.toByteArray();
                        if (endsWith(buf, trailer)) {
                            partial.reset();
                            deliver(Arrays.copyOf(buf, buf.length - trailer.length));
                        }
                    }
                }
            }
        }

        private void writeLoop(OutputStream out) {
            try {
                while (!isClosed()) {
                    final SocketPacket p = outgoing.take();
                    // Set before the write so the timer can close the connection if the write
                    // blocks past the send timeout.
                    sendingSince = System.currentTimeMillis();
                    postSending(p, 0);
                    out.write(p.getData());
                    out.flush();
                    sendingSince = 0;
                    lastSend = System.currentTimeMillis();
                    postSending(p, 1);
                }
            } catch (IOException | InterruptedException e) {
                close();
            }
        }

        private void tickLoop() {
            try {
                while (!isClosed()) {
                    // One-second granularity: with a 5000 ms interval, a heartbeat goes out
                    // between 5 and 6 seconds after the last send.
                    Thread.sleep(1000);
                    long now = System.currentTimeMillis();
                    byte[] hb = heartBeatHelper.getDefaultSendData();
                    if (heartBeatHelper.isSendHeartBeatEnabled() && hb != null
                            && now - lastSend >= heartBeatHelper.getHeartBeatInterval()) {
                        // Stamped before queuing, so later ticks do not queue more heartbeats
                        // while this one waits behind other packets.
                        lastSend = now;
                        sendData(hb);
                    }
                    // Read once so the non-zero check and the subtraction use the same value.
                    long sending = sendingSince;
                    // For example, with a 30000 ms receive timeout and data last seen at time t,
                    // the first tick at or after t + 30000 closes the connection.
                    if ((socketPacketHelper.isReceiveTimeoutEnabled() && now - lastReceive >= socketPacketHelper.getReceiveTimeout())
                            || (socketPacketHelper.isSendTimeoutEnabled() && sending != 0 && now - sending >= socketPacketHelper.getSendTimeout())) {
                        close();
                    }
                }
            } catch (InterruptedException ignored) {
                // closed
            }
        }

        private boolean endsWith(byte[] buf, byte[] trailer) {
            if (buf.length < trailer.length) return false;
            for (int i = 0; i < trailer.length; i++) {
                if (buf[buf.length - trailer.length + i] != trailer[i]) return false;
            }
            return true;
        }

        private void deliver(byte[] data) {
            // A packet counts as a heartbeat only when its bytes exactly equal the default receive
            // data; it is still handed to every delegate.
            final SocketResponsePacket packet = new SocketResponsePacket(data,
                    Arrays.equals(data, heartBeatHelper.getDefaultReceiveData()));
            post(new Runnable() {
                @Override
                public void run() {
                    for (SocketClientReceivingDelegate d : receivingDelegates) d.onReceivePacketBegin(SocketClient.this, packet);
                    for (SocketClientReceivingDelegate d : receivingDelegates) d.onReceivePacketEnd(SocketClient.this, packet);
                    for (SocketClientDelegate d : delegates) d.onResponse(SocketClient.this, packet);
                }
            });
        }

        /** stage 0 = 开始, 1 = 完成, 2 = 取消 */
        private void postSending(final SocketPacket p, final int stage) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (SocketClientSendingDelegate d : sendingDelegates) {
                        if (stage == 0) {
                            d.onSendPacketBegin(SocketClient.this, p);
                        } else if (stage == 1) {
                            // The write is a single call, so progress is reported once, as
                            // complete, with the full byte count.
                            d.onSendingPacketInProgress(SocketClient.this, p, 1f, p.getData().length);
                            d.onSendPacketEnd(SocketClient.this, p);
                        } else {
                            d.onSendPacketCancel(SocketClient.this, p);
                        }
                    }
                }
            });
        }

        private boolean isClosed() {
            synchronized (SocketClient.this) {
                return closed;
            }
        }

        void close() {
            synchronized (SocketClient.this) {
                // Only the first call does the teardown; later calls return here.
                if (closed) return;
                closed = true;
                connected = false;
                // Cleared only when it still points to this connection, so a newer connection is
                // never dropped.
                if (connection == this) connection = null;
                if (partial.size() > 0) {
                    final SocketResponsePacket rest = new SocketResponsePacket(partial.toByteArray(), false);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            for (SocketClientReceivingDelegate d : receivingDelegates) d.onReceivePacketCancel(SocketClient.this, rest);
                        }
                    });
                }
                // Packets still queued get cancel callbacks; a packet the writer has already taken
                // is no longer in the queue.
                for (SocketPacket p : outgoing) postSending(p, 2);
                outgoing.clear();
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (SocketClientDelegate d : delegates) d.onDisconnected(SocketClient.this);
                    }
                });
            }
            try {
                // Closing the socket outside the lock makes a blocked read or connect throw, which
                // ends the read thread.
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            // These interrupts end the blocking take() and sleep() calls that socket.close() does
            // not reach.
            interrupt();
            if (writer != null) writer.interrupt();
            if (ticker != null) ticker.interrupt();
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
