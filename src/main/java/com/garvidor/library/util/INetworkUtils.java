/*
 * Abstracts how an OkHttp client builder is obtained, so callers depend only on this interface.
 */
package com.garvidor.library.util;

import okhttp3.OkHttpClient;

public interface INetworkUtils {
    OkHttpClient.Builder getOkHttpClientBuilder();
}
