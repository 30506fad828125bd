/*
 * Converts between dp and pixels from the screen density, taking 160 dpi as the baseline; for
 * example, 10 dp at 320 dpi gives 20 px.
 */
package com.garvidor.library.util;

import android.util.DisplayMetrics;

/**
 * Helper to convert Pixel to Dp and viceversa
 */
public class UnitConverter {

  private final DisplayMetrics displayMetrics;

  public UnitConverter(DisplayMetrics displayMetrics) {
    this.displayMetrics = displayMetrics;
  }

  public float convertDpToPixel(float dp) {
    return  dp * (displayMetrics.densityDpi / 160f);
  }

  public float convertPixelsToDp(float px) {

    return px / (displayMetrics.densityDpi / 160f);
  }
}
