/*
 * Dagger factory for XmppConnectionManager. It holds one Provider for each constructor dependency
 * and asks each Provider for a value every time it builds a manager.
 */
package com.garvidor.library.xmpp;

import com.garvidor.library.managers.BrandDomainManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.SenderValidator;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.xmpp.utils.JidEncoder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XmppConnectionManager_Factory implements Factory<XmppConnectionManager> {
  private final Provider<SenderValidator> senderValidatorProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<BrandDomainManager> brandDomainManagerProvider;

  private final Provider<JidEncoder> jidEncoderProvider;

  private final Provider<IIntentManager> intentManagerProvider;

  public XmppConnectionManager_Factory(Provider<SenderValidator> senderValidatorProvider,
      Provider<UserManager> userManagerProvider,
      Provider<BrandDomainManager> brandDomainManagerProvider, Provider<JidEncoder> jidEncoderProvider,
      Provider<IIntentManager> intentManagerProvider) {
    this.senderValidatorProvider = senderValidatorProvider;
    this.userManagerProvider = userManagerProvider;
    this.brandDomainManagerProvider = brandDomainManagerProvider;
    this.jidEncoderProvider = jidEncoderProvider;
    this.intentManagerProvider = intentManagerProvider;
  }

  /**
   * Builds a new manager on every call; this factory does no caching of its own.
   */
  @Override
  public XmppConnectionManager get() {
    return newInstance(senderValidatorProvider.get(), userManagerProvider.get(), brandDomainManagerProvider.get(), jidEncoderProvider.get(), intentManagerProvider.get());
  }

  /**
   * Static entry point that only wraps the five providers in a new factory.
   */
  public static XmppConnectionManager_Factory create(
      Provider<SenderValidator> senderValidatorProvider, Provider<UserManager> userManagerProvider,
      Provider<BrandDomainManager> brandDomainManagerProvider, Provider<JidEncoder> jidEncoderProvider,
      Provider<IIntentManager> intentManagerProvider) {
    return new XmppConnectionManager_Factory(senderValidatorProvider, userManagerProvider, brandDomainManagerProvider, jidEncoderProvider, intentManagerProvider);
  }

  /**
   * Builds a manager directly from ready dependency values, without going through any Provider.
   */
  public static XmppConnectionManager newInstance(SenderValidator senderValidator,
      UserManager userManager, BrandDomainManager brandDomainManager, JidEncoder jidEncoder,
      IIntentManager intentManager) {
    return new XmppConnectionManager(senderValidator, userManager, brandDomainManager, jidEncoder, intentManager);
  }
}
