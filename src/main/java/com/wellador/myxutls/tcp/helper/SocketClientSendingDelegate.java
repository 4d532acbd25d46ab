/*
 * Callbacks that follow one outgoing packet from its start, through progress updates, to its end
 * or cancellation.
 */
package com.wellador.myxutls.tcp.helper;

import com.wellador.myxutls.tcp.SocketClient;

/**
 * 发送事件（主线程回调）
 */
public interface SocketClientSendingDelegate {

    void onSendPacketBegin(SocketClient client, SocketPacket packet);

    void onSendPacketCancel(SocketClient client, SocketPacket packet);

    /**
     * sendedLength is the count of bytes of packet written so far.
     */
    void onSendingPacketInProgress(SocketClient client, SocketPacket packet, float progress, int sendedLength);

    void onSendPacketEnd(SocketClient client, SocketPacket packet);
}
