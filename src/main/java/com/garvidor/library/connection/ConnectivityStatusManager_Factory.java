/*
 * Dagger factory for ConnectivityStatusManager. It holds providers for the Context and the intent
 * manager and resolves them only when an instance is requested. This factory keeps no instance
 * itself.
 */
package com.garvidor.library.connection;

import android.content.Context;

import com.garvidor.library.managers.IIntentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityStatusManager_Factory implements Factory<ConnectivityStatusManager> {
  private final Provider<Context> contextProvider;

  private final Provider<IIntentManager> intentManagerProvider;

  public ConnectivityStatusManager_Factory(
      Provider<Context> contextProvider, Provider<IIntentManager> intentManagerProvider) {
    this.contextProvider = contextProvider;
    this.intentManagerProvider = intentManagerProvider;
  }

  @Override
  public ConnectivityStatusManager get() {
    // Each get() pulls fresh values from both providers and constructs a new manager, which starts
    // its network subscription immediately.
    return new ConnectivityStatusManager(contextProvider.get(), intentManagerProvider.get());
  }

  public static ConnectivityStatusManager_Factory create(
      Provider<Context> contextProvider, Provider<IIntentManager> intentManagerProvider) {
    // create only stores the providers; nothing is resolved yet.
    return new ConnectivityStatusManager_Factory(contextProvider, intentManagerProvider);
  }

  public static ConnectivityStatusManager newInstance(
      Context context, IIntentManager intentManager) {
    // Skips the providers entirely and passes the given arguments straight to the constructor.
    return new ConnectivityStatusManager(context, intentManager);
  }
}
