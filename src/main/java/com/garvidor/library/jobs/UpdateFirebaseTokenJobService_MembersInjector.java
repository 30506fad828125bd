/*
 * Fills the registration and userManager fields of an existing UpdateFirebaseTokenJobService.
 * injectMembers takes the values from the providers held here. The static inject methods set a
 * field directly, and UpdateFirebaseTokenJobService_Factory also uses them after it constructs a
 * service.
 */
package com.garvidor.library.jobs;

import com.garvidor.library.managers.UserManager;
import com.garvidor.library.registration.Registration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateFirebaseTokenJobService_MembersInjector implements MembersInjector<UpdateFirebaseTokenJobService> {
  private final Provider<Registration> registrationProvider;

  private final Provider<UserManager> userManagerProvider;

  public UpdateFirebaseTokenJobService_MembersInjector(Provider<Registration> registrationProvider,
      Provider<UserManager> userManagerProvider) {
    this.registrationProvider = registrationProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<UpdateFirebaseTokenJobService> create(
      Provider<Registration> registrationProvider, Provider<UserManager> userManagerProvider) {
    return new UpdateFirebaseTokenJobService_MembersInjector(registrationProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(UpdateFirebaseTokenJobService instance) {
    // Every call asks both providers again. Registration is set first, then userManager.
    injectRegistration(instance, registrationProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectRegistration(UpdateFirebaseTokenJobService instance,
      Registration registration) {
    // This works because the field is package-private and this class sits in the same package as
    // the service.
    instance.registration = registration;
  }

  public static void injectUserManager(UpdateFirebaseTokenJobService instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
