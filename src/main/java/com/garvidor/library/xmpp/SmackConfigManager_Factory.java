/*
 * Dagger factory for SmackConfigManager. Its shared INSTANCE is enough because there are no
 * dependencies, yet each get() still builds a new manager.
 */
package com.garvidor.library.xmpp;

import dagger.internal.Factory;

public final class SmackConfigManager_Factory implements Factory<SmackConfigManager> {

	private final static SmackConfigManager_Factory INSTANCE = new SmackConfigManager_Factory();

	@Override
	public SmackConfigManager get() {
		return newInstance();
	}

	public static SmackConfigManager_Factory create() {
		return INSTANCE;
	}

	public static SmackConfigManager newInstance() {
		return new SmackConfigManager();
	}
}
