/*
 * Watches network changes from the moment it is built. When the network becomes available after
 * the first reported state, and the library is started but not running, it asks the intent manager
 * to start its service. It also offers a one-shot internet check through the walled-garden
 * strategy on the io scheduler. dispose() stops the watching. The subscription is made in the
 * constructor, so the single scoped instance holds it until dispose is called.
 */
package com.garvidor.library.connection;

import android.content.Context;

import com.garvidor.library.Garvidor;
import com.garvidor.library.managers.IIntentManager;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ConnectivityStatusManager {

    private IIntentManager intentManager;
    private Disposable connectionObserver;

    private InternetObservingSettings internetObservingSettings = InternetObservingSettings
        .builder()
        .strategy(new PieWalledGardenInternetObservingStrategy())
        .build();

    /**
     * Starts true and is cleared by the first emission, whether or not that emission is available.
     * For example, emissions available, unavailable, available let only the third through.
     */
    private boolean firstNetworkConnectivityEmission = true;

    @Inject
    public ConnectivityStatusManager(Context context, IIntentManager intentManager) {
        this.intentManager = intentManager;
        connectionObserver = ReactiveNetwork
            .observeNetworkConnectivity(context)
            .filter(connectivity -> {
                // Skip the initial emission, react only to later network availability
                boolean returnValue = connectivity.available() && !firstNetworkConnectivityEmission;
                // The result is computed before the flag is cleared; this order is what drops the
                // first emission.
                firstNetworkConnectivityEmission = false;
                return returnValue;
            })
            .filter(connectivity -> Garvidor.getInstance().isStarted() && !Garvidor.getInstance().isRunning())
            .subscribeOn(Schedulers.io())
            .subscribe(connectivity -> {
                    // Runs only for emissions that pass both filters, on the io scheduler.
                    this.intentManager.startService(null, null);
                },

                e -> {
                    // Errors are only logged. After onError the subscription ends, so later
                    // network changes are no longer watched.
                    Timber.w(e, "ConnectivityStatusManager connectionObserver error: %s", e.getMessage());
                });
    }

    public Single<Boolean> isAvailable() {
        // Each call builds a new check. subscribeOn(io) keeps the blocking HTTP probe off the
        // subscriber's thread.
        return ReactiveNetwork.checkInternetConnectivity(internetObservingSettings).subscribeOn(Schedulers.io());
    }

    public void dispose(){
        // The guard makes repeated calls do nothing.
        if(connectionObserver!=null && !connectionObserver.isDisposed())
            connectionObserver.dispose();
    }
}
