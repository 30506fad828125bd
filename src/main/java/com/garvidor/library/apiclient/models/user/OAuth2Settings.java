/*
 * Holds OAuth2 client credentials, a timestamp and an optional access token, and Lombok generates
 * equals, hashCode and toString over all four fields. An instance is built either from explicit
 * values or straight from a registration response. The token is then attached through the setter
 * or the four-argument constructor.
 */
package com.garvidor.library.apiclient.models.user;

import com.garvidor.library.apiclient.models.auth.AccessToken;
import com.garvidor.library.apiclient.models.registration.RegistrationResponse;
import com.google.gson.annotations.Expose;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The type OAuth 2 settings.
 */
@EqualsAndHashCode
@ToString
public class OAuth2Settings {
    public static final String KEY = "OAUTH2";

    @Expose
    private String clientId;
    @Expose
    private String clientSecret;
    @Expose
    private long timestamp;
    @Expose
    private AccessToken accessToken;

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public OAuth2Settings(String clientId, String clientSecret, long timestamp) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.timestamp = timestamp;
    }

    public OAuth2Settings(String clientId, String clientSecret, long timestamp, AccessToken accessToken) {
        // Chains to the three-argument constructor so the credential fields are set in one place
        // before the token is added.
        this(clientId, clientSecret, timestamp);
        this.accessToken = accessToken;
    }

    /**
     * Copies the client id and secret from the response's OAuth client and takes its creation time
     * as the timestamp; the access token stays null until it is set later.
     */
    public OAuth2Settings(RegistrationResponse registrationResponse) {
        this.clientId = registrationResponse.getOauthClient().getClientId();
        this.clientSecret = registrationResponse.getOauthClient().getClientSecret();
        this.timestamp = registrationResponse.getCreatedAt();
    }

}
