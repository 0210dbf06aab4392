package eu.renrinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

/**
 * A Button subclass that provides debounced onClick behavior, to prevent triggering
 * the button too often in a short timeframe.
 */
public class DebouncedButton extends MaterialButton {
    private long mLastClick = 0L;

    public DebouncedButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clicks within 500 ms of the previous attempt are swallowed. Every attempt, including a
     * swallowed one, restarts the window, so rapid tapping keeps the button blocked.
     */
    @Override
    public boolean performClick() {
        final long previousClick = mLastClick;
        mLastClick = System.currentTimeMillis();
        if (mLastClick - previousClick > 500L) {
            return super.performClick();
        }
        return false;
    }
}
