package com.garvidor.library.jobs;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * A JobService for checking messages; every started job is finished at once without further work.
 */

public class CheckMessagesJobService extends JobService {
    /**
     * cancelCheckMessageJob cancels by this tag, so changing it changes which job that call
     * targets.
     */
    static String TAG = "CheckMessages";

    /**
     * JOB DURATION
     */
    static int DURATION = 30;


    public CheckMessagesJobService() {
    }

    /**
     * Finishes the job immediately, without rescheduling it
     *
     * @param parameters JobParameters
     * @return false, no work is left running
     */
    @Override
    public boolean onStartJob(JobParameters parameters) {
        // The job ends at once: jobFinished with false asks for no reschedule, and returning false
        // says no work is left running.
        jobFinished(parameters, false);
        return false;
    }

    /**
     * Called when the job is stopped; it is not retried
     *
     * @param parameters JobParameters
     * @return false, the job is not rescheduled
     */
    @Override
    public boolean onStopJob(JobParameters parameters) {
        return false;
    }


    /**
     * On CheckMessagesJobService destruction
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
