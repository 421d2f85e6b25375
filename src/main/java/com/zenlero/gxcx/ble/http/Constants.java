/*
 * Shared network settings: the API base URL, connection and socket timeouts, page size for paged
 * requests, and the cache directory name and size.
 */
package com.zenlero.gxcx.ble.http;

/**
 * 常量
 */

public class Constants {

    //项目运营基础链接
    private static final String HTTP = "https://api.bikeshare.example";
    private static final String IP = "api.bikeshare.example";
    public static final String URL = HTTP + "/alabike/ab_mapp";

    //网络连接超时
    public static final int CONNECT_TIME_OUT = 3;
    public static final int SOCKET_TIME_OUT = 30;
    public static final int FILE_SOCKET_TIME_OUT = 10;
    public static final int PAGE_SIZE = 20;

    //网络缓存路径
    public static final String DEFAULT_CACHE_DIR = "smartlock";
    /**
     * Evaluates to 10485760 bytes.
     */
    public static final int cachSize = 10 * 1024 * 1024; // 10 MiB

}
