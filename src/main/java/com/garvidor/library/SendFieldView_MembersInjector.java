/*
 * Sets the sender field of a SendFieldView from a stored Provider, calling get() once per
 * injectMembers call, so each injected view receives whatever the binding yields at that moment.
 */
package com.garvidor.library;

import com.garvidor.library.xmpp.IMessageSender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendFieldView_MembersInjector implements MembersInjector<SendFieldView> {
  private final Provider<IMessageSender> senderProvider;

  public SendFieldView_MembersInjector(Provider<IMessageSender> senderProvider) {
    this.senderProvider = senderProvider;
  }

  public static MembersInjector<SendFieldView> create(Provider<IMessageSender> senderProvider) {
    return new SendFieldView_MembersInjector(senderProvider);
  }

  @Override
  public void injectMembers(SendFieldView instance) {
    injectSender(instance, senderProvider.get());
  }

  /**
   * Assigns directly, so sender must stay non-private and in this package.
   */
  public static void injectSender(SendFieldView instance, IMessageSender sender) {
    instance.sender = sender;
  }
}
