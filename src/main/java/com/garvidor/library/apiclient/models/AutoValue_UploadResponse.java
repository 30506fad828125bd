/*
 * Gives UploadResponse a concrete class and a Gson TypeAdapter; UploadResponse.typeAdapter hands
 * out the adapter, whose read builds instances of this class and whose write emits the one
 * remoteUrl field.
 */
package com.garvidor.library.apiclient.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The auto-value-gson layer: reads and writes UploadResponse as {"remoteUrl": "..."}; unknown
 * names are skipped.
 */
final class AutoValue_UploadResponse extends $AutoValue_UploadResponse {
    AutoValue_UploadResponse(final String remoteUrl) {
        super(remoteUrl);
    }

    static final class GsonTypeAdapter extends TypeAdapter<UploadResponse> {
        private final Gson gson;
        /**
         * Fetched from gson on first use and kept; volatile so a value cached on one thread is
         * seen on others, though two threads may each fetch it once.
         */
        private volatile TypeAdapter<String> string_adapter;
        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }
        @Override
        public void write(JsonWriter jsonWriter, UploadResponse object) throws IOException {
            // A null UploadResponse is written as JSON null rather than as an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("remoteUrl");
            // Reading the volatile field once into a local gives this call one consistent adapter
            // even if another thread sets the field meanwhile.
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            string_adapter.write(jsonWriter, object.remoteUrl());
            jsonWriter.endObject();
        }
        @Override
        public UploadResponse read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String remoteUrl = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A JSON null under any name is consumed and ignored, so {"remoteUrl": null}
                // leaves remoteUrl null just like a missing key.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                if ("remoteUrl".equals(_name)) {
                    TypeAdapter<String> string_adapter = this.string_adapter;
                    if (string_adapter == null) {
                        this.string_adapter = string_adapter = gson.getAdapter(String.class);
                    }
                    remoteUrl = string_adapter.read(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // When remoteUrl never got a non-null value, this constructor throws
            // NullPointerException("Null remoteUrl"), so a response without it fails to parse
            // instead of yielding an object.
            return new AutoValue_UploadResponse(remoteUrl);
        }
    }
}
