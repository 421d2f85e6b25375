package com.zhy.http.okhttp.log;

// Stand-in for okhttputils (com.zhy:okhttputils) LoggerInterceptor: logs each request's url and answer code.

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d(tag, "url : " + chain.request().url());
        Response response = chain.proceed(chain.request());
        Log.d(tag, "code : " + response.code());
        return response;
    }
}
