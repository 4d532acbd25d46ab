/*
 * Runs a TCP client to a fixed device address and decodes the frames it sends back.
 * getLocalSocketClient lazily builds one SocketClient, configures address, charset, heartbeat and
 * send and receive rules, and registers three delegates; connect goes through it. Each response is
 * hex-encoded and split into frames. Each frame is CRC-checked, cut by cutPackage into header
 * fields and filtered by dataIsOk; its data field is then cut by cutDF and filtered by DFIsOk, and
 * passing results go to the ConnectEvent. A disconnect schedules a reconnect after 3 s, and a
 * non-heartbeat response schedules a send followed by a disconnect.
 */
package com.wellador.myxutls.tcp;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.wellador.myxutls.CDTdataAnalysis.CDTConstant;
import com.wellador.myxutls.CDTdataAnalysis.CDTHelpers;
import com.wellador.myxutls.CDTdataAnalysis.CRC16;
import com.wellador.myxutls.CDTdataAnalysis.PackageReceiveAndCRC;
import com.wellador.myxutls.bean.tcp.Car;
import com.wellador.myxutls.bean.tcp.DFInfo;
import com.wellador.myxutls.bean.tcp.DFItemInfo;
import com.wellador.myxutls.bean.tcp.PackageCodeInfo;
import com.wellador.myxutls.tcp.helper.SocketClientDelegate;
import com.wellador.myxutls.tcp.helper.SocketClientReceivingDelegate;
import com.wellador.myxutls.tcp.helper.SocketClientSendingDelegate;
import com.wellador.myxutls.tcp.helper.SocketPacket;
import com.wellador.myxutls.tcp.helper.SocketPacketHelper;
import com.wellador.myxutls.tcp.helper.SocketResponsePacket;
import com.wellador.myxutls.tcp.util.CharsetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClientConnect {
    /**
     * Alias for this, used by connect to reach the lazily built client.
     */
    final ClientConnect self = this;

    /**
     * Null until the first getLocalSocketClient or connect call; unRegisterListener dereferences
     * it directly, so it must run after one of those.
     */
    private SocketClient localSocketClient;
    /**
     * Each delegate is created once per ClientConnect, and the same instances are registered and
     * later removed, which is how the remove calls find them.
     */
    SocketClientDelegate socketClientDelegate = new SocketClientDelegateEvent();
    SocketClientSendingDelegate socketClientSendingDelegate = new SocketClientSendingDelegateEvent();
    SocketClientReceivingDelegate socketClientReceivingDelegate = new SocketClientReceivingDelegateEvent();
    /**
     * Must be set before connecting: onConnected and onResponse call it with no null check.
     */
    ConnectEvent connectEvent;

    public void setConnectEvent(ConnectEvent connectEvent) {
        this.connectEvent = connectEvent;
    }

    public void connect() {
        self.getLocalSocketClient().connect();
    }

    /**
     * Builds and configures the client only on the first call; every later call, connect included,
     * returns the same instance with its delegates registered once.
     */
    public SocketClient getLocalSocketClient() {
        if (localSocketClient == null) {
            localSocketClient = new SocketClient();
            __i__setupAddress(localSocketClient);
            __i__setupEncoding(localSocketClient);
            __i__setupConstantHeartBeat(localSocketClient);
            __i__setupReadToTrailerForSender(localSocketClient);
            __i__setupReadToTrailerForReceiver(localSocketClient);

            localSocketClient.registerSocketClientDelegate(socketClientDelegate);
            localSocketClient.registerSocketClientSendingDelegate(socketClientSendingDelegate);
            localSocketClient.registerSocketClientReceiveDelegate(socketClientReceivingDelegate);
        }
        return localSocketClient;
    }

    /**
     * 设置tcp服务端的ip和port
     */
    private void __i__setupAddress(SocketClient socketClient) {
        // The port is given as a string; connecting gives up after 15 000 ms.
        socketClient.getAddress().setRemoteIP("10.10.10.1");
        socketClient.getAddress().setRemotePort("20001");
        socketClient.getAddress().setConnectionTimeout(15 * 1000);
    }

    /**
     * 设置编码方式
     */
    private void __i__setupEncoding(SocketClient socketClient) {
        socketClient.setCharsetName("UTF-8");
    }

    private void __i__setupConstantHeartBeat(SocketClient socketClient) {
        // The heartbeat frame goes out as bytes, and the same bytes coming back are its answer.
        String headbeat = "68400000000000000000000004000F700203010309FFFFFFFFFFFFFFFFFFEC0716";
        socketClient.getHeartBeatHelper().setDefaultSendData(CharsetUtil.toByte(headbeat));
        socketClient.getHeartBeatHelper().setDefaultReceiveData(CharsetUtil.toByte(headbeat));
        // A heartbeat goes out every 10 000 ms once connected.
        socketClient.getHeartBeatHelper().setHeartBeatInterval(10 * 1000);
        socketClient.getHeartBeatHelper().setSendHeartBeatEnabled(true);
    }

    private void __i__setupReadToTrailerForSender(SocketClient socketClient) {
        // Each packet is sent whole rather than in segments, and a send that takes over 30 000 ms
        // times out.
        socketClient.getSocketPacketHelper().setSendSegmentEnabled(false);
        socketClient.getSocketPacketHelper().setSendTimeout(30 * 1000);
        socketClient.getSocketPacketHelper().setSendTimeoutEnabled(true);
    }

    private void __i__setupReadToTrailerForReceiver(SocketClient socketClient) {
        // Incoming bytes are passed on as read, with no trailer to cut at (any byte may occur
        // inside a frame); PackageReceiveAndCRC cuts the frames by their declared length. The
        // receive timeout is 120 s.
        socketClient.getSocketPacketHelper().setReadStrategy(SocketPacketHelper.ReadStrategy.AutoReadToTrailer);
        socketClient.getSocketPacketHelper().setReceiveTrailerData(null);
        socketClient.getSocketPacketHelper().setReceiveTimeout(120 * 1000);
        socketClient.getSocketPacketHelper().setReceiveTimeoutEnabled(true);
    }

    /**
     * 注销事件
     */
    public void unRegisterListener() {
        // Removes the three delegates set up in getLocalSocketClient; the client itself stays, and
        // nothing here disconnects it.
        localSocketClient.removeSocketClientDelegate(socketClientDelegate);
        localSocketClient.removeSocketClientSendingDelegate(socketClientSendingDelegate);
        localSocketClient.removeSocketClientReceiveDelegate(socketClientReceivingDelegate);
    }

    class SocketClientDelegateEvent implements SocketClientDelegate {

        @Override
        public void onConnected(SocketClient client) {
            System.out.print("\nSocketClient: onConnected\n");
            // The listener hears about the connection before any manual read is started.
            connectEvent.onConnected();

            // Setup selects AutoReadToTrailer, so this branch only runs if the strategy is
            // switched to Manually; it then reads 15 bytes, the UTF-8 length of "Server accepted".
            if (client.getSocketPacketHelper().getReadStrategy() == SocketPacketHelper.ReadStrategy.Manually) {
                // Manually read specified length data
                client.readDataToLength(CharsetUtil.stringToData("Server accepted", "UTF-8").length);
            }
        }

        @Override
        public void onDisconnected(SocketClient client) {
            System.out.print("\nSocketClient: onDisconnected\n");

            // Reconnect after 3 seconds
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(1000 * 3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    client.connect();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                }
            }.execute();

        }

        @Override
        public void onResponse(SocketClient client, @NonNull SocketResponsePacket responsePacket) {
            System.out.print("\nSocketClient: onResponse:  isHeartBeat: " + responsePacket.isHeartBeat() + " " + CharsetUtil.bytesToHex(responsePacket.getData()) + "\n");
            // The raw bytes are turned into a hex string and split into frames; a frame that could
            // not be cut comes back as "error".
            List<String> list = PackageReceiveAndCRC.getIntence().verifyPackage(CharsetUtil.bytesToHex(responsePacket.getData()));
            PackageCodeInfo mPackageCode;
            DFInfo mDFInfo;
            // Per frame the checks run in order: not "error", CRC, header via dataIsOk, then data
            // field via DFIsOk. dfData is therefore only called for a frame whose packageData was
            // already delivered.
            for (String data : list) {
                System.out.println(data);
                if (!data.equals("error")) {//有数据的时候
                    if (CRC16.isCrcOK(data)) {//crc 通过的时候
                        mPackageCode = cutPackage(data);
                        if (dataIsOk(mPackageCode)) {
                            connectEvent.packageData(mPackageCode);
                            System.out.println("包正确");
                            mDFInfo = cutDF(mPackageCode.getDf());
                            if (DFIsOk(mDFInfo)) {
                                connectEvent.dfData(mDFInfo);
                                System.out.println("数据正确");
                            }
                        }

                    }

                }
            }
            // Heartbeat replies stop here. Any other response leads, in the background, to a
            // timestamped text send after 3 s and a disconnect 3 s later. That disconnect in turn
            // fires onDisconnected and its reconnect.
            if (!responsePacket.isHeartBeat()) {

                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000 * 3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        client.sendString("client on " + System.currentTimeMillis());
                        try {
                            Thread.sleep(1000 * 3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        client.disconnect();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                    }
                }.execute();
            }
        }
    }

    /**
     * Only logs the send lifecycle to standard output; it changes no state.
     */
    class SocketClientSendingDelegateEvent implements SocketClientSendingDelegate {

        @Override
        public void onSendPacketBegin(SocketClient client, SocketPacket packet) {
            System.out.print("\nSocketClient: onSendPacketBegin: " + packet.hashCode() + "   "+ Arrays.toString(packet.getData())+ "\n");
        }

        @Override
        public void onSendPacketCancel(SocketClient client, SocketPacket packet) {
            System.out.print("\nSocketClient: onSendPacketCancel: " + packet.hashCode() + "\n");
        }

        @Override
        public void onSendingPacketInProgress(SocketClient client, SocketPacket packet, float progress, int sendedLength) {
            System.out.print("\nSocketClient: onSendingPacketInProgress: " + packet.hashCode() + " : " + progress + " : " + sendedLength + "\n");
        }

        @Override
        public void onSendPacketEnd(SocketClient client, SocketPacket packet) {
            System.out.print("\nSocketClient: onSendPacketEnd: " + packet.hashCode() + "\n");
        }
    }

    /**
     * Only logs the receive lifecycle to standard output.
     */
    class SocketClientReceivingDelegateEvent implements SocketClientReceivingDelegate {

        @Override
        public void onReceivePacketBegin(SocketClient client, SocketResponsePacket responsePacket) {
            System.out.print("\nSocketClient: onReceivePacketBegin: " + responsePacket.hashCode() + "\n");
        }

        @Override
        public void onReceivePacketEnd(SocketClient client, SocketResponsePacket responsePacket) {
            System.out.print("\nSocketClient: onReceivePacketEnd: " + responsePacket.hashCode() + "\n");
        }

        @Override
        public void onReceivePacketCancel(SocketClient client, SocketResponsePacket responsePacket) {
            System.out.print("\nSocketClient: onReceivePacketCancel: " + responsePacket.hashCode() + "\n");
        }

        @Override
        public void onReceivingPacketInProgress(SocketClient client, SocketResponsePacket responsePacket, float progress, int receivedLength) {
            System.out.print("\nSocketClient: onReceivingPacketInProgress: " + responsePacket.hashCode() + " : " + progress + " : " + receivedLength + "\n");
        }
    }


    /**
     * Callbacks the host supplies through setConnectEvent: packageData receives each frame whose
     * header passed dataIsOk, and dfData each data field that then passed DFIsOk.
     */
    public interface ConnectEvent {

        public void packageData(PackageCodeInfo info);

        public void dfData(DFInfo info);

        // connected
        public void onConnected();

        /**
         * 默认的数据填写
         */
        public void connectedDefault();
    }

    /**
     * 切包
     */
    public static PackageCodeInfo cutPackage(String data) {
        // Cuts a CRC-checked hex frame into header fields at the CDTConstant.Index offsets, plus a
        // data field of dfLength characters after DATA_INDEX. When the length check fails, the
        // returned PackageCodeInfo has had none of its setters called.
        PackageCodeInfo mInfo = new PackageCodeInfo();
        int dfLength = CDTHelpers.getIntence().getDFLength(data);
        // dfLength counts hex characters, since it is added straight to DATA_INDEX as an end
        // index. For a frame of DATA_INDEX + 10 characters, a dfLength of 10 passes and 11 fails,
        // which keeps substring in range; zero or negative lengths also fail.
        if (dfLength > 0 && data.length() >= CDTConstant.Index.DATA_INDEX && dfLength <= data.length() - CDTConstant.Index.DATA_INDEX) {
            String head = data.substring(CDTConstant.Index.PACKAGE_HEAD_INDEX, CDTConstant.Index.CONTROL_TYPE_INDEX);//包头
            String controlType = data.substring(CDTConstant.Index.CONTROL_TYPE_INDEX, CDTConstant.Index.ADDRESS_INDEX);//控制器类型
            String address = data.substring(CDTConstant.Index.ADDRESS_INDEX, CDTConstant.Index.CONTROL_CODE_INDEX);//地址域    11 个字节/22 位
            // The AddressIndex offsets split the address field by the sizes noted: 2 + 1 + 8 = 11
            // bytes, 22 hex characters.
            String carId = data.substring(CDTConstant.Index.AddressIndex.CAR_ADD_INDEX, CDTConstant.Index.AddressIndex.SERVER_ADD_INDEX);//车辆名称代码    2 个字节/4 位
            String serviceId = data.substring(CDTConstant.Index.AddressIndex.SERVER_ADD_INDEX, CDTConstant.Index.AddressIndex.CONTROL_ADD_INDEX);//服务器地址    1 个字节/2 位
            String controlAdd = data.substring(CDTConstant.Index.AddressIndex.CONTROL_ADD_INDEX, CDTConstant.Index.CONTROL_CODE_INDEX);//控制器地址       8 个字节/16 位
            String controlCode = data.substring(CDTConstant.Index.CONTROL_CODE_INDEX, CDTConstant.Index.DATA_LENGTH_INDEX);//控制码
            String dataLength = data.substring(CDTConstant.Index.DATA_LENGTH_INDEX, CDTConstant.Index.DATA_INDEX);//数据域长度
            String df = data.substring(CDTConstant.Index.DATA_INDEX, dfLength + CDTConstant.Index.DATA_INDEX);//数据域
            mInfo.setPackageHead(head);
            mInfo.setControlType(controlType);
            mInfo.setAddress(address);
            mInfo.setCarId(carId);
            mInfo.setControlAdd(controlAdd);
            mInfo.setServiceId(serviceId);
            mInfo.setControlCode(controlCode);
            mInfo.setDfLength(dataLength);
            mInfo.setDf(df);
            // The Car is built only to log its name; it is neither stored nor returned.
            Car mCar = new Car();
            mCar.setCarID(carId);
            System.out.println("包头：" + head + "\n" + "控制器类型：" + controlType + "\n" + "地址域：" + address + "\n"
                    + "车辆名称代码：" + carId + "\n" + "服务器地址：" + serviceId + "\n" + "控制器地址：" + controlAdd + "\n" + "控制码：" + controlCode + "\n"
                    + "数据域长度：" + dataLength + "\n" + "数据域" + df + "\n");
            System.out.println("车辆 = " + mCar.getCarName());
        }
        return mInfo;
    }

    /**
     * 确认包数据正确
     */
    public static boolean dataIsOk(PackageCodeInfo mInfo) {
        // Accepts only controller type "40", server address "80" or "81", and control code "8C" or
        // "84". Calling equals on the literal makes a null field give false rather than throw, and
        // the match is case-sensitive, so "8c" fails.
        if ("40".equals(mInfo.getControlType()) && ("80".equals(mInfo.getServiceId())
                || "81".equals(mInfo.getServiceId())) && ("8C".equals(mInfo.getControlCode()) || "84".equals(mInfo.getControlCode()))) {
            return true;
        }
        return false;
    }

    /**
     * 切割数据域包
     */
    public static DFInfo cutDF(String df) {
        // Splits the data field: 2 hex characters of SEQ, 4 of DIDO, 2 for the item count, then
        // the items. A null field or one shorter than 8 characters gives a DFInfo with no setters
        // called.
        DFInfo mInfo = new DFInfo();
        List<DFItemInfo> dataList;
        if (df != null && df.length() >= 8) {
            String SEQ = df.substring(0, 2);//SEQ
            String DIDO = df.substring(2, 6);//DIDO
            String dataNum = df.substring(6, 8);//数据项数量
            String data = df.substring(8);//数据项
            mInfo.setSEQ(SEQ);
            mInfo.setDIDO(DIDO);
            mInfo.setData(data);
            mInfo.setDataNum(dataNum);
            dataList = new ArrayList<>();
            // Read position inside data, advanced past each name, length and content in turn.
            int nonius = 0;
            int itemCount;
            try {
                // The item count is one byte in hex, like the lengths: "0A" means ten items.
                itemCount = Integer.parseInt(dataNum, 16);
            } catch (NumberFormatException e) {
                // A count that is not hex gives zero items, while SEQ, DIDO, data and dataNum stay
                // set.
                itemCount = 0;
            }
            //拆数据项
            for (int i = 0; i < itemCount; i++) {
                // Each item is a 6-character name, a 2-character hex byte count, then twice that
                // many content characters. For example, data "00000102ABCD" with count "01" gives
                // one item: name 000001, length 02, content ABCD, leaving nonius at 12. With fewer
                // than 8 characters left, there is no room for name and length, so the list can
                // end up shorter than dataNum states.
                if (data.length() - nonius < 8) {
                    break;
                }
                DFItemInfo info = new DFItemInfo();
                info.setName(data.substring(nonius, nonius + 6));//名称    3 个字节/6 位
                nonius += 6;
                info.setLength(data.substring(nonius, nonius + 2));//长度
                nonius += 2;
                int contentLength = CharsetUtil.HexToInt(info.getLength()) * 2;
                // Content that would run past the end of data drops that item and stops the loop;
                // the negative check covers a negative result from HexToInt.
                if (contentLength < 0 || contentLength > data.length() - nonius) {
                    break;
                }
                info.setContent(data.substring(nonius, nonius + contentLength));
                nonius += contentLength;
                dataList.add(info);
            }
            // The list is set even when it is empty.
            mInfo.setDataList(dataList);
            System.out.println("SEQ：" + SEQ + "\n" + "DIDO：" + DIDO + "\n" + "数据项数量：" + dataNum + "\n"
                    + "data：" + data + "\n");
            for (DFItemInfo tempInfp : dataList) {
                System.out.println("name：" + tempInfp.getName() + "\n" + "length：" + tempInfp.getLength() + "\n"
                        + "content：" + tempInfp.getContent() + "\n");
            }
        }
        return mInfo;
    }

    /**
     * 确定数据包数据域正确
     */
    public static boolean DFIsOk(DFInfo mInfo) {
        // Only DIDO "0C01" is accepted; a null DIDO gives false.
        if ("0C01".equals(mInfo.getDIDO())) {
            return true;
        }
        return false;
    }


}
