// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher is not served): pending
// jobs are kept by tag in this process and, when their window opens, their JobService is started
// with the job's tag and extras. A job finished with needsReschedule runs again after its backoff.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FirebaseJobDispatcher {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Pending> PENDING = new HashMap<>();

    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) throws ScheduleFailedException {
        Intent intent = new Intent(context, job.service);
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            throw new ScheduleFailedException("JobService " + job.service.getName() + " is not declared in the manifest");
        }
        synchronized (PENDING) {
            Pending current = PENDING.get(job.tag);
            if (current != null) {
                if (!job.replaceCurrent) {
                    return;
                }
                HANDLER.removeCallbacks(current);
            }
            Pending pending = new Pending(context, job, 0);
            PENDING.put(job.tag, pending);
            // Jobs start as soon as their window opens and the window end is never used, while the
            // real dispatcher may start a job at any time up to the window end.
            HANDLER.postDelayed(pending, job.trigger.windowStart * 1000L);
        }
    }

    public int cancel(String tag) {
        synchronized (PENDING) {
            Pending pending = PENDING.remove(tag);
            if (pending != null) {
                HANDLER.removeCallbacks(pending);
            }
        }
        return 0;
    }

    static void finished(String tag, boolean needsReschedule) {
        synchronized (PENDING) {
            Pending pending = PENDING.get(tag);
            if (pending == null || !pending.started) {
                return;
            }
            if (!needsReschedule) {
                PENDING.remove(tag);
                return;
            }
            Pending retry = new Pending(pending.context, pending.job, pending.attempt + 1);
            PENDING.put(tag, retry);
            HANDLER.postDelayed(retry, pending.job.retryStrategy.backoffMillis(pending.attempt));
        }
    }

    public static class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(String message) {
            super(message);
        }
    }

    private static final class Pending implements Runnable {
        final Context context;
        final Job job;
        final int attempt;
        boolean started;

        Pending(Context context, Job job, int attempt) {
            this.context = context;
            this.job = job;
            this.attempt = attempt;
        }

        @Override
        public void run() {
            synchronized (PENDING) {
                if (PENDING.get(job.tag) != this) {
                    return;
                }
                started = true;
            }
            Intent intent = new Intent(context, job.service);
            intent.putExtra(JobService.EXTRA_TAG, job.tag);
            if (job.extras != null) {
                intent.putExtra(JobService.EXTRA_JOB_EXTRAS, job.extras);
            }
            context.startService(intent);
        }
    }
}
