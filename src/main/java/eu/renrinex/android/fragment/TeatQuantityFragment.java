/*
 * Lets the user set a piglet's left and right teat counts in the birth flow and saves them onto
 * the current piglet. The counts are held in TeatCountViewModel. On first creation they are seeded
 * from the piglet held by the activity's BirthViewModel, then bound into the layout and changed by
 * six plus and minus buttons. Pressing next checks that both counts are set, copies them onto the
 * piglet and hands navigation to NavFlowHelper.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.databinding.FragmentTeatQuantityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.helper.RepeatedClickListener;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.TeatCountViewModel;

public class TeatQuantityFragment extends BaseFragment {
    /**
     * Main-thread handler passed to each of the six RepeatedClickListener instances below.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * perform returns the view model's result, but only while the fragment is at least RESUMED. A
     * press or repeat that arrives after the fragment has been paused changes no count and returns
     * false.
     */
    private final RepeatedClickListener increaseLeftListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return getViewModel().increaseLeft();
            }
            return false;
        }
    };

    /**
     * Same RESUMED guard as the increase listener, applied to the left side's decrease.
     */
    private final RepeatedClickListener decreaseLeftListener = new RepeatedClickListener(handler) {

        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return getViewModel().decreaseLeft();
            }
            return false;
        }
    };

    /**
     * Right-side counterpart of the left increase listener.
     */
    private final RepeatedClickListener increaseRightListener = new RepeatedClickListener(handler) {

        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return getViewModel().increaseRight();
            }
            return false;
        }
    };

    /**
     * Right-side decrease, with the same RESUMED guard.
     */
    private final RepeatedClickListener decreaseRightListener = new RepeatedClickListener(handler) {

        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return getViewModel().decreaseRight();
            }
            return false;
        }
    };

    /**
     * Changes both sides through a single view model call, so the two counts move in one step.
     */
    private final RepeatedClickListener increaseBothListener = new RepeatedClickListener(handler) {

        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return getViewModel().increaseBoth();
            }
            return false;
        }
    };

    /**
     * Both-sides decrease, with the same RESUMED guard as the others.
     */
    private final RepeatedClickListener decreaseBothListener = new RepeatedClickListener(handler) {

        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return getViewModel().decreaseBoth();
            }
            return false;
        }
    };

    /**
     * Asked for on every use rather than stored in a field, so the listeners, the binding and next
     * all read the instance this provider returns.
     */
    private TeatCountViewModel getViewModel() {
        return getFragmentViewModelProvider().get(TeatCountViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preloads counts the piglet already has, on first creation only, so edits the view model
        // kept across recreation are not overwritten; a null side is left as the view model holds
        // it, so an earlier edit is not cleared.
        Pig pig = getActivityViewModelProvider().get(BirthViewModel.class).getCurrentPiglet().getValue();
        if (pig != null && savedInstanceState == null) {
            if (pig.teatsLeft() != null) {
                getViewModel().getLeft().setValue(pig.teatsLeft());
            }
            if (pig.teatsRight() != null) {
                getViewModel().getRight().setValue(pig.teatsRight());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentTeatQuantityBinding binding = FragmentTeatQuantityBinding.inflate(inflater, container, false);
        // Uses the view's lifecycle, not the fragment's, so the bound LiveData observers stop when
        // the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());
        // Each button gets one listener object for both its click and its touch events, so both
        // kinds of event reach the same repeat logic.
        binding.plusLeft.setOnClickListener(increaseLeftListener);
        binding.plusLeft.setOnTouchListener(increaseLeftListener);
        binding.plusRight.setOnClickListener(increaseRightListener);
        binding.plusRight.setOnTouchListener(increaseRightListener);
        binding.minusLeft.setOnClickListener(decreaseLeftListener);
        binding.minusLeft.setOnTouchListener(decreaseLeftListener);
        binding.minusRight.setOnClickListener(decreaseRightListener);
        binding.minusRight.setOnTouchListener(decreaseRightListener);
        binding.plus2.setOnClickListener(increaseBothListener);
        binding.plus2.setOnTouchListener(increaseBothListener);
        binding.minus2.setOnClickListener(decreaseBothListener);
        binding.minus2.setOnTouchListener(decreaseBothListener);

        binding.next.setOnClickListener(view -> next());

        return binding.getRoot();
    }

    /**
     * Reads both counts and rejects the step if either is still null, showing one error toast and
     * writing nothing. The checks run in order: both empty, then left, then right. For example,
     * left 7 and right null shows only the right-empty message.
     */
    private void next() {
        TeatCountViewModel teatCountViewModel = getViewModel();

        Integer left = teatCountViewModel.getLeft().getValue();
        Integer right = teatCountViewModel.getRight().getValue();

        if (left == null && right == null) {
            LeeOToastBuilder.showError(getContext(), R.string.birth_teatQuantity_bothEmpty);
            return;
        }
        if (left == null) {
            LeeOToastBuilder.showError(getContext(), R.string.birth_teatQuantity_leftEmpty);
            return;
        }
        if (right == null) {
            LeeOToastBuilder.showError(getContext(), R.string.birth_teatQuantity_rightEmpty);
            return;
        }

        // The chained setters write onto the piglet object the activity view model holds. This
        // happens before navigation, so the next step sees the new counts.
        BirthViewModel viewModel = getActivityViewModelProvider().get(BirthViewModel.class);
        viewModel.requireCurrentPiglet()
                .teatsLeft(left)
                .teatsRight(right);
        NavFlowHelper.navigateToNextStep(requireContext(), viewModel, NavHostFragment.findNavController(this));
    }

}
