/*
 * Stores a user's credentials, id, OAuth2 settings and push token, and reads the access token out
 * of the nested settings.
 */
package com.garvidor.library.apiclient.models.user;

import android.text.TextUtils;

import lombok.Data;
import lombok.NonNull;
import lombok.ToString;

@Data
public class User {
    public static final String KEY = "USER";
    
    @NonNull
    String identifier;
    @NonNull
    @ToString.Exclude
    String password;
    int id;
    OAuth2Settings oAuth2Settings;
    String pushToken;

    public User(String identifier, String password) {
        this.identifier = identifier;
        this.password = password;
    }

    public String getAccessToken() {
        // Returns the token only when the settings, the token object and a non-empty token string
        // all exist; otherwise it returns null.
        if (oAuth2Settings != null && oAuth2Settings.getAccessToken() != null && !TextUtils.isEmpty(oAuth2Settings.getAccessToken().getToken())) {
            return oAuth2Settings.getAccessToken().getToken();
        } else {
            return null;
        }
    }

    public boolean isAccessTokenValid() {
        // Valid only while expireAt is later than System.currentTimeMillis, so expireAt must be in
        // epoch milliseconds.
        return oAuth2Settings != null && oAuth2Settings.getAccessToken() != null && oAuth2Settings.getAccessToken().getExpireAt() > System.currentTimeMillis();
    }
}
