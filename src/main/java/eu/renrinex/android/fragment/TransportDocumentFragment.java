/*
 * Shows an editable dynamic form for the document of the transport held by the activity-scoped
 * TransportSummaryViewModel, then validates, saves and sends it on confirm. onCreate ties the
 * fragment-scoped TransportDocumentViewModel to that transport. onViewCreated builds the form's
 * fields into the values container from the view model's form and its found or initialized
 * document. saveAndFinish reads the edited values back from that same container into
 * EditedTransportDocument, validates and saves the document before its values, queues an API
 * action, sends the transport and navigates to synchronization. Saving therefore needs the
 * fragment's view to still exist.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentTransportDocumentBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.DynamicFormChoiceDialogFragment;
import eu.renrinex.android.entity.DynamicFormField;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportDocument;
import eu.renrinex.android.entity.TransportDocumentValue;
import eu.renrinex.android.entity.TransportForm;
import eu.renrinex.android.entity.TransportFormField;
import eu.renrinex.android.helper.DynamicFormFieldsHelper;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.TransportDocumentViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.Str;

public class TransportDocumentFragment extends BaseFragment implements
        DynamicFormChoiceDialogFragment.Callback {

    /**
     * The transport comes from an activity-scoped view model, so it is shared with the activity's
     * other fragments; it can be null, which saveAndFinish checks.
     */
    private Transport getTransport() {
        return getActivityViewModelProvider().get(TransportSummaryViewModel.class).getParent();
    }

    /**
     * Fragment-scoped, so the document state outlives configuration changes but is not shared with
     * other fragments.
     */
    private TransportDocumentViewModel getViewModel() {
        return getFragmentViewModelProvider().get(TransportDocumentViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TransportDocumentViewModel transportDocumentViewModel = getViewModel();
        final Transport transport = getTransport();

        // setTransport is called only when the transport actually differs, so a view model kept
        // across recreation is not reset for the same transport.
        if (!Objects.equals(transportDocumentViewModel.getTransport(), transport)) {
            transportDocumentViewModel.setTransport(transport);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Field state is saved only while a view exists; onViewCreated hands the same bundle back
        // to addToContainerEditable to restore it.
        if (getView() != null) {
            DynamicFormFieldsHelper.saveInstanceState((ViewGroup)getView().findViewById(R.id.transportDocument_values), getViewModel().getForm().getFields(), outState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final FragmentTransportDocumentBinding binding = FragmentTransportDocumentBinding.inflate(inflater, container, false);

        binding.setIsTransporter(Session.get().isTransporter(requireContext()));
        binding.confirmCard.setOnClickListener(v -> saveAndFinish());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView nameView = view.findViewById(R.id.transportForm_name);
        ViewGroup container = view.findViewById(R.id.transportDocument_values);
        TransportForm form = getViewModel().getForm();
        TransportDocument transportDocument = getViewModel().findOrInitializeDocument();

        // A blank form name falls back to the generic transport document title.
        if (Str.isBlank(form.getName())) {
            nameView.setText(R.string.transportDocument);
        } else {
            nameView.setText(form.getName());
        }

        // The fields built here into the values container are the ones getTransportDocument reads
        // back from, keyed by the same form fields.
        DynamicFormFieldsHelper.addToContainerEditable(this, container, form.getFields(), transportDocument.getItemValues(), savedInstanceState, getTransport());
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivityViewModelProvider().get(InstructionViewModel.class).setInstruction(getString(R.string.transport_instruction_document));
    }

    private void saveAndFinish() {
        final Transport transport = getTransport();

        // A missing or empty transport only shows an error toast for 2000 ms; nothing is saved or
        // sent.
        if (transport == null || transport.isEmpty(false)) {
            LeeOToastBuilder.showError(requireContext(), R.string.transport_empty, 2000, null);
        } else if (save()) {
            TransportHelper.send(requireContext(), transport);
            navigate(TransportDocumentFragmentDirections.synchronize());
        }
    }

    /**
     * Returns null when the view is gone; otherwise pairs the found or initialized document with
     * the values currently entered in the container.
     */
    private EditedTransportDocument getTransportDocument() {
        final View view = getView();
        if (view == null) return null;

        final ViewGroup container = view.findViewById(R.id.transportDocument_values);
        final TransportDocumentViewModel viewModel = getViewModel();
        final TransportDocument document = viewModel.findOrInitializeDocument();
        // The helper returns an untyped map; EditedTransportDocument casts its keys and values.
        final Map<?, ?> editingItems = DynamicFormFieldsHelper.getFromContainer(container, viewModel.getForm().getFields(), document.getItemValues());

        return new EditedTransportDocument(document, editingItems);
    }

    private boolean save() {
        final EditedTransportDocument editedDocument = getTransportDocument();
        if (editedDocument == null) return false;

        // validate returns null on success; on failure only the first error is shown.
        final ValidationErrors errors = editedDocument.validate(getContext());
        if (errors != null) {
            LeeOToastBuilder.showError(getActivity(), errors.first().getFullMessage(getActivity()), 2000, null);
            return false;
        }

        editedDocument.save();

        // Runs after the local save, so new values passed to the API action already carry the
        // document's id.
        ApiActions.createTransportDocument(getActivity(), editedDocument.document, editedDocument.items);

        return true;
    }

    @Nullable
    @Override
    public DynamicFormField loadFormField(long fieldId) {
        final TransportFormField field = new TransportFormField();
        field.setId(fieldId).reload();
        return field;
    }

    @Override
    public void onFormFieldChoicesChanged(@NonNull DynamicFormChoiceDialogFragment fragment, long fieldId, @NonNull long[] values) {
        // The field is reloaded by id before the helper applies the chosen values to this
        // fragment's form.
        DynamicFormFieldsHelper.onFormFieldChoicesChanged(this, loadFormField(fieldId), values);
    }

    /**
     * Transport document together with the values entered in the form.
     */
    private static class EditedTransportDocument {
        /**
         * The document being edited, saved before its values.
         */
        public final TransportDocument document;
        /**
         * Entered value per form field; values for new entries are linked to the document in save.
         */
        public final Map<TransportFormField, TransportDocumentValue> items;

        /**
         * Copies each entry into a typed map; a key or value of another type throws
         * ClassCastException here.
         */
        EditedTransportDocument(TransportDocument document, Map<?, ?> editingItems) {
            this.document = document;
            items = new HashMap<>(editingItems.size());

            for (Map.Entry<?, ?> entry : editingItems.entrySet()) {
                items.put((TransportFormField) entry.getKey(), (TransportDocumentValue) entry.getValue());
            }
        }

        /**
         * Document errors win: if any, they are returned without checking values. Otherwise each
         * value is validated with field validation enabled, and the first value with errors
         * returns them; null means everything passed.
         */
        public ValidationErrors validate(Context context) {
            final ValidationErrors errors = document.validate();
            if (errors.arePresent()) return errors;

            for (Map.Entry<TransportFormField, TransportDocumentValue> entry : items.entrySet()) {
                final TransportDocumentValue itemValue = entry.getValue();
                itemValue.enableFieldValidation(true, context);
                final ValidationErrors itemErrors = itemValue.validate();
                // A new value has no transportDocumentId until save sets it, so that error is
                // ignored here.
                itemErrors.remove("transportDocumentId");
                if (itemErrors.arePresent()) {
                    return itemErrors;
                }
            }

            return null;
        }

        public void save() {
            // Saved first so that document.id() is available for the new values below.
            document.save();

            for (DbEntity item : items.values()) {
                // Only new values are linked; existing ones already belong to a document.
                if (item.isNew())
                    item.set("transportDocumentId", document.id());
                item.save();
            }
        }
    }
}
