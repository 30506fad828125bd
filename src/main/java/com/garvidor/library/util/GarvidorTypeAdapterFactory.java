/*
 * Abstract Gson factory whose static create returns the concrete factory that serves
 * UploadResponse.
 */
package com.garvidor.library.util;

import com.google.gson.TypeAdapterFactory;

public abstract class GarvidorTypeAdapterFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create() {
        return new AutoValueGson_GarvidorTypeAdapterFactory();
    }
}
