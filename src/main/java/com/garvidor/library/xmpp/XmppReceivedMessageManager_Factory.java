/*
 * Creates XmppReceivedMessageManager instances for the Dagger injection graph. The factory keeps
 * providers for the message factory, connection manager, database, intent manager and time
 * provider. get() resolves all five on each call and passes them to the @Inject constructor in its
 * parameter order. create() builds the factory from providers, and newInstance() builds the
 * manager from values the caller has already resolved.
 */
package com.garvidor.library.xmpp;

import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.messages.RichMessageFactory;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.time.ITimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type argument lets Dagger supply this factory wherever an XmppReceivedMessageManager is
 * injected.
 */
public final class XmppReceivedMessageManager_Factory implements Factory<XmppReceivedMessageManager> {
  private final Provider<RichMessageFactory> iPMessageFactoryProvider;

  private final Provider<XmppConnectionManager> xmppConnectionManagerProvider;

  private final Provider<IGarvidorDatabase> dbProvider;

  private final Provider<IIntentManager> intentManagerProvider;

  private final Provider<ITimeProvider> timeProvider;

  /**
   * Only stores the providers, so building the factory has no side effects on the dependencies.
   */
  public XmppReceivedMessageManager_Factory(Provider<RichMessageFactory> iPMessageFactoryProvider,
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<IGarvidorDatabase> dbProvider, Provider<IIntentManager> intentManagerProvider,
      Provider<ITimeProvider> timeProvider) {
    this.iPMessageFactoryProvider = iPMessageFactoryProvider;
    this.xmppConnectionManagerProvider = xmppConnectionManagerProvider;
    this.dbProvider = dbProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public XmppReceivedMessageManager get() {
    // The argument order must match the manager constructor. Several parameters are interfaces, so
    // a swap between compatible types would compile and miswire silently.
    return new XmppReceivedMessageManager(iPMessageFactoryProvider.get(), xmppConnectionManagerProvider.get(), dbProvider.get(), intentManagerProvider.get(), timeProvider.get());
  }

  public static XmppReceivedMessageManager_Factory create(
      Provider<RichMessageFactory> iPMessageFactoryProvider,
      Provider<XmppConnectionManager> xmppConnectionManagerProvider,
      Provider<IGarvidorDatabase> dbProvider, Provider<IIntentManager> intentManagerProvider,
      Provider<ITimeProvider> timeProvider) {
    // Equivalent to the constructor, exposed as a static entry point.
    return new XmppReceivedMessageManager_Factory(iPMessageFactoryProvider, xmppConnectionManagerProvider, dbProvider, intentManagerProvider, timeProvider);
  }

  public static XmppReceivedMessageManager newInstance(RichMessageFactory ipMessageFactory,
      XmppConnectionManager xmppConnectionManager, IGarvidorDatabase db, IIntentManager intentManager,
      ITimeProvider timeProvider) {
    // Skips the providers entirely. The manager's setup() must still be called before it processes
    // any stanzas.
    return new XmppReceivedMessageManager(ipMessageFactory, xmppConnectionManager, db, intentManager, timeProvider);
  }
}
