/*
 * Builds XmppSentMessageManager instances for Dagger. It keeps one Provider per constructor
 * argument, and on each get() it pulls a value from every provider and passes them to the
 * constructor in order. create wraps a set of providers in a new factory, and newInstance
 * constructs a manager directly from ready values.
 */
package com.garvidor.library.xmpp;

import android.content.SharedPreferences;

import com.garvidor.library.apiclient.IApiClient;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.storage.IGarvidorDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XmppSentMessageManager_Factory implements Factory<XmppSentMessageManager> {
  private final Provider<XmppConnectionManager> xmppConnectionManagerProvider;

  /**
   * Holds the IGarvidorDatabase provider passed to the constructor as db.
   */
  private final Provider<IGarvidorDatabase> dbManagerProvider;

  private final Provider<IIntentManager> intentManagerProvider;

  /**
   * Supplies the preferences used as the stanza-id map; the manager's constructor receives them
   * under the "unconfirmed" qualifier.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<IApiClient> apiClientProvider;

  public XmppSentMessageManager_Factory(
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<IGarvidorDatabase> dbManagerProvider,
      Provider<IIntentManager> intentManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<IApiClient> apiClientProvider) {
    this.xmppConnectionManagerProvider = xmppConnectionManagerProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public XmppSentMessageManager get() {
    // Each call asks all six providers again and constructs a new manager; this method keeps no
    // instance of its own.
    return newInstance(
        xmppConnectionManagerProvider.get(),
        dbManagerProvider.get(),
        intentManagerProvider.get(),
        sharedPreferencesProvider.get(),
        userManagerProvider.get(),
        apiClientProvider.get());
  }

  public static XmppSentMessageManager_Factory create(
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<IGarvidorDatabase> dbManagerProvider,
      Provider<IIntentManager> intentManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<IApiClient> apiClientProvider) {
    // Only stores the providers; no provider is queried until get() is called.
    return new XmppSentMessageManager_Factory(
        xmppConnectionManagerProvider,
        dbManagerProvider,
        intentManagerProvider,
        sharedPreferencesProvider,
        userManagerProvider,
        apiClientProvider);
  }

  public static XmppSentMessageManager newInstance(XmppConnectionManager xmppConnectionManager,
      IGarvidorDatabase db, IIntentManager intentManager, SharedPreferences sharedPreferences,
      UserManager userManager, IApiClient apiClient) {
    return new XmppSentMessageManager(xmppConnectionManager, db, intentManager, sharedPreferences, userManager, apiClient);
  }
}
