/*
 * Gson model of a user record returned by the API. Each m-prefixed field is bound to its JSON key
 * through SerializedName, and the class offers getters but no setters, plus a toString that lists
 * every field.
 */
package com.garvidor.library.apiclient.models.user;

import com.garvidor.library.apiclient.models.common.Links;
import com.garvidor.library.apiclient.models.registration.Device;
import com.garvidor.library.apiclient.models.registration.FkApp;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @SerializedName("idUser")
    @Expose
    int mIdUser;

    @SerializedName("externalIdentifier")
    @Expose
    String mExternalIdentifier;

    @SerializedName("token")
    @Expose
    String mToken;

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("createdAt")
    @Expose
    String mCreatedAt;

    @SerializedName("device")
    @Expose
    Device mDevice;

    @SerializedName("platform")
    @Expose
    int mPlatform;

    @SerializedName("fkApp")
    @Expose
    FkApp mFkApp;

    /**
     * Binds the underscore-prefixed _links key to mLinks.
     */
    @SerializedName("_links")
    @Expose
    Links mLinks;

    public UserResponse(int idUser, String externalIdentifier, String token, String createdAt, Device device, int platform, FkApp fkApp, Links links) {
        mIdUser = idUser;
        mExternalIdentifier = externalIdentifier;
        mToken = token;
        mCreatedAt = createdAt;
        mDevice = device;
        mPlatform = platform;
        mFkApp = fkApp;
        mLinks = links;
    }

    public int getIdUser() {
        return mIdUser;
    }

    public String getExternalIdentifier() {
        return mExternalIdentifier;
    }

    public String getToken() {
        return mToken;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public Device getDevice() {
        return mDevice;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public FkApp getFkApp() {
        return mFkApp;
    }

    public Links getLinks() {
        return mLinks;
    }

    /**
     * Lists every field, and nested objects appear through their own toString.
     */
    @Override
    public String toString() {
        return "UserResponse{" +
                "mIdUser=" + mIdUser +
                ", mExternalIdentifier='" + mExternalIdentifier + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mCreatedAt='" + mCreatedAt + '\'' +
                ", mDevice=" + mDevice +
                ", mPlatform=" + mPlatform +
                ", mFkApp=" + mFkApp +
                ", mLinks=" + mLinks +
                '}';
    }
}
