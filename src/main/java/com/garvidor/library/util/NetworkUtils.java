/*
 * Default INetworkUtils that returns a fresh, unconfigured OkHttp builder on every call, shared
 * through the static INSTANCE.
 */
package com.garvidor.library.util;

import okhttp3.OkHttpClient;

public class NetworkUtils implements INetworkUtils {

    public static INetworkUtils INSTANCE = new NetworkUtils();

    @Override
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }
}
