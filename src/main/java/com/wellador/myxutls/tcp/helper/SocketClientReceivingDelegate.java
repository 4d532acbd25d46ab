/*
 * Callbacks that follow one incoming packet from its start, through progress updates, to its end
 * or cancellation.
 */
package com.wellador.myxutls.tcp.helper;

import com.wellador.myxutls.tcp.SocketClient;

/**
 * 接收事件（主线程回调）
 */
public interface SocketClientReceivingDelegate {

    void onReceivePacketBegin(SocketClient client, SocketResponsePacket responsePacket);

    void onReceivePacketEnd(SocketClient client, SocketResponsePacket responsePacket);

    void onReceivePacketCancel(SocketClient client, SocketResponsePacket responsePacket);

    /**
     * receivedLength is the count of bytes read so far for this packet.
     */
    void onReceivingPacketInProgress(SocketClient client, SocketResponsePacket responsePacket, float progress, int receivedLength);
}
