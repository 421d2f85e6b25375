package com.zhy.http.okhttp.builder;

// Stand-in for okhttputils (com.zhy:okhttputils) GetBuilder: a GET request's url and tag.

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder {
    private String url;
    private Object tag;
    private int id;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetBuilder id(int id) {
        this.id = id;
        return this;
    }

    /**
     * A null url passes here; the library's build throws for it.
     */
    public RequestCall build() {
        return new RequestCall(url, tag, id);
    }
}
