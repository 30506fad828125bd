package com.garvidor.library.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson through one stateless shared factory; get() calls UtilsModule.provideGson each
 * time, which builds a new Gson, so a single instance comes only from the caller keeping the
 * result.
 */
public final class UtilsModule_ProvideGsonFactory implements Factory<Gson> {
  private static final UtilsModule_ProvideGsonFactory INSTANCE = new UtilsModule_ProvideGsonFactory();

  @Override
  public Gson get() {
    return provideGson();
  }

  public static UtilsModule_ProvideGsonFactory create() {
    return INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNull(UtilsModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
