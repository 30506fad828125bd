/*
 * Dagger factory for RichMessageFactory. get() takes one value from each provider and constructs a
 * new instance on every call. The static create wraps the two providers, and newInstance builds
 * directly from already-resolved dependencies.
 */
package com.garvidor.library.messages;

import com.garvidor.library.storage.AttachmentManager;
import com.garvidor.library.time.ITimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RichMessageFactory_Factory implements Factory<RichMessageFactory> {
  private final Provider<AttachmentManager> attachmentManagerProvider;

  private final Provider<ITimeProvider> timeProvider;

  public RichMessageFactory_Factory(Provider<AttachmentManager> attachmentManagerProvider,
      Provider<ITimeProvider> timeProvider) {
    this.attachmentManagerProvider = attachmentManagerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public RichMessageFactory get() {
    // Both providers are queried on each call, so every get() returns a separate
    // RichMessageFactory.
    return newInstance(attachmentManagerProvider.get(), timeProvider.get());
  }

  public static RichMessageFactory_Factory create(
      Provider<AttachmentManager> attachmentManagerProvider,
      Provider<ITimeProvider> timeProvider) {
    return new RichMessageFactory_Factory(attachmentManagerProvider, timeProvider);
  }

  public static RichMessageFactory newInstance(AttachmentManager attachmentManager,
      ITimeProvider timeProvider) {
    return new RichMessageFactory(attachmentManager, timeProvider);
  }
}
