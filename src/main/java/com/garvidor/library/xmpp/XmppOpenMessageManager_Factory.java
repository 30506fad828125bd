/*
 * Creates XmppOpenMessageManager instances for the Dagger injection graph. get() resolves the
 * connection manager, database and time providers on each call and passes them to the @Inject
 * constructor. create() and newInstance() are static shortcuts that build the factory or the
 * manager directly.
 */
package com.garvidor.library.xmpp;

import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.time.ITimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XmppOpenMessageManager_Factory implements Factory<XmppOpenMessageManager> {
  private final Provider<XmppConnectionManager> xmppConnectionManagerProvider;

  private final Provider<IGarvidorDatabase> dbProvider;

  private final Provider<ITimeProvider> timeProvider;

  public XmppOpenMessageManager_Factory(
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<IGarvidorDatabase> dbProvider, Provider<ITimeProvider> timeProvider) {
    this.xmppConnectionManagerProvider = xmppConnectionManagerProvider;
    this.dbProvider = dbProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public XmppOpenMessageManager get() {
    // Each call builds a new manager. Whether one instance is shared depends on how the component
    // scopes this binding.
    return new XmppOpenMessageManager(xmppConnectionManagerProvider.get(), dbProvider.get(), timeProvider.get());
  }

  public static XmppOpenMessageManager_Factory create(
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<IGarvidorDatabase> dbProvider, Provider<ITimeProvider> timeProvider) {
    // Stores the providers only; nothing is resolved until get().
    return new XmppOpenMessageManager_Factory(xmppConnectionManagerProvider, dbProvider, timeProvider);
  }

  public static XmppOpenMessageManager newInstance(XmppConnectionManager connectionManager,
      IGarvidorDatabase db, ITimeProvider timeProvider) {
    // Skips the providers, for callers that already hold the three dependencies.
    return new XmppOpenMessageManager(connectionManager, db, timeProvider);
  }
}
