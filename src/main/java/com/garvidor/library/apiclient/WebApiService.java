/*
 * Declares the single call made against the WEB_API base URL. Because it is package-private, it
 * can be reached only inside this package, where ApiClient builds it.
 */
package com.garvidor.library.apiclient;

import com.garvidor.library.apiclient.models.messages.SendMessageRequest;
import com.garvidor.library.apiclient.models.messages.SendMessageResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

interface WebApiService {

    /**
     * token is the whole Authorization header value; ApiClient passes "Bearer " plus the app key.
     */
    @POST("/1/messages")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Single<SendMessageResponse> sendMessage(
            @Header("Authorization")
                    String token,
            @Body SendMessageRequest request);
}
