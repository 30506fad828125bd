/*
 * Dagger factory that resolves an XmppSentMessageManager on each get() and returns it, unwrapped,
 * as IMessageSender through ProvidersModule.provideMessageSender.
 */
package com.garvidor.library.di;

import com.garvidor.library.xmpp.IMessageSender;
import com.garvidor.library.xmpp.XmppSentMessageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideMessageSenderFactory implements Factory<IMessageSender> {
  private final Provider<XmppSentMessageManager> managerProvider;

  public ProvidersModule_ProvideMessageSenderFactory(Provider<XmppSentMessageManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public IMessageSender get() {
    return provideMessageSender(managerProvider.get());
  }

  public static ProvidersModule_ProvideMessageSenderFactory create(
      Provider<XmppSentMessageManager> managerProvider) {
    return new ProvidersModule_ProvideMessageSenderFactory(managerProvider);
  }

  public static IMessageSender provideMessageSender(XmppSentMessageManager manager) {
    // A null manager would come back unchanged from the module method, so checkNotNull is where it
    // would be rejected with a NullPointerException.
    return Preconditions.checkNotNull(ProvidersModule.provideMessageSender(manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
