/*
 * Reports whether every passed value is non-null. Called with no arguments, it returns true.
 */
package com.github.piasy.safelyandroid.misc;

public final class CheckUtil {
  public static boolean nonNull(Object... args) {
    for (Object arg : args) {
      if (arg == null) {
        return false;
      }
    }
    return true;
  }
}
