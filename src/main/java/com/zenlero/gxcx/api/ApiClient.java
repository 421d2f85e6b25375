/*
 * Builds one shared Retrofit client whose ApiService proxy the app uses for its server calls. The
 * constructor first builds the OkHttp client, which needs the static sslContext set by
 * initDefaultSsl or loadCertificate, and then builds the Retrofit instance and the service. Each
 * request passes an interceptor that sets a UUID header from the device id, then a logging
 * interceptor that times the call and logs the response body. Responses whose declared type is
 * String come back as raw text; other types are parsed by Gson.
 */
package com.zenlero.gxcx.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private volatile Retrofit retrofit;
    private volatile OkHttpClient httpClient;
    /**
     * Dates are read and written in the pattern yyyy-MM-dd'T'HH:mm:ss, with no time zone or
     * fractional seconds.
     */
    private volatile Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    private volatile static ApiClient instance;
    private volatile ApiService apiService;

    /**
     * The method is already synchronized on the class, so the inner check runs while that class
     * lock is held.
     */
    public synchronized static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
        // Must run before the builder below, which reads httpClient; initHttpClient sets
        // sslContext before it builds the client.
        initHttpClient();
        // Retrofit asks converter factories in the order they are added, so String return types
        // are served by JsonStringConverterFactory before Gson is tried.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl.baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonStringConverterFactory.getInstance())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The constructor already sets apiService, so this normally returns at once; the lazy path
     * builds the service from getRetrofit.
     */
    public synchronized ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiClient.class) {
                if (apiService == null) {
                    apiService = getRetrofit().create(ApiService.class);
                }
            }
        }

        return apiService;
    }

    /**
     * Same configuration as the constructor, but using the lazy getters for Gson and the HTTP
     * client.
     */
    private Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl.baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(JsonStringConverterFactory.getInstance())
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .client(getHttpClient())
                    .build();
        }

        return retrofit;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        }
        return gson;
    }

    private void initHttpClient() {

        // When StringUtils.isEmpty reports this asset name empty, the default context is used;
        // otherwise the named asset file is read as the certificate to trust.
        String ssl_private_cer = "";

        if (com.galtavia.blelocker.library.utils.StringUtils.isEmpty(ssl_private_cer)) {
            initDefaultSsl();
        } else {
            try {
                InputStream inputStream = ResourceUtils.getContext().getAssets().open(ssl_private_cer);

                loadCertificate(inputStream);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Interceptors run in the order added: the UUID interceptor first, then
        // LoggingInterceptor, so the logged headers include UUID. The socket factory comes from
        // the static sslContext, which must be set before this runs. Connect, read and write
        // timeouts are 20 seconds each.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request request = chain.request();
                        KLog.a(DataManager.getInstance().getDeviceId());
                        // header replaces any UUID header already on the request, and rebuilding
                        // with the same method and body leaves the rest of the request unchanged.
                        request = request.newBuilder()
                                .header("UUID", DataManager.getInstance().getDeviceId())
                                .method(request.method(), request.body())
                                .build();
                        Response proceed = chain.proceed(request);
                        request.cacheControl().toString();
                        return proceed;
                    }
                })
                .sslSocketFactory(sslContext.getSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // Hostname checks are passed to the platform's default verifier.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                })
                .addInterceptor(new LoggingInterceptor())
                .followRedirects(true)
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Static, so every ApiClient and each call to initHttpClient share it; the last initialization
     * wins.
     */
    private static SSLContext sslContext;

    private void initDefaultSsl() {
        try {
            // Null key managers likewise fall back to the defaults; any exception here is only
            // logged.
            sslContext = SSLContext.getInstance("SSL");
            // null trust managers use the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            KLog.a("ssl出现异常");
        }
    }


    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            initHttpClient();
        }

        return httpClient;
    }

    /**
     * Logs each request and its response, timing the call from proceed until it returns.
     */
    public class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // query parameters are left out of the log since they can carry passwords
            KLog.a(String.format("Sending request %s on %s%n%s",
                    request.url().newBuilder().query(null).build(), chain.connection(), request.headers()));
            long t1 = System.nanoTime();

            // chain.request() is the same request logged above.
            Response response = chain.proceed(chain.request());

            long t2 = System.nanoTime();
            // Elapsed nanoseconds divided by 1e6 give milliseconds, so 12,500,000 ns prints as
            // 12.5ms.
            KLog.a(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                    response.request().url().newBuilder().query(null).build(), (t2 - t1) / 1e6d,
                    response.headers()));

            // The content type is kept so the rebuilt body carries the same one as the original.
            MediaType mediaType = response.body().contentType();
            // string() reads the whole body into memory and consumes it, which is why a new body
            // is built from content below; without that, the next reader would find the body
            // already consumed.
            String content = response.body().string();

            KLog.a(content);

            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }
    }

    // 单项验证
    public static void loadCertificate(InputStream fis) {
        // Builds a keystore holding one certificate from fis and a TLS context that trusts it;
        // every listed exception is printed and not rethrown.
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore; entries cannot be added before the keystore is
            // loaded.
            localKeyStore.load(null);
            // Only one certificate is read from the stream, and it is stored under alias 0.
            localKeyStore.setCertificateEntry(Integer.toString(0), cf.generateCertificate(fis));

            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(localKeyStore);
            // The trust managers from tmf replace the defaults, so server chains are checked
            // against this one certificate.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }
}
