/*
 * Supplies Gson instances that handle Android Uri values and UploadResponse. The singleton holds
 * no state: every get call builds a fresh Gson with its own adapters.
 */
package com.garvidor.library.apiclient.providers;

import android.net.Uri;

import com.garvidor.library.apiclient.models.UploadResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GsonProvider {
    private static GsonProvider ourInstance = new GsonProvider();

    public static GsonProvider getInstance() {
        return ourInstance;
    }

    private GsonProvider() {
    }

    public Gson get() {
        return new GsonBuilder()
                .registerTypeAdapter(Uri.class, new UriInOut())
                .registerTypeAdapter(UploadResponse.class, UploadResponse.typeAdapter(new Gson()))
                .create();
    }

    /**
     * Inner class, so each instance is tied to a GsonProvider. It writes a Uri as its string form
     * and reads it back with Uri.parse, so a round trip keeps the text.
     */
    public class UriInOut implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return Uri.parse(json.getAsString());
        }
    }
}
