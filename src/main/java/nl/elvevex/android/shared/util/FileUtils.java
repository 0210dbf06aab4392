package nl.elvevex.android.shared.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Locale;

/**
 * File utils
 * 
 */
public abstract class FileUtils {

  /**
   * Public and mutable; changing it alters every extension lookup.
   */
  public static String FILE_NAME_SEPARATOR = ".";

  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  /**
   * Copy a file to another file.
   */
  public static void copyFile(File sourceFile, File destFile) throws IOException {
    // Files over Integer.MAX_VALUE bytes are refused before any stream is opened.
    if (sourceFile.length() > Integer.MAX_VALUE) {
      throw new IllegalArgumentException("Source file is too large");
    }

    try (FileInputStream sourceStream = SentryFileInputStream.Factory.create(new FileInputStream(sourceFile), sourceFile);
        FileOutputStream destStream = SentryFileOutputStream.Factory.create(new FileOutputStream(destFile), destFile)) {
      FileChannel source = sourceStream.getChannel();
      FileChannel destination = destStream.getChannel();
      // transferFrom may move fewer bytes than asked, so the loop continues until the full size is
      // copied.
      for (long count = 0; count < source.size();) {
        count += destination.transferFrom(source, count, source.size() - count);
      }
    }
  }

  /**
   * Gets the mime type of a file, or returns null if it has no extension or is unhandled.
   */
  public static String getMimeType(File file) {
    // Mapping keys are lower case, so the extension is lowered with a fixed locale to avoid
    // locale-specific case rules.
    String extension = FileUtils.getExtension(file, false);

    if (!TextUtils.isEmpty(extension)) {
      MimeTypeMap myMime = MimeTypeMap.getSingleton();
      return myMime.getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    } else {
      return null;
    }
  }

  /**
   * Gets the extension from a filename. This extension always includes the first dot.
   */
  public static String getExtension(String filename) {
    return getExtension(filename, true);
  }

  /**
   * Gets the extension from a file.
   * 
   * @param includeDot
   *          True to get the extension with the first dot (.). False will give the extension without the first dot.
   */
  public static String getExtension(File file, boolean includeDot) {
    return getExtension(file.getName(), includeDot);
  }

  /**
   * Gets the extension from a filename.
   * 
   * @param includeDot
   *          True to get the extension with the first dot (.). False will give the extension without the first dot.
   */
  public static String getExtension(String filename, boolean includeDot) {
    // The last dot is used, so archive.tar.gz gives .gz; a name without a dot gives an empty
    // string.
    int index = filename.lastIndexOf(FILE_NAME_SEPARATOR);
    if (index == -1) {
      return "";
    } else {
      return filename.substring(includeDot ? index : index + 1, filename.length());
    }
  }

  /***
   * Deletes a full directory, including it's files and sub directories.
   */
  public static boolean deleteDirectory(File path) {
    return deleteDirectory(path, null);
  }

  /***
   * Deletes a full directory, including it's files and sub directories.
   */
  public static boolean deleteDirectory(File path, FileFilter filter) {
    boolean result = true;
    // listFiles returns null for a non-directory or on I/O error, in which case only the path
    // itself is considered for deletion.
    File[] files = path.listFiles(filter);
    if (files != null) {
      for (File file : files) {
        if (file.isDirectory()) {
          // Results are ANDed, so one failed deletion makes the whole call return false while
          // deleting continues.
          result &= deleteDirectory(file, filter);
        } else {
          result &= file.delete();
        }
      }
    }
    // With a filter, a directory is removed only if accepted, and deletion fails if unaccepted
    // children remain inside it.
    if (filter == null || filter.accept(path)) {
      result &= path.delete();
    }
    return result;
  }

}
