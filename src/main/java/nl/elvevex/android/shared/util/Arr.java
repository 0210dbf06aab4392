package nl.elvevex.android.shared.util;

/**
 * Helper for working with Array objects
 * 
 */
public abstract class Arr {

  /**
   * Converts a array of wrapped longs to an array of longs.
   */
  public static long[] toPrimitives(Long[] source) {
    // Null input gives null; a null element inside the array throws a NullPointerException on
    // unboxing.
    if (source == null) {
      return null;
    }

    final int size = source.length;
    final long[] target = new long[size];

    for (int i = 0; i < size; i++) {
      target[i] = source[i].longValue();
    }

    return target;
  }

  /**
   * Returns true if the array is null or contains no elements.
   */
  public static boolean isEmpty(long[] values) {
    return values == null || values.length == 0;
  }

  /**
   * Returns true if the array is null or contains no elements.
   */
  public static boolean isEmpty(Object[] values) {
    return values == null || values.length == 0;
  }

  /**
   * Returns true if the target value is one of the values elements.
   */
  public static boolean contains(int[] values, int target) {
    // A null array throws a NullPointerException rather than returning false.
    for (int current : values) {
      if (current == target) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true if the target value is one of the values elements.
   */
  public static boolean contains(long[] values, long target) {
    for (long current : values) {
      if (current == target) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true if any of the values elements equal the target.
   */
  public static <T> boolean contains(T[] values, T target) {
    // An empty array returns false without calling equalsAny; a null array throws.
    return values.length > 0 && Obj.equalsAny(target, values);
  }

  /**
   * Returns the index of a value inside an array. If the value cannot be found, -1 is returned.
   */
  public static int indexOf(Object value, Object[] array) {
    // Comparison goes through Obj.equals, so value and array elements may be null-compared there;
    // a null array throws.
    int count = array.length;
    for (int i = 0; i < count; i++) {
      if (Obj.equals(value, array[i])) {
        return i;
      }
    }
    return -1;
  }
}
