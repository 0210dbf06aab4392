/*
 * Holds one shared OkHttpClient in an enum singleton, which the JVM builds once on the first
 * get(). It uses a 60 s connect timeout, a 10 s write timeout and a 30 s read timeout.
 */
package eu.renrinex.android;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class HttpClient {
    private enum Singleton {
        INSTANCE;

        private final OkHttpClient mClient;

        Singleton() {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static OkHttpClient get() {
        return Singleton.INSTANCE.mClient;
    }
}
