/*
 * Reads the EXIF orientation of a JPEG and maps it to a clockwise rotation of 0, 90, 180 or 270
 * degrees. It first tries the support-library ExifInterface through reflection. The class lookup
 * happens once and is cached in static fields. If that class is missing or a reflective call
 * fails, it reads with the platform ExifInterface instead. Files whose extension does not map to
 * image/jpeg return 0 without being opened.
 */
package nl.elvevex.android.shared.util;

import android.content.Context;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Utility class with functions to get more information from images and files.
 * 
 */
public abstract class ImageUtils {

  /**
   * Set after the first lookup attempt whether it succeeded or not, so Class.forName runs only
   * once per process.
   */
  private static boolean mSupportClassInitialized;
  private static Constructor mSupportClassConstructor;
  private static Method mSupportClassMethod;

  /**
   * Returns the image orientation in degrees.
   * 
   * @throws IOException
   */
  public static int getOrientation(Context context, File file) throws IOException {
    // Only JPG has exif
    if (!Obj.equals(FileUtils.getMimeType(file), "image/jpeg")) {
      // The MIME type comes from the file extension only, so a JPEG with another extension yields
      // 0.
      return 0;
    }

    // A result of -1 means the support class is unavailable or failed, and the platform reader is
    // used instead.
    int orientation = getSupportOrientation(file);

    if (orientation == -1) {
      // A missing tag yields ORIENTATION_UNDEFINED, which the switch maps to 0.
      orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    }

    switch (orientation) {
      case ExifInterface.ORIENTATION_NORMAL:
      case ExifInterface.ORIENTATION_UNDEFINED:
        return 0;

      case ExifInterface.ORIENTATION_ROTATE_90:
        return 90;

      case ExifInterface.ORIENTATION_ROTATE_180:
        return 180;

      case ExifInterface.ORIENTATION_ROTATE_270:
        return 270;

      // Any other value, such as the flipped or transposed orientations, is logged and treated as
      // no rotation.
      default:
        Log.w(ImageUtils.class.getSimpleName(), "Unknown image orientation: " + orientation);
        return 0;
    }
  }

  /**
   * Gets an exif orientation in a specific way that is compatible with the support libraries.
   */
  private static int getSupportOrientation(File file) {
    if (!mSupportClassInitialized) {
      try {
        Class<?> clazz = Class.forName("android.support.media.ExifInterface");
        mSupportClassConstructor = clazz.getConstructor(String.class);
        mSupportClassMethod = clazz.getMethod("getAttributeInt", String.class, int.class);
      } catch (Exception e) {
        mSupportClassConstructor = null;
        mSupportClassMethod = null;
      }
      mSupportClassInitialized = true;
    }

    if (mSupportClassConstructor != null) {
      try {
        Object supportExifInterface = mSupportClassConstructor.newInstance(file.getAbsolutePath());
        // The boxed Integer returned by invoke is unboxed by the cast.
        return (int) mSupportClassMethod.invoke(supportExifInterface, ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
      } catch (Exception e) {
        // Any failure, even a plain read error on one file, clears the cached members. The
        // initialized flag stays true, so every later call goes straight to the platform reader.
        mSupportClassConstructor = null;
        mSupportClassMethod = null;
        return -1;
      }
    } else {
      return -1;
    }
  }
}
