/*
 * Maps the "href" string of the last-page link that Links exposes through getLast.
 */
package com.garvidor.library.apiclient.models.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Last {

    @Expose
    @SerializedName("href")
    private String mHref;

}
