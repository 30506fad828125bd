package com.garvidor.library.apiclient.models.auth;

import com.google.gson.annotations.Expose;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * An access token and the time it expires at, in epoch milliseconds, worked out from its lifetime
 * when it is received.
 */
@EqualsAndHashCode
@ToString
public class AccessToken {

    @Expose
    private final String token;
    @Expose
    private final long expireAt;

    /**
     * @param expiresIn the token's lifetime in seconds, counted from now
     */
    public AccessToken(String token, long expiresIn) {
        this.token = token;
        this.expireAt = System.currentTimeMillis() + expiresIn * 1000L;
    }

    public String getToken() {
        return token;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
