// Stand-in for the unpublished Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher is
// not served): the driver only carries the context the dispatcher starts its job services with.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
