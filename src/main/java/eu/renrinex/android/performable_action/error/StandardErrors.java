/*
 * Holds the shared Error constants and maps byte codes to them. Codes -1 to -3 are GenericError
 * instances, while -125 to -128 are anonymous Errors with their own resource strings. getError
 * returns the same constant object for each of these seven codes and a new GenericError for any
 * other code. The nested ErrorFactory exposes getError through the ErrorFactory interface, and
 * AbsErrorFactory uses getError as its fallback.
 */
package eu.renrinex.android.performable_action.error;

import android.content.Context;

import eu.renrinex.android.demo.R;

public abstract class StandardErrors {

    public static final Error GENERIC_ERROR = new GenericError((byte) -1);
    public static final Error CLASS_CAST_ERROR = new GenericError((byte) -2);
    public static final Error ENTITY_VALIDATION_ERROR = new GenericError((byte) -3);

    public static final Error ALREADY_REGISTERED = new Error() {
        @Override
        public CharSequence toText(Context context) {
            return context.getText(R.string.pig_actionAlreadyPerformed);
        }

        @Override
        public byte getErrorCode() {
            return -128;
        }
    };
    public static final Error PIG_IS_DEAD = new Error() {
        @Override
        public CharSequence toText(Context context) {
            return context.getText(R.string.pig_is_dead);
        }

        @Override
        public byte getErrorCode() {
            return -127;
        }
    };
    public static final Error PIG_IS_MALE = new Error() {
        @Override
        public CharSequence toText(Context context) {
            return context.getText(R.string.pig_is_male);
        }

        @Override
        public byte getErrorCode() {
            return -126;
        }
    };
    public static final Error PIG_IS_FEMALE = new Error() {
        @Override
        public CharSequence toText(Context context) {
            return context.getText(R.string.pig_is_female);
        }

        @Override
        public byte getErrorCode() {
            return -125;
        }
    };

    /**
     * Any other byte value, for example 7, yields a fresh GenericError, which still compares equal
     * to any other GenericError with code 7.
     */
    public static Error getError(byte errorCode) {
        switch (errorCode) {
            case -1:
                return GENERIC_ERROR;
            case -2:
                return CLASS_CAST_ERROR;
            case -3:
                return ENTITY_VALIDATION_ERROR;
            case -125:
                return PIG_IS_FEMALE;
            case -126:
                return PIG_IS_MALE;
            case -127:
                return PIG_IS_DEAD;
            case -128:
                return ALREADY_REGISTERED;
            default:
                return new GenericError(errorCode);
        }
    }

    /**
     * Has the same simple name as the interface it implements, so the interface is written with
     * its full package name.
     */
    public static class ErrorFactory implements eu.renrinex.android.performable_action.error.ErrorFactory {
        @Override
        public Error create(byte errorCode) {
            return getError(errorCode);
        }
    }

}
