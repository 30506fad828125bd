/*
 * Declares the Dagger bindings for the library's singleton managers and system services. Each
 * static @Provides method takes its arguments from the object graph and builds or looks up one
 * object. The @Singleton scope keeps that object for the component's lifetime. Including
 * StorageModule brings its SharedPreferences and StorageManager bindings into any component that
 * installs this module. The generated factories in this package call these methods.
 */
package com.garvidor.library.di;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garvidor.library.BuildConfig;
import com.garvidor.library.apiclient.ApiClient;
import com.garvidor.library.apiclient.IApiClient;
import com.garvidor.library.managers.BrandDomainManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.IntentManager;
import com.garvidor.library.managers.SenderValidator;
import com.garvidor.library.notifications.GarvidorNotificationManager;
import com.garvidor.library.notifications.ModalNotification;
import com.garvidor.library.notifications.ReloginNotification;
import com.garvidor.library.notifications.StatusBarNotification;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.util.DeviceProvider;
import com.garvidor.library.xmpp.XmppConnectionManager;
import com.garvidor.library.xmpp.XmppReceivedMessageManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import timber.log.Timber;

@Module(includes = {AndroidModule.class, StorageModule.class})
public abstract class ManagersModule {
    @Provides
    @Singleton
    static ConnectivityManager provideConnectivityManager(Context context) {
        // getSystemService returns Object, so the cast selects the service type. Because the
        // binding is a singleton, the lookup runs only once per component.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    static GarvidorNotificationManager provideIPMessageNotificationManager(XmppReceivedMessageManager xmppReceivedMessageManager,
                                                                           XmppConnectionManager xmppConnectionManager,
                                                                           ReloginNotification reloginNotification,
                                                                           StorageManager prefManager,
                                                                           StatusBarNotification statusBarNotification,
                                                                           ModalNotification modalNotification) {
        return new GarvidorNotificationManager(xmppReceivedMessageManager,
                xmppConnectionManager,
                reloginNotification,
                prefManager,
                statusBarNotification,
                modalNotification);
    }

    @Provides
    @Singleton
    static IApiClient provideApiManager(Gson gson, DeviceProvider provider) {
        // Both endpoints are fixed strings in code, not values read from configuration. To point
        // the client elsewhere you must change these strings and rebuild.
        String baseUrl = "https://mobile.messaging.example";
        String apiUrl = "https://api.messaging.example";
        // Logging follows the build-time FULL_LOG flag, so it can differ between build variants
        // without any code change.
        boolean enableLog = BuildConfig.FULL_LOG;
        return new ApiClient(gson, baseUrl, apiUrl,
                enableLog,
                provider);
    }

    @Provides
    @Singleton
    static BrandDomainManager providesBrandDomainManager(StorageManager storageManager) {
        return new BrandDomainManager(storageManager);
    }

    @Provides
    @Singleton
    static SenderValidator provideSenderValidator(Gson gson) {
        // BRANDS is a build-time string that must hold a JSON array of strings. The anonymous
        // TypeToken subclass keeps the List<String> element type that erasure would otherwise
        // drop, so Gson produces strings.
        List<String> stringSenderList = gson.fromJson(BuildConfig.BRANDS,
            new TypeToken<List<String>>() {}.getType());
        // The capacity matches the parsed list, but the result can end up shorter because entries
        // that fail to parse are skipped.
        List<Jid> senderList = new ArrayList<>(stringSenderList.size());
        for (String sender : stringSenderList) {
            try {
                senderList.add(JidCreate.from(sender));
            } catch (XmppStringprepException e) {
                // A sender that fails stringprep is logged at debug level and dropped, and no
                // exception escapes. For example, with three entries of which one is invalid, the
                // validator receives two JIDs.
                Timber.d(e.getMessage());
            }
        }
        return new SenderValidator(senderList);
    }

    @Provides
    @Singleton
    static IIntentManager provideIntentManager(Context context) {
        return new IntentManager(context);
    }

    @Provides
    @Singleton
    static NotificationManager provideNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
