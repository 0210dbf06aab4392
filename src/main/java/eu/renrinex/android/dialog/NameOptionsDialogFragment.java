/*
 * Lets the user set two zero-padding widths for generated names. One is the barn name padding in
 * the room name options, the other is the room name padding in the pen name options. Both option
 * objects come from the fragment-scoped NameGeneratorViewModel. Four RepeatedClickListener fields
 * share one main-thread handler. Each raises or lowers one value within 1 to 9 and reports whether
 * it changed anything. The layout is bound to the same view model, so it shows each new value.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.databinding.DialogNameGeneratorOptionsBinding;
import eu.renrinex.android.helper.RepeatedClickListener;
import eu.renrinex.android.viewmodel.NameGeneratorViewModel;

public class NameOptionsDialogFragment extends BaseDialogFragment {

    /**
     * One main-looper handler is shared by all four listeners, so their scheduled work runs on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Raises the barn name padding by one, up to 9. For example, 8 becomes 9 and returns true,
     * while at 9 nothing changes and it returns false. An unset value becomes 1.
     */
    private final RepeatedClickListener increaseBarnNamePadding = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            // Nothing changes unless the fragment is resumed, so calls that arrive while the
            // dialog is paused or closed are ignored.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                final NameGeneratorViewModel viewModel = getViewModel();
                final BarnLayoutNameGenerator.RoomNameOptions options = viewModel.getRoomNameOptions().getValue();
                if (options != null) {
                    Integer value = options.getBarnNamePadding().getValue();
                    // An unset padding is set to 1 in both directions. That makes 1 the starting
                    // value, not a step from some default.
                    if (value == null) {
                        options.getBarnNamePadding().setValue(1);
                        return true;
                    } else if (value < 9) {
                        options.getBarnNamePadding().setValue(value + 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Lowers the barn name padding by one, down to 1. For example, 2 becomes 1 and returns true,
     * while at 1 nothing changes and it returns false.
     */
    private final RepeatedClickListener decreaseBarnNamePadding = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                final NameGeneratorViewModel viewModel = getViewModel();
                final BarnLayoutNameGenerator.RoomNameOptions options = viewModel.getRoomNameOptions().getValue();
                if (options != null) {
                    Integer value = options.getBarnNamePadding().getValue();
                    if (value == null) {
                        options.getBarnNamePadding().setValue(1);
                        return true;
                    } else if (value > 1) {
                        options.getBarnNamePadding().setValue(value - 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Works like the barn padding listeners, but on the room name padding of the pen name options.
     * The same 1 to 9 range applies.
     */
    private final RepeatedClickListener increaseRoomNamePadding = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                final NameGeneratorViewModel viewModel = getViewModel();
                final BarnLayoutNameGenerator.PenNameOptions options = viewModel.getPenNameOptions().getValue();
                if (options != null) {
                    Integer value = options.getRoomNamePadding().getValue();
                    if (value == null) {
                        options.getRoomNamePadding().setValue(1);
                        return true;
                    } else if (value < 9) {
                        options.getRoomNamePadding().setValue(value + 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Lowers the room name padding by one, but never below 1. An unset value becomes 1.
     */
    private final RepeatedClickListener decreaseRoomNamePadding = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                final NameGeneratorViewModel viewModel = getViewModel();
                final BarnLayoutNameGenerator.PenNameOptions options = viewModel.getPenNameOptions().getValue();
                if (options != null) {
                    Integer value = options.getRoomNamePadding().getValue();
                    if (value == null) {
                        options.getRoomNamePadding().setValue(1);
                        return true;
                    } else if (value > 1) {
                        options.getRoomNamePadding().setValue(value - 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside does not close the dialog, so the confirm button is the way out shown
        // here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogNameGeneratorOptionsBinding binding = DialogNameGeneratorOptionsBinding.inflate(inflater, container, false);

        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());

        // Each listener is set as both the click and the touch listener, so RepeatedClickListener
        // receives both kinds of event.
        binding.increaseBarnPadding.setOnClickListener(increaseBarnNamePadding);
        binding.increaseBarnPadding.setOnTouchListener(increaseBarnNamePadding);
        binding.decreaseBarnPadding.setOnClickListener(decreaseBarnNamePadding);
        binding.decreaseBarnPadding.setOnTouchListener(decreaseBarnNamePadding);

        binding.increaseRoomPadding.setOnClickListener(increaseRoomNamePadding);
        binding.increaseRoomPadding.setOnTouchListener(increaseRoomNamePadding);
        binding.decreaseRoomPadding.setOnClickListener(decreaseRoomNamePadding);
        binding.decreaseRoomPadding.setOnTouchListener(decreaseRoomNamePadding);

        binding.confirm.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    /**
     * Fragment-scoped, so the binding and all four listeners share one instance of the name
     * options.
     */
    public NameGeneratorViewModel getViewModel() {
        return getFragmentViewModelProvider().get(NameGeneratorViewModel.class);
    }

}
