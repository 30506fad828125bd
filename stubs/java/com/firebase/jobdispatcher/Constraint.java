// Stand-in for Firebase JobDispatcher's Constraint: the constraint is kept on the job, not enforced.
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
