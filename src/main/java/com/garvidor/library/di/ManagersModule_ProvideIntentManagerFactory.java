/*
 * Dagger factory that obtains a Context from its provider on each get() and passes it to
 * ManagersModule.provideIntentManager, returning the result as IIntentManager.
 */
package com.garvidor.library.di;

import android.content.Context;

import com.garvidor.library.managers.IIntentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagersModule_ProvideIntentManagerFactory implements Factory<IIntentManager> {
  private final Provider<Context> contextProvider;

  public ManagersModule_ProvideIntentManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IIntentManager get() {
    return provideIntentManager(contextProvider.get());
  }

  public static ManagersModule_ProvideIntentManagerFactory create(Provider<Context> contextProvider) {
    return new ManagersModule_ProvideIntentManagerFactory(contextProvider);
  }

  public static IIntentManager provideIntentManager(Context context) {
    // Guards the module result with checkNotNull, which throws a NullPointerException carrying
    // this message if the method returns null.
    return Preconditions.checkNotNull(ManagersModule.provideIntentManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
