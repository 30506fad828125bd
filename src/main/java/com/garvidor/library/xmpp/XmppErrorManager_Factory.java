/*
 * Creates XmppErrorManager instances for the Dagger injection graph. The five providers are stored
 * when the factory is built, and each one is resolved afresh on every get() call, so the scope of
 * each provider decides whether the dependencies are shared or new. create() builds the factory
 * from providers, while newInstance() skips the providers and passes already-resolved values
 * straight to the constructor.
 */
package com.garvidor.library.xmpp;

import com.garvidor.library.connection.ConnectivityStatusManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.storage.StorageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type argument ties this factory to XmppErrorManager, so Dagger can hand it out wherever a
 * Provider of that manager is needed.
 */
public final class XmppErrorManager_Factory implements Factory<XmppErrorManager> {
  private final Provider<XmppConnectionManager> xmppConnectionManagerProvider;

  private final Provider<StorageManager> storageManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityStatusManager> connectivityStatusManagerProvider;

  private final Provider<IIntentManager> intentManagerProvider;

  /**
   * Only stores the providers and resolves none of them, so building the factory pulls in no
   * dependencies yet.
   */
  public XmppErrorManager_Factory(Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<StorageManager> storageManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<ConnectivityStatusManager> connectivityStatusManagerProvider,
      Provider<IIntentManager> intentManagerProvider) {
    this.xmppConnectionManagerProvider = xmppConnectionManagerProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityStatusManagerProvider = connectivityStatusManagerProvider;
    this.intentManagerProvider = intentManagerProvider;
  }

  @Override
  public XmppErrorManager get() {
    // Arguments go in the exact order of the XmppErrorManager constructor; reordering two
    // providers of compatible types would wire the wrong dependency without a compile error.
    return new XmppErrorManager(xmppConnectionManagerProvider.get(), storageManagerProvider.get(), userManagerProvider.get(), connectivityStatusManagerProvider.get(), intentManagerProvider.get());
  }

  public static XmppErrorManager_Factory create(
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<StorageManager> storageManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<ConnectivityStatusManager> connectivityStatusManagerProvider,
      Provider<IIntentManager> intentManagerProvider) {
    // Same as calling the constructor, offered as a static entry point.
    return new XmppErrorManager_Factory(xmppConnectionManagerProvider, storageManagerProvider, userManagerProvider, connectivityStatusManagerProvider, intentManagerProvider);
  }

  public static XmppErrorManager newInstance(XmppConnectionManager xmppConnectionManager,
      StorageManager storageManager, UserManager userManager,
      ConnectivityStatusManager connectivityStatusManager, IIntentManager intentManager) {
    // Lets callers that already hold the five dependencies build a manager without wrapping them
    // in providers.
    return new XmppErrorManager(xmppConnectionManager, storageManager, userManager, connectivityStatusManager, intentManager);
  }
}
