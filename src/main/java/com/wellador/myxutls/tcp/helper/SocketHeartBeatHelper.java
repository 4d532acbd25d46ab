/*
 * Holds heartbeat settings as plain mutable fields with no checks: the bytes to send, the bytes
 * that mark an incoming heartbeat, the send interval and an on/off switch.
 */
package com.wellador.myxutls.tcp.helper;

/**
 * 心跳设置：连接期间距上次发送满 heartBeatInterval 毫秒即发送 defaultSendData；
 * 收到与 defaultReceiveData 相同的包时，该包的 isHeartBeat() 为 true
 */
public class SocketHeartBeatHelper {

    private byte[] defaultSendData;
    private byte[] defaultReceiveData;
    /**
     * Defaults to 10000 ms between heartbeat sends.
     */
    private long heartBeatInterval = 10 * 1000;
    /**
     * Starts false, so no heartbeat is sent until setSendHeartBeatEnabled(true) is called.
     */
    private boolean sendHeartBeatEnabled;

    public byte[] getDefaultSendData() {
        return defaultSendData;
    }

    /**
     * Stores the caller's array reference without copying, so later edits to that array change
     * what is sent.
     */
    public void setDefaultSendData(byte[] defaultSendData) {
        this.defaultSendData = defaultSendData;
    }

    public byte[] getDefaultReceiveData() {
        return defaultReceiveData;
    }

    /**
     * Also stored by reference, so edits to the caller's array change which packets count as
     * heartbeats.
     */
    public void setDefaultReceiveData(byte[] defaultReceiveData) {
        this.defaultReceiveData = defaultReceiveData;
    }

    public long getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public void setHeartBeatInterval(long heartBeatInterval) {
        this.heartBeatInterval = heartBeatInterval;
    }

    public boolean isSendHeartBeatEnabled() {
        return sendHeartBeatEnabled;
    }

    public void setSendHeartBeatEnabled(boolean sendHeartBeatEnabled) {
        this.sendHeartBeatEnabled = sendHeartBeatEnabled;
    }
}
