/*
 * Fetches one channel's message history over HTTP and reports the outcome through
 * CallRestfulCallBack on the main thread. getHoistory builds the URL from a system property, sends
 * the request asynchronously with OkHttp, reads the body on OkHttp's thread and then posts exactly
 * one of onSuccess or onFail to the main looper.
 */
package com.melrivel.calllib.adapter.netapi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The signalling service's REST interface: the message history of a channel. Its address is the
 * setting duochat.rtmRestUrl; without it the history is not available and onFail is called.
 * The callback runs on the main thread.
 */
public class CallRestfulApi {

    /**
     * One client is shared by all calls, so OkHttp's connection pool and dispatcher threads are
     * reused instead of being created per request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void getHoistory(String channelName, String token, String userId, final CallRestfulCallBack callBack) {
        // Each call gets its own main-looper handler; every outcome is posted through it, so
        // callers never receive a callback on a network thread.
        final Handler main = new Handler(Looper.getMainLooper());
        String base = System.getProperty("duochat.rtmRestUrl");
        // HttpUrl.parse returns null for a malformed address, so a missing, empty or unparsable
        // property all end in onFail.
        HttpUrl url = TextUtils.isEmpty(base) ? null : HttpUrl.parse(base);
        if (url == null) {
            // Posted rather than called directly, so onFail is never invoked synchronously inside
            // getHoistory, just as on the network paths.
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail();
                }
            });
            return;
        }
        // addPathSegments appends all three segments after the base path; a base path of /api
        // becomes /api/rtm/message/history/query with destination and source as query parameters.
        url = url.newBuilder().addPathSegments("rtm/message/history/query")
                .addQueryParameter("destination", channelName)
                .addQueryParameter("source", userId).build();
        Request request = new Request.Builder().url(url).header("x-agora-token", token)
                .header("x-agora-uid", userId).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                // The body is read here on OkHttp's thread, because string() blocks on I/O and
                // consumes the stream; only the finished String crosses to the main thread.
                final String body = response.body() == null ? null : response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status or a missing body both count as failure; on success the
                        // raw JSON text is handed on, and the callback parses it.
                        if (ok && body != null) {
                            callBack.onSuccess(body);
                        } else {
                            callBack.onFail();
                        }
                    }
                });
            }
        });
    }
}
