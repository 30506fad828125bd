package com.garvidor.library.apiclient.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Value;

/**
 * OAuth2 token request. With the client_credentials grant the username and password are the
 * OAuth client's id and secret.
 */
@Value
public class AuthRequest {

    @SerializedName("client_id")
    @Expose
    private final String username;

    @SerializedName("client_secret")
    @Expose
    private final String password;

    @SerializedName("grant_type")
    @Expose
    private final String grantType;
}
