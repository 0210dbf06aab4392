package eu.renrinex.android;

import androidx.annotation.Nullable;

import eu.renrinex.android.rfid.RFIDTag;

import java.util.Objects;

/**
 * A scanned tag that could not be handled, with the reason shown next to it in the list. Equality
 * only looks at the tag, so a probe built with a null reason finds or removes the stored entry.
 */
public class UnsuccessfulTag {
    private final RFIDTag mTag;
    private final String mReason;

    public UnsuccessfulTag(RFIDTag tag, @Nullable String reason) {
        mTag = tag;
        mReason = reason;
    }

    public RFIDTag getTag() {
        return mTag;
    }

    @Nullable
    public String getReason() {
        return mReason;
    }

    @Override
    public boolean equals(Object o) {
        // The reason is ignored, so two entries for one tag with different reasons are equal, and
        // a set keeps only one of them.
        return o instanceof UnsuccessfulTag && Objects.equals(mTag, ((UnsuccessfulTag) o).mTag);
    }

    @Override
    public int hashCode() {
        // Matches equals: built from the tag alone, and 0 for a null tag.
        return mTag == null ? 0 : mTag.hashCode();
    }
}
