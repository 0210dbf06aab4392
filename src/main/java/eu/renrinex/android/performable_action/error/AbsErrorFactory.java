/*
 * Resolves byte error codes to Error objects, checking errors registered by a subclass first and
 * falling back to StandardErrors.getError.
 */
package eu.renrinex.android.performable_action.error;

import android.util.SparseArray;

public abstract class AbsErrorFactory implements ErrorFactory {

    private final SparseArray customErrors;

    public AbsErrorFactory() {
        customErrors = new SparseArray<>();
        // Runs inside this constructor, so field initializers of the subclass have not run yet
        // when buildCustomErrors executes.
        buildCustomErrors();
    }

    protected abstract void buildCustomErrors();

    protected void addCustomError(Error error) {
        // A later error with the same code replaces the earlier one.
        customErrors.append(error.getErrorCode(), error);
    }

    @Override
    public final Error create(byte errorCode) {
        Error customError = (Error) customErrors.get(errorCode);
        if (customError != null) {
            return customError;
        }
        return StandardErrors.getError(errorCode);
    }
}
