/*
 * Callback contract a socket client reports through: connection up, connection down, and each
 * received packet.
 */
package com.wellador.myxutls.tcp.helper;

import android.support.annotation.NonNull;

import com.wellador.myxutls.tcp.SocketClient;

/**
 * 连接事件（主线程回调）。连接失败时也会收到 onDisconnected
 */
public interface SocketClientDelegate {

    void onConnected(SocketClient client);

    void onDisconnected(SocketClient client);

    /**
     * responsePacket is marked non-null, so implementations can read it without a null check.
     */
    void onResponse(SocketClient client, @NonNull SocketResponsePacket responsePacket);
}
