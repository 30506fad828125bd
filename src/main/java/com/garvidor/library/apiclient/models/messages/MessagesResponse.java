/*
 * Carries one page of a message listing. Gson maps "_links" into Links, "_embedded" into Embedded
 * with its Message list, and three integer paging counters. The constructor sets all five fields.
 */
package com.garvidor.library.apiclient.models.messages;

import com.garvidor.library.apiclient.models.common.Links;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesResponse {

    @Expose
    @SerializedName("_links")
    private Links mLinks;

    @Expose
    @SerializedName("_embedded")
    private Embedded mEmbedded;

    /**
     * The counters are stored as given; nothing here checks them against each other or against the
     * embedded list size, and each is zero when its key is missing.
     */
    @Expose
    @SerializedName("page_count")
    private int mPageCount;

    @Expose
    @SerializedName("page_size")
    private int mPageSize;

    @Expose
    @SerializedName("total_items")
    private int mTotalItems;


    public MessagesResponse(Links links, Embedded embedded, int pageCount, int pageSize, int totalItems) {
        this.mLinks = links;
        this.mEmbedded = embedded;
        this.mPageCount = pageCount;
        this.mPageSize = pageSize;
        this.mTotalItems = totalItems;
    }

    public Links getLinks() {
        return mLinks;
    }

    public Embedded getEmbedded() {
        return mEmbedded;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getPageSize() { return mPageSize; }

    public int getTotalItems() { return mTotalItems; }
}
