/*
 * Creates UpdateFirebaseTokenJobService instances for Dagger. get builds the service with its
 * no-argument constructor, then fills its registration and userManager fields through the members
 * injector with values taken from the two providers. create and newInstance are static entry
 * points: one gives a factory, the other gives a bare instance.
 */
package com.garvidor.library.jobs;

import com.garvidor.library.managers.UserManager;
import com.garvidor.library.registration.Registration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateFirebaseTokenJobService_Factory implements Factory<UpdateFirebaseTokenJobService> {
  private final Provider<Registration> registrationProvider;

  private final Provider<UserManager> userManagerProvider;

  public UpdateFirebaseTokenJobService_Factory(Provider<Registration> registrationProvider,
      Provider<UserManager> userManagerProvider) {
    this.registrationProvider = registrationProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public UpdateFirebaseTokenJobService get() {
    // The fields are filled only after construction, so the service constructor cannot use
    // registration or userManager.
    UpdateFirebaseTokenJobService instance = newInstance();
    // The providers are asked again on every get, so each instance gets whatever the providers
    // return at that moment.
    UpdateFirebaseTokenJobService_MembersInjector.injectRegistration(instance, registrationProvider.get());
    UpdateFirebaseTokenJobService_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    return instance;
  }

  public static UpdateFirebaseTokenJobService_Factory create(
      Provider<Registration> registrationProvider, Provider<UserManager> userManagerProvider) {
    return new UpdateFirebaseTokenJobService_Factory(registrationProvider, userManagerProvider);
  }

  /**
   * This returns an instance whose injected fields are still null.
   */
  public static UpdateFirebaseTokenJobService newInstance() {
    return new UpdateFirebaseTokenJobService();
  }
}
