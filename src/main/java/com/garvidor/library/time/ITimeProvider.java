/*
 * Source of the current time, delivered as a Single that emits one Date.
 */
package com.garvidor.library.time;

import io.reactivex.Single;

import java.util.Date;

public interface ITimeProvider {
    Single<Date> now();
}
