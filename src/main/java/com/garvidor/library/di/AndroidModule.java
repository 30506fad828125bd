/*
 * Dagger module that derives Android values from the bound Context: the package manager, the
 * package name String under the "PackageName" qualifier, and a UnitConverter built from display
 * metrics. Each is singleton-scoped, so it is created once per component.
 */
package com.garvidor.library.di;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garvidor.library.util.UnitConverter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public abstract class AndroidModule {
  @Provides
  @Singleton
  static PackageManager providePackageManager(Context context) {
    return context.getPackageManager();
  }

  @Provides
  @Named("PackageName")
  @Singleton
  static String providePackageName(Context context) {
    // Consumers must ask for @Named("PackageName"); an unqualified String is a different binding.
    return context.getPackageName();
  }

  @Provides
  @Singleton
  static UnitConverter provideUnitConverter(Context context) {
    // The display metrics are read from the Context's resources when the converter is first
    // provided.
    return new UnitConverter(context.getResources().getDisplayMetrics());
  }
}
