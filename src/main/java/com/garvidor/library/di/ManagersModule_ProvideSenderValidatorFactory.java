/*
 * Dagger factory that fetches a Gson instance on each get() and passes it to
 * ManagersModule.provideSenderValidator, which parses the brand list from the build config.
 */
package com.garvidor.library.di;

import com.garvidor.library.managers.SenderValidator;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagersModule_ProvideSenderValidatorFactory implements Factory<SenderValidator> {
  private final Provider<Gson> gsonProvider;

  public ManagersModule_ProvideSenderValidatorFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SenderValidator get() {
    return provideSenderValidator(gsonProvider.get());
  }

  public static ManagersModule_ProvideSenderValidatorFactory create(Provider<Gson> gsonProvider) {
    return new ManagersModule_ProvideSenderValidatorFactory(gsonProvider);
  }

  public static SenderValidator provideSenderValidator(Gson gson) {
    // Only a null validator is rejected here; a validator built from an empty sender list still
    // passes.
    return Preconditions.checkNotNull(ManagersModule.provideSenderValidator(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
