/*
 * Dagger member injector that fills the adapter's four injected fields from providers passed in at
 * creation. create only wraps the providers; injectMembers asks each provider for a value and
 * writes it through a static setter per field, in a fixed order.
 */
package com.garvidor.library;

import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.time.ITimeProvider;
import com.garvidor.library.util.UnitConverter;
import com.garvidor.library.xmpp.XmppOpenMessageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarvidorRecyclerViewAdapter_MembersInjector implements MembersInjector<GarvidorRecyclerViewAdapter> {
    private final Provider<IGarvidorDatabase> dbProvider;

    private final Provider<UnitConverter> unitConverterProvider;

    private final Provider<XmppOpenMessageManager> openMessageManagerProvider;

    /**
     * Despite its name, this holds the provider, and get() is called on it during injection.
     */
    private final Provider<ITimeProvider> timeProvider;

    public GarvidorRecyclerViewAdapter_MembersInjector(
            Provider<IGarvidorDatabase> dbProvider,
            Provider<UnitConverter> unitConverterProvider,
            Provider<XmppOpenMessageManager> openMessageManagerProvider,
            Provider<ITimeProvider> timeProvider) {
        this.dbProvider = dbProvider;
        this.unitConverterProvider = unitConverterProvider;
        this.openMessageManagerProvider = openMessageManagerProvider;
        this.timeProvider = timeProvider;
    }

    public static MembersInjector<GarvidorRecyclerViewAdapter> create(
            Provider<IGarvidorDatabase> dbProvider,
            Provider<UnitConverter> unitConverterProvider,
            Provider<XmppOpenMessageManager> openMessageManagerProvider,
            Provider<ITimeProvider> timeProvider) {
        return new GarvidorRecyclerViewAdapter_MembersInjector(
                dbProvider, unitConverterProvider, openMessageManagerProvider, timeProvider);
    }

    @Override
    public void injectMembers(GarvidorRecyclerViewAdapter instance) {
        // Each provider's get() is called once per injectMembers call, so each adapter gets
        // whatever the provider hands out at that moment.
        injectDb(instance, dbProvider.get());
        injectUnitConverter(instance, unitConverterProvider.get());
        injectOpenMessageManager(instance, openMessageManagerProvider.get());
        injectTimeProvider(instance, timeProvider.get());
    }

    /**
     * The adapter's injected fields are package-private, which lets these static setters in the
     * same package assign them directly.
     */
    public static void injectDb(GarvidorRecyclerViewAdapter instance, IGarvidorDatabase db) {
        instance.db = db;
    }

    public static void injectUnitConverter(GarvidorRecyclerViewAdapter instance, UnitConverter unitConverter) {
        instance.unitConverter = unitConverter;
    }

    public static void injectOpenMessageManager(GarvidorRecyclerViewAdapter instance, XmppOpenMessageManager openMessageManager) {
        instance.openMessageManager = openMessageManager;
    }

    public static void injectTimeProvider(GarvidorRecyclerViewAdapter instance, ITimeProvider timeProvider) {
        instance.timeProvider = timeProvider;
    }
}
