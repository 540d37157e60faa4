/*
 * Lazily built Retrofit singleton for the scan and login service. Its base URL comes from the
 * qhd2.scan.url system property, with a built-in default. The private constructor sets the static
 * retrofit field, so each getter first creates the instance under the class lock and only then
 * reads retrofit. getInstance builds a new proxy for any interface on each call. getService caches
 * a single APIService proxy.
 */
package qz.panda.com.qhd2.APIService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ScanClient {

    private static ScanClient mClient = null;
    private static APIService service = null;
    private static Retrofit retrofit = null;

    private ScanClient() {

        // Full request and response bodies are logged at network level. The connect timeout is 20
        // seconds and the read timeout is 30 seconds.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(httpLoggingInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .build();


        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("qhd2.scan.url", "http://203.0.113.10:8013/api/LoginService/"))

                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder)
                .build();

    }

    public static <T>T getInstance(Class<T> clazz) {
        synchronized (ScanClient.class) {
            if (mClient == null) {
                mClient = new ScanClient();
            }
        }
        return retrofit.create(clazz);
    }

    public static APIService getService(){
        synchronized (ScanClient.class) {
            if (mClient == null) {
                mClient = new ScanClient();
            }
            if(service == null){
                service = retrofit.create(APIService.class);
            }
        }
        return service;
    }
}
