/*
 * Dagger factory that exposes XmppReceivedMessageManager as INewMessageProvider. Its get()
 * resolves the manager and passes it through ProvidersModule.provideINewMessageProvider, which
 * returns the same object under the interface type.
 */
package com.garvidor.library.di;

import com.garvidor.library.interfaces.INewMessageProvider;
import com.garvidor.library.xmpp.XmppReceivedMessageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideINewMessageProviderFactory implements Factory<INewMessageProvider> {
  private final Provider<XmppReceivedMessageManager> xmppReceivedMessageManagerProvider;

  public ProvidersModule_ProvideINewMessageProviderFactory(
      Provider<XmppReceivedMessageManager> xmppReceivedMessageManagerProvider) {
    this.xmppReceivedMessageManagerProvider = xmppReceivedMessageManagerProvider;
  }

  @Override
  public INewMessageProvider get() {
    // The manager is requested from its provider on every call, so whether repeated calls return
    // one object depends on how that provider is scoped.
    return provideINewMessageProvider(xmppReceivedMessageManagerProvider.get());
  }

  public static ProvidersModule_ProvideINewMessageProviderFactory create(
      Provider<XmppReceivedMessageManager> xmppReceivedMessageManagerProvider) {
    return new ProvidersModule_ProvideINewMessageProviderFactory(xmppReceivedMessageManagerProvider);
  }

  public static INewMessageProvider provideINewMessageProvider(
      XmppReceivedMessageManager xmppReceivedMessageManager) {
    // checkNotNull fails with a NullPointerException if the module hands back null.
    return Preconditions.checkNotNull(ProvidersModule.provideINewMessageProvider(xmppReceivedMessageManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
