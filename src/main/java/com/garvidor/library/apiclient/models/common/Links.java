/*
 * Groups the navigation links of a paged JSON response: Gson maps the objects under "self",
 * "first" and "last" into the three fields, and each getter returns null when its key was absent.
 */
package com.garvidor.library.apiclient.models.common;

import com.garvidor.library.apiclient.models.messages.First;
import com.garvidor.library.apiclient.models.messages.Last;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Links {

    @Expose
    @SerializedName("self")
    private Self mSelf;

    @Expose
    @SerializedName("first")
    private First mFirst;

    @Expose
    @SerializedName("last")
    private Last mLast;

    public Self getSelf() {
        return mSelf;
    }

    public First getFirst() { return mFirst; }

    public Last getLast() { return mLast; }

}
