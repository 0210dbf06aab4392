/*
 * Shows one pig's dashboard during an action, bound to the activity-scoped PigInfoViewModel, which
 * is filled from the pig id argument. Subclasses provide the primary and secondary actions. They
 * call configurePrimaryAction or configureSecondaryAction after onCreateView to reveal those
 * buttons, and they override the click handlers, which otherwise throw. The other buttons open the
 * pig info, conflict, tag replacement and death report activities, or a locate dialog. Results
 * come back through onActivityResult, which reloads the pig after a tag change and reports a death
 * or a cancellation to the hosting activity, which must implement Callback.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PerformActionActivity;
import eu.renrinex.android.PigConflictActivity;
import eu.renrinex.android.activity.ChangePigIdentifierActivity;
import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.databinding.FragmentPerformActionPigDashboardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.LocatePigDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.view.SetDividerVisibilityListener;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class PerformActionPigDashboardFragment extends BaseFragment {
    /**
     * Assigned in onCreateView. The configure methods refuse to run while it is still null.
     */
    private FragmentPerformActionPigDashboardBinding binding;

    public long getPigId() {
        // Read from the arguments on every call rather than cached.
        return requireLongArgument("nl.leeo.extra.PIG_ID");
    }

    /**
     * Throws by default, so a subclass that shows the primary button without overriding this fails
     * on the first click.
     */
    protected void onPrimaryActionClicked(@NonNull final View v) {
        throw new IllegalStateException("This method should be overridden");
    }

    protected void onSecondaryActionClicked(@NonNull final View v) {
        throw new IllegalStateException("This method should be overridden");
    }

    /**
     * Precondition: onCreateView must have run, because the button lives in the binding.
     */
    protected void configurePrimaryAction(@NonNull final CharSequence text,
                                          @NonNull final FontAwesome.Icon icon) {
        if (binding == null) {
            throw new IllegalStateException("Binding is not created yet, wait until onCreateView has finished");
        }
        configureAction(binding.primaryAction, text, icon);
    }

    protected void configureSecondaryAction(@NonNull final CharSequence text,
                                            @NonNull final FontAwesome.Icon icon) {
        if (binding == null) {
            throw new IllegalStateException("Binding is not created yet, wait until onCreateView has finished");
        }
        configureAction(binding.secondaryAction, text, icon);
    }
    
    /**
     * Makes the button visible, then sets its label and a start icon sized from the icon_size_sm
     * dimension.
     */
    private void configureAction(@NonNull Button button,
                                 @NonNull CharSequence text,
                                 @NonNull FontAwesome.Icon icon) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        IconDrawableBindingAdapters.setStartIcon(button, icon, getResources().getDimensionPixelSize(R.dimen.icon_size_sm), null);
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final PigInfoViewModel model = getActivityViewModelProvider().get(PigInfoViewModel.class);
        // Looks up the pig each time the view is created and stores it in the activity-scoped
        // model the layout binds to.
        model.setEntity(Model.pigs.find(getPigId()));

        binding = FragmentPerformActionPigDashboardBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(model);

        binding.headerCard.setLifecycleOwner(getViewLifecycleOwner());
        // Tapping the header card opens the full pig info screen for the same pig id.
        binding.headerCard.getRoot().setOnClickListener(v -> {
            final Intent intent = new Intent(getContext(), PigInfoActivity.class);
            intent.putExtra("nl.leeo.extra.PIG_ID", getPigId());
            startActivity(intent);
        });
        binding.primaryAction.setOnClickListener(this::onPrimaryActionClicked);
        binding.secondaryAction.setOnClickListener(this::onSecondaryActionClicked);
        binding.locate.setOnClickListener(v -> onLocate());
        binding.changeTag.setOnClickListener(v -> onReplaceTag());
        binding.reportDeath.setOnClickListener(v -> onReportDeath());
        binding.resolveConflicts.setOnClickListener(v -> onResolveConflicts());
        binding.cancel.setOnClickListener(v -> onCancel());

        new SetDividerVisibilityListener(binding.scrollView, binding.divider).attach();

        return binding.getRoot();
    }

    /**
     * The request code 1003 is matched in onActivityResult, where a successful result cancels the
     * dashboard.
     */
    public void onResolveConflicts() {
        startActivityForResult(new Intent(getContext(), PigConflictActivity.class)
                .putExtra("nl.leeo.extra.PIG_ID", getPigId()), 1003);
    }

    /**
     * The request code 1002 is matched in onActivityResult, where a successful result reloads the
     * pig so the new tag is shown.
     */
    public void onReplaceTag() {
        startActivityForResult(new Intent(getContext(), ChangePigIdentifierActivity.class)
                .putExtra("nl.leeo.extra.PIG_ID", getPigId()), 1002);
    }

    public void onReportDeath() {
        // Reuses PerformActionActivity with the reportDeath action. Request code 1001 leads to
        // onDeathReported and then onCancel.
        startActivityForResult(new Intent(getContext(), PerformActionActivity.class)
                        .putExtra("nl.leeo.extra.ACTION", "reportDeath")
                        .putExtra("nl.leeo.extra.PIG_ID", getPigId()),
                1001);
    }

    private void onLocate() {
        final Pig pig = Model.pigs.find(getPigId());
        final Activity activity = getActivity();
        // The pig may no longer exist, for example after it was removed, so an error toast
        // replaces the dialog.
        if (pig == null) {
            LeeOToastBuilder.showError(activity, R.string.pig_not_found);
            return;
        }
        final String tagNumber = pig.currentEarTagRaw();
        // Without a raw ear tag number there is nothing to hand to the locate dialog.
        if (tagNumber == null) {
            LeeOToastBuilder.showError(activity, R.string.pig_cannot_locate);
            return;
        }
        final Bundle args = new Bundle();
        args.putString("nl.leeo.extra.TAG_NUMBER", tagNumber);
        final LocatePigDialogFragment fragment = new LocatePigDialogFragment();
        fragment.setArguments(args);
        fragment.show(getChildFragmentManager(), "LocatePigDialog");
    }

    /**
     * Casts the host activity to Callback, so a host that does not implement it throws
     * ClassCastException here.
     */
    protected void onCancel() {
        ((Callback) requireActivity()).onCancel(this);
    }

    protected void onDeathReported() {
        ((Callback) requireActivity()).onDeathReported(this, getPigId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK acts; any other result code leaves the dashboard as it is. Codes this
        // fragment did not issue go to the superclass.
        switch (requestCode) {
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    getActivityViewModelProvider()
                            .get(PigInfoViewModel.class)
                            .reload();
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // Intentionally falls through, so a successful death report calls
                    // onDeathReported and then onCancel, in that order.
                    onDeathReported();
                }
                // Fall through
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    onCancel();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The contract the hosting activity must implement to receive the death and cancel events from
     * this dashboard.
     */
    public interface Callback {
        void onDeathReported(@NonNull PerformActionPigDashboardFragment fragment,
                             long pigId);
        void onCancel(@NonNull PerformActionPigDashboardFragment fragment);
    }
}
