/*
 * Supplies NotificationDataProvider through Dagger's Factory interface, resolving the
 * ResourceProvider from its Provider each time get() runs.
 */
package com.garvidor.library.notifications;

import com.garvidor.library.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationDataProvider_Factory implements Factory<NotificationDataProvider> {
  private final Provider<ResourceProvider> resourceProvider;

  public NotificationDataProvider_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public NotificationDataProvider get() {
    // Builds a new NotificationDataProvider on each call via newInstance.
    return newInstance(resourceProvider.get());
  }

  public static NotificationDataProvider_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new NotificationDataProvider_Factory(resourceProvider);
  }

  public static NotificationDataProvider newInstance(ResourceProvider resourceProvider) {
    return new NotificationDataProvider(resourceProvider);
  }
}
