package com.garsatix.manager.net.certificate;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client that the download helpers (gift, sticker, bubble, ad, lottery and turntable
 * files, OAID certificate, sensitive words) share. TLS uses the platform's trusted certificates.
 */
public class NetCertificateManager {

    private static final long DEFAULT_TIMEOUT_SECONDS = 30L;

    private static NetCertificateManager instance;

    private final OkHttpClient client;

    private NetCertificateManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized NetCertificateManager getInstance() {
        if (instance == null) {
            instance = new NetCertificateManager();
        }
        return instance;
    }

    public OkHttpClient getCertificateOkHttp() {
        return client;
    }

    /**
     * The shared client with its connect, read and write timeouts set to the given seconds.
     */
    public OkHttpClient getCertificateOkHttp(long timeoutSeconds) {
        return client.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
