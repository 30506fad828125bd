/*
 * Binds device, network and messaging helpers as singletons. Two methods build new objects, one
 * from the Context and one from Build fields. The other two expose existing XMPP managers under
 * their interface types.
 */
package com.garvidor.library.di;

import android.content.Context;
import android.os.Build;

import com.garvidor.library.interfaces.INewMessageProvider;
import com.garvidor.library.util.DeviceProvider;
import com.garvidor.library.util.NetworkClassProvider;
import com.garvidor.library.xmpp.IMessageSender;
import com.garvidor.library.xmpp.XmppReceivedMessageManager;
import com.garvidor.library.xmpp.XmppSentMessageManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module that defines providers
 */
@Module
public abstract class ProvidersModule {
    @Provides
    @Singleton
    static NetworkClassProvider provideNetworkClassProvider(Context context) {
        return new NetworkClassProvider(context);
    }

    @Provides
    @Singleton
    static DeviceProvider provideDeviceProvider() {
        // The SDK level is an int and is turned into a string. Because of the singleton scope, the
        // Build fields are read once, on the first request.
        return new DeviceProvider(String.valueOf(Build.VERSION.SDK_INT),
                Build.PRODUCT, Build.MODEL, Build.DEVICE, Build.VERSION.INCREMENTAL);
    }

    @Provides
    @Singleton
    static INewMessageProvider provideINewMessageProvider(XmppReceivedMessageManager xmppReceivedMessageManager) {
        // No wrapper is created: injecting INewMessageProvider yields the same object the
        // component supplied as XmppReceivedMessageManager.
        return xmppReceivedMessageManager;
    }

    @Provides
    @Singleton
    static IMessageSender provideMessageSender(XmppSentMessageManager manager) {
        // As above, the sent-message manager itself is returned, typed as IMessageSender.
        return manager;
    }
}
