/*
 * Lets Retrofit methods declared to return String receive the response body as raw text. Retrofit
 * asks this factory for a converter per return type; only String gets one, and it reads the whole
 * body as UTF-8 and closes it.
 */
package com.zenlero.gxcx.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonStringConverterFactory extends Converter.Factory {

    public static final JsonStringConverterFactory instance = new JsonStringConverterFactory();

    public static JsonStringConverterFactory getInstance() {
        return instance;
    }

    private StringBodyConverter stringConverter = new StringBodyConverter();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only exact String.class matches; returning null makes Retrofit try the next factory,
        // which is Gson in ApiClient.
        if (type == String.class) return stringConverter;
        //其他类型我们不处理，返回null就行
        return null;
    }

    private class StringBodyConverter implements Converter<ResponseBody, String> {
        @Override
        public String convert(ResponseBody responseBody) throws IOException {
            return readBody(responseBody);
        }

        /**
         * The body is closed in finally, even when reading throws.
         */
        public String readBody(ResponseBody responseBody) throws IOException {
            try {
                // Always decodes as UTF-8, whatever charset the response declares.
                return readStream(responseBody.byteStream(), "utf-8");
            } finally {
                responseBody.close();
            }
        }
    }

    /**
     * Reads up to 4096 chars at a time until read returns -1; an empty stream yields an empty
     * string.
     */
    public static String readStream(InputStream inStream, String encode) throws IOException {
        StringBuffer b = new StringBuffer();
        InputStreamReader in = new InputStreamReader(inStream, encode);
        char[] buf = new char[4096];
        int count;
        while ((count = (in.read(buf))) != -1) {
            // Only count chars are appended, since a read may fill just part of buf.
            b.append(new String(buf, 0, count));
        }
        return b.toString();
    }
}
