/*
 * Dagger factory that builds UnackedOpenMessageManager from three injected providers. The
 * providers are resolved only when get() is called, not when the factory is constructed.
 */
package com.garvidor.library.xmpp;

import com.garvidor.library.storage.IGarvidorDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnackedOpenMessageManager_Factory implements Factory<UnackedOpenMessageManager> {

	/**
	 * Providers are kept rather than their values, so each get() fetches whatever instance each
	 * provider supplies at that moment.
	 */
	private final Provider<IGarvidorDatabase> dbProvider;
	private final Provider<XmppConnectionManager> xmppProvider;
	private final Provider<XmppOpenMessageManager> openMessageManagerProvider;

	public UnackedOpenMessageManager_Factory(
			Provider<IGarvidorDatabase> dbProvider,
			Provider<XmppConnectionManager> xmppProvider,
			Provider<XmppOpenMessageManager> openMessageManagerProvider
	) {

		this.dbProvider = dbProvider;
		this.xmppProvider = xmppProvider;
		this.openMessageManagerProvider = openMessageManagerProvider;
	}

	@Override
	public UnackedOpenMessageManager get() {
		// Each call builds a new manager; any single-instance behaviour has to come from the
		// component that uses this factory.
		return newInstance(dbProvider.get(), xmppProvider.get(), openMessageManagerProvider.get());
	}

	/**
	 * Static entry point that takes the same three providers as the constructor and wraps them in
	 * a new factory.
	 */
	public static UnackedOpenMessageManager_Factory create(
			Provider<IGarvidorDatabase> dbProvider,
			Provider<XmppConnectionManager> xmppProvider,
			Provider<XmppOpenMessageManager> openMessageManagerProvider
	) {
		return new UnackedOpenMessageManager_Factory(dbProvider, xmppProvider, openMessageManagerProvider);
	}

	/**
	 * Builds a manager directly from already-resolved dependencies, bypassing the providers.
	 */
	public static UnackedOpenMessageManager newInstance(
			IGarvidorDatabase db,
			XmppConnectionManager xmpp,
			XmppOpenMessageManager openMessageManager
	) {
		return new UnackedOpenMessageManager(db, xmpp, openMessageManager);
	}
}
