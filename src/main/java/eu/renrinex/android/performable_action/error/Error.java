/*
 * Contract for an error: a one-byte code plus text built from Android resources.
 */
package eu.renrinex.android.performable_action.error;

import android.content.Context;

public interface Error {

    byte getErrorCode();

    CharSequence toText(Context context);

}
