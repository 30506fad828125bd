/*
 * Handles a broadcast by building the Dagger component, injecting its intent manager and asking
 * that manager to start the service from the background.
 */
package com.garvidor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvidor.library.di.ApplicationComponent;
import com.garvidor.library.managers.IIntentManager;

import javax.inject.Inject;

import timber.log.Timber;

public class SystemBootStartup extends BroadcastReceiver {
    @Inject
    IIntentManager intentManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("SystemBootStartup boot completed");

        // Runs initDagger on every broadcast, then injects; intentManager is null until inject
        // returns, so the call below must come after it.
        Garvidor.getInstance().initDagger(context);
        ((ApplicationComponent) Garvidor.getInstance().component).inject(this);

        intentManager.startServiceFromBackground();
    }
}
