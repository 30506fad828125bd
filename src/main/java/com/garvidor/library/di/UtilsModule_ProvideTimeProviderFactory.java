package com.garvidor.library.di;

import com.garvidor.library.time.AccurateTimeProvider;
import com.garvidor.library.time.ITimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes AccurateTimeProvider as ITimeProvider: get() fetches an AccurateTimeProvider from
 * timeProvider on each call and returns it unchanged through UtilsModule.provideTimeProvider.
 */
public final class UtilsModule_ProvideTimeProviderFactory implements Factory<ITimeProvider> {
  private final Provider<AccurateTimeProvider> timeProvider;

  public UtilsModule_ProvideTimeProviderFactory(Provider<AccurateTimeProvider> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public ITimeProvider get() {
    return provideTimeProvider(timeProvider.get());
  }

  public static UtilsModule_ProvideTimeProviderFactory create(
      Provider<AccurateTimeProvider> timeProvider) {
    return new UtilsModule_ProvideTimeProviderFactory(timeProvider);
  }

  public static ITimeProvider provideTimeProvider(AccurateTimeProvider timeProvider) {
    // checkNotNull turns a null result into a NullPointerException with this message, so the
    // returned ITimeProvider is never null.
    return Preconditions.checkNotNull(UtilsModule.provideTimeProvider(timeProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
