/*
 * Defines the contract that ApiClient implements: each method takes plain values, plus a token
 * where the server needs one, and returns an Rx type. In ApiClient, subscribing to that type
 * performs the request.
 */
package com.garvidor.library.apiclient;

import android.content.Context;
import android.net.Uri;

import com.garvidor.library.apiclient.models.UploadResponse;
import com.garvidor.library.apiclient.models.auth.AuthResponse;
import com.garvidor.library.apiclient.models.messages.MessagesResponse;
import com.garvidor.library.apiclient.models.messages.SendMessageRequest;
import com.garvidor.library.apiclient.models.messages.SendMessageResponse;
import com.garvidor.library.apiclient.models.registration.RegistrationResponse;
import com.garvidor.library.apiclient.models.user.UserResponse;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public interface IApiClient {
    Single<RegistrationResponse> register(String appKey, String username, String password);

    Single<AuthResponse> auth(String username, String password);

    Single<UserResponse> changePassword(int userId, String newPassword, String authorizationToken);

    Single<UserResponse> changePushToken(int idUser, String pushToken, String authorizationToken);

    /**
     * The raw Response lets callers see the status code of the delete, since there is no body to
     * parse.
     */
    Single<Response<Void>> deleteSession(
            String appKey,
            String authorizationToken,
            int userId);

    Single<SendMessageResponse> sendMessage(String appKey, SendMessageRequest request);

    /**
     * In ApiClient, chatId is sent as the "status" query parameter.
     */
    Single<MessagesResponse> getMessages(
            String authorizationToken,
            String chatId,
            String password);

    Single<MessagesResponse> setMessagesStatus(
            String authorizationToken,
            List<Integer> ids,
            String status,
            String password);

    /**
     * Maybe lets ApiClient complete without a value when the file at uri cannot be read.
     */
    Maybe<UploadResponse> upload(
            Context context,
            String authorizationToken,
            Uri uri);

}
