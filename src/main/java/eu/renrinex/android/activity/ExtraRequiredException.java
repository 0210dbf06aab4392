/*
 * Reports missing intent extras as an IllegalStateException whose message names the required keys.
 * The message says whether all of the keys or any one of them must be present.
 */
package eu.renrinex.android.activity;

public class ExtraRequiredException extends IllegalStateException {

    public ExtraRequiredException(String key) {
        this(true, key);
    }

    /**
     * all chooses between the 'and'/'extras' wording and the 'or'/'extra' wording of the message.
     */
    public ExtraRequiredException(boolean all, String... keys) {
        super(constructMessage(keys, all));
    }

    /**
     * No keys gives a generic message and one key gives a fixed sentence. Two or more keys are
     * joined with commas, with 'and' or 'or' added before the last key; for example, keys A and B
     * with all false give A, a comma, 'or', B, then ' extra must be present in the Intent'.
     */
    private static String constructMessage(String[] keys, boolean all) {
        if (keys.length == 0) {
            return "An extra was missing from the Intent";
        }

        if (keys.length == 1) {
            return keys[0] + " extra must be present in the Intent";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = keys.length; i < len; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            if (i == len - 1) {
                if (all) {
                    sb.append(" and ");
                }
                else {
                    sb.append(" or ");
                }
            }
            sb.append(keys[i]);
        }

        if (all) {
            sb.append(" extras ");
        }
        else {
            sb.append(" extra ");
        }

        return sb.append("must be present in the Intent").toString();
    }

}
