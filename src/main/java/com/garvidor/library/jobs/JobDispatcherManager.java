/*
 * Schedules and cancels background jobs through the Firebase JobDispatcher with a Google Play
 * driver. Scheduling puts the push token into the job extras, and UpdateFirebaseTokenJobService
 * reads it back from there when the job runs. Each method builds its own dispatcher, so the
 * methods share no state. Cancelling works only by the tag the job was given, so it must match the
 * tag set when scheduling.
 */
package com.garvidor.library.jobs;

import android.content.Context;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import timber.log.Timber;

public class JobDispatcherManager {

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private JobDispatcherManager() {

    }


    /**
     * Schedule UpdateFirebaseTokenJob
     */
    public static void scheduleUpdateFirebaseTokenJob(Context context, String pushToken) {
        // The job may run anywhere from 0 to 2 * 60 = 120 seconds after scheduling, so the log
        // prints the window [0, 120].
        int windowEndMinutes = 2;
        int windowStartSeconds = 0;
        Timber.d("JobDispatcherManager starting UpdateFirebaseTokenJobService in [%d, %d] seconds.", windowStartSeconds, windowEndMinutes * 60);
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        int windowEndSeconds = windowEndMinutes * 60;
        // Because setReplaceCurrent is true, scheduling again with the same tag replaces the
        // pending job, so only the latest token is sent. The job does not survive a reboot,
        // retries back off exponentially, and the job needs some network connection to run.
        Job job = dispatcher.newJobBuilder()
                .setService(UpdateFirebaseTokenJobService.class)  // the JobService that will be called
                .setTag(UpdateFirebaseTokenJobService.TAG)
                .setExtras(UpdateFirebaseTokenJobService.buildExtras(pushToken))
                .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                .setTrigger(Trigger.executionWindow(windowStartSeconds, windowEndSeconds))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build();
        try {
            // mustSchedule throws when scheduling fails. The exception is only logged here, so the
            // caller is never told that the job was not scheduled.
            dispatcher.mustSchedule(job);
        } catch (FirebaseJobDispatcher.ScheduleFailedException e) {
            Timber.e(e, e.getMessage());
        }

    }

    /**
     * Cancels the current UpdateFirebaseTokenJob
     */
    public static void cancelUpdateFirebaseTokenJob(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // This cancels the job by the same TAG that scheduleUpdateFirebaseTokenJob sets.
        dispatcher.cancel(UpdateFirebaseTokenJobService.TAG);
    }

    /**
     * Cancels the current CheckMessagesJob
     */
    public static void cancelCheckMessageJob(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // This cancels by CheckMessagesJobService.TAG, so it only affects a job that was scheduled
        // with that tag.
        dispatcher.cancel(CheckMessagesJobService.TAG);
    }

}
