/*
 * Dagger factory for ResourceProvider: get() builds a new one on each call from whatever Context
 * the provider returns then, create wraps a provider, and newInstance builds one directly from a
 * given Context.
 */
package com.garvidor.library.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new ResourceProvider from the Context provider.
 */
public final class ResourceProvider_Factory implements Factory<ResourceProvider> {
  private final Provider<Context> contextProvider;

  public ResourceProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    // The Context is fetched anew on each call and nothing is cached here.
    return new ResourceProvider(contextProvider.get());
  }

  public static ResourceProvider_Factory create(Provider<Context> contextProvider) {
    return new ResourceProvider_Factory(contextProvider);
  }

  public static ResourceProvider newInstance(Context context) {
    return new ResourceProvider(context);
  }
}
