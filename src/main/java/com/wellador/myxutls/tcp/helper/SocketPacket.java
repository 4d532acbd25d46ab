/*
 * Immutable wrapper around the bytes of one outgoing packet; the array is stored and returned
 * without copying.
 */
package com.wellador.myxutls.tcp.helper;

/**
 * 一个待发送 / 已发送的包
 */
public class SocketPacket {

    private final byte[] data;

    public SocketPacket(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
