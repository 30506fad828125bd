/*
 * Dagger factory for the package-name String binding. It resolves the Context lazily in get() and
 * rejects a null name.
 */
package com.garvidor.library.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidePackageNameFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidePackageNameFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is resolved on each call; scoping, if any, happens outside this factory.
    return providePackageName(contextProvider.get());
  }

  public static AndroidModule_ProvidePackageNameFactory create(Provider<Context> contextProvider) {
    return new AndroidModule_ProvidePackageNameFactory(contextProvider);
  }

  public static String providePackageName(Context context) {
    // Turns a null package name into an immediate failure with this message.
    return Preconditions.checkNotNull(
        AndroidModule.providePackageName(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
