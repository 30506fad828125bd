/*
 * Dagger factory wrapping AndroidModule.providePackageManager. It resolves the Context from its
 * provider only when get() is called and rejects a null result with a descriptive error.
 */
package com.garvidor.library.di;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidePackageManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // Each call resolves the Context again and delegates to the static method below.
    return providePackageManager(contextProvider.get());
  }

  public static AndroidModule_ProvidePackageManagerFactory create(
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvidePackageManagerFactory(contextProvider);
  }

  public static PackageManager providePackageManager(Context context) {
    // A null from the module fails right here with this message instead of being injected.
    return Preconditions.checkNotNull(
        AndroidModule.providePackageManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
