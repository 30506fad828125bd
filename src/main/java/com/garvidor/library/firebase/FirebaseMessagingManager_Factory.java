package com.garvidor.library.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a FirebaseMessagingManager from the Context supplied by contextProvider; it keeps no
 * instance, so each get() creates a new manager with an empty token cache, and sharing one relies
 * on the component honouring the class's Singleton scope.
 */
public final class FirebaseMessagingManager_Factory implements Factory<FirebaseMessagingManager> {
  private final Provider<Context> contextProvider;

  public FirebaseMessagingManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseMessagingManager get() {
    return newInstance(contextProvider.get());
  }

  public static FirebaseMessagingManager_Factory create(Provider<Context> contextProvider) {
    return new FirebaseMessagingManager_Factory(contextProvider);
  }

  public static FirebaseMessagingManager newInstance(Context context) {
    return new FirebaseMessagingManager(context);
  }
}
