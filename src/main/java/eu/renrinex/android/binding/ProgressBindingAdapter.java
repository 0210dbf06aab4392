/*
 * Sets a ProgressBar from a nullable number, treating null as 0 and truncating fractions to int;
 * on API 24 and higher the change is animated.
 */
package eu.renrinex.android.binding;

import android.os.Build;
import android.widget.ProgressBar;

import androidx.databinding.BindingAdapter;

public class ProgressBindingAdapter {
    @BindingAdapter("progress")
    public static void showDistributionProgress(ProgressBar progressBar, Number progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress == null ? 0 : progress.intValue(), true);
        } else {
            progressBar.setProgress(progress == null ? 0 : progress.intValue());
        }
    }
}
