/*
 * Error that carries only its byte code and shows the shared generic_error string followed by the
 * code in hex; equality and hash use the code alone.
 */
package eu.renrinex.android.performable_action.error;

import android.content.Context;

import eu.renrinex.android.demo.R;

import java.util.Objects;

public class GenericError implements Error {

    private final byte errorCode;

    /**
     * Only code in this package can create one, as StandardErrors does.
     */
    GenericError(byte errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public byte getErrorCode() {
        return errorCode;
    }

    @Override
    public CharSequence toText(Context context) {
        // %02X prints a negative byte as its unsigned value, so code -3 shows as "(Error FD)" and
        // code 10 as "(Error 0A)".
        return context.getText(R.string.generic_error) + String.format(" (Error %02X)", errorCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GenericError that = (GenericError) o;
        return errorCode == that.errorCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(errorCode);
    }
}
