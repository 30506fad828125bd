/*
 * Creates AccurateTimeProvider instances for Dagger injection, reading the Context from the
 * Provider on each get(). create() builds the factory, and newInstance() calls the constructor
 * directly.
 */
package com.garvidor.library.time;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccurateTimeProvider_Factory implements Factory<AccurateTimeProvider> {
  private final Provider<Context> contextProvider;

  public AccurateTimeProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccurateTimeProvider get() {
    return newInstance(contextProvider.get());
  }

  public static AccurateTimeProvider_Factory create(Provider<Context> contextProvider) {
    return new AccurateTimeProvider_Factory(contextProvider);
  }

  public static AccurateTimeProvider newInstance(Context context) {
    return new AccurateTimeProvider(context);
  }
}
