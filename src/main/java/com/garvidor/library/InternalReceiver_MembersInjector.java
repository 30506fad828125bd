/*
 * Dagger members injector for InternalReceiver. It holds providers for the database, the intent
 * manager and the time source, and on each injectMembers call it takes one value from each. The
 * values are written straight into the receiver's package-private @Inject fields through the
 * static assignment methods.
 */
package com.garvidor.library;

import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.time.ITimeProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InternalReceiver_MembersInjector implements MembersInjector<InternalReceiver> {
  private final Provider<IGarvidorDatabase> dbProvider;

  private final Provider<IIntentManager> intentManagerProvider;

  /**
   * Despite its name, this field is the Provider of ITimeProvider, not the time source itself. The
   * receiver's field that it fills is also named timeProvider.
   */
  private final Provider<ITimeProvider> timeProvider;

  public InternalReceiver_MembersInjector(
      Provider<IGarvidorDatabase> dbProvider,
      Provider<IIntentManager> intentManagerProvider,
      Provider<ITimeProvider> timeProvider) {
    this.dbProvider = dbProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.timeProvider = timeProvider;
  }

  public static MembersInjector<InternalReceiver> create(
      Provider<IGarvidorDatabase> dbProvider,
      Provider<IIntentManager> intentManagerProvider,
      Provider<ITimeProvider> timeProvider) {
    return new InternalReceiver_MembersInjector(dbProvider, intentManagerProvider, timeProvider);
  }

  /**
   * Values are fetched at call time, so each injection gets whatever the providers hand out at
   * that moment, in the order db, intent manager, time source.
   */
  @Override
  public void injectMembers(InternalReceiver instance) {
    injectDb(instance, dbProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectTimeProvider(instance, timeProvider.get());
  }

  public static void injectDb(InternalReceiver instance, IGarvidorDatabase db) {
    instance.db = db;
  }

  public static void injectIntentManager(InternalReceiver instance,
      IIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectTimeProvider(InternalReceiver instance, ITimeProvider timeProvider) {
    instance.timeProvider = timeProvider;
  }
}
