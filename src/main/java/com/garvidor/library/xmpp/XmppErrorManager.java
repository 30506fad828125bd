/*
 * Listens to XmppConnectionManager's connection-error stream and sends each error to exactly one
 * of four handlers, chosen by its type. Wrong credentials clear the stored user and send an
 * authentication error. A stream conflict, meaning the same account logged in elsewhere, reports a
 * multiple login. Already-connected errors are only logged. Every other error waits a second,
 * checks connectivity, reports whether the backend or the internet is unavailable, and asks for a
 * service reset. setup() has to run before errors arrive, and the reset listener has to be set
 * before a conflict or general error comes in.
 */
package com.garvidor.library.xmpp;

import androidx.core.util.Pair;

import com.garvidor.common.interfaces.IDisposable;
import com.garvidor.library.connection.ConnectionErrorCodes;
import com.garvidor.library.connection.ConnectivityStatusManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.service.ServiceResetRequestListener;
import com.garvidor.library.storage.StorageManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.sasl.SASLErrorException;

import timber.log.Timber;

@Singleton
public class XmppErrorManager implements IDisposable {
    /**
     * Null until setup() runs; a non-null value stops setup() from subscribing twice, and
     * dispose() resets it so setup() can run again.
     */
    private CompositeDisposable mSubscriptions;

    private XmppConnectionManager xmppConnectionManager;
    private final StorageManager mStorageManager;
    private final UserManager userManager;
    private final ConnectivityStatusManager connectivity;
    private IIntentManager intentManager;

    /**
     * Called by the conflict and general-error handlers, so it must be set before those errors
     * arrive.
     */
    ServiceResetRequestListener serviceResetRequestListener;

    /**
     * Returns this manager so the call can be chained.
     */
    public XmppErrorManager setServiceResetRequestListener(ServiceResetRequestListener listener){
        serviceResetRequestListener = listener;
        return XmppErrorManager.this;
    }

    @Inject
    XmppErrorManager(
            XmppConnectionManager xmppConnectionManager,
            StorageManager storageManager,
            UserManager userManager,
            ConnectivityStatusManager connectivity,
            IIntentManager intentManager)
    {
        this.xmppConnectionManager = xmppConnectionManager;
        this.mStorageManager = storageManager;
        this.userManager = userManager;
        this.connectivity = connectivity;
        this.intentManager = intentManager;
    }

    public void setup() {
        // Each handler subscribes to the same relay on its own, and the filters don't overlap, so
        // every error reaches exactly one handler.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeDisposable();

            // The error moves on only after clear() emits a value, so the authentication error is
            // sent once the stored user is gone. retry() resubscribes to the relay if clearing
            // fails, which keeps later errors handled and drops the one that failed.
            final Disposable wrongCredentialsExceptionSubscription = xmppConnectionManager
                    .getConnectionError()
                    .filter(t -> t instanceof SASLErrorException)
                    .flatMap(t ->
                            userManager
                                    .clear()
                                    .toObservable()
                                    .map(cleared -> t)
                    )
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(throwable -> {
                        Timber.w(throwable,"SASLErrorExceptionSubscription wrong credentials");
                        intentManager.sendAuthenticationError(ConnectionErrorCodes.USER_AUTHENTICATION_FAILED, throwable.getMessage());
                    }, throwable -> {
                        Timber.e(throwable, "SASLErrorExceptionSubscription error: %s", throwable.getMessage());
                    });
            mSubscriptions.add(wrongCredentialsExceptionSubscription);

            final Disposable multipleLoginExceptionSubscription = xmppConnectionManager
                    .getConnectionError()
                    .filter(XmppErrorManager::isConflict)
                    .retry()
                    .subscribeOn(Schedulers.computation())
                    .subscribe(throwable -> {
                        // Every service receives MULTIPLE_LOGIN before the reset is requested.
                        Timber.w(throwable, "Multiple login");
                        intentManager.sendConnectionError(ConnectionErrorCodes.MULTIPLE_LOGIN);
                        serviceResetRequestListener.resetRequested();
                    }, throwable -> {
                        Timber.e(throwable, "multipleLoginExceptionSubscription error: %s", throwable.getMessage());
                    });
            mSubscriptions.add(multipleLoginExceptionSubscription);


            // Takes every error the other three handlers reject. The one-second delay runs before
            // the connectivity check, and concatMapSingle handles the errors one by one in arrival
            // order.
            final Disposable connectionExceptionSubscription = xmppConnectionManager
                    .getConnectionError()
                    .filter(t -> !(t instanceof SASLErrorException)
                            && !isConflict(t)
                            && !(t instanceof SmackException.AlreadyConnectedException)
                            && !(t instanceof SmackException.AlreadyLoggedInException))
                    .delay(1, TimeUnit.SECONDS, Schedulers.io())
                    .concatMapSingle(t -> connectivity.isAvailable().onErrorReturnItem(false).map(available -> new Pair<>(t, available)))
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(res -> {
                        // If the connectivity check fails, it counts as offline. For example, an
                        // IOException while connectivity is true gives BACKEND_NOT_AVAILABLE;
                        // false, or a failed check, gives INTERNET_NOT_AVAILABLE.
                        Throwable t = res.first;

                        if(Boolean.TRUE.equals(res.second)){
                            //Backend not reachable
                            intentManager.sendConnectionError(ConnectionErrorCodes.BACKEND_NOT_AVAILABLE);
                            Timber.w(t, "connectionExceptionSubscription backend not available. Error: %s", t.getMessage());
                        } else {
                            //Internet connection not available
                            intentManager.sendConnectionError(ConnectionErrorCodes.INTERNET_NOT_AVAILABLE);
                            Timber.w(t, "connectionExceptionSubscription no Internet connection available. Error: %s", t.getMessage());
                        }
                        // A reset is requested for both outcomes, once for every error that
                        // reaches this handler.
                        serviceResetRequestListener.resetRequested();
                    }, throwable -> {
                        Timber.e(throwable, "connectionExceptionSubscription error: %s", throwable.getMessage());
                    });
            mSubscriptions.add(connectionExceptionSubscription);

            // Errors for a connection that is already open or already logged in need no action and
            // are only logged.
            final Disposable alreadyConnectedExceptionSubscription = xmppConnectionManager
                    .getConnectionError()
                    .filter(t -> t instanceof SmackException.AlreadyConnectedException
                            || t instanceof SmackException.AlreadyLoggedInException)
                    .retry()
                    .subscribeOn(Schedulers.computation())
                    .subscribe(throwable -> {
                        Timber.w(throwable, "Already connected: %s", throwable.getMessage());
                    }, throwable -> {
                        Timber.e(throwable, "alreadyConnectedExceptionSubscription error: %s", throwable.getMessage());
                    });
            mSubscriptions.add(alreadyConnectedExceptionSubscription);
        }
    }

    /**
     * A stream error for a login of the same account elsewhere.
     */
    private static boolean isConflict(Throwable t) {
        // Matches a stream error whose text contains "conflict" in any letter case; the check
        // reads toString(), not a typed condition.
        return t instanceof XMPPException.StreamErrorException
                && t.toString().toLowerCase().contains("conflict");
    }

    @Override
    public void dispose() {
        // Ends all four subscriptions at once and leaves the connection manager untouched.
        if (mSubscriptions != null) {
            mSubscriptions.dispose();
            mSubscriptions = null;
        }
    }
}
