/*
 * Generic callback carrying a result code together with a payload of type T.
 */
package com.galtavia.blelocker.library.connect.response;

public interface BleTResponse<T> {
    void onResponse(int code, T data);
}
