/*
 * Sends log messages and exceptions to a pluggable Implementation held in one static field. Until
 * initialize or disable is called, that field holds a stub whose every method throws
 * IllegalStateException, so any log call made before configuration fails. When the configured
 * implementation reports itself inactive, messages go to Android's Log instead, and exceptions are
 * either rethrown or written with Log.e.
 */
package nl.elvevex.android.shared.util;

import android.util.Log;

/**
 * Supports logging messages to the console or by using a special library.
 * 
 */
public abstract class ErrorReporting {

  /**
   * isActive is asked on every call and decides whether the static methods forward here or fall
   * back to Android logging.
   */
  public static interface Implementation {
    void log(int priority, String tag, String msg);

    void logException(Throwable tr);

    boolean isActive();
  }

  /**
   * Empty implementation which can be used to disable logging.
   */
  private static class Disabled implements Implementation {

    @Override
    public boolean isActive() {
      // Because this returns false, log still prints through Log.println and logException may
      // still rethrow, so disabling only bypasses the implementation.
      return false;
    }

    @Override
    public void log(int priority, String tag, String message) {

    }

    @Override
    public void logException(Throwable tr) {

    }

  }

  /**
   * The implementation which raises an exception if no implementation is configured.
   */
  private static class Uninitialized implements Implementation {

    @Override
    public boolean isActive() {
      // isActive is the first thing each static method calls, so this exception is what an
      // unconfigured caller sees.
      throw new IllegalStateException(
          "You must configure the error reporting implementation first using ErrorReporting#initialize or disable it with #disable");
    }

    @Override
    public void log(int priority, String tag, String message) {
      throw new IllegalStateException(
          "You must configure the error reporting implementation first using ErrorReporting#initialize or disable it with #disable");
    }

    @Override
    public void logException(Throwable tr) {
      throw new IllegalStateException(
          "You must configure the error reporting implementation first using ErrorReporting#initialize or disable it with #disable");
    }

  }

  /**
   * Replaced only through initialize; disable goes through initialize too.
   */
  private static Implementation mImplementation = new Uninitialized();

  /**
   * Configure the error reporting implementation to use.
   * 
   */
  public static void initialize(Implementation implementation) {
    if (implementation == null) {
      throw new IllegalArgumentException("Implementation cannot be null");
    }
    mImplementation = implementation;
  }

  public static void log(int priority, String tag, String msg) {
    if (mImplementation.isActive()) {
      mImplementation.log(priority, tag, msg);
    } else {
      Log.println(priority, tag, msg);
    }
  }

  public static void logException(Throwable tr, boolean throwException) {
    logException(tr, throwException, "Exception caught");
  }

  public static void logException(Throwable tr, boolean throwException, String errorMessage) {
    if (mImplementation.isActive()) {
      // An active implementation receives the throwable and nothing is rethrown, whatever
      // throwException says.
      mImplementation.logException(tr);
    } else {
      if (throwException) {
        if (tr instanceof RuntimeException) {
          // Do not package RuntimeExceptions inside another RuntimeException
          throw (RuntimeException) tr;
        } else {
          // Checked exceptions are wrapped; a null errorMessage gives a RuntimeException with no
          // message.
          throw new RuntimeException(errorMessage, tr);
        }
      } else {
        // A null errorMessage with throwException false means the exception is dropped without any
        // output.
        if (errorMessage != null) {
          Log.e(ErrorReporting.class.getSimpleName(), errorMessage, tr);
        }
      }
    }
  }

  /**
   * Switch off the entire error reporting.
   */
  public static void disable() {
    initialize(new Disabled());
  }

}
