/*
 * Base for action configuration screens: it inflates a shared layout, asks the subclass for the
 * card content and wires the next button. Pig selection, action and action data all come from
 * activity-scoped view models, so these screens share them across the flow. A tap disables next
 * and calls validate. The subclass must answer through onValidated, which either navigates to the
 * end of the flow or re-enables the button.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.FragmentPerformableActionBinding;
import eu.renrinex.android.databinding.FragmentScrollablePerformableActionBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.PerformableActionHelper;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.database.Select;

public abstract class PerformableActionConfigurationBaseFragment extends BaseFragment {
    /**
     * Set in onCreateView; with the scrollable layout it is the inner action binding. It is null
     * before the view exists.
     */
    private FragmentPerformableActionBinding binding;

    protected PigSelection getPigSelection() {
        PigSelectionViewModel pigSelectionViewModel = getActivityViewModelProvider().get(PigSelectionViewModel.class);
        return pigSelectionViewModel.getPigSelection().getValue();
    }

    protected PerformableAction getAction() {
        PerformableActionViewModel actionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        return actionViewModel.getAction();
    }

    protected PerformableActionData getData() {
        PerformableActionViewModel actionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        return actionViewModel.getData();
    }

    /**
     * Filters the current selection through the action and its data; with no selection an empty
     * model is returned, so callers never get null.
     */
    @NonNull
    protected PigModel getEligiblePigs() {
        PigSelection pigs = getPigSelection();
        PerformableActionViewModel actionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        if (pigs != null) {
            return actionViewModel.getAction().filterEligiblePigs(pigs.getModel(), actionViewModel.getData());
        } else {
            return new PigModel(new Select().none());
        }
    }

    protected FragmentPerformableActionBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        // Both layouts expose the same action binding, so subclasses work the same way with
        // either.
        if (isScrollable()) {
            FragmentScrollablePerformableActionBinding b = FragmentScrollablePerformableActionBinding.inflate(inflater, container, false);
            binding = b.performAction;
            root = b.getRoot();
        } else {
            binding = FragmentPerformableActionBinding.inflate(inflater, container, false);
            root = binding.getRoot();
        }

        // Subclasses must implement onCreateCardView unless they override onCreateView; a null
        // return keeps the card's content from the layout.
        View cardContent = onCreateCardView(inflater, binding.cardView, savedInstanceState);
        if (cardContent != null) {
            binding.cardView.removeAllViews();
            binding.cardView.addView(cardContent);
        }

        // With a single selected pig the button reads confirm instead of its default text.
        if (getPigSelection().getModel().count() == 1) {
            binding.next.setText(R.string.confirm);
        }

        binding.next.setOnClickListener(this::onConfirmClicked);

        return root;
    }

    protected View onCreateCardView(@NonNull LayoutInflater inflater, @NonNull CardView parent, Bundle savedInstanceState) {
        throw new UnsupportedOperationException("You must either implement #onCreateCardView or override #onCreateView and use your own layout");
    }

    protected void onConfirmClicked(View view) {
        if (view != null) {
            // Disabling blocks repeated taps while validation runs; onValidated re-enables the
            // button on failure.
            view.setEnabled(false);
        }

        validate();
    }

    protected <T> void observe(LifecycleOwner lifecycleOwner, ObservableField<T> observable, Observer<T> observer) {
        PerformableActionData.observe(lifecycleOwner, observable, observer);
    }

    protected void observe(LifecycleOwner lifecycleOwner, ObservableBoolean observable, Observer<Boolean> observer) {
        PerformableActionData.observe(lifecycleOwner, observable, observer);
    }

    /**
     * Success navigates to the end of the flow for the current selection. Failure re-enables the
     * next view, found by id, only if it is a Button.
     */
    public void onValidated(boolean result) {
        if (result) {
            PerformableActionHelper.navigateToEnd(requireActivity(), getPigSelection());
        } else {
            View v = getView();
            View next = v == null ? null : v.findViewById(R.id.next);
            if (next instanceof Button) {
                next.setEnabled(true);
            }
        }
    }

    protected boolean isScrollable() {
        // The scrollable layout is the default; subclasses return false to use the plain one.
        return true;
    }

    protected abstract void validate();
}
