/*
 * Shows how many pigs were distributed, appending a locale-formatted percentage of the total when
 * the total is positive, and hides the view when the count is null, zero or negative.
 */
package eu.renrinex.android.binding;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import eu.renrinex.android.demo.R;

import java.text.NumberFormat;

public abstract class PigDistributionBindingAdapter {
    @BindingAdapter(value = {"distributedCount", "totalCount"})
    public static void showDistributionProgress(TextView view, Integer distributedCount, Integer totalCount) {
        if (distributedCount == null || distributedCount <= 0) {
            view.setVisibility(View.GONE);
        } else {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            Resources res = view.getResources();
            sb.append(res.getString(R.string.distribute_progress, distributedCount));
            // A null or non-positive total would make the ratio meaningless, so only the absolute
            // count is shown then.
            if (totalCount != null && totalCount > 0) {
                sb.append(" (");
                // Float division avoids integer truncation: 3 of 8 gives 0.375, which the percent
                // format shows as 38% in an English locale.
                String percentageText = NumberFormat.getPercentInstance().format(distributedCount / totalCount.floatValue());
                sb.append(percentageText);
                sb.append(')');
            }
            view.setText(sb);
            view.setVisibility(View.VISIBLE);
        }
    }
}
