/*
 * Resolves string resource ids to text through an injected Android Context, served as one shared
 * instance behind IResourceProvider.
 */
package com.garvidor.library.util;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ResourceProvider implements IResourceProvider {

  private final Context context;

  @Inject
  public ResourceProvider(Context context) {
    this.context = context;
  }

  @Override
  public String getString(int resourceId) {
    return context.getString(resourceId);
  }
}
