/*
 * Builds the card for adding a note to the selected pigs. The next button stays enabled only while
 * the message is non-blank. An entity-type spinner is rebuilt from the selection's entity types on
 * each selection change and is shown only when more than one type remains. The adapter holds raw
 * type names but displays localized names, and the chosen raw name is written to the note data.
 * validate rejects a blank message with a toast.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.FragmentAddNoteBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.NoteData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nl.elvevex.android.shared.database.DbEntityLocalization;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

public class PerformNoteAdditionFragment extends PerformableActionConfigurationBaseFragment {
    /**
     * Created on the first rebuild that offers more than one type and reused after that, so it
     * stays null while the spinner has never been shown.
     */
    EntityTypeAdapter mEntityTypeAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NoteData data = (NoteData) getData();
        // The observer tracks later message changes, and the next line sets the initial state,
        // which the observer does not supply.
        observe(getViewLifecycleOwner(), data.getMessage(), (text) -> getBinding().next.setEnabled(! Str.isBlank(text)));
        getBinding().next.setEnabled(! Str.isBlank(data.getMessage().get()));
    }

    @Override
    protected View onCreateCardView(LayoutInflater inflater, CardView parent, Bundle savedInstanceState) {
        FragmentAddNoteBinding binding = FragmentAddNoteBinding.inflate(inflater, parent, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setData((NoteData) getData());

        final PigSelection pigSelection = getPigSelection();
        // The spinner is rebuilt on every selection change and once straight away for the current
        // selection.
        pigSelection.observe(getViewLifecycleOwner(), (selection) -> updateEntityTypeSpinner(binding, (PigSelection) selection));
        updateEntityTypeSpinner(binding, pigSelection);

        binding.entityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                ((NoteData) getData()).setEntityType(mEntityTypeAdapter.getEntityType(position));
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
                ((NoteData) getData()).setEntityType(null);
            }
        });

        return binding.getRoot();
    }

    private void updateEntityTypeSpinner(FragmentAddNoteBinding binding, PigSelection selection) {
        // Example: room and pigGroup become pigGroup and Pen once room is swapped for Pen. Pig is
        // then appended if the selection holds any pigs, leaving three options.
        List<String> selectedEntityTypes = selection.getEntityTypes();
        if (! selectedEntityTypes.isEmpty()) {
            // Pig together with other types leaves Pig alone, so the spinner is hidden.
            if (selectedEntityTypes.size() > 1 && selectedEntityTypes.contains("Pig")) {
                // Prioritize pigs over everything else
                selectedEntityTypes = Collections.singletonList("Pig");
            } else {
                final String roomPigsName = "room";
                if (selectedEntityTypes.contains(roomPigsName)) {
                    if (! selectedEntityTypes.contains("Pen")) {
                        selectedEntityTypes.add("Pen");
                    }
                    selectedEntityTypes.remove(roomPigsName);
                }
                final String piggerySelectionName = "pigGroup";
                // Any type other than Pig, Pen and pigGroup is dropped.
                selectedEntityTypes.retainAll(Arrays.asList("Pig", "Pen", piggerySelectionName));
                // Pig is offered whenever the selection's model contains pigs, even if Pig was not
                // among the selected types.
                if (! selectedEntityTypes.contains("Pig")
                    && selection.getModel().exists()) {
                    selectedEntityTypes.add("Pig");
                }
            }
        }
        if (selectedEntityTypes.size() > 1) {
            if (mEntityTypeAdapter == null) {
                mEntityTypeAdapter = new EntityTypeAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item);
                binding.entityType.setAdapter(mEntityTypeAdapter);
            }
            mEntityTypeAdapter.clear();
            mEntityTypeAdapter.addAll(selectedEntityTypes);
            // A previously chosen type is reselected only if it is still offered. Otherwise the
            // spinner's own selection stands and fires onItemSelected.
            final String entityType = ((NoteData) getData()).getEntityType().get();
            if (entityType != null) {
                if (selectedEntityTypes.contains(entityType)) {
                    ViewHelper.setSelection(
                        binding.entityType,
                        selectedEntityTypes.indexOf(entityType));
                }
            }
            binding.entityTypeLabel.setVisibility(View.VISIBLE);
            binding.entityType.setVisibility(View.VISIBLE);
        } else {
            // With one or no option the spinner is hidden, and the note's entity type is left
            // unchanged here.
            binding.entityTypeLabel.setVisibility(View.GONE);
            binding.entityType.setVisibility(View.GONE);
        }
    }

    @Override
    protected void validate() {
        String message = ((NoteData) getData()).getMessage().get();
        if (Str.isBlank(message)) {
            LeeOToastBuilder.showError(requireContext(), R.string.note_missing_message);
            onValidated(false);
            return;
        }
        onValidated(true);
    }

    /**
     * Stores raw entity-type names as items.
     */
    private static class EntityTypeAdapter extends ArrayAdapter {
        final Context mContext;
        public EntityTypeAdapter(Context mContext, int textViewResourceId) {
            super(mContext, textViewResourceId);
            this.mContext = mContext;
        }

        public String getEntityType(int position) {
            // Calls super.getItem to get the raw stored name and bypass the localized override
            // below.
            CharSequence item = (CharSequence) super.getItem(position);
            return item == null ? null : item.toString();
        }

        @Override
        public CharSequence getItem(int position) {
            // The spinner shows this localized name, while the note data receives the raw name
            // from getEntityType.
            String item = getEntityType(position);
            return item == null ? null : new DbEntityLocalization(item).getName(mContext);
        }
    }
}
