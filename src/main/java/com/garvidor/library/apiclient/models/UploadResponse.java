package com.garvidor.library.apiclient.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Answer of an upload: where the uploaded file can be fetched.
 */
@AutoValue
public abstract class UploadResponse {

    public abstract String remoteUrl();

    public static TypeAdapter<UploadResponse> typeAdapter(Gson gson) {
        return new AutoValue_UploadResponse.GsonTypeAdapter(gson);
    }
}
