// Stand-in for Firebase JobDispatcher's JobService: the dispatcher starts it with the job's tag and
// extras, and jobFinished tells the dispatcher whether to run the job again.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class JobService extends Service {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";
    static final String EXTRA_JOB_EXTRAS = "com.firebase.jobdispatcher.EXTRAS";

    private int running;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra(EXTRA_TAG) == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Bundle extras = intent.getBundleExtra(EXTRA_JOB_EXTRAS);
        JobParameters parameters = new JobParameters(intent.getStringExtra(EXTRA_TAG), extras);
        synchronized (this) {
            running++;
        }
        if (!onStartJob(parameters)) {
            finish(parameters, false);
        }
        return START_NOT_STICKY;
    }

    /**
     * Binding gives null in this stub, unlike JobDispatcher, whose JobService returns a binder the
     * scheduler starts and stops jobs through; here jobs arrive only through onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        finish(job, needsReschedule);
    }

    private void finish(JobParameters job, boolean needsReschedule) {
        FirebaseJobDispatcher.finished(job.getTag(), needsReschedule);
        synchronized (this) {
            if (running > 0 && --running == 0) {
                stopSelf();
            }
        }
    }
}
