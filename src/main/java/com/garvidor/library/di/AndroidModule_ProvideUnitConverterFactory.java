/*
 * Dagger factory for UnitConverter. It takes the Context from a provider in get(), and the module
 * builds the converter from its display metrics.
 */
package com.garvidor.library.di;

import android.content.Context;

import com.garvidor.library.util.UnitConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideUnitConverterFactory implements Factory<UnitConverter> {
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideUnitConverterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UnitConverter get() {
    // Each call builds a new converter, because this factory caches nothing.
    return provideUnitConverter(contextProvider.get());
  }

  public static AndroidModule_ProvideUnitConverterFactory create(
      Provider<Context> contextProvider) {
    // create stores the provider without resolving it.
    return new AndroidModule_ProvideUnitConverterFactory(contextProvider);
  }

  public static UnitConverter provideUnitConverter(Context context) {
    // A null converter from the module fails here rather than reaching an injection site.
    return Preconditions.checkNotNull(
        AndroidModule.provideUnitConverter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
