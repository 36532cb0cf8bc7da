/*
 * Creates the shared OkHttpClient.Builder once, on first use, with a 15-second connect timeout,
 * 20-second read and write timeouts and the logging interceptor. getBuilder goes through
 * getInstances, so its first caller triggers the creation.
 */
package net.ralroren.base.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient.Builder the app's clients are built from; it carries
 * LoggingInterceptor.
 */
public class OkHttpClientBuilderCreate {

    private static OkHttpClientBuilderCreate instance;
    private final OkHttpClient.Builder builder;

    private OkHttpClientBuilderCreate() {
        builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor());
    }

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized OkHttpClientBuilderCreate getInstances() {
        if (instance == null) {
            instance = new OkHttpClientBuilderCreate();
        }
        return instance;
    }

    public static OkHttpClient.Builder getBuilder() {
        return getInstances().builder;
    }
}
