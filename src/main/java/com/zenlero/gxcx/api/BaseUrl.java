/*
 * Holds the server addresses; the API and web addresses follow the gxcx.baseUrl system property
 * when it is set.
 */
package com.zenlero.gxcx.api;

public class BaseUrl {

    public static final String DATA_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    // 服务器地址: 系统属性 gxcx.baseUrl 指向本机的后台替身, 未设置时用原地址
    public static final String baseUrl = System.getProperty("gxcx.baseUrl", "http://203.0.113.10:9999/app/");
    // 网页地址: 同一设置所指的主机, 未设置时用原地址
    public static final String webUrl = System.getProperty("gxcx.baseUrl") == null ? "http://203.0.113.10/"
            : baseUrl.substring(0, baseUrl.indexOf('/', baseUrl.indexOf("//") + 2) + 1);

    public static final String baseIpUrl = "http://ip.taobao.com/service/";
}
