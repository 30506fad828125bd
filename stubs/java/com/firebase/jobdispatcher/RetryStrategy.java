// Stand-in for Firebase JobDispatcher's RetryStrategy: the delay before a job that asked to be
// rescheduled runs again.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30, 3600);

    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    long backoffMillis(int attempt) {
        long seconds = (long) initialBackoffSeconds << Math.min(attempt, 20);
        return Math.min(seconds, maximumBackoffSeconds) * 1000L;
    }
}
