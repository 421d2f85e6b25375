package com.zenlero.gxcx.api;

public class BaseUrl {

    public static final String DATA_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String baseUrl = "http://203.0.113.10:9999/app/";

    public static final String baseIpUrl = "http://ip.taobao.com/service/";
}
