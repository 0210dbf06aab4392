/*
 * Shows a list of choices in a dialog without a system title bar, one button per string resource
 * id taken from the arguments. TITLE_TEXT must be present and CHOICE_RES_IDS must be non-empty,
 * while TITLE_ICON and DESCRIPTION are optional. Tapping a button reports the resource id and its
 * text to the parent fragment, or failing that to the activity, through Callback and then closes
 * the dialog.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import eu.renrinex.android.demo.R;

import java.util.ArrayList;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class ChoiceDialogFragment extends BaseDialogFragment {

    public interface Callback {
        void onConfirm(ChoiceDialogFragment fragment, int choiceResId, CharSequence choiceText);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog can only be closed by picking a choice or by other dismissal routes, not by
        // tapping outside.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        final View view = inflater.inflate(R.layout.dialog_choice, container, false);

        final Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Arguments required");
        }

        // Only presence is checked; a value that is neither an Integer nor a CharSequence still
        // produces an empty title through getTextArgument.
        if (!arguments.containsKey("TITLE_TEXT")) {
            throw new IllegalStateException("Title required");
        }

        final TextView title = view.findViewById(android.R.id.title);
        title.setText(getTextArgument(arguments, "TITLE_TEXT"));

        if (arguments.containsKey("TITLE_ICON")) {
            // The serialised icon is drawn before the title text, in the title's own text colours
            // at the small icon size.
            final FontAwesome.Icon titleIcon = (FontAwesome.Icon) arguments.getSerializable("TITLE_ICON");
            title.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(getActivity(), titleIcon)
                            .setColor(title.getTextColors())
                            .setIconSizeDimen(R.dimen.icon_size_sm)
                            .build(),
                    null,
                    null,
                    null
            );
        }

        final TextView description = view.findViewById(android.R.id.text1);
        final CharSequence descriptionText = getTextArgument(arguments, "DESCRIPTION");
        if (descriptionText == null) {
            description.setVisibility(View.GONE);
        } else {
            description.setText(descriptionText);

            // Long descriptions switch to the small text appearance; for example an 80-character
            // description is shrunk, while one of 75 characters keeps its style.
            if (descriptionText.length() > 75) {
                TextViewCompat.setTextAppearance(description, android.R.style.TextAppearance_Small);
            }
        }

        final ArrayList<Integer> choiceResIds = arguments.getIntegerArrayList("CHOICE_RES_IDS");
        if ((choiceResIds == null) || choiceResIds.isEmpty()) {
            throw new IllegalStateException("Choices required");
        }

        final LinearLayout listContainer = view.findViewById(R.id.list_container);
        for (final Integer choiceResId : choiceResIds) {
            // Each button is inflated with listContainer for its layout parameters but not
            // attached, then added explicitly below.
            final Button choiceButton = (Button) inflater.inflate(R.layout.button_primary, listContainer, false);
            choiceButton.setText(choiceResId);
            choiceButton.setOnClickListener(v -> {
                // The callback runs before dismiss, while the fragment is still attached and
                // getParentFragment and getActivity are still available.
                onConfirm(choiceResId, getText(choiceResId));
                dismiss();
            });

            listContainer.addView(choiceButton);
        }

        return view;
    }

    /**
     * An Integer is treated as a string resource id and a CharSequence is used as it is; anything
     * else, including a missing key, gives null.
     */
    private CharSequence getTextArgument(@NonNull Bundle bundle, @NonNull String key) {
        final Object arg = bundle.get(key);
        if (arg instanceof Integer) {
            return getText((Integer) arg);
        } else if (arg instanceof CharSequence) {
            return (CharSequence) arg;
        }

        return null;
    }

    public void onConfirm(int choiceResId, CharSequence choiceText) {
        // The parent fragment takes precedence over the activity. If neither implements Callback,
        // the choice is dropped without any notice.
        if (getParentFragment() instanceof Callback) {
            ((Callback) getParentFragment()).onConfirm(this, choiceResId, choiceText);
        } else if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onConfirm(this, choiceResId, choiceText);
        }
    }
}
