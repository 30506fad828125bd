/*
 * Holds one link target, the JSON "href" string, either filled by Gson or built directly through
 * the constructor.
 */
package com.garvidor.library.apiclient.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Self {

    @Expose
    @SerializedName("href")
    private String mHref;

    public String getHref() { return mHref; }

    public Self(String href) {this.mHref = href;}

}
