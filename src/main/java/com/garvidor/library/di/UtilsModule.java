/*
 * Declares shared utility bindings: a Gson that reads and writes Android Uri values as plain JSON
 * strings, a SystemUtils built from the PackageManager and the package name bound under the name
 * PackageName, and ITimeProvider bound to the AccurateTimeProvider instance the graph supplies.
 */
package com.garvidor.library.di;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.garvidor.library.time.AccurateTimeProvider;
import com.garvidor.library.time.ITimeProvider;
import com.garvidor.library.util.GarvidorTypeAdapterFactory;
import com.garvidor.library.util.SystemUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import dagger.Provides;

import java.lang.reflect.Type;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public abstract class UtilsModule {

    /**
     * Writes a Uri as a JSON string of its toString() form and reads it back with Uri.parse, so a
     * value round-trips as the same text.
     */
    private static class UriInOut implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
        @Override
        public JsonElement serialize(Uri uri, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(uri.toString());
        }

        @Override
        public Uri deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return Uri.parse(jsonElement.getAsString());
        }
    }

    /**
     * One Gson instance per component; the Uri adapter and GarvidorTypeAdapterFactory apply to
     * every caller.
     */
    @Provides
    @Singleton
    static Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Uri.class, new UriInOut())
                .registerTypeAdapterFactory(GarvidorTypeAdapterFactory.create())
                .create();
    }

    @Provides
    @Singleton
    static SystemUtils provideManifestUtils(PackageManager packageManager, @Named("PackageName") String packageName) {
        return new SystemUtils(packageManager, packageName);
    }

    /**
     * Unscoped, so each request re-resolves AccurateTimeProvider; whether callers share one
     * instance depends on how AccurateTimeProvider itself is scoped.
     */
    @Provides
    static ITimeProvider provideTimeProvider(AccurateTimeProvider timeProvider){
        return timeProvider;
    }
}
