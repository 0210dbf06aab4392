/*
 * Checks e-mail address syntax with a single regular expression.
 */
package nl.elvevex.android.shared.util;

import java.util.regex.Pattern;

public abstract class Validation {

    public static final Pattern EMAIL_ADDRESS = Pattern.compile(
        "^[a-zA-Z\u00c0-\u00ff\u0160\u0152\u017d\u0161\u0153\u017e\u01780-9._%+-]+@[a-zA-Z\u00c0-\u00ff\u0160\u0152\u017d\u0161\u0153\u017e\u01780-9][a-zA-Z\u00c0-\u00ff\u0160\u0152\u017d\u0161\u0153\u017e\u01780-9.-]*\\.[a-zA-Z\u00c0-\u00ff\u0160\u0152\u017d\u0161\u0153\u017e\u01780-9]+$"
    );


    public static boolean isEmailAddressValid(CharSequence target) {
        return EMAIL_ADDRESS.matcher(target).matches();
    }
}
