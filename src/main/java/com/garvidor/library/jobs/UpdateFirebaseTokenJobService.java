package com.garvidor.library.jobs;

import android.os.Bundle;

import com.garvidor.library.Garvidor;
import com.garvidor.library.di.ApplicationComponent;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.registration.Registration;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.android.gms.common.util.Strings;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.NoSuchElementException;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A JobService that sends the new Firebase push token to the server.
 */
public class UpdateFirebaseTokenJobService extends JobService {
    /**
     * JobDispatcherManager schedules and cancels this job by this tag, so both uses must agree.
     */
    static final String TAG = "UpdateFirebaseToken";
    /**
     * Extras key for the token. buildExtras writes it and executeUpdate reads it.
     */
    private static final String EXTRA_PUSH_TOKEN_NEW = "n_pt";
    @Inject
    Registration registration;
    @Inject
    UserManager userManager;
    /**
     * Kept so onStopJob and onDestroy can dispose the pending request. It stays null until
     * executeUpdate reaches the request.
     */
    Disposable subscription;

    /**
     * Build extras for the job
     *
     * @param token the Firebase token
     * @return the Bundle of Job's extras
     */
    static Bundle buildExtras(String token) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PUSH_TOKEN_NEW, token);
        return bundle;
    }

    @Inject
    public UpdateFirebaseTokenJobService() {

    }

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        // The work runs off the main thread. Returning true keeps the job active until jobFinished
        // is called.
        Thread thread = new Thread(() -> executeUpdate(parameters));
        thread.start();
        //wait for the call of jobFinished()
        return true;
    }


    @Override
    public boolean onStopJob(JobParameters parameters) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Returning true asks the dispatcher to reschedule the job after it was stopped.
        return true;
    }

    @Override
    public void onDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * Execute HTTP request to check authentication and update data on the server
     *
     */
    private void executeUpdate(JobParameters jobParameters) {
        // A missing or blank token ends the job without retry, since a retry would carry the same
        // extras.
        Bundle extras = jobParameters.getExtras();
        // Check if extras (and required properties) are missing or invalid.
        if (extras == null || !extras.containsKey(EXTRA_PUSH_TOKEN_NEW)) {
            Timber.d("UpdateFirebaseTokenJob can't start: missing required parameters, won't reschedule.");
            // Tell the JobManager that the job is finished.
            jobFinished(jobParameters, false);
            return;
        }
        // Get parameters from extras.
        String firebaseToken = extras.getString(EXTRA_PUSH_TOKEN_NEW);

        // Check if required parameters are missing or invalid.
        if (Strings.isEmptyOrWhitespace(firebaseToken)) {
            Timber.d("UpdateFirebaseTokenJob can't start: invalid required parameters, won't reschedule.");
            // Tell the JobManager that the job is finished.
            jobFinished(jobParameters, false);
            return;
        }

        //lets run the job, but before, let's couple with Dagger, if needed
        if (Garvidor.getInstance().component == null) Garvidor.getInstance().initDagger(this);
        ((ApplicationComponent) Garvidor.getInstance().component).inject(this);

        subscription = userManager.getUser()
                .toSingle()
                .flatMap(user -> {
                    // A valid access token skips registration. Otherwise registration.start signs
                    // in again with the stored credentials before the push token is sent.
                    if (user.isAccessTokenValid()) {
                        return Single.defer(() -> Single.just(user));
                    } else {
                        return registration.start(user.getIdentifier(), user.getPassword());
                    }
                }).flatMap(user -> registration.updatePushToken(user, firebaseToken))
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    Timber.d("UpdateFirebaseTokenJob successful. Result: %s", user.toString());
                    // Tell the JobManager that the job is finished.
                    jobFinished(jobParameters, false);
                }, throwable -> {
                    // An empty user Maybe reaches here as NoSuchElementException through toSingle.
                    // Only IOException is retried; every other error ends the job.
                    if (throwable instanceof NoSuchElementException) {
                        Timber.w("Can't get User. UpdateFirebaseTokenJob failed, won't reschedule.");
                        // Tell the JobManager that the job is finished.
                        jobFinished(jobParameters, false);
                    } else if (throwable instanceof IOException) {
                        Timber.d(throwable, "Network error. UpdateFirebaseTokenJob failed, rescheduling...");
                        // Tell the JobManager to try again later.
                        jobFinished(jobParameters, true);
                    } else {
                        // An unpredictable error occurred - Don't re-schedule.
                        Timber.e(throwable, "Unexpected error. UpdateFirebaseTokenJob failed, won't reschedule.");
                        // Tell the JobManager that the job is finished.
                        jobFinished(jobParameters, false);
                    }
                });
    }
}
