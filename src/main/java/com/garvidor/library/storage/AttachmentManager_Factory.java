/*
 * Dagger factory that creates AttachmentManager instances from a Context provider, either through
 * get() or directly through the static newInstance.
 */
package com.garvidor.library.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new AttachmentManager from the Context provider; the component scopes it.
 */
public final class AttachmentManager_Factory implements Factory<AttachmentManager> {
  private final Provider<Context> contextProvider;

  public AttachmentManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentManager get() {
    // Asks the provider for a Context on every call, so each instance holds whichever Context the
    // provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static AttachmentManager_Factory create(Provider<Context> contextProvider) {
    return new AttachmentManager_Factory(contextProvider);
  }

  public static AttachmentManager newInstance(Context context) {
    return new AttachmentManager(context);
  }
}
