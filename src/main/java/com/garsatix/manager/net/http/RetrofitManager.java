package com.garsatix.manager.net.http;

import com.garsatix.manager.net.UrlConstants;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit that every service (NetService, LiveService, GiftService,
 * DynamicHttpService, ServerTimeService) creates its API from: OkHttp, the RxJava2 call adapter and
 * a Gson converter, against UrlConstants.BASE_URL. The application sets the version name and the
 * converter at start; until then a plain Gson converter is used.
 */
public class RetrofitManager {

    private static final long TIMEOUT_SECONDS = 30L;

    private static RetrofitManager instance;

    private String versionName = "";
    private Retrofit retrofit;

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public RetrofitManager setVersionName(String versionName) {
        this.versionName = versionName == null ? "" : versionName;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public synchronized void setRetrofit(Converter.Factory converterFactory) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                // Call.enqueue callbacks run on the main thread, as Retrofit does on the device
                // (off the device it would call back on OkHttp's thread).
                .callbackExecutor(new Executor() {
                    private final Handler main = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .build();
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            setRetrofit(GsonConverterFactory.create());
        }
        return retrofit;
    }
}
