/*
 * Supplies the current time, preferring an NTP-synchronized clock and falling back to the device
 * clock until a sync succeeds. The constructor starts a background loop driven by a state relay.
 * Whenever the state becomes NONE, the loop switches it to INITIALIZING and asks TrueTime to sync
 * against pool.ntp.org; it retries after a delay on failure and moves to INITED on success. now()
 * reads the current state once and uses TrueTime only when the state is INITED, and the device
 * Calendar otherwise. dispose() stops the loop.
 */
package com.garvidor.library.time;

import android.content.Context;

import com.garvidor.common.interfaces.IDisposable;
import com.instacart.library.truetime.TrueTimeRx;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class AccurateTimeProvider implements ITimeProvider, IDisposable {
    private final TrueTimeRx mTrueTime;
    /**
     * Current sync state. It starts as NONE, which the constructor's pipeline treats as the
     * trigger to begin a sync. Both the pipeline and now() write to it.
     */
    BehaviorRelay<State> mInitStatus = BehaviorRelay.createDefault(State.NONE);
    private Disposable mInitSubscription;

    @Inject
    public AccurateTimeProvider(Context context) {
        mTrueTime = TrueTimeRx.build().withSharedPreferencesCache(context).withLoggingEnabled(false);

        // Because of distinctUntilChanged plus the NONE filter, only a move into NONE starts a
        // sync. The INITIALIZING value pushed in doOnNext loops back through the same relay but is
        // filtered out, so one sync runs at a time.
        mInitSubscription = mInitStatus
                .distinctUntilChanged()
                .filter(State.NONE::equals)
                .doOnNext(state -> mInitStatus.accept(State.INITIALIZING))
                .concatMapSingle(state -> mTrueTime.initializeRx("pool.ntp.org"))
                .doOnError(e -> {
                    if(isPermError(e)) {
                        Timber.w("AccurateTimeProvider NTP failed: %s", e.getMessage());
                    } else {
                        Timber.w(e, "AccurateTimeProvider NTP failed: %s", e.getMessage());
                    }
                    // The state resets to NONE before retryWhen resubscribes. The new subscription
                    // then replays NONE from the relay and passes the filter, which starts the
                    // next attempt.
                    mInitStatus.accept(State.NONE);
                })
                .retryWhen(observable -> observable.flatMap(throwable -> {
                    // An unresolvable host waits one minute before the retry, and any other
                    // failure waits 15 seconds. The timer's emission is what triggers the
                    // resubscription.
                    if(throwable instanceof UnknownHostException) {
                        return Observable.timer(1, TimeUnit.MINUTES);
                    } else {
                        return Observable.timer(15, TimeUnit.SECONDS);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .subscribe(date -> {
                    mInitStatus.accept(State.INITED);
                    Timber.d("AccurateTimeProvider we have time: %s", date.toString());
                }, error -> {
                    Timber.e(error, "AccurateTimeProvider failed: %s", error.getMessage());
                });

    }

    @Override
    public Single<Date> now() {
        // firstOrError takes the relay's current value at once, since a relay created with a
        // default always has one. now() therefore never waits for a sync to finish.
        return mInitStatus.firstOrError()
                .flatMap(state -> {
                    if (state == State.INITED) {
                        try {
                            Date date = TrueTimeRx.now();
                            return Single.defer(() -> Single.just(date));
                        } catch (IllegalStateException e) {
                            Timber.w("AccurateTimeProvider TrueTimeRx should have been initialized but it's not!");
                            // Resetting to NONE is a change from INITED, so the constructor's
                            // pipeline starts a fresh sync. This call falls through to the device
                            // clock.
                            mInitStatus.accept(State.NONE);
                        }
                    }
                    // Device-clock fallback, used for NONE and INITIALIZING and after the reset
                    // above.
                    return Single.fromCallable(Calendar.getInstance()::getTime);
                })
                ;
    }

    @Override
    public void dispose() {
        if(mInitSubscription != null && !mInitSubscription.isDisposed()) {
            mInitSubscription.dispose();
        }
    }

    /**
     * Recognizes socket failures caused by EPERM (Operation not permitted), which are logged without stack trace.
     *
     * @param throwable is the Throwable we need to inspect.
     * @return true if the error (or every error of a CompositeException) mentions EPERM.
     */
    private boolean isPermError(Throwable throwable) {
        // A CompositeException counts only if all of its errors mention EPERM. An empty one also
        // counts, because allEperm stays true.
        if(throwable instanceof CompositeException) {
            boolean allEperm = true;
            for (Throwable e : ((CompositeException) throwable).getExceptions()) {
                if (!(e.getMessage() != null && e.getMessage().contains("EPERM"))) {
                    allEperm = false;
                    break;
                }
            }
            return allEperm;
        } else {
            return throwable.getMessage() != null && throwable.getMessage().contains("EPERM");
        }
    }

    /**
     * NONE means no sync is running and one is requested. INITIALIZING means an attempt is in
     * progress. INITED means TrueTime has returned a time.
     */
    enum State {
        NONE,
        INITIALIZING,
        INITED
    }
}
