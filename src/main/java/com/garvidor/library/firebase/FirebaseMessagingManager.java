/*
 * Supplies the FCM registration token as an RxJava Single, caching a successful result in a field.
 * getToken returns the cached value when it holds non-whitespace text; otherwise it asks Firebase
 * through getFirebaseInstanceToken and stores the token on success. That helper checks Google Play
 * Services first and, when they are not ready, fails the Single with an InvalidLibraryException
 * whose reason code reflects the status. setFcmToken can replace the cached value from outside.
 */
package com.garvidor.library.firebase;

import android.content.Context;

import com.garvidor.library.connection.ConnectionErrorCodes;
import com.garvidor.library.exceptions.InvalidLibraryException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.util.Strings;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FirebaseMessagingManager {

    private Context context;
    private String fcmToken;

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    @Inject
    public FirebaseMessagingManager(Context context) {
        this.context = context;
    }

    public Single<String> getToken() {
        // defer reads fcmToken at subscription time, so a token set through setFcmToken after this
        // call but before subscribe is the one emitted.
        if (!Strings.isEmptyOrWhitespace(this.fcmToken)) return Single.defer(() -> Single.just(this.fcmToken));
        else return getFirebaseInstanceToken().observeOn(Schedulers.io()).doOnSuccess(s -> this.fcmToken = s);
    }

    private Single<String> getFirebaseInstanceToken() {
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // The availability check runs when getToken is called, not when the Single is subscribed,
        // so a failure here is decided immediately.
        final int connectionStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (ConnectionResult.SUCCESS == connectionStatusCode) {
            // Each subscription starts a new Firebase instance-ID request; the listener later
            // completes the emitter with the token or with the task's exception.
            return Single.create((emitter) -> {
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        emitter.onSuccess(task.getResult().getToken());
                    } else {
                        emitter.onError(task.getException());
                    }
                });
            });
        } else {
            // Statuses the user can resolve get specific codes, with FCM_INVALID_PARAMETERS as the
            // fallback; unresolvable statuses always give FCM_PHONE_REGISTRATION_ERROR.
            if (googleApiAvailability.isUserResolvableError(connectionStatusCode)) {
                // Map the Play Services status to the library's error code
                int errorCode;
                switch (connectionStatusCode) {
                    case ConnectionResult.SERVICE_INVALID:
                        errorCode = ConnectionErrorCodes.FCM_INVALID_SENDER;
                        break;
                    case ConnectionResult.SERVICE_DISABLED:
                        errorCode = ConnectionErrorCodes.FCM_SERVICE_NOT_AVAILABLE;
                        break;
                    case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                        errorCode = ConnectionErrorCodes.FCM_SERVICE_NEED_UPDATE;
                        break;
                    default:
                        errorCode = ConnectionErrorCodes.FCM_INVALID_PARAMETERS;
                }
                return Single.error(new InvalidLibraryException(errorCode));
            } else {
                return Single.error(new InvalidLibraryException(ConnectionErrorCodes.FCM_PHONE_REGISTRATION_ERROR));
            }
        }
    }
}
