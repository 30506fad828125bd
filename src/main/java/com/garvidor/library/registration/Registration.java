/*
 * Registers a device user and connects them. start makes the registration call, stores the
 * returned brand domain and updates the user from the response. It then authenticates with the
 * OAuth2 client credentials that update provides, stores the access token and opens the XMPP
 * connection. Failures in that chain are reported through the intent manager as an authentication
 * or connection error. updatePushToken sends a new push token for a registered user and stores it
 * locally once the server accepts it.
 */
package com.garvidor.library.registration;

import android.content.Context;

import com.garvidor.library.apiclient.IApiClient;
import com.garvidor.library.apiclient.models.registration.RegistrationResponse;
import com.garvidor.library.apiclient.models.user.User;
import com.garvidor.library.apiclient.providers.BrandDomainProvider;
import com.garvidor.library.connection.ConnectionErrorCodes;
import com.garvidor.library.exceptions.LibraryConfigurationException;
import com.garvidor.library.jobs.JobDispatcherManager;
import com.garvidor.library.managers.BrandDomainManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.manifest.ManifestManager;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.xmpp.XmppConnectionManager;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * This class is in charge of registering a new device/user.
 */
@Singleton
public class Registration {

    /**
     * This is set to true as soon as start is called, not when its Single is subscribed, and reset
     * to false on success or error.
     */
    private boolean isRegistering = false;

    private UserManager userManager;
    private ManifestManager manifestManager;
    private final IApiClient apiClient;
    private StorageManager storageManager;
    private final XmppConnectionManager xmpp;
    private final BrandDomainManager brandDomainManager;
    private IIntentManager intentManager;
    private Context context;


    @Inject
    public Registration(
            UserManager userManager,
            ManifestManager manifestManager,
            IApiClient apiClient,
            StorageManager storageManager,
            XmppConnectionManager xmpp,
            BrandDomainManager brandDomainManager,
            IIntentManager intentManager,
            Context context
    ) {
        this.userManager = userManager;
        this.manifestManager = manifestManager;
        this.apiClient = apiClient;
        this.storageManager = storageManager;
        this.xmpp = xmpp;
        this.brandDomainManager = brandDomainManager;
        this.intentManager = intentManager;
        this.context = context;
    }

    public boolean isRegistering() {
        return isRegistering;
    }

    public Single<User> start(String externalIdentifier, String externalPassword) {
        Timber.d("Registration starting. identifier: %s", externalIdentifier);

        isRegistering = true;

        // The steps must run in this order, because auth needs the client id and secret that
        // updateFromRegistration puts on the user, and XMPP connects only after the token is
        // stored.
        try {
            return
                // API call.
                apiClient
                    .register(manifestManager.getAppKey(), externalIdentifier, externalPassword)
                        // It stores the brand domain and returns a successful registration response.
                        .flatMap(this::storeBrandDomain)
                        .flatMap(userManager::updateFromRegistration)
                        // At this point the user has been registered and we can authenticate
                        .flatMap(user -> apiClient.auth(user.getOAuth2Settings().getClientId(), user.getOAuth2Settings().getClientSecret()))
                        // Store the access token
                        .flatMap(userManager::setAccessToken)
                        .doOnSuccess(user -> {
                            Timber.d("Registration authenticated successfully");
                            // Here we can connect to xmpp
                            xmpp.connect();
                            // The flag is cleared only after connect returns, so isRegistering is
                            // still true while connect runs.
                            isRegistering = false;
                        })
                        .doOnError(error -> {
                            // The error is reported before the flag is cleared, and it still
                            // reaches the subscriber.
                            handleRegistrationStartError(error);
                            isRegistering = false;
                        })
                    .subscribeOn(Schedulers.io())
            ;
        } catch (LibraryConfigurationException e) {
            // A LibraryConfigurationException thrown while the chain is being assembled is
            // delivered as a failed Single instead of being thrown to the caller.
            return Single.error(e);
        }
    }

    /**
     * The server call uses the user's id and access token. Only on success is the token saved
     * through setPushToken and the pending Firebase token update job cancelled, so a failure
     * leaves that job scheduled.
     */
    public Single<User> updatePushToken(User user, String token) {
        Timber.d("Registration updating push token.");
        return apiClient.changePushToken(user.getId(), token, user.getAccessToken())
            .flatMap(response -> userManager.setPushToken(token))
            .doOnSuccess((updatedUser -> {
                Timber.d("Registration push token updated successfully");
                JobDispatcherManager.cancelUpdateFirebaseTokenJob(context);
            }))
            .doOnError(throwable -> Timber.w(throwable, "Registration push token update failed, error: %s", throwable.getMessage()))
            .subscribeOn(Schedulers.io())
        ;
    }

    /**
     * HTTP errors with a body become an authentication error carrying the status code and the
     * server's message. Every other failure becomes INTERNET_NOT_AVAILABLE.
     */
    private void handleRegistrationStartError(Throwable t) {
        if (t instanceof HttpException) {
            HttpException exception = (HttpException) t;
            if (exception.response().errorBody() != null) {
                // For example, a 401 with the body {"message":"Bad password"} sends code 401 and
                // the message "Bad password".
                ResponseBody errorBody = exception.response().errorBody();
                int errorCode = exception.response().code();
                String errorMessage = getErrorMessage(errorBody);
                intentManager.sendAuthenticationError(errorCode, errorMessage);
                Timber.w(t, "Can't start registration, backend replied with error: %s", t.getMessage());
                return;
            }
        }
        Timber.w(t, "Can't start registration, error: %s", t.getMessage());
        intentManager.sendConnectionError(ConnectionErrorCodes.INTERNET_NOT_AVAILABLE);

    }

    /**
     * The registration response is passed through unchanged after the brand domain is stored, so
     * the next step receives the response and not the brand domain.
     */
    private Single<RegistrationResponse> storeBrandDomain(RegistrationResponse registrationResponse) {
        return
            brandDomainManager
                .set(BrandDomainProvider.create(registrationResponse))
                .map(brandDomain -> registrationResponse)
        ;
    }

    /**
     * string() reads the body, which can be consumed only once. A non-JSON body or a missing
     * message key returns that exception's message instead; for example, the body "oops" yields
     * the JSONException text.
     */
    private String getErrorMessage(ResponseBody errorBody) {
        try {
            JSONObject errorJson = new JSONObject(errorBody.string());
            return errorJson.getString("message");
        } catch (Exception x) {
            return x.getMessage();
        }
    }

}
