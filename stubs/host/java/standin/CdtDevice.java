/*
 * Stand-in for the CDT device (TCP, 10.10.10.1:20001 in the code): a plain stand-in on a free loopback port.
 * start() points the app's SocketClient at it (system property cdt.device.address, host:port).
 * It speaks as ClientConnect expects: it sends bare frames (the client cuts them by their declared length); it
 * answers each heartbeat with the heartbeat's own bytes, which the client takes for a heartbeat; it answers the
 * diagnose request (control code 04, a count of groups and four bytes a group) with one data frame (ctype 40,
 * server 81, control code 84, DIDO 0C01, a one-byte count of items) holding the first reading of each group asked
 * for, from the car's readings below. Frames: 68 | ctype | car(2) server(1) controller(8) | code | LEN(2) | DF |
 * CRC-16/MODBUS of all before it, low byte first | 16. Frames with a bad CRC or trailer are not answered.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CdtDevice {
    static final String HEARTBEAT = "68400000000000000000000004000F700203010309FFFFFFFFFFFFFFFFFFEC0716";

    private static CdtDevice instance;

    private final ServerSocket server;
    /** The car the device is fitted to (its car code) and its readings by item name (3 bytes hex), 2 bytes each. */
    public volatile String car = "0101";
    public final Map<String, Integer> readings = new LinkedHashMap<>();
    /** What the device heard, in order: "HB", the hex of each frame, or the text of anything else. */
    public final List<String> heard = new CopyOnWriteArrayList<>();
    /** When set, the next answer goes out with its CRC damaged (as on a noisy line). */
    public volatile boolean damageNextAnswer;
    /** Links accepted so far, and those still open. */
    public volatile int links;
    private final List<Socket> open = new CopyOnWriteArrayList<>();

    /** Starts the stand-in once per sandbox and points the app at it (again on each call). */
    public static synchronized CdtDevice start() {
        if (instance == null) {
            try {
                instance = new CdtDevice();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("cdt.device.address", "127.0.0.1:" + instance.server.getLocalPort());
        return instance;
    }

    private CdtDevice() throws IOException {
        readings.put("010101", 1200); // 扭矩 Nm
        readings.put("010201", 1500); // 转速 min-1
        readings.put("010301", 85);   // 温度 ℃
        readings.put("010401", 6);    // 压力 bar
        readings.put("010501", 24);   // 启动过程
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    open.add(s);
                    links++;
                    Thread t = new Thread(() -> serve(s), "cdt-device-link");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "cdt-device");
        accept.setDaemon(true);
        accept.start();
    }

    public int openLinks() {
        return open.size();
    }

    /** The links drop (the device is switched off and on again). */
    public void drop() throws IOException {
        for (Socket s : open) s.close();
    }

    /** Sends a message on the open links. */
    public void send(byte[] message) throws IOException {
        for (Socket s : open) send(s, message);
    }

    /** Sends a message as it is. */
    private static void send(Socket s, byte[] message) throws IOException {
        OutputStream out = s.getOutputStream();
        synchronized (out) {
            out.write(message);
            out.flush();
        }
    }

    /** A frame with its CRC and trailer. */
    static byte[] frame(int ctype, String car, int server, int code, byte[] df) {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x68);
        f.write(ctype);
        byte[] carCode = hex(car);
        f.write(carCode, 0, 2);
        f.write(server);
        f.write(new byte[8], 0, 8);
        f.write(code);
        f.write(df.length >> 8);
        f.write(df.length);
        f.write(df, 0, df.length);
        int crc = crc16(f.toByteArray());
        f.write(crc);
        f.write(crc >> 8);
        f.write(0x16);
        return f.toByteArray();
    }

    static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int j = 0; j < 8; j++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }

    static byte[] hex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    private void serve(Socket s) {
        byte[] heartbeat = hex(HEARTBEAT);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        try (InputStream in = s.getInputStream()) {
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
                byte[] b = buffer.toByteArray();
                int used = 0;
                while (used < b.length) {
                    byte[] rest = Arrays.copyOfRange(b, used, b.length);
                    if (rest.length >= heartbeat.length && Arrays.equals(Arrays.copyOf(rest, heartbeat.length), heartbeat)) {
                        heard.add("HB");
                        send(s, heartbeat);
                        used += heartbeat.length;
                    } else if ((rest[0] & 0xFF) == 0x68) {
                        if (rest.length < 16) break;
                        int total = 19 + ((rest[14] & 0xFF) << 8 | (rest[15] & 0xFF));
                        if (rest.length < total) break;
                        byte[] frame = Arrays.copyOf(rest, total);
                        heard.add(toHex(frame));
                        answer(s, frame);
                        used += total;
                    } else {
                        int next = used + 1;
                        while (next < b.length && (b[next] & 0xFF) != 0x68) next++;
                        heard.add(new String(b, used, next - used, StandardCharsets.UTF_8));
                        used = next;
                    }
                }
                buffer.reset();
                buffer.write(b, used, b.length - used);
            }
        } catch (IOException ignored) {
            // the link is gone
        } finally {
            open.remove(s);
        }
    }

    /** The diagnose request: DF ends with a count of groups, then four bytes a group (00 00 group size). */
    private void answer(Socket s, byte[] frame) throws IOException {
        int len = frame.length - 19;
        int crc = crc16(Arrays.copyOf(frame, 16 + len));
        boolean ok = (frame[16 + len] & 0xFF) == (crc & 0xFF) && (frame[17 + len] & 0xFF) == crc >> 8
                && (frame[18 + len] & 0xFF) == 0x16;
        if (!ok || frame[13] != 0x04) return;
        byte[] df = Arrays.copyOfRange(frame, 16, 16 + len);
        int groups = df[12] & 0xFF;
        ByteArrayOutputStream up = new ByteArrayOutputStream();
        up.write(0x11);
        up.write(0x0C);
        up.write(0x01);
        int count = 0;
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        for (int g = 0; g < groups && 13 + 4 * g + 3 < df.length; g++) {
            String name = String.format("01%02X01", df[13 + 4 * g + 2] & 0xFF);
            Integer value = readings.get(name);
            if (value == null) continue;
            items.write(hex(name), 0, 3);
            items.write(2);
            items.write(value >> 8);
            items.write(value);
            count++;
        }
        up.write(count);
        up.write(items.toByteArray(), 0, items.size());
        byte[] answer = frame(0x40, car, 0x81, 0x84, up.toByteArray());
        if (damageNextAnswer) {
            damageNextAnswer = false;
            answer[answer.length - 3] ^= 0x40;
        }
        send(s, answer);
    }

    static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }
}
