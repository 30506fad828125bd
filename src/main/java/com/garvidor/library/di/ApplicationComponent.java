/*
 * The root Dagger component, assembling the Android, managers, utils, providers and storage
 * modules. Its builder needs the application Context, which becomes the Context every module
 * provider receives. Its inject methods fill @Inject members of framework-created objects, such as
 * services, receivers, views and the adapter, that Dagger cannot construct itself.
 */
package com.garvidor.library.di;

import android.content.Context;

import com.garvidor.library.Garvidor;
import com.garvidor.library.GarvidorRecyclerViewAdapter;
import com.garvidor.library.InternalReceiver;
import com.garvidor.library.MessagingService;
import com.garvidor.library.SendFieldView;
import com.garvidor.library.SystemBootStartup;
import com.garvidor.library.firebase.GarvidorFirebaseMessagingService;
import com.garvidor.library.jobs.UpdateFirebaseTokenJobService;
import com.garvidor.library.time.ITimeProvider;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AndroidModule.class,
                      ManagersModule.class,
                      UtilsModule.class,
                      ProvidersModule.class,
                      StorageModule.class})
public interface ApplicationComponent extends GarvidorComponent {

  // Dagger injects only the members of each parameter's declared type, so fields added in a
  // subclass aren't filled through these methods.
  void inject(Garvidor garvidor);
  void inject(GarvidorRecyclerViewAdapter garvidorRecyclerViewAdapter);
  void inject(InternalReceiver receiver);
  void inject(MessagingService messagingService);
  // Also declared in GarvidorComponent, so holders of that narrower type can inject SendFieldView.
  @Override void inject(SendFieldView sendFieldView);
  void inject(SystemBootStartup systemBootStartup);
  void inject(GarvidorFirebaseMessagingService garvidorFirebaseMessagingService);
  void inject(UpdateFirebaseTokenJobService updateFirebaseTokenJobService);
  void inject(ITimeProvider timeProvider);

  @Component.Builder interface Builder {
    /**
     * This value is required, because build() fails if it was not set first.
     */
    @BindsInstance Builder applicationContext(Context applicationContext);

    ApplicationComponent build();
  }
}
