/*
 * Binding adapter that shows a Pen's type label in a TextView and hides the view when no pen is
 * bound.
 */
package eu.renrinex.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import eu.renrinex.android.entity.Pen;

abstract public class PenBindingAdapter {
    @BindingAdapter("penType")
    public static void penType(@NonNull TextView textView, @Nullable Pen pen) {
        if (pen == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // The label is built from the view's own context, so it comes from that context's
            // resources.
            textView.setText(pen.typeLabel(textView.getContext()));
        }
    }
}
