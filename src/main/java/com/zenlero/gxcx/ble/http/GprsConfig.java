/*
 * Holds six GPRS settings, all strings, set once through the constructor; with no getters or
 * setters, the values can only be read back through the labelled toString text, which suits
 * logging.
 */
package com.zenlero.gxcx.ble.http;

/**
 * Gprs配置
 */

public class GprsConfig {

    private String ip;
    private String path;
    private String port;
    private String apn;
    private String ping;
    private String gps;

    public GprsConfig(String ip, String path, String port, String apn, String ping, String gps) {
        this.ip = ip;
        this.path = path;
        this.port = port;
        this.apn = apn;
        this.ping = ping;
        this.gps = gps;
    }

    @Override
    public String toString() {
        return "Gprs配置{" +
                "ip='" + ip + '\'' +
                ", path='" + path + '\'' +
                ", port='" + port + '\'' +
                ", apn='" + apn + '\'' +
                ", ping='" + ping + '\'' +
                ", gps='" + gps + '\'' +
                '}';
    }
}
