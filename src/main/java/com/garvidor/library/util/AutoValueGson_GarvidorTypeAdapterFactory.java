/*
 * Supplies Gson with the UploadResponse adapter for UploadResponse and any subtype of it, and
 * declines all other types.
 */
package com.garvidor.library.util;

import com.garvidor.library.apiclient.models.UploadResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AutoValueGson_GarvidorTypeAdapterFactory extends GarvidorTypeAdapterFactory {

  @Override @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    if (UploadResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UploadResponse.typeAdapter(gson);
    }

    // Returning null tells Gson to ask its next factory for this type.
    return null;
  }
}
