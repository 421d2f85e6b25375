package com.zhy.http.okhttp.request;

// Stand-in for okhttputils (com.zhy:okhttputils) RequestCall: runs the request on okhttp and hands the
// answer to the callback on the main thread.

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final String url;
    private final Object tag;
    private final int id;

    public RequestCall(String url, Object tag, int id) {
        this.url = url;
        this.tag = tag;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Call call;
        try {
            call = utils.getOkHttpClient().newCall(new Request.Builder().url(url).tag(tag).get().build());
        } catch (final IllegalArgumentException e) {
            utils.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, id);
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                utils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(c, e, id);
                    }
                });
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        throw new IOException("Canceled");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (final Exception e) {
                    utils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(c, e, id);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
