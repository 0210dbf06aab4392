/*
 * Binds a switch to an EditText so that it toggles between a text keyboard (checked) and a numeric
 * one (unchecked), optionally remembering the choice per prefix in the default shared preferences.
 * initialize sets the switch from the stored choice, installs the listener and applies it once
 * right away. It can also hide the switch's parent until the field gains focus and then slide it
 * in and out as focus changes.
 */
package eu.renrinex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import eu.renrinex.android.helper.AnimationHelper;

import nl.elvevex.android.shared.util.Flags;

/**
 * Helper class to have an input switch to toggle between alphanumeric (text) and numeric input.
 */
public abstract class AlphanumericInput {
    private static String getDefaultInputType(Context context, String prefix) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // Defaults to text, so a prefix that was never stored starts with the switch checked.
        return settings.getString("AlphanumericInputType:" + prefix, "text");
    }
    private static void setDefaultInputType(Context context, String prefix, String value) {
       SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();

        settings.putString("AlphanumericInputType:" + prefix, value).apply();
    }

    public static void initialize(Context context, EditText editText, CompoundButton switchInputType, String prefix) {
        initialize (context, editText, switchInputType, true, prefix);
    }
    public static void initialize(Context context, EditText editText, CompoundButton switchInputType, boolean startAnimationWhenFocussed, String prefix) {
        // The original type is captured once. Switching back to text restores it if it already is
        // a text type; otherwise plain TYPE_CLASS_TEXT is used.
        final int inputType = editText.getInputType();
        final CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
             if (isChecked) {
                 editText.setInputType(Flags.any(inputType, InputType.TYPE_CLASS_TEXT) ? inputType : InputType.TYPE_CLASS_TEXT);
                 if (prefix != null) {
                     AlphanumericInput.setDefaultInputType(context, prefix, "text");
                 }
            } else {
                // setRawInputType changes only the keyboard type, not the field's key listener,
                // and the input method is restarted so that an open keyboard switches.
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                restartInput(editText);
                if (prefix != null) {
                     AlphanumericInput.setDefaultInputType(context, prefix, "number");
                }
            }
        };
        // The checked state is set before the listener is attached, so this step stores nothing. A
        // null prefix always starts numeric and never stores a choice.
        switchInputType.setChecked(prefix != null && !"number".equals(AlphanumericInput.getDefaultInputType(context, prefix)));
        switchInputType.setOnCheckedChangeListener(listener);
        // Applies the initial state by hand, because setChecked ran before the listener existed.
        listener.onCheckedChanged(switchInputType, switchInputType.isChecked());

        if (startAnimationWhenFocussed) {
            // The switch's parent is the view that is shown and hidden.
            final View containerView = (View) switchInputType.getParent();

            if (!editText.isFocused()) {
                containerView.setVisibility(View.GONE);
            } else {
                containerView.setVisibility(View.VISIBLE);
            }

            // This replaces any focus listener already set on the field.
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    AnimationHelper.slideInRight(containerView);
                } else {
                    AnimationHelper.slideOutRight(containerView);
                }

            });
        }
    }

    private static void restartInput(EditText editText) {
        // Restart the input so the keyboard picks up the changed input type.
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) inputMethodManager.restartInput(editText);
    }
}
