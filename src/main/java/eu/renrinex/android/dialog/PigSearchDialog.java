/*
 * Builds a plain dialog with one text field in which the user types a pig search term, then passes
 * that text to a listener. The constructor inflates and wires the view, and show() opens the
 * dialog and adds keyboard handling for when it closes. Search is enabled only while the field has
 * text; submitting closes the dialog before the listener is called, and cancelling goes to any
 * listener set with setOnCancelListener.
 */
package eu.renrinex.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ViewHelper;

public class PigSearchDialog {

    public interface OnSearchListener {
        void onSearch(PigSearchDialog dialog, String search);
    }

    private final Dialog dialog;
    private final View view;
    private final Context context;

    public PigSearchDialog(Context context, final OnSearchListener listener) {
        this.context = context;
        this.view = createView(context);

        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(this.view);
        // Runs only once the window is visible, so the field can take focus and the keyboard can
        // open.
        this.dialog.setOnShowListener(d -> ViewHelper.focusAndShowKeyboard(view.findViewById(android.R.id.edit), true));

        final EditText search = view.findViewById(android.R.id.edit);
        final View submit = view.findViewById(R.id.search);

        // Returns false after submitting so the editor's default handling still runs; returns true
        // while the field is empty, which consumes the action and keeps the dialog open.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (submit.isEnabled()) {
                submit.performClick();
                return false;
            }
            return true;
        });
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // screen does not end up underneath this one.
        submit.setOnClickListener(v -> {
            ViewHelper.hideKeyboard(search);
            dialog.dismiss();
            if (listener != null) {
                listener.onSearch(PigSearchDialog.this, search.getText().toString());
            }
        });
        // cancel() rather than dismiss(), so the listener from setOnCancelListener is called.
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.cancel());
    }

    private static View createView(Context context) {
        // Inflated with a null parent because the dialog supplies its own window when
        // setContentView is called.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_search_tag, null);
        final EditText search = view.findViewById(android.R.id.edit);
        final Button cancel = view.findViewById(R.id.cancel);
        final Button submit = view.findViewById(R.id.search);

        search.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.dot_circle_o)
                .setColor(search.getTextColors())
                .setIconSizeDimen(R.dimen.icon_size_md)
                .build(), null, null, null);

        search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                submit.setEnabled(s.length() > 0);
            }
        });
        // Sets the starting state, because the watcher only reacts to later changes.
        submit.setEnabled(search.length() > 0);

        cancel.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.times)
                .setColor(cancel.getTextColors())
                .build(), null, null, null);

        submit.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(context, FontAwesome.Icon.search)
                .setColor(submit.getTextColors())
                .build(), null, null, null);

        return view;
    }

    public PigSearchDialog setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        dialog.setOnCancelListener(cancelListener);
        return this;
    }

    /**
     * The dismiss listener is set here after show(), so it replaces any dismiss listener set
     * earlier on this dialog.
     */
    public Dialog show(final Activity activity) {
        dialog.show();

        // Hide the keyboard when the dialog dismisses
        if (activity != null) {
            dialog.setOnDismissListener(dialog -> {
                final InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                // Do not hide the keyboard when some other view has focus
                if (imm == null || activity.getCurrentFocus() != null) {
                    return;
                }
                final Window window = activity.getWindow();
                final View view = window == null ? null : window.getDecorView();

                // Hide the keyboard a little while after the dialog is dismissed
                if (view != null) {
                    // The 250 ms delay lets the dialog window finish closing before the keyboard
                    // is hidden from the activity's window.
                    view.postDelayed(() -> imm.hideSoftInputFromWindow(view.getWindowToken(), 0), 250);
                }
            });
        }

        return dialog;
    }
}
