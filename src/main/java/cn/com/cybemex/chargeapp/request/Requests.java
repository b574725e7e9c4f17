/*
 * Builds one shared Retrofit setup: an OkHttp client with the HttpLogging interceptor, Gson
 * conversion and RxJava call adaptation. get lazily creates a single instance, and api turns the
 * Api interface into a callable service.
 */
package cn.com.cybemex.chargeapp.request;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Requests {

    private HttpLogging httpLogging;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private static Requests sInstance;

    public Requests() {
        httpLogging = new HttpLogging();
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLogging)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("chargeapp.api.url", "http://api.chargestation.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized stops two threads that call get at once from each creating an instance.
     */
    public static synchronized Requests get() {
        if (sInstance == null) {
            sInstance = new Requests();
        }
        return sInstance;
    }

    public Api api() {
        // Builds a new service proxy on every call, so callers may keep the result to reuse it.
        return retrofit.create(Api.class);
    }
}
