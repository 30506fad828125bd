/*
 * Builds Registration instances for dependency injection. get reads one value from each of its
 * eight providers and passes them to newInstance, which calls the Registration constructor in the
 * same parameter order. create wraps a set of providers in a new factory without reading them.
 */
package com.garvidor.library.registration;

import android.content.Context;

import com.garvidor.library.apiclient.IApiClient;
import com.garvidor.library.managers.BrandDomainManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.manifest.ManifestManager;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.xmpp.XmppConnectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Registration_Factory implements Factory<Registration> {
  /**
   * There is one provider for each Registration constructor parameter, and none is read before
   * get.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ManifestManager> manifestManagerProvider;

  private final Provider<IApiClient> apiClientProvider;

  private final Provider<StorageManager> storageManagerProvider;

  private final Provider<XmppConnectionManager> xmppProvider;

  private final Provider<BrandDomainManager> brandDomainManagerProvider;

  private final Provider<IIntentManager> intentManagerProvider;

  private final Provider<Context> contextProvider;

  public Registration_Factory(Provider<UserManager> userManagerProvider,
      Provider<ManifestManager> manifestManagerProvider, Provider<IApiClient> apiClientProvider,
      Provider<StorageManager> storageManagerProvider,
      Provider<XmppConnectionManager> xmppProvider,
      Provider<BrandDomainManager> brandDomainManagerProvider,
      Provider<IIntentManager> intentManagerProvider, Provider<Context> contextProvider) {
    this.userManagerProvider = userManagerProvider;
    this.manifestManagerProvider = manifestManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.xmppProvider = xmppProvider;
    this.brandDomainManagerProvider = brandDomainManagerProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Registration get() {
    // Every call queries all eight providers and returns a new Registration that starts with
    // isRegistering false. The factory itself keeps no instance.
    return newInstance(userManagerProvider.get(), manifestManagerProvider.get(), apiClientProvider.get(), storageManagerProvider.get(), xmppProvider.get(), brandDomainManagerProvider.get(), intentManagerProvider.get(), contextProvider.get());
  }

  /**
   * This static entry point is equivalent to calling the constructor.
   */
  public static Registration_Factory create(Provider<UserManager> userManagerProvider,
      Provider<ManifestManager> manifestManagerProvider, Provider<IApiClient> apiClientProvider,
      Provider<StorageManager> storageManagerProvider,
      Provider<XmppConnectionManager> xmppProvider,
      Provider<BrandDomainManager> brandDomainManagerProvider,
      Provider<IIntentManager> intentManagerProvider, Provider<Context> contextProvider) {
    return new Registration_Factory(userManagerProvider, manifestManagerProvider, apiClientProvider, storageManagerProvider, xmppProvider, brandDomainManagerProvider, intentManagerProvider, contextProvider);
  }

  /**
   * The argument order mirrors the Registration constructor: user manager, manifest manager, API
   * client, storage manager, XMPP manager, brand domain manager, intent manager, context.
   * Reordering the constructor requires matching edits here and in get.
   */
  public static Registration newInstance(UserManager userManager, ManifestManager manifestManager,
      IApiClient apiClient, StorageManager storageManager, XmppConnectionManager xmpp,
      BrandDomainManager brandDomainManager, IIntentManager intentManager, Context context) {
    return new Registration(userManager, manifestManager, apiClient, storageManager, xmpp, brandDomainManager, intentManager, context);
  }
}
