/*
 * Retrofit endpoint that posts an IP as a query parameter and returns NIpData as an RxJava
 * Observable.
 */
package com.zenlero.gxcx.api;

import com.zenlero.gxcx.bean.net.NIpData;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IpService {
    @POST("getIpInfo.php")
    Observable<NIpData> getIp(@Query("ip") String ip);
}
