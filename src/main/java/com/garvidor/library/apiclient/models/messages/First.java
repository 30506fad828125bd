/*
 * Maps the "href" string of the first-page link that Links exposes through getFirst.
 */
package com.garvidor.library.apiclient.models.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class First {

    @Expose
    @SerializedName("href")
    private String mHref;

}
