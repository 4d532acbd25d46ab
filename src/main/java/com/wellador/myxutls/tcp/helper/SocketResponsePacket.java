/*
 * Immutable holder for one received packet's bytes and its heartbeat flag, both fixed at
 * construction and returned without copying.
 */
package com.wellador.myxutls.tcp.helper;

/**
 * 收到的一个包（不含包尾）
 */
public class SocketResponsePacket {

    private final byte[] data;
    private final boolean heartBeat;

    public SocketResponsePacket(byte[] data, boolean heartBeat) {
        this.data = data;
        this.heartBeat = heartBeat;
    }

    public byte[] getData() {
        return data;
    }

    /** 与心跳设置的 defaultReceiveData 相同 */
    public boolean isHeartBeat() {
        return heartBeat;
    }
}
