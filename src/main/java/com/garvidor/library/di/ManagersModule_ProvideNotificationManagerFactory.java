/*
 * Dagger factory that resolves a Context on each get() and asks
 * ManagersModule.provideNotificationManager for the NotificationManager system service.
 */
package com.garvidor.library.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagersModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;

  public ManagersModule_ProvideNotificationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(contextProvider.get());
  }

  public static ManagersModule_ProvideNotificationManagerFactory create(
      Provider<Context> contextProvider) {
    return new ManagersModule_ProvideNotificationManagerFactory(contextProvider);
  }

  public static NotificationManager provideNotificationManager(Context context) {
    // If the system service lookup yields null, checkNotNull throws a NullPointerException with
    // this message rather than letting null be injected.
    return Preconditions.checkNotNull(ManagersModule.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
