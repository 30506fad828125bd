/*
 * Limits file states to the three upload stages; with SOURCE retention the check exists only at
 * compile time.
 */
package com.garvidor.library.messages;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({FileStates.READY, FileStates.UPLOADING, FileStates.UPLOADED})
@Retention(RetentionPolicy.SOURCE)
public @interface FileStates {
  int READY = 0;
  int UPLOADING = 1;
  int UPLOADED = 2;
}
