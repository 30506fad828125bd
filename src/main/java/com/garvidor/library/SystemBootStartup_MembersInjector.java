/*
 * Sets the intentManager field of a SystemBootStartup from a stored Provider. The static create
 * factory and the constructor only capture the provider; injectMembers then fetches a value with
 * get() and assigns it through the public static injectIntentManager.
 */
package com.garvidor.library;

import com.garvidor.library.managers.IIntentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemBootStartup_MembersInjector
    implements MembersInjector<SystemBootStartup> {
  private final Provider<IIntentManager> intentManagerProvider;

  public SystemBootStartup_MembersInjector(Provider<IIntentManager> intentManagerProvider) {
    this.intentManagerProvider = intentManagerProvider;
  }

  public static MembersInjector<SystemBootStartup> create(
      Provider<IIntentManager> intentManagerProvider) {
    return new SystemBootStartup_MembersInjector(intentManagerProvider);
  }

  @Override
  public void injectMembers(SystemBootStartup instance) {
    injectIntentManager(instance, intentManagerProvider.get());
  }

  /**
   * Writes the field directly, so the receiver's intentManager must stay non-private and in this
   * package.
   */
  public static void injectIntentManager(SystemBootStartup instance,
      IIntentManager intentManager) {
    instance.intentManager = intentManager;
  }
}
