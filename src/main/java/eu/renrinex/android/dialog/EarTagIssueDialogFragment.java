/*
 * Shows an ear tag problem as a dialog, with every option read from the argument Bundle that
 * EarTagIssueDialogBuilder fills. onCreateView builds the tag line, the title, the message and
 * three buttons from those arguments: delete or cancel, an optional locate toggle for the dialog's
 * own RFID reader, and an optional create-new or resolve-conflicts action. Each of those two
 * actions opens an activity for a result. onActivityResult forwards the outcome to the target
 * fragment or the host activity through the nested listener interfaces, then dismisses the dialog.
 * The dialog's ScanTagModule is registered in an activity-scoped ScanTagViewModel, which the
 * layout binds to.
 */
package eu.renrinex.android.dialog;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import eu.renrinex.android.AddPigDialogActivity;
import eu.renrinex.android.PigConflictActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.DialogEarTagIssueBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.view.SetDividerVisibilityListener;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ColorHelper;
import nl.elvevex.android.shared.util.Obj;

public class EarTagIssueDialogFragment extends BaseDialogFragment {

    /**
     * Each scanned tag is compared with the tag in the arguments. A match plays sound 1 and
     * flashes the scan container in the success color at alpha 128; a mismatch plays sound 0 and
     * flashes the danger color. Either way the flash fades back to background_accent and the
     * reader pauses for the short delay.
     */
    ScanTagModule scanTagModule = new ScanTagModule(this, new ScanTagModule.Callback() {
        @Override
        public void onTagScanned(ScanTagModule module, String tagNumber) {
            View v = getView();
            // Obj.equals is used so that a null tag number does not throw.
            if (Obj.equals(tagNumber, getTagNumber())) {
                Sounds.play(1);
                if (v != null) {
                    AnimationHelper.startBackgroundColorAnimation(v.findViewById(R.id.scan_tag_container), ColorHelper.changeAlpha(getResources().getColor(R.color.success), 128), R.color.background_accent);
                }
            } else {
                Sounds.play(0);
                if (v != null) {
                    AnimationHelper.startBackgroundColorAnimation(v.findViewById(R.id.scan_tag_container), ColorHelper.changeAlpha(getResources().getColor(R.color.danger), 128), R.color.background_accent);
                }
            }
            module.pauseReader(RFIDPreferences.getShortDelay(getActivity()));
        }

        @Override
        public void enableBluetooth() {
            BluetoothHelper.setEnabled(EarTagIssueDialogFragment.this, true, 0);
        }
    });
    ValueAnimator mLocateIconAnimator;

    protected ScanTagViewModel getScanTagViewModel() {
        // The fixed key gives the dialog its own ScanTagViewModel instance in the activity scope,
        // separate from any other scanner model there.
        return getActivityViewModelProvider().get("EarTagIssueDialog", ScanTagViewModel.class);
    }

    /**
     * Throws when the argument is absent, so any code that calls this needs the builder's
     * constructor to have run.
     */
    public String getTagNumber() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("nl.leeo.extra.TAG_NUMBER")) {
            return args.getString("nl.leeo.extra.TAG_NUMBER");
        }
        throw new IllegalStateException("Tag number is not configured in arguments (Extras.TAG_NUMBER)");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScanTagViewModel scanTagViewModel = getScanTagViewModel();
        scanTagViewModel.setModule(scanTagModule);
        // Only the RFID reader confirms the tag here; barcode scanning is turned off.
        scanTagViewModel.setAllowBarcodeScanning(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to be called before the window gets its content, which is why it runs
        // here, before the dialog's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DialogEarTagIssueBinding binding = DialogEarTagIssueBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setScanTagModel(getScanTagViewModel());

        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalStateException("Arguments must be configured for this fragment");
        }

        // A typed value is shown as entered with a search icon; a scanned value is parsed and
        // shown in RFID format with a dot icon.
        if (args.getBoolean("nl.leeo.extra.MANUAL_ENTRY")) {
            binding.tagNumber.setText(getTagNumber());
            binding.tagNumber.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(getActivity(), FontAwesome.Icon.search).setIconSizeDimen(R.dimen.icon_size_sm).build(),
                    null,
                    null,
                    null
            );
        } else {
            binding.tagNumber.setText(RFID.parseTag(getTagNumber()).formatData());
            binding.tagNumber.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(getActivity(), FontAwesome.Icon.dot_circle_o).setIconSizeDimen(R.dimen.icon_size_sm).build(),
                    null,
                    null,
                    null
            );
        }
        setTextFromArg(binding.titleText, args, "Title");
        // setTextFromArg leaves the layout text in place when no title was configured, so an empty
        // result hides the whole title row.
        if (binding.titleText.length() == 0) {
            binding.titleText.setVisibility(View.GONE);
        } else if (args.containsKey("TitleIcon")) {
            FontAwesome.Icon icon = (FontAwesome.Icon) args.getSerializable("TitleIcon");
            if (icon != null) {
                // The icon goes in the end (right) slot and takes the title's text colors, so it
                // matches the title's color.
                binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        new IconDrawable.Builder(getActivity(), icon).setColor(binding.titleText.getTextColors()).setIconSizeDimen(R.dimen.icon_size_dialog_title).build(),
                        null
                );
            }
        }
        setTextFromArg(binding.text1, args, "Message");
        if (binding.text1.length() == 0) {
            binding.text1.setVisibility(View.GONE);
        }

        Button negativeActionButton = binding.getRoot().findViewById(android.R.id.button1);
        // Delete replaces the default cancel behaviour. Both actions notify listeners first and
        // then dismiss the dialog.
        if (args.getBoolean("ShowDeleteAction")) {
            negativeActionButton.setText(R.string.delete);
            negativeActionButton.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(getActivity(), FontAwesome.Icon.trash).setColor(negativeActionButton.getTextColors()).build(),
                    null,
                    null,
                    null
            );
            negativeActionButton.setOnClickListener(v -> {
                sendOnDelete();
                dismiss();
            });
        } else {
            negativeActionButton.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(getActivity(), FontAwesome.Icon.times).setColor(negativeActionButton.getTextColors()).build(),
                    null,
                    null,
                    null
            );
            negativeActionButton.setOnClickListener(v -> {
                sendOnCancel();
                dismiss();
            });
        }

        Button scanTagActionButton = binding.getRoot().findViewById(android.R.id.button2);
        // Without the locate option this button is hidden, so startReader and stopReader are
        // reachable only when the button carries the crosshairs IconDrawable they cast to.
        if (args.getBoolean("ShowLocateAction")) {
            scanTagActionButton.setText(R.string.pig_locate);
            scanTagActionButton.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(getActivity(), FontAwesome.Icon.crosshairs).setColor(scanTagActionButton.getTextColors()).build(),
                    null,
                    null,
                    null
            );
            scanTagActionButton.setOnClickListener(v -> {
                // Toggles the reader based on the module's current state, so a second tap stops
                // what the first one started.
                if (scanTagModule.isEnabled()) {
                    stopReader();
                } else {
                    startReader();
                }
            });
        } else {
            scanTagActionButton.setVisibility(View.GONE);
        }

        Button positiveActionButton = binding.getRoot().findViewById(android.R.id.button3);
        // With no PositiveAction the button is hidden. An unknown action value leaves the button
        // visible, with only the layout's default text and no click handler.
        if (args.containsKey("PositiveAction")) {
            String positiveAction = args.getString("PositiveAction");
            if (positiveAction != null) {
                switch (positiveAction) {
                    case "CreateNew":
                        positiveActionButton.setText(R.string.ear_tag_issue_create_new);
                        positiveActionButton.setCompoundDrawablesWithIntrinsicBounds(
                                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.plus).setColorResource(R.color.primary).build(),
                                null,
                                null,
                                null
                        );
                        positiveActionButton.setOnClickListener(v -> {
                            Intent intent = new Intent(getActivity(), AddPigDialogActivity.class);
                            // A typed value is passed as a code, and a scanned one as a tag
                            // number, so the add screen can tell which it received.
                            if (args.containsKey("nl.leeo.extra.MANUAL_ENTRY") && args.getBoolean("nl.leeo.extra.MANUAL_ENTRY")) {
                                intent.putExtra("nl.leeo.extra.CODE", getTagNumber());
                            } else {
                                intent.putExtra("nl.leeo.extra.TAG_NUMBER", getTagNumber());
                            }
                            if (args.containsKey("nl.leeo.extra.PEN_ID")) {
                                intent.putExtra("nl.leeo.extra.PEN_ID", args.getLong("nl.leeo.extra.PEN_ID"));
                            }
                            startActivityForResult(intent, 1003);
                        });
                        break;
                    case "ResolveConflicts":
                        // Checked while the view is built rather than on click, so a missing pig
                        // id fails as soon as the dialog opens.
                        if (!args.containsKey("nl.leeo.extra.PIG_ID")) {
                            throw new IllegalStateException("Pig id must be configured in arguments to resolve conflicts");
                        }
                        positiveActionButton.setText(R.string.resolve_conflicts);
                        positiveActionButton.setCompoundDrawablesWithIntrinsicBounds(
                                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.check).setColorResource(R.color.primary).build(),
                                null,
                                null,
                                null
                        );
                        positiveActionButton.setOnClickListener(v -> {
                            Intent intent = new Intent(getActivity(), PigConflictActivity.class);
                            intent.putExtra("nl.leeo.extra.PIG_ID", args.getLong("nl.leeo.extra.PIG_ID"));
                            startActivityForResult(intent, 1004);
                        });
                        break;
                }
            }
            // Runs after the switch on purpose: custom text and icon from setPositiveButton
            // replace the action's default label and icon.
            if (args.containsKey("PositiveActionText")) {
                setTextFromArg(positiveActionButton, args, "PositiveActionText");
                if (args.containsKey("PositiveActionIcon")) {
                    FontAwesome.Icon icon = (FontAwesome.Icon) args.getSerializable("PositiveActionIcon");
                    if (icon != null) {
                        positiveActionButton.setCompoundDrawablesWithIntrinsicBounds(
                                new IconDrawable.Builder(getActivity(), icon).setColorResource(R.color.primary).build(),
                                null,
                                null,
                                null
                        );
                    }
                }
            }
        } else {
            positiveActionButton.setVisibility(View.GONE);
        }

        // Stays hidden until startReader shows it when locating begins.
        binding.scanTagContainer.setVisibility(View.GONE);
        return binding.getRoot();
    }

    /**
     * A CharSequence is set directly and an Integer is treated as a string resource id. A missing
     * key or any other type leaves the view's current text unchanged.
     */
    protected void setTextFromArg(TextView textView, Bundle args, String argKey) {
        Object value = args.get(argKey);
        if (value instanceof CharSequence) {
            textView.setText((CharSequence) value);
        } else if (value instanceof Integer) {
            textView.setText((int) value);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new SetDividerVisibilityListener((ScrollView) view.findViewById(R.id.scroll_view), view.findViewById(R.id.divider)).attach();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops update callbacks on the locate icon once the view is gone; the cancel
        // listener also resets the icon to its start color.
        if (mLocateIconAnimator != null) {
            mLocateIconAnimator.cancel();
            mLocateIconAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Covers back press and outside touches. The buttons call dismiss(), which does not reach
        // onCancel, so the cancel button notifies listeners itself.
        sendOnCancel();
        super.onCancel(dialog);
    }

    private void sendOnCancel() {
        // The target fragment and the activity are each notified whenever they implement the
        // listener; neither excludes the other.
        if (getTargetFragment() instanceof OnCancelListener) {
            ((OnCancelListener)getTargetFragment()).onCancel(this);
        }
        if (getActivity() instanceof OnCancelListener) {
            ((OnCancelListener)getActivity()).onCancel(this);
        }
    }

    private void sendOnDelete() {
        // The parent fragment is notified on its own check. After that the target fragment takes
        // precedence over the activity.
        if (getParentFragment() instanceof OnDeleteListener) {
            ((OnDeleteListener)getParentFragment()).onDelete(this, getTagNumber());
        }
        if (getTargetFragment() instanceof OnDeleteListener) {
            ((OnDeleteListener)getTargetFragment()).onDelete(this, getTagNumber());
        } else if (getActivity() instanceof OnDeleteListener) {
            ((OnDeleteListener)getActivity()).onDelete(this, getTagNumber());
        }
    }

    private void startReader() {
        View v = getView();
        if (v != null) {
            v.findViewById(R.id.scan_tag_container).setVisibility(View.VISIBLE);
            // Index 0 is the start (left) drawable, which onCreateView set to the crosshairs
            // IconDrawable for the locate button.
            IconDrawable iconDrawable = (IconDrawable)((Button)v.findViewById(android.R.id.button2)).getCompoundDrawables()[0];
            mLocateIconAnimator = startColorAnimation(iconDrawable, R.color.button_text_light, R.color.gray_normal);
        }
        scanTagModule.startReader();
    }

    private void stopReader() {
        // The animator's cancel listener puts back the start color, and the explicit setColor
        // below sets that same color too.
        if (mLocateIconAnimator != null) {
            mLocateIconAnimator.cancel();
        }
        View v = getView();
        if (v != null) {
            v.findViewById(R.id.scan_tag_container).setVisibility(View.GONE);
            IconDrawable iconDrawable = (IconDrawable)((Button)v.findViewById(android.R.id.button2)).getCompoundDrawables()[0];
            iconDrawable.setColor(getResources().getColor(R.color.button_text_light));
        }
        scanTagModule.stopReader();
    }

    private ValueAnimator startColorAnimation(
            IconDrawable iconDrawable,
            @ColorRes int start,
            @ColorRes int end
    ) {
        // ArgbEvaluator blends the two resolved colors channel by channel. With 400 ms per pass,
        // infinite repeats and REVERSE mode, the icon pulses light to gray and back every 800 ms
        // until cancelled.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                getResources().getColor(start),
                getResources().getColor(end)
        );

        valueAnimator.setDuration(400);
        valueAnimator.setRepeatCount(Animation.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Reads the start color as a ColorStateList from requireContext(), so the icon is
                // left in its normal state after a cancel.
                iconDrawable.setColor(ContextCompat.getColorStateList(requireContext(), start));
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        valueAnimator.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            iconDrawable.setColor(color);
        });

        valueAnimator.start();

        return valueAnimator;
    }

    /**
     * If the id is not found in Model.pigs, no listener is called. The target fragment takes
     * precedence over the activity.
     */
    private void sendOnAdded(Long pigId) {
        Pig pig = Model.pigs.find(pigId);
        if (pig != null) {
            if (getTargetFragment() instanceof OnIssueResolvedListener) {
                ((OnIssueResolvedListener) getTargetFragment()).onPigAdded(this, pig);
            } else if (getActivity() instanceof OnIssueResolvedListener) {
                ((OnIssueResolvedListener)getActivity()).onPigAdded(this, pig);
            }
        }
    }

    private void sendConflictResolved(Long pigId) {
        if (getTargetFragment() instanceof OnIssueResolvedListener) {
            ((OnIssueResolvedListener)getTargetFragment()).onConflictResolved(this, pigId);
        } else if (getActivity() instanceof OnIssueResolvedListener) {
            ((OnIssueResolvedListener)getActivity()).onConflictResolved(this, pigId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1003 comes from the add-pig screen and 1004 from the conflict screen. The result
        // data is read only on RESULT_OK, where a missing pig id extra becomes 0. The dialog is
        // dismissed whatever the result.
        switch (requestCode) {
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    sendOnAdded(data.getLongExtra("nl.leeo.extra.PIG_ID", 0));
                }
                dismiss();
                break;

            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    sendConflictResolved(data.getLongExtra("nl.leeo.extra.PIG_ID", 0));
                }
                dismiss();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Implemented by the target fragment or the host activity; the target is asked first and the
     * activity only when the target does not implement it.
     */
    public interface OnIssueResolvedListener {
        void onPigAdded(EarTagIssueDialogFragment dialog, Pig pig);
        void onConflictResolved(EarTagIssueDialogFragment dialog, Long pigId);
    }

    public interface OnDeleteListener {
        void onDelete(EarTagIssueDialogFragment dialog, @NonNull String tagNumber);
    }

    public interface OnCancelListener {
        void onCancel(EarTagIssueDialogFragment dialog);
    }
}
