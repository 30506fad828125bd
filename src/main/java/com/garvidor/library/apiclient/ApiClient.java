/*
 * Wraps the REST calls behind IApiClient. Each method turns plain arguments into request objects,
 * prefixes tokens with "Bearer " and hands the call to one of two Retrofit services built once in
 * the constructor. Every call except sendMessage goes to the server API. The returned Rx types are
 * cold, so no request is sent until the caller subscribes; upload is the exception in part,
 * because it reads the file content before it returns.
 */
package com.garvidor.library.apiclient;

import android.content.Context;
import android.net.Uri;

import com.garvidor.library.apiclient.models.UploadResponse;
import com.garvidor.library.apiclient.models.auth.AuthRequest;
import com.garvidor.library.apiclient.models.auth.AuthResponse;
import com.garvidor.library.apiclient.models.messages.MessagesResponse;
import com.garvidor.library.apiclient.models.messages.SendMessageRequest;
import com.garvidor.library.apiclient.models.messages.SendMessageResponse;
import com.garvidor.library.apiclient.models.registration.RegistrationRequest;
import com.garvidor.library.apiclient.models.registration.RegistrationResponse;
import com.garvidor.library.apiclient.models.user.PushToken;
import com.garvidor.library.apiclient.models.user.UserResponse;
import com.garvidor.library.util.DeviceProvider;
import com.garvidor.library.util.FileUtils;
import com.garvidor.library.util.NetworkUtils;
import com.google.android.gms.common.util.IOUtils;
import com.google.gson.Gson;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Builds two Retrofit services over one OkHttpClient: GarvidorApiService on the SERVER_API base
 * URL and WebApiService on the WEB_API one. Only changePassword, deleteSession, getMessages and
 * setMessagesStatus subscribe on the io scheduler and deliver on the Android main thread; for
 * every other call the caller picks the schedulers.
 */
public class ApiClient implements IApiClient {

    /**
     * Used only by register, to supply the fourth argument of RegistrationRequest for a given app
     * key.
     */
    private final DeviceProvider deviceProvider;

    private final GarvidorApiService apiService;
    private final WebApiService webApiService;

    public ApiClient(
            Gson gson,
            @Named("SERVER_API")
                    String apiServerBaseUrl,
            @Named("WEB_API")
                    String webServerBaseUrl,
            boolean debug,
            DeviceProvider deviceProvider) {
        this.deviceProvider = deviceProvider;

        // Both services share the client built from this builder, so the logging interceptor added
        // below applies to every call on either base URL.
        OkHttpClient.Builder okHttpClientBuilder = NetworkUtils.INSTANCE.getOkHttpClientBuilder();
        if (debug) {
            final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BODY level logs the request and response lines, headers and full bodies of each
            // call.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(interceptor);
        }
        final OkHttpClient client = okHttpClientBuilder.build();

        // baseUrl throws IllegalArgumentException for a malformed URL, and a base URL with a path
        // must end in "/", so both injected values must meet this when the client is constructed.
        apiService = new Retrofit.Builder()
                .baseUrl(apiServerBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(GarvidorApiService.class);

        webApiService = new Retrofit.Builder()
                .baseUrl(webServerBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(WebApiService.class);

    }

    /**
     * The registration body pairs the credentials with the fixed value 1 and whatever
     * deviceProvider returns for appKey; appKey also fills the {appKey} path segment.
     */
    @Override
    public Single<RegistrationResponse> register(String appKey, String username, String password) {
        RegistrationRequest request = new RegistrationRequest(
                username,
                password,
                1,
                deviceProvider.get(appKey));
        return apiService.register(appKey, request);
    }

    /**
     * No Authorization header is sent; the request carries only the credentials and the fixed
     * string "client_credentials".
     */
    @Override
    public Single<AuthResponse> auth(String username, String password) {
        AuthRequest request = new AuthRequest(username, password, "client_credentials");
        return apiService.auth(request);
    }

    /**
     * Runs the HTTP call on the io scheduler and delivers on the main thread, so subscribers may
     * touch views directly; a null token still sends the header, as "Bearer null".
     */
    @Override
    public Single<UserResponse> changePassword(int userId, String newPassword, String authorizationToken) {
        return apiService.changePassword("Bearer " + authorizationToken, userId, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike changePassword, no schedulers are applied here, so the call runs on whatever thread
     * subscribes; the token string is wrapped in a PushToken body.
     */
    @Override
    public Single<UserResponse> changePushToken(int userId, String pushToken, String authorizationToken) {
        return apiService.changePushToken("Bearer " + authorizationToken, userId, new PushToken(pushToken));
    }

    /**
     * Emits the raw Response even for non-2xx status codes, so callers must check isSuccessful();
     * only network or conversion failures reach onError.
     */
    @Override
    public Single<Response<Void>> deleteSession(String appKey, String authorizationToken, int userId) {
        return apiService.deleteSession("Bearer " + authorizationToken, appKey, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * chatId is sent as the "status" query parameter and password as "password"; for example,
     * chatId "42" gives ?status=42&password=....
     */
    @Override
    public Single<MessagesResponse> getMessages(
            String authorizationToken,
            String chatId,
            String password) {
        return apiService.getMessages("Bearer " + authorizationToken, chatId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ids expand to one id_message parameter per element: ids [3, 7] with status "read" gives
     * ?id_message=3&id_message=7&status=read&password=... on a PATCH with no body.
     */
    @Override
    public Single<MessagesResponse> setMessagesStatus(
            String authorizationToken,
            List<Integer> ids,
            String status,
            String password) {
        return apiService.setMessageStatus("Bearer " + authorizationToken, ids, status, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the web API service, and the app key rather than a user token becomes the Bearer
     * credential.
     */
    @Override
    public Single<SendMessageResponse> sendMessage(String appKey, SendMessageRequest request) {
        return webApiService.sendMessage("Bearer " + appKey, request);
    }

    /**
     * Reads the whole content of uri into memory synchronously on the calling thread, before any
     * subscription; a read failure or a null stream yields an empty Maybe and no network call.
     */
    @Override
    public Maybe<UploadResponse> upload(Context context, String authorizationToken, Uri uri) {
        byte[] body = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null)
                body = IOUtils.toByteArray(inputStream);
        } catch (Exception e) {
            // Any failure while opening or reading is logged and becomes an empty Maybe; the
            // finally block still closes a stream that was opened.
            Timber.e(e, e.getMessage());
            return Maybe.empty();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // A close failure is only logged; the bytes already read are still uploaded.
                    Timber.e(e, e.getMessage());
                }
            }
        }

        // body is null here only when openInputStream returned null, because exceptions have
        // already returned; a zero-length file gives an empty array and is still uploaded.
        if (body == null)
            return Maybe.empty();

        // The MIME type and the file name both come from FileUtils for the same uri, and the part
        // is sent under the form field "file".
        final RequestBody requestBody = RequestBody.create(MediaType.parse(FileUtils.getMimeType(context, uri)), body);
        final MultipartBody.Part part = MultipartBody.Part.createFormData("file", FileUtils.getFileName(context, uri), requestBody);
        return apiService.upload("Bearer " + authorizationToken, part);
    }
}
