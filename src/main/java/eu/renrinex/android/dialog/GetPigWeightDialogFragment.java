/*
 * Shows a dialog that asks for a pig's weight. It passes its lifecycle and saved state to a
 * GetPigWeightModule, which does the weighing. When the scale is set up with an RFID reader, a
 * fixed weight starts a ScanTagModule, and a scanned tag confirms the stable weight. The arguments
 * choose the pig shown in the title, whether a delete button appears, and whether an existing api
 * action may still be edited. Dismiss, delete and info requests go to the hosting activity, which
 * must implement Callback.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.GetPigWeightModule;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;

/**
 * Dialog to request for a weight for a pig.
 */
public class GetPigWeightDialogFragment extends BaseDialogFragment implements GetPigWeightModule.Callback, GetPigWeightModule.OnCancelListener {

    public interface Callback {

        void onDismiss(GetPigWeightDialogFragment dialog);

        void onDelete(GetPigWeightDialogFragment dialog, Pig pig);

        void onShowInfo(GetPigWeightDialogFragment dialog, Pig pig);

    }

    /**
     * The module receives this dialog both as its weighing callback and as its cancel listener.
     */
    private final GetPigWeightModule mModule = new GetPigWeightModule(this, this);
    /**
     * The reader is stopped only when the module accepts the scanned tag as confirmation of the
     * stable weight. Otherwise it keeps listening for another tag.
     */
    private final ScanTagModule mScanTagModule = new ScanTagModule(this, new ScanTagModule.Callback() {
        @Override
        public void onTagScanned(ScanTagModule module, String tag) {
            if (mModule.confirmStableWeightWithTag(tag)) {
                module.stopReader();
            }
        }

        @Override
        public void enableBluetooth() {
            BluetoothHelper.setEnabled(GetPigWeightDialogFragment.this, true, 0);
        }
    });

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Do not dismiss the dialog on touch outside
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module's own state is restored first; its RFID use and reference method are set
        // after that.
        mModule.onCreate(savedInstanceState);
        mModule.setUseRFIDReader(false);
        mModule.setReferenceMethod(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mModule.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_weight, container, false);
        Bundle arguments = getArguments();
        // Deletion is off unless the "Deletable" argument is true.
        boolean deletable = arguments != null && arguments.getBoolean("Deletable", false);
        final Pig pig;
        // The pig is final so the click listeners below can capture it. It stays null when no id
        // is given or none is found. In that case the title is left as it is, and delete hands a
        // null pig to the activity.
        if (arguments != null && arguments.containsKey("nl.leeo.extra.PIG_ID")) {
            pig = Model.pigs.find(arguments.getLong("nl.leeo.extra.PIG_ID"));
            if (pig != null) {
                TextView titleTextView = view.findViewById(android.R.id.title);
                titleTextView.setText(pig.currentCodeOrEarTag());
                titleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfo(pig);
                    }
                });
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                        new IconDrawable.Builder(getActivity(), FontAwesome.Icon.dot_circle_o)
                                .setColorResource(R.color.button_text_dark)
                                .setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null);
            }
        } else {
            pig = null;
        }
        Button deleteButton = view.findViewById(R.id.scale_button_bar).findViewById(R.id.delete);
        if (deletable) {
            deleteButton.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.trash_o).setColorResource(R.color.danger).build(), null, null, null);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelete(pig);
                }
            });
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mModule.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        // With an api action id present, weighing continues only for an "unconfirmed" action. An
        // id of 0 counts as no action.
        if (arguments != null && arguments.containsKey("nl.leeo.extra.API_ACTION_ID")) {
            long apiActionId = arguments.getLong("nl.leeo.extra.API_ACTION_ID");
            ApiAction action = (apiActionId == 0 ? null : Model.apiActions.find(apiActionId));
            if (action != null && Obj.equals(action.status(), "unconfirmed")) {
                // Don't disable the weighing module in this case
                mModule.onResume();
            } else {
                // For any other action, the module is disabled, the delete and action buttons are
                // hidden, and a status message explains why no edit is possible.
                mModule.disable();
                View view = getView();
                if (view != null) {
                    View scaleButtonBar = view.findViewById(R.id.scale_button_bar);
                    View scaleStatus = view.findViewById(R.id.scale_status);
                    scaleButtonBar.findViewById(R.id.delete).setVisibility(View.GONE);
                    scaleButtonBar.findViewById(R.id.action).setVisibility(View.GONE);
                    TextView statusMessageTextView = scaleStatus.findViewById(R.id.scale_status_message);
                    // A missing action or one with status "sent" shows the "sent" message. Every
                    // other status shows the "confirmed" message.
                    if (action == null || Obj.equals(action.status(), "sent")) {
                        statusMessageTextView.setText(R.string.editApiAction_error_sent);
                    } else {
                        statusMessageTextView.setText(R.string.editApiAction_error_confirmed);
                    }
                    scaleStatus.findViewById(android.R.id.button1).setVisibility(View.GONE);
                }
            }

        } else {
            mModule.onResume();
        }
        // The tag scanner resumes in every case, after the module has been set up.
        mScanTagModule.onResume(this);
    }

    @Override
    public void onPause() {
        // Pauses in the reverse order of onResume: the scanner first, then the module.
        mScanTagModule.onPause(this);
        mModule.onPause();
        super.onPause();
    }

    /**
     * Called by the module when weighing is cancelled from inside the dialog, and closes it.
     */
    @Override
    public void onCancel() {
        dismiss();
    }

    /**
     * When the dialog itself is cancelled, weighing is stopped and the module is cancelled before
     * the base class handles the cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        mModule.stopWeighing();
        mModule.cancel();
        super.onCancel(dialog);
    }

    /**
     * Reports every dismissal to the activity, provided the fragment is still attached.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((Callback) activity).onDismiss(this);
        }
    }

    @Override
    public void onWeightChanged(int weight, int netWeight, boolean isStable, boolean isForced) {
        // Nothing to do here
    }

    /**
     * A fixed weight only starts the tag reader when the scale is set up to use RFID. Without
     * RFID, nothing further happens here.
     */
    @Override
    public void onWeightFixed(GetPigWeightModule module, int weight) {
        if (Scale.useRFIDReader(requireContext())) {
            mScanTagModule.startReader();
        }
    }

    /**
     * Weighing is stopped before the activity handles the delete, so no further readings reach
     * this dialog.
     */
    private void onDelete(Pig pig) {
        mModule.stopWeighing();
        ((Callback) getActivity()).onDelete(this, pig);
    }

    private void showInfo(Pig pig) {
        mModule.stopWeighing();
        ((Callback) getActivity()).onShowInfo(this, pig);
    }

    /**
     * Leaves the instruction view untouched and returns false.
     */
    @Override
    public boolean showInstruction(TextView instructionTextView) {
        return false;
    }

    @Override
    public void onReaderStateChanged(ScaleReader reader) {
    }
}
