/*
 * Provides a form for naming a pig group. When the PIG_GROUP_ID argument is present the form edits
 * that group; otherwise save creates a new one. The name field is pre-filled from the group's
 * current name, or from a SUGGESTED_NAME argument. onResume focuses the field and asks for the
 * keyboard, and save writes the typed name back to the database.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.util.Str;

public class PigGroupEditFragment extends BaseFragment
{
    /**
     * A null result means the form is in new-group mode.
     */
    private Long getPigGroupId()
    {
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("nl.leeo.extra.PIG_GROUP_ID"))
            return arguments.getLong("nl.leeo.extra.PIG_GROUP_ID");

        return null;
    }

    private PigGroup getPigGroup()
    {
        final Long pigGroupId = getPigGroupId();
        return pigGroupId == null ? null : Model.pigGroups.find(pigGroupId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_pig_group_edit, container, false);
        final EditText nameInput = view.findViewById(R.id.pigGroup_name);

        final PigGroup pigGroup = getPigGroup();
        // An existing non-empty name takes priority over a suggested one. Either way the text is
        // selected so that typing replaces it.
        if (pigGroup != null && !Str.isEmpty(pigGroup.name()))
        {
            nameInput.setText(pigGroup.name());
            nameInput.selectAll();
        }
        else if (this.getArguments() != null && this.getArguments().containsKey("nl.leeo.extra.SUGGESTED_NAME"))
        {
            nameInput.setText(this.getArguments().getString("nl.leeo.extra.SUGGESTED_NAME"));
            nameInput.selectAll();
        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        final View view = getView();
        if (view != null)
        {
            final EditText nameInput = view.findViewById(R.id.pigGroup_name);
            nameInput.requestFocus();

            // Relies on getActivity being non-null while the fragment is resumed.
            final InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * Reuses the stored group or creates a new one. Blank input is stored as a null name. If the
     * view is gone, nothing is saved and null is returned, even when a group was found.
     */
    public PigGroup save()
    {
        final View view = getView();

        PigGroup pigGroup = getPigGroup();
        if (pigGroup == null)
            pigGroup = new PigGroup();

        if (view != null)
        {
            final EditText nameInput = view.findViewById(R.id.pigGroup_name);

            pigGroup.name(Str.blankAsNull(nameInput.getText().toString()));
            // Every group saved through this form is marked as not ad hoc, including an existing
            // group that was ad hoc before.
            pigGroup.adHoc(false);
            pigGroup.save();

            return pigGroup;
        }

        return null;
    }
}
