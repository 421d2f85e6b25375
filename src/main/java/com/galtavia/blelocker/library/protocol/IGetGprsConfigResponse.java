package com.galtavia.blelocker.library.protocol;

/**
 * Fields missing from shorter replies are passed as empty strings, not null.
 */
public interface IGetGprsConfigResponse extends IProtocolResponse{
    /**
     *
     * @param ip ip地址
     * @param path 路径
     * @param port 端口
     * @param apn 访问接入点
     * @param ping 时间
     * @param gps 线路状态
     */
    void onResponseSuccess(String ip, String path, String port, String apn, String ping, String gps);
}
