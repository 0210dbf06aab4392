package nl.elvevex.android.shared.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Str {

    private static final Pattern IS_BLANK = Pattern.compile("^\\s*$");
    /**
     * Matches a leading lowercase run, or a run starting at '_', '-' or an uppercase letter; this
     * splits snake, kebab and camel case into words.
     */
    private static final Pattern TITLEIZE = Pattern.compile("(?:^([a-z0-9]+))|([_\\-A-Z][A-Z]*[a-z0-9]*)");
    private static final Pattern ONLY_DIGITS = Pattern.compile("^\\d+$");


    public static boolean containsOnlyDigits(String str) {
        return str != null && ONLY_DIGITS.matcher(str).matches();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        // Null, empty and whitespace-only strings all count as blank.
        return str == null || IS_BLANK.matcher(str).matches();
    }

    public static String emptyAsNull(String str) {
        return isEmpty(str) ? null : str;
    }

    public static String blankAsNull(String str) {
            return isBlank(str) ? null : str;
    }

    public static boolean equals(String str1, String str2, boolean ignoreCase, boolean nullEqualsEmpty) {
        if (nullEqualsEmpty) {
            if (isEmpty(str1)) str1 = null;
            if (isEmpty(str2)) str2 = null;
        }
        // With nullEqualsEmpty set, "" and null are equal; ignoreCase applies only when both are
        // non-null.
        return (ignoreCase && str1 != null && str2 != null) ? str1.equalsIgnoreCase(str2) : Obj.equals(str1, str2);
    }

    /**
     * Examples:
     *   toSentence("apple_touch_icon_file", true): Apple touch icon file
     *   toSentence("apple_touch_icon_file", false): apple touch icon file
     */
    public static String toSentence(String str, boolean capitalize) {
        StringBuilder sb = new StringBuilder(str.length() * 2);
        toSentence(str, sb, capitalize);
        return sb.toString();
    }

    /**
     * @see #toSentence(String, boolean)
     */
    public static void toSentence(String str, StringBuilder sb, boolean capitalize) {
        Matcher m = TITLEIZE.matcher(str);
        boolean first = true;
        while(m.find()) {
            String s = m.group();
            int pos = 0;
            char c = s.charAt(0);
            if (c == '-' || c == '_') {
                pos++;
            }
            if (first) {
                if (capitalize) {
                    // pos skips a leading separator so the first real letter is capitalized.
                    sb.append(Character.toUpperCase(s.charAt(pos++)));
                }
                first = false;
            } else {
                sb.append(" ");
            }
            sb.append(s.toLowerCase(Locale.getDefault()), pos, s.length());
        }
    }

    public static String truncate(String str, int length) {
        if (str == null) return null;
        if (str.length() <= length) return str;
        // The result is exactly length characters, with the last being '…'; a length below 1 makes
        // substring throw.
        return str.substring(0, length - 1) + '…';
    }

    public static String next(String input) {
        return increase(input, 1);
    }

    /**
     * Increases {@param input} {@param amount} times, starting at the last alphanumeric character
     * (or the last character if there is none) and carrying over to the left, inserting a new
     * character when the carry runs past the start.
     */
    public static String increase(String input, int amount) {
        int inputLen = input == null ? 0 : input.length();
        if (inputLen == 0) return input;

        StringBuilder sb = new StringBuilder(input);
        int idx = getLastLetterOrDigitIndex(input, inputLen - 1);
        boolean found = idx > -1;
        int currentCharType = found ? getCharType(sb.charAt(idx)) : -1;

        // Each pass adds one, carrying left like an odometer: "a9" becomes "b0" and "z" becomes
        // "aa".
        while(amount-- > 0) {
            int start = found ? idx : inputLen - 1;
            int oldIdx = idx;
            boolean notClean = false;
            char char2Insert = (char)0;

            for(int i = start; i >= 0; i--) {
                if (found && !Character.isLetterOrDigit(sb.charAt(i))) {
                    // skip separators, but remember we crossed one
                    notClean = true;
                    continue;
                }

                // after a separator, only carry into characters of the same type
                if (notClean && currentCharType != getCharType(sb.charAt(i))) {
                    // The carry stops at a different type beyond a separator, and the new char
                    // goes in next to the last digit processed, so "a-9" becomes "a-10".
                    i = oldIdx;
                    break;
                }

                // char2Insert is != 0 if the character wrapped around and the carry continues
                char2Insert = increase(sb, i);
                if (char2Insert == 0) break;

                oldIdx = i;
                notClean = false;
            }

            if (char2Insert != 0) {
                // With no alphanumeric character, the carry char goes in at the very front.
                int insertAt = found ? oldIdx : 0; // in case where whole string is processed
                sb.insert(insertAt, char2Insert);
                inputLen++; // length has changed here
                // Inserting at or before idx shifts the rightmost alphanumeric character one place
                // right.
                idx++;
            }
        }
        return sb.toString();
    }

    /** @return whether the char is a letter, digit or other */
    private static int getCharType(char c) {
        return Character.isDigit(c) ? 0 : (Character.isLetter(c) ? 1 : -1);
    }

    /**
     * Increases the char at {@param i} in place.
     * @return the char to insert if it wrapped around ('9', 'Z', 'z' or '~'), otherwise 0
     */
    private static char increase(StringBuilder sb, int i) {
        switch (sb.charAt(i)) {
            // '9' wraps to "10", 'Z' to "AA", 'z' to "aa" and '~' to "!!".
            case '9': sb.setCharAt(i, '0'); return '1';
            case 'Z': sb.setCharAt(i, 'A'); return 'A';
            case 'z': sb.setCharAt(i, 'a'); return 'a';
            case '~': sb.setCharAt(i, '!'); return '!';
            default: sb.setCharAt(i, (char)(sb.charAt(i) + 1)); break;
        }
        return 0;
    }

    /** @return the right-most alphanumeric index at or before start, -1 if it doesn't exist */
    private static int getLastLetterOrDigitIndex(String input, int start) {
        for(int i = start; i >= 0; i--) {
            if (Character.isLetterOrDigit(input.charAt(i))) {
                return i;
            }
        }
        return -1;
    }
}
