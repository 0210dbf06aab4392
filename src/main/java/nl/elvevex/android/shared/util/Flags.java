package nl.elvevex.android.shared.util;

/**
 * Helper class for working with flags.
 * 
 */
public abstract class Flags {

  /**
   * Returns true if any of the given flags is enabled.
   */
  public static boolean any(int flags, int... compareFlags) {
    // A single mask matches on any shared bit; with several masks each must match all of its bits.
    if (compareFlags.length == 1) {
      return (flags & compareFlags[0]) != 0;
    }

    for (int compareFlag : compareFlags) {
      if ((flags & compareFlag) == compareFlag) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns true if the flags value matches the compare value.
   */
  public static boolean match(int value, int compareFlags) {
    // All bits of compareFlags must be set; a zero compareFlags always matches.
    return (value & compareFlags) == compareFlags;
  }
}
