/*
 * Assembles a custom dialog from one inflated layout holding a title, a message, an optional text
 * field and up to three buttons, most of them hidden until a setter reveals them. The constructor
 * inflates the view, picks a default title icon from the accent colour and wraps the view in a
 * title-less Dialog. Setters then change that view and return the builder for chaining. Button
 * setters map DialogInterface constants to layout ids and send clicks to the caller's listener, or
 * dismiss the dialog when there is none. show() starts the optional countdown that keeps the
 * positive button disabled, so setPositiveButtonCountDown must be called before show().
 */
package eu.renrinex.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.view.SetDividerVisibilityListener;

import java.util.Locale;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.FontAwesome.Icon;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class LeeODialogBuilder {
    private final Context mContext;
    /**
     * Accent colour resolved once from the resource id. It tints the positive button text and
     * every title icon.
     */
    private final ColorStateList mColor;
    private final Dialog mDialog;
    private final View mView;
    private final FontAwesome.Icon mDefaultIcon;
    /**
     * Seconds the positive button stays disabled after show(). Zero or less skips the countdown.
     */
    private int mPositiveButtonCountdown = 0;

    /**
     * color is a colour resource id, not a colour value. It is resolved with ContextCompat and
     * also compared against R.color ids to choose the default icon, so any other colour falls back
     * to the info icon.
     */
    public LeeODialogBuilder(Context context, int color) {
        mContext = context;
        mColor = ContextCompat.getColorStateList(context, color);
        mView = createView(context, mColor);

        if (color == R.color.danger) {
            mDefaultIcon = Icon.exclamation_circle;
        } else if (color == R.color.warning) {
            mDefaultIcon = Icon.exclamation_triangle;
        } else if (color == R.color.success) {
            mDefaultIcon = Icon.check_circle;
        } else {
            mDefaultIcon = Icon.info_circle;
        }

        final ScrollView scrollView = mView.findViewById(R.id.scroll_view);
        // Links the divider's visibility to the scroll view. This needs the view to be inflated
        // already.
        new SetDividerVisibilityListener(scrollView, mView.findViewById(R.id.divider)).attach();

        mDialog = new Dialog(context);
        // The title feature must be dropped before setContentView, as Dialog requires. The layout
        // supplies its own title view.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mView);
    }

    private static View createView(Context context, ColorStateList color) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_main, null);
        final TextView titleView = view.findViewById(R.id.title_text);
        final TextView button3View = view.findViewById(android.R.id.button3);

        // The title, message, field and the negative and neutral buttons start hidden so that
        // unused parts take no space. button3, the positive button, is left as the layout defines
        // it and only recoloured.
        titleView.setVisibility(View.GONE);
        view.findViewById(android.R.id.text1).setVisibility(View.GONE);
        view.findViewById(android.R.id.edit).setVisibility(View.GONE);
        view.findViewById(android.R.id.button1).setVisibility(View.GONE);
        view.findViewById(android.R.id.button2).setVisibility(View.GONE);

        if (color != null) {
            button3View.setTextColor(color);
        }

        return view;
    }

    public LeeODialogBuilder setTitle(int titleResId, FontAwesome.Icon icon) {
        return setTitle(titleResId, icon, false);
    }

    public LeeODialogBuilder setTitle(int titleResId, FontAwesome.Icon icon, boolean inverse) {
        final TextView titleView = mView.findViewById(R.id.title_text);

        // A resource id of 0 clears the text instead of being looked up. The title stays visible
        // when only an icon is given.
        titleView.setText(titleResId == 0 ? null : titleView.getContext().getText(titleResId));

        if (titleResId == 0 && icon == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        setIcon(titleView, icon, inverse);

        return this;
    }

    public LeeODialogBuilder setTitle(int titleResId) {
        // Uses the icon chosen from the constructor's colour; for example, R.color.danger gives
        // exclamation_circle.
        return setTitle(titleResId, mDefaultIcon);
    }

    public LeeODialogBuilder setTitle(CharSequence title, FontAwesome.Icon icon) {
        return setTitle(title, icon, false);
    }

    public LeeODialogBuilder setTitle(CharSequence title, FontAwesome.Icon icon, boolean inverse) {
        final TextView titleView = mView.findViewById(R.id.title_text);

        // Only switches to the inverse medium appearance. Passing false does not reset an
        // appearance applied earlier.
        if (inverse) {
            titleView.setTextAppearance(mContext, android.R.style.TextAppearance_Medium_Inverse);
        }

        titleView.setText(title);

        // Empty or null text with no icon hides the title; text or an icon alone shows it.
        if (TextUtils.isEmpty(title) && icon == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        setIcon(titleView, icon, inverse);

        return this;
    }

    public LeeODialogBuilder setTitle(CharSequence title) {
        return setTitle(title, mDefaultIcon);
    }

    public LeeODialogBuilder setMessage(int messageResId) {
        TextView message = mView.findViewById(android.R.id.text1);

        // An id of 0 hides the message instead of being treated as a resource id. A non-zero id
        // also shows a message that was hidden earlier.
        if (messageResId == 0) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(messageResId);
        }

        return this;
    }

    public LeeODialogBuilder setMessage(CharSequence message) {
        final TextView textView = mView.findViewById(android.R.id.text1);

        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }

        return this;
    }

    public LeeODialogBuilder setMessageTextAppearanceSmall() {
        final TextView textView = mView.findViewById(android.R.id.text1);

        textView.setTextAppearance(mContext, android.R.style.TextAppearance_Small);

        return this;
    }

    /**
     * value is the initial text. The field is returned so the caller can read or further configure
     * it.
     */
    public EditText showEditText(CharSequence value, boolean validateNotEmpty) {
        final View positiveButton = mView.findViewById(android.R.id.button3);
        final EditText editText = mView.findViewById(android.R.id.edit);

        editText.setVisibility(View.VISIBLE);
        editText.setText(value);

        if (validateNotEmpty) {
            // With validation on, the positive button starts enabled only for non-empty initial
            // text, and each edit enables or disables it again.
            positiveButton.setEnabled(!TextUtils.isEmpty(value));

            editText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    positiveButton.setEnabled(s.length() > 0);
                }
            });
        }

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action clicks the positive button when it is enabled. Returning false
                // lets the keyboard's default handling run as well.
                if (positiveButton.isEnabled()) {
                    positiveButton.performClick();
                }

                return false;
            }
        });

        // Focus and the soft keyboard are requested on show, once the dialog is displayed. This
        // replaces any show listener set earlier on the dialog.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        return editText;
    }

    public LeeODialogBuilder setOnDismissListener(OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);

        return this;
    }

    public LeeODialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);

        return this;
    }

    public LeeODialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
        mDialog.setCanceledOnTouchOutside(cancelable);

        return this;
    }

    public LeeODialogBuilder setNegativeButton(int messageResId, Icon icon, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, messageResId, 0, icon, listener);

        return this;
    }

    public LeeODialogBuilder setNeutralButton(int messageResId, Icon icon, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, messageResId, 0, icon, listener);

        return this;
    }

    public LeeODialogBuilder setNeutralButton(int messageResId, int colorResId, Icon icon, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, messageResId, colorResId, icon, listener);

        return this;
    }

    public LeeODialogBuilder setPositiveButton(int messageResId, Icon icon, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, messageResId, 0, icon, listener);

        return this;
    }

    public LeeODialogBuilder setPositiveButton(int messageResId, int colorResId, Icon icon, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, messageResId, colorResId, icon, listener);

        return this;
    }

    public LeeODialogBuilder setPositiveButtonCountDown(int countDown) {
        mPositiveButtonCountdown = countDown;

        return this;
    }

    public LeeODialogBuilder setButton(final int which, int messageResId, int color, Icon icon, final OnClickListener listener) {
        mView.findViewById(R.id.button_bar).setVisibility(View.VISIBLE);

        final int buttonId;
        // Positive maps to button3, negative to button1 and neutral to button2. Any other value
        // throws.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                buttonId = android.R.id.button3;
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                buttonId = android.R.id.button1;
                break;
            }
            case DialogInterface.BUTTON_NEUTRAL: {
                buttonId = android.R.id.button2;
                break;
            }
            default: {
                throw new IllegalArgumentException("which must be one of DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL");
            }
        }

        Button button = mView.findViewById(buttonId);
        button.setVisibility(View.VISIBLE);
        button.setText(messageResId);

        // A colour of 0 keeps the current text colour; for the positive button that is the accent
        // colour set in createView.
        if (color != 0) {
            button.setTextColor(ContextCompat.getColorStateList(mContext, color));
        }

        if (icon != null) {
            // The icon is tinted with the button's current text colours, so it must come after the
            // colour change above to match.
            Drawable iconDrawable = new IconDrawable.Builder(mContext, icon)
                    .setColor(button.getTextColors())
                    .build();

            button.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }

        // The dialog is not dismissed when a listener is given. The listener receives the dialog
        // and the which constant and has to dismiss it itself.
        button.setOnClickListener((final View v) -> {
            if (listener != null) {
                listener.onClick(mDialog, which);
            } else {
                mDialog.dismiss();
            }
        });

        return this;
    }

    /**
     * Uses the same mapping as setButton and throws for the same unknown values.
     */
    public Button getButton(int which) {
        final int buttonId;
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                buttonId = android.R.id.button3;
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                buttonId = android.R.id.button1;
                break;
            }
            case DialogInterface.BUTTON_NEUTRAL: {
                buttonId = android.R.id.button2;
                break;
            }
            default: {
                throw new IllegalArgumentException("which must be one of DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL");
            }
        }

        return mView.findViewById(buttonId);
    }

    /**
     * Places the icon to the right of the title text, tinted with the accent colour. When small is
     * set it uses the smaller icon size dimension.
     */
    private void setIcon(TextView view, Icon icon, boolean small) {
        Drawable iconDrawable = null;

        if (icon != null) {
            IconDrawable.Builder builder = new IconDrawable.Builder(mContext, icon)
                    .setColor(mColor);

            if (small) {
                builder.setIconSizeDimen(R.dimen.icon_size_sm).build();
            }

            iconDrawable = builder.build();
        }

        // A null icon clears any drawable set earlier.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
    }

    private void startCountDownPositiveButton() {
        final Button positiveButton = getButton(DialogInterface.BUTTON_POSITIVE);
        // Saved before the digits overwrite the label, so onFinish can restore it.
        final CharSequence originalText = positiveButton.getText();
        positiveButton.setEnabled(false);

        // Runs for the set number of seconds and ticks every half second. Each tick rounds the
        // remaining time up: with 3 s set, 2400 ms left shows 3 and 400 ms left shows 1. The label
        // never reads 0 before onFinish restores the text and enables the button.
        new CountDownTimer(1000L * mPositiveButtonCountdown, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished / 1000) + 1;

                positiveButton.setText(String.format(Locale.getDefault(), "%d", seconds));
            }

            @Override
            public void onFinish() {
                positiveButton.setEnabled(true);
                positiveButton.setText(originalText);
            }
        }.start();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Dialog show() {
        // Each call to show() with a positive countdown starts a fresh timer just before the
        // dialog appears.
        if (mPositiveButtonCountdown > 0) {
            startCountDownPositiveButton();
        }

        mDialog.show();

        return mDialog;
    }
}
