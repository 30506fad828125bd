/*
 * Declares the Retrofit endpoints that ApiClient reaches on the SERVER_API base URL. Retrofit
 * generates the implementation, and the RxJava2 adapter makes each method return a cold Single or
 * Maybe. Paths starting with "/" resolve against the host root and ignore any path in the base
 * URL. Authenticated methods take the whole Authorization header value as an argument.
 */
package com.garvidor.library.apiclient;

import com.garvidor.library.apiclient.models.UploadResponse;
import com.garvidor.library.apiclient.models.auth.AuthRequest;
import com.garvidor.library.apiclient.models.auth.AuthResponse;
import com.garvidor.library.apiclient.models.messages.MessagesResponse;
import com.garvidor.library.apiclient.models.registration.RegistrationRequest;
import com.garvidor.library.apiclient.models.registration.RegistrationResponse;
import com.garvidor.library.apiclient.models.user.PushToken;
import com.garvidor.library.apiclient.models.user.UserResponse;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GarvidorApiService {

    @POST("/v1/apps/{appKey}/sessions")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Single<RegistrationResponse> register(@Path("appKey") String appkey, @Body RegistrationRequest request);

    /**
     * Only Accept is fixed here; the Gson converter supplies the JSON Content-Type for the body.
     */
    @POST("/oauth")
    @Headers("Accept: application/json")
    Single<AuthResponse> auth(@Body AuthRequest request);

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's path instead of the
     * host root. The String body goes through the Gson converter and is sent as a JSON string
     * literal, so abc becomes "abc".
     */
    @PATCH("v1/users/{idUser}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Single<UserResponse> changePassword(
            @Header("Authorization")
                    String token,
            @Path("idUser") int userId,
            @Body String newPassword);

    @PATCH("/v1/users/{idUser}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Single<UserResponse> changePushToken(
            @Header("Authorization")
                    String token,
            @Path("idUser") int userId,
            @Body PushToken pushToken);

    /**
     * Response<Void> lets the caller read the status and headers; Retrofit emits it for any HTTP
     * status, so a 404 arrives as a value, not an error.
     */
    @DELETE("/v1/apps/{appKey}/sessions/{idUser}")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Single<Response<Void>> deleteSession(
            @Header("Authorization")
                    String token,
            @Path("appKey") String appkey,
            @Path("idUser") int userId
    );

    @GET("/v1/messages")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Single<MessagesResponse> getMessages(
            @Header("Authorization")
                    String token,
            @Query("status")
                    String status,
            @Query("password")
                    String password);

    @PATCH("/v1/messages")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Single<MessagesResponse> setMessageStatus(
            @Header("Authorization")
                    String token,
            @Query("id_message")
                    List<Integer> body,
            @Query("status")
                    String status,
            @Query("password")
                    String password);

    @Multipart
    @POST("/cdn")
    Maybe<UploadResponse> upload(@Header("Authorization") String token, @Part MultipartBody.Part file);
}
