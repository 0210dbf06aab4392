package eu.renrinex.android.rfid;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public abstract class RFIDTag {
    /**
     * Mark the last n characters in bold style
     */
    protected static CharSequence boldifyEnd(String text, int n) {
        final Spannable spannableText = new SpannableString(text);
        final int length = spannableText.length();
        // Clamped at zero, so an n at or above the length bolds the whole text.
        final int offset = Math.max(length - n, 0);

        // Bold the significant data
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), offset, length, 0);

        return spannableText;
    }

    public abstract String getType();

    /**
     * @return Get the data (normalized for display to the user)
     */
    public abstract String getData();

    /**
     * @return The amount of significant characters
     */
    protected abstract int getSignificantLength();

    /**
     * @return Just the significant characters of the data
     */
    public String getSignificantData() {
        final String data = getData();
        // Example: 24 characters with 6 significant gives offset 18, so the last 6 are returned.
        // If the significant length covers all the data, the data is returned whole.
        final int offset = data.length() - getSignificantLength();
        return offset > 0 ? data.substring(offset) : data;
    }

    /**
     * @return Formatted data (at most the last 15 characters, significant part bolded; useful to display to users)
     */
    public CharSequence formatData() {
        // By default, format data like 'readableData', but bold the last characters. And limit to the last 15 characters max.
        final String data = getData();
        // A 24-character value keeps its last 15. The bold part is then the last significant
        // characters of those 15.
        final String readableData = data.length() > 15 ? data.substring(data.length() - 15) : data;
        return boldifyEnd(readableData, getSignificantLength());
    }

    public abstract String getRawData();

    @Override
    public boolean equals(Object o) {
        // Equality and hash both use the raw data only. A tag also equals a String holding the
        // same raw data.
        if (o instanceof RFIDTag) {
            return getRawData().equals(((RFIDTag) o).getRawData());
        } else if (o instanceof String) {
            return getRawData().equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getRawData().hashCode();
    }

    @Override
    public String toString() {
        return "eu.renrinex.android.rfid.RFIDTag<" + getRawData() + ">";
    }
}
