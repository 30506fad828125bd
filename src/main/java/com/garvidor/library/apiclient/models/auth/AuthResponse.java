package com.garvidor.library.apiclient.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Value;

/**
 * OAuth2 token response. expiresIn is the token's lifetime in seconds.
 */
@Value
public class AuthResponse {

    @SerializedName("access_token")
    @Expose
    private final String accessToken;

    @SerializedName("token_type")
    @Expose
    private final String tokenType;

    @SerializedName("expires_in")
    @Expose
    private final long expiresIn;
}
