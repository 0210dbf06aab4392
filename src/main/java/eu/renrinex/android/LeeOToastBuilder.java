/*
 * Builds a toast-style message view, a rounded translucent coloured card with main text, a
 * secondary line and an optional icon. The card is shown either as a platform Toast or as a
 * borderless dialog. Static showSuccess and showError helpers pick the colour and a default icon,
 * fill the text and choose the display mode in one call. Before showing, setDismissHint fills the
 * secondary line with a close hint when no secondary text was set. The dialog form uses a private
 * Dialog subclass that can dismiss itself after a delay and when the card is tapped.
 */
package eu.renrinex.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.graphics.drawable.CardBackgroundFactory;

import nl.elvevex.android.shared.font.FontAwesome.Icon;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ColorHelper;

public class LeeOToastBuilder {
    private final Context mContext;
    private final View mView;

    /**
     * color is a colour resource id. It is resolved to a colour value here, before the background
     * is built from it.
     */
    public LeeOToastBuilder(Context context, int color) {
        mContext = context;
        mView = createView(context, context.getResources().getColor(color));
    }

    private static View createView(Context context, int color) {
        final View view = LayoutInflater.from(context).inflate(R.layout.toast_main, null);
        final int alpha = 229; // 90%
        final float radius = context.getResources().getDimension(R.dimen.toast_corner_radius);

        // The card drawable replaces the inflated layout's own background, using the colour with
        // its alpha changed and the toast corner radius.
        ViewCompat.setBackground(view, CardBackgroundFactory.create(ColorHelper.changeAlpha(color, alpha), radius));

        return view;
    }

    /**
     * As a dialog the message stays until tapped, because duration 0 means no timeout; otherwise
     * it shows as a short Toast.
     */
    public static void showSuccess(Context context, int messageResId, Icon icon, boolean showAsDialog) {
        LeeOToastBuilder builder = new LeeOToastBuilder(context, R.color.success);

        builder.setText(messageResId).setIcon(icon);

        if (showAsDialog) {
            builder.showDialog(0, true, null);
        } else {
            builder.showShort();
        }
    }

    public static void showSuccess(Context context, CharSequence message, Icon icon, boolean showAsDialog) {
        LeeOToastBuilder builder = new LeeOToastBuilder(context, R.color.success);

        builder.setText(message).setIcon(icon);

        if (showAsDialog) {
            builder.showDialog(0, true, null);
        } else {
            builder.showShort();
        }
    }

    public static void showSuccess(Context context, int messageResId, boolean showAsDialog) {
        showSuccess(context, messageResId, Icon.check_circle_o, showAsDialog);
    }

    public static void showSuccess(Context context, CharSequence message, boolean showAsDialog) {
        showSuccess(context, message, Icon.check_circle_o, showAsDialog);
    }

    /**
     * Unlike the boolean variants, this one skips setIcon for a null icon and returns the shown
     * dialog. duration is a delay in milliseconds, and 0 or less keeps the dialog open until it is
     * tapped.
     */
    public static Dialog showSuccess(Context context, int messageResId, Icon icon, int duration, OnDismissListener listener) {
        LeeOToastBuilder builder = new LeeOToastBuilder(context, R.color.success);

        builder.setText(messageResId);

        if (icon != null) {
            builder.setIcon(icon);
        }

        return builder.showDialog(duration, true, listener);
    }

    /**
     * Error toasts are always short. The returned Toast lets the caller cancel it.
     */
    public static Toast showError(Context context, int messageResId, Icon icon) {
        LeeOToastBuilder builder = new LeeOToastBuilder(context, R.color.danger);

        builder.setText(messageResId).setIcon(icon);

        return builder.showShort();
    }

    public static Toast showError(Context context, int messageResId) {
        return showError(context, messageResId, Icon.times_circle_o);
    }

    public static Dialog showError(Context context, int messageResId, Icon icon, int duration, OnDismissListener listener) {
        LeeOToastBuilder builder = new LeeOToastBuilder(context, R.color.danger);

        builder.setText(messageResId).setIcon(icon);

        return builder.showDialog(duration, true, listener);
    }

    public static Dialog showError(Context context, int messageResId, int duration, OnDismissListener listener) {
        return showError(context, messageResId, Icon.times_circle_o, duration, listener);
    }

    public static Dialog showError(Context context, CharSequence message, Icon icon, int duration, OnDismissListener listener) {
        LeeOToastBuilder builder = new LeeOToastBuilder(context, R.color.danger);

        builder.setText(message).setIcon(icon);

        return builder.showDialog(duration, true, listener);
    }

    public static Dialog showError(Context context, CharSequence message, int duration, OnDismissListener listener) {
        return showError(context, message, Icon.times_circle_o, duration, listener);
    }

    public LeeOToastBuilder setText(int messageResId) {
        TextView textView = mView.findViewById(android.R.id.text1);
        textView.setText(messageResId);

        return this;
    }

    public LeeOToastBuilder setText(CharSequence message) {
        TextView textView = mView.findViewById(android.R.id.text1);
        textView.setText(message);

        return this;
    }

    /**
     * An id of 0 hides the secondary line. Any other id shows it, which also stops setDismissHint
     * from replacing it.
     */
    public LeeOToastBuilder setSecondaryText(int messageResId) {
        TextView textView = mView.findViewById(android.R.id.text2);

        if (messageResId == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(messageResId);
        }

        return this;
    }

    public LeeOToastBuilder setSecondaryText(CharSequence message) {
        TextView textView = mView.findViewById(android.R.id.text2);

        // Null or empty text hides the line and leaves it empty, so a dismiss hint can still be
        // added later.
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }

        return this;
    }

    /**
     * The icon sits to the right of the main text with a fixed toast colour and size, and it
     * replaces any icon set before.
     */
    public LeeOToastBuilder setIcon(Icon icon) {
        final TextView textView = mView.findViewById(android.R.id.text1);
        final Drawable drawable = new IconDrawable.Builder(mContext, icon)
                .setColorResource(R.color.toast_icon)
                .setIconSizeDimen(R.dimen.icon_size_toast)
                .build();

        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        return this;
    }

    public Toast createToast() {
        // A Toast can't be tapped away, so the hint reads wait_to_close unless secondary text is
        // present.
        setDismissHint(false, true);

        Toast toast = new Toast(mContext);

        toast.setView(mView);
        toast.setGravity(Gravity.CENTER, 0, 0);

        return toast;
    }

    public Toast showShort() {
        final Toast toast = createToast();

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        return toast;
    }

    public Toast showLong() {
        final Toast toast = createToast();

        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

        return toast;
    }

    public Dialog createDialog(int duration, boolean allowDismissOnTouch, OnDismissListener listener) {
        // The hint depends on both arguments. Duration 3000 with touch allowed gives
        // tap_or_wait_to_close, and duration 0 with touch allowed gives tap_to_close.
        setDismissHint(allowDismissOnTouch, duration > 0);

        LeeOToastDialog dialog = new LeeOToastDialog(mContext, duration, allowDismissOnTouch);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        // A null listener leaves the dialog without a dismiss callback.
        dialog.setOnDismissListener(listener);

        return dialog;
    }

    private void setDismissHint(boolean allowDismissOnTouch, boolean hasAutoDismissTimeout) {
        final TextView dismissHintView = mView.findViewById(android.R.id.text2);

        // Only add a dismiss hint when there isn't any text.
        if (dismissHintView.length() == 0) {
            // The line is made visible again because setSecondaryText may have hidden it. Once a
            // hint is written the line is no longer empty, so later calls keep the first hint.
            dismissHintView.setVisibility(View.VISIBLE);

            if (allowDismissOnTouch && hasAutoDismissTimeout) {
                dismissHintView.setText(R.string.tap_or_wait_to_close);
            } else if (allowDismissOnTouch) {
                dismissHintView.setText(R.string.tap_to_close);
            } else {
                dismissHintView.setText(R.string.wait_to_close);
            }
        }
    }

    /**
     * Returns the dialog already showing, so the caller can dismiss it early.
     */
    public Dialog showDialog(int duration, boolean allowDismissOnTouch, DialogInterface.OnDismissListener listener) {
        Dialog dialog = createDialog(duration, allowDismissOnTouch, listener);

        dialog.show();

        return dialog;
    }

    /**
     * Keeps its content view so show() can make that view a tap target. The timeout is in
     * milliseconds.
     */
    private static class LeeOToastDialog extends Dialog {
        private final long mTimeout;
        private final boolean mDismissOnTouch;
        private View mView;

        public LeeOToastDialog(Context context, long timeout, boolean dismissOnTouch) {
            super(context, R.style.ToastDialog);
            mTimeout = timeout;
            mDismissOnTouch = dismissOnTouch;

            // When touch dismissal is on, touching outside the card cancels the dialog too, not
            // only tapping the card.
            if (dismissOnTouch) {
                setCanceledOnTouchOutside(true);
            }
        }

        @Override
        public void setContentView(View view) {
            // Both setContentView overloads record the view, so either way of setting content lets
            // show() find it.
            mView = view;

            super.setContentView(view);
        }

        @Override
        public void setContentView(View view, ViewGroup.LayoutParams params) {
            mView = view;

            super.setContentView(view, params);
        }

        @Override
        public void show() {
            super.show();

            if (mTimeout > 0) {
                // The dismiss is posted on the decor view and delayed by the timeout. Any
                // exception from that late dismiss is logged instead of thrown.
                getWindow().getDecorView().postDelayed(() -> {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        Log.e("AutoDismissDialog", "Could not auto-dismiss dialog", e);
                    }
                }, mTimeout);
            }

            // The listener is attached on show, once the content view is known. The card then
            // takes taps on itself and dismisses the dialog.
            if (mDismissOnTouch && mView != null) {
                mView.setClickable(true);
                mView.setOnClickListener(v -> {
                    dismiss();
                });
            }
        }
    }
}
