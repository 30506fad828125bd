/*
 * Returns a random int between min and max inclusive.
 */
package com.garvidor.library.util;

import java.util.Random;

public class Utils {

  public static int randInt(int min, int max) {

    Random rand = new Random();
    // With min 3 and max 5, this is nextInt(3)+3; a max below min throws.
    return rand.nextInt((max - min) + 1) + min;
  }
}
