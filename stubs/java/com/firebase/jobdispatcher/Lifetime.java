// Stand-in for Firebase JobDispatcher's Lifetime: scheduled jobs live in memory, so until the next boot.
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int UNTIL_NEXT_BOOT = 1;

    private Lifetime() {
    }
}
