/*
 * Holds the send and receive rules a socket client follows: whether and when a send times out, how
 * incoming bytes are split into packets, and when a silent connection is dropped. Every field is a
 * plain mutable setting with a default value. Each timeout value has its own enable flag, and both
 * flags start false.
 */
package com.wellador.myxutls.tcp.helper;

/**
 * 收发规则。发送：每个包原样整体写出（不加包头包尾）；发送超过 sendTimeout 毫秒则断开。
 * 接收：AutoReadToTrailer 读到 receiveTrailerData 为止成为一个包（包数据不含包尾）；
 * Manually 只在 readDataToLength 时读；连续 receiveTimeout 毫秒收不到任何字节则断开。
 */
public class SocketPacketHelper {

    public enum ReadStrategy {
        Manually, AutoReadToTrailer
    }

    private boolean sendSegmentEnabled;
    /**
     * Defaults to 30000 ms; the separate sendTimeoutEnabled flag starts false.
     */
    private long sendTimeout = 30 * 1000;
    private boolean sendTimeoutEnabled;
    /**
     * Defaults to Manually, so no trailer-based splitting happens until the strategy is changed.
     */
    private ReadStrategy readStrategy = ReadStrategy.Manually;
    /**
     * Null until set; the setter keeps the caller's array reference, so later edits to that array
     * change the trailer.
     */
    private byte[] receiveTrailerData;
    /**
     * Defaults to 120000 ms; the separate receiveTimeoutEnabled flag starts false.
     */
    private long receiveTimeout = 120 * 1000;
    private boolean receiveTimeoutEnabled;

    /** 只记录设置：包总是整体发送 */
    public void setSendSegmentEnabled(boolean sendSegmentEnabled) {
        this.sendSegmentEnabled = sendSegmentEnabled;
    }

    public long getSendTimeout() {
        return sendTimeout;
    }

    public void setSendTimeout(long sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    public boolean isSendTimeoutEnabled() {
        return sendTimeoutEnabled;
    }

    public void setSendTimeoutEnabled(boolean sendTimeoutEnabled) {
        this.sendTimeoutEnabled = sendTimeoutEnabled;
    }

    public ReadStrategy getReadStrategy() {
        return readStrategy;
    }

    public void setReadStrategy(ReadStrategy readStrategy) {
        this.readStrategy = readStrategy;
    }

    public byte[] getReceiveTrailerData() {
        return receiveTrailerData;
    }

    public void setReceiveTrailerData(byte[] receiveTrailerData) {
        this.receiveTrailerData = receiveTrailerData;
    }

    public long getReceiveTimeout() {
        return receiveTimeout;
    }

    public void setReceiveTimeout(long receiveTimeout) {
        this.receiveTimeout = receiveTimeout;
    }

    public boolean isReceiveTimeoutEnabled() {
        return receiveTimeoutEnabled;
    }

    public void setReceiveTimeoutEnabled(boolean receiveTimeoutEnabled) {
        this.receiveTimeoutEnabled = receiveTimeoutEnabled;
    }
}
