package com.garvidor.library.messages;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Message states are plain strings compared by value, so changing a constant's text changes the
 * result of checks such as GarvidorMessage.isIn.
 */
public class States {
  public static final String NONE = "NONE";
  public static final String ENQUEUED = "ENQUEUED";
  public static final String SENT = "SENT";
  public static final String SENT_CONFIRMED = "SENT_CONFIRMED";
  public static final String RECEIVED = "RECEIVED";
  public static final String RECEIVED_CONFIRMED = "RECEIVED_CONFIRMED";
  public static final String OPENED = "OPENED";
  public static final String OPENED_CONFIRMED = "OPENED_CONFIRMED";

  /**
   * Source-only StringDef: lint checks the values, but at runtime any string can still reach
   * state().
   */
  @StringDef({ENQUEUED, SENT, SENT_CONFIRMED, RECEIVED, RECEIVED_CONFIRMED, OPENED, OPENED_CONFIRMED, NONE})
  @Retention(RetentionPolicy.SOURCE)
  public @interface State {
  }
}
