/*
 * Second lazily built Retrofit singleton for the same qhd2.api.url base. Its only difference from
 * RetrofitClient is that its OkHttp client is explicitly set to retry on connection failure. It
 * keeps its own static Retrofit and cached APIService, so proxies from the two classes share no
 * state. Each getter creates the instance under the class lock before reading retrofit.
 * getInstance makes a new proxy per call, and getService reuses one.
 */
package qz.panda.com.qhd2.APIService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient2 {

    private static RetrofitClient2 mClient = null;
    private static APIService service = null;
    private static Retrofit retrofit = null;

    private RetrofitClient2() {


        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Timeouts are 20 seconds to connect and 30 seconds per read. Bodies are logged in full at
        // BODY level.
        OkHttpClient builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("qhd2.api.url", "http://app-api.example:8010/index.php/"))

                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder)
                .build();

    }

    public static <T>T getInstance(Class<T> clazz) {
        synchronized (RetrofitClient2.class) {
            if (mClient == null) {
                mClient = new RetrofitClient2();
            }
        }
        return retrofit.create(clazz);
    }

    public static APIService getService(){
        synchronized (RetrofitClient2.class) {
            if (mClient == null) {
                mClient = new RetrofitClient2();
            }
            if(service == null){
                service = retrofit.create(APIService.class);
            }
        }
        return service;
    }
}
