/*
 * Holds the server host, port and connect timeout for a socket client as plain mutable fields,
 * with no validation in any setter.
 */
package com.wellador.myxutls.tcp.helper;

/**
 * 服务端地址与连接超时
 */
public class SocketClientAddress {

    private String remoteIP;
    /**
     * Port is kept as text; nothing here checks that it parses as a number or lies in a valid
     * range.
     */
    private String remotePort;
    /**
     * Defaults to 15000 ms (15 * 1000) until setConnectionTimeout replaces it.
     */
    private int connectionTimeout = 15 * 1000;

    public String getRemoteIP() {
        return remoteIP;
    }

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public String getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    /** 毫秒 */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }
}
