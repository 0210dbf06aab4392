/*
 * Shows a pig's tag and the destination pen of its distribution group, and lets the user confirm
 * the move with a button, by scanning the pig's ear tag or the pen's RFID tag, or by picking
 * another pen in PenListActivity. The pig and group arrive through setDistributionInfo or are
 * reloaded by id after recreation, and showDistributionInfo draws them once both the view and the
 * pig exist. A confirmed move updates the pig's pen, stamps the distribution entry as moved, adds
 * the pig to the matching pig group if it is not already in it, queues ApiActions.move and reports
 * to the hosting activity. The hosting activity must implement Callback, because it is cast to
 * that type on a move and on cancel.
 */
package eu.renrinex.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.PenListActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDistributionGroup;
import eu.renrinex.android.entity.PigDistributionPig;
import eu.renrinex.android.helper.PigGroupHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class DistributeDialogFragment extends BaseDialogFragment implements ScanTagModule.Callback {
    /**
     * Request code for the pen picker, matched again in onActivityResult.
     */
    private static final int REQUEST_PEN = 1001;
    private final String BUNDLE_PIG_ID = "PigId";
    private final String BUNDLE_GROUP_ID = "GroupId";
    /**
     * Null until setDistributionInfo or a restore supplies it; movePig, markAsMoved and
     * onTagScanned assume it is set.
     */
    @Nullable private Pig pig;
    /**
     * Null when the pig has no distribution group; the move button then opens the pen picker
     * instead of moving directly.
     */
    @Nullable private PigDistributionGroup group;
    private final ScanTagModule scanTagModule;

    public DistributeDialogFragment() {
        super();
        // Built in the constructor with this fragment as its callback, so scanned tags arrive in
        // onTagScanned.
        scanTagModule = new ScanTagModule(this);
    }

    /**
     * May run before or after the view exists, because showDistributionInfo does nothing without a
     * view and onViewCreated draws again.
     */
    public void setDistributionInfo(@NonNull Pig pig, @Nullable PigDistributionGroup group) {
        this.pig = pig;
        this.group = group;
        showDistributionInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BUNDLE_PIG_ID)) {
                // Only ids are saved, so the pig and group are looked up again in the model on
                // recreation.
                pig = Model.pigs.find(savedInstanceState.getLong(BUNDLE_PIG_ID));
            }
            if (savedInstanceState.containsKey(BUNDLE_GROUP_ID)) {
                group = Model.pigDistributionGroups.find(savedInstanceState.getLong(BUNDLE_GROUP_ID));
            }
        }
        // The status LiveData is tied to this fragment's lifecycle and drives the hint text in
        // onStatusChanged.
        scanTagModule.liveData().getStatus().observe(this, this::onStatusChanged);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (pig != null) {
            savedInstanceState.putLong(BUNDLE_PIG_ID, pig.id());
        }
        if (group != null) {
            savedInstanceState.putLong(BUNDLE_GROUP_ID, group.id());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_distribute, container, false);
        TextView tagNumberTextView = view.findViewById(R.id.tag_number);
        tagNumberTextView.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.dot_circle_o).setIconSizeDimen(R.dimen.icon_size_md).build(), null, null, null);
        // cancel rather than dismiss, so that onCancel runs and the activity is told.
        view.findViewById(R.id.cancel).setOnClickListener(v -> getDialog().cancel());
        view.findViewById(R.id.choose_other).setOnClickListener(v -> chooseOtherPen());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showDistributionInfo();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog gets its content, so it is done
        // right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Returns early until both the view and the pig exist, so the order of setDistributionInfo and
     * onViewCreated does not matter.
     */
    private void showDistributionInfo() {
        View view = getView();
        if (view == null || pig == null) return;

        TextView tagNumberTextView = view.findViewById(R.id.tag_number);
        TextView penTextView = view.findViewById(R.id.pen);
        Button moveButton = view.findViewById(R.id.move);
        Button chooseOtherPenButton = view.findViewById(R.id.choose_other);

        tagNumberTextView.setText(pig.currentCodeOrEarTag());

        // Four label cases: no name and no pen gives an empty label, only a pen shows its name,
        // only a name shows it in bold, and both give for example "Litter A - P3" with P3 in bold.
        if (group == null || (Str.isEmpty(group.name()) && group.pen() == null)) {
            penTextView.setText(null);
        } else if (Str.isEmpty(group.name())) {
            penTextView.setText(group.pen().name());
        } else if (group.pen() == null) {
            penTextView.setText(Html.fromHtml("<b>" + group.name() + "</b>"));
        } else {
            penTextView.setText(Html.fromHtml(group.name() + " - <b>" + group.pen().name() + "</b>"));
        }

        // Without a destination pen, the move button itself opens the picker and the separate
        // choose-other button is hidden. With one, the move button moves straight to that pen.
        if (group == null || group.pen() == null) {
            moveButton.setText(R.string.move_title);
            chooseOtherPenButton.setVisibility(View.GONE);
            moveButton.setOnClickListener(v -> chooseOtherPen());
        } else {
            moveButton.setText(getString(R.string.move_to_pen_format, group.pen().name()));
            chooseOtherPenButton.setVisibility(View.VISIBLE);
            moveButton.setOnClickListener(v -> movePig());
        }
    }

    /**
     * Sets the pig's pen to the group's pen and passes null to markAsMoved, which then uses the
     * group's own pig group. Does nothing when there is no group.
     */
    private void movePig() {
        if (group == null) return;
        pig.updateAttribute("penId", group.penId());
        markAsMoved(null);
        dismiss();
    }

    /**
     * A null penId means the pig went to the group's own pen, and a non-null one means a pen
     * picked by the user. For a picked pen, the pig group comes from the distribution group that
     * has that pen. Failing that, and only when this group had no pen yet, this group takes the
     * pen and its pig group is used.
     */
    private void markAsMoved(@Nullable Long penId) {
        if (group == null) return;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Long pigGroupId = null;
        // The entry for this pig in the group is used directly, so the pig is expected to be
        // listed in the group.
        PigDistributionPig distributionPig = group.pigs().findBy("pigId", pig.id());
        distributionPig.updateAttribute("movedAt", DateHelper.now());

        if (penId == null) {
            pigGroupId = group.pigGroupId();
        } else {
            PigDistributionGroup anyDistributionGroup = group.pigDistribution().groups().findBy("penId", penId);
            if (anyDistributionGroup != null) {
                pigGroupId = anyDistributionGroup.pigGroupId();
            } else if (group.penId() == null) {
                group.penId(penId);
                pigGroupId = group.pigGroupId();
            }
        }

        if (pigGroupId != null) {
            // Checks PigGroupPigs first so the pig is added to the pig group only when it is not
            // already a member.
            boolean inPigGroup = new Select().from("PigGroupPigs").where(new Filter("groupId").is(pigGroupId), new Filter("pigId").is(pig)).exists();
            if (!inPigGroup) {
                PigGroupHelper.addPigToGroup(pigGroupId, pig.id());
            }
        }

        // The pen is sent to the API only for a picked pen; it is null for the group's own pen.
        Pen pen = penId != null ? Model.pens.find(penId) : null;

        ApiActions.move(activity, group.pigDistribution(), distributionPig, pen);

        ((Callback) activity).onDistributed(this, group, pig);
    }

    private void chooseOtherPen() {
        Intent intent = new Intent(getActivity(), PenListActivity.class);
        // Asks the pen list for single choice; the chosen id comes back in the PEN_ID extra.
        intent.putExtra("nl.leeo.extra.CHOICE_MODE", AbsListView.CHOICE_MODE_SINGLE);
        startActivityForResult(intent, REQUEST_PEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PEN:
                if (resultCode == Activity.RESULT_OK) {
                    // 0 is the default when no id came back; then nothing changes and the dialog
                    // stays open.
                    long penId = data.getLongExtra("nl.leeo.extra.PEN_ID", 0);
                    if (penId != 0) {
                        pig.updateAttribute("penId", penId);
                        if (group != null && group.penId() == null) { //if the group has no destination pen, mark the pen as destination
                            group.updateAttribute("penId", penId);
                        }
                        markAsMoved(penId);
                        dismiss();
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a group with a destination pen keeps the reader paused for the medium delay;
        // otherwise the reader is stopped. The status is pushed to the hint at once so it matches
        // the reader's current state.
        if (group != null && group.penId() != null) {
            scanTagModule.pauseReader(RFIDPreferences.getMediumDelay(getContext()));
        } else {
            scanTagModule.stopReader();
        }
        onStatusChanged(scanTagModule.getStatus());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        // The activity can be null once the fragment is detached, so the callback is skipped then.
        Callback callback = (Callback) getActivity();
        if (callback != null) {
            callback.onCancel(this);
        }
        super.onCancel(dialogInterface);
    }

    @Override
    public void onTagScanned(@NonNull ScanTagModule module, @NonNull String tag) {
        // Either the pig's raw ear tag or the destination pen's RFID tag confirms the move, which
        // stops the reader, plays a sound and calls movePig. Without a group, movePig returns
        // without moving. Any other tag only pauses the reader for the medium delay.
        if (Obj.equals(tag, pig.currentEarTagRaw()) || (group != null && group.pen() != null && Obj.equals(tag, group.pen().rfidTag()))) {
            module.stopReader();
            Sounds.play(1);
            movePig();
        } else {
            module.pauseReader(RFIDPreferences.getMediumDelay(getContext()));
        }
    }

    @Override
    public void enableBluetooth() {
        // Turns Bluetooth on through BluetoothHelper with request code 0.
        BluetoothHelper.setEnabled(this, true, 0);
    }

    /**
     * Implemented by the hosting activity; onDistributed is called after each completed move and
     * onCancel when the dialog is cancelled.
     */
    public interface Callback {
        void onDistributed(@NonNull DistributeDialogFragment fragment, @NonNull PigDistributionGroup group, @NonNull Pig pig);
        void onCancel(@NonNull DistributeDialogFragment fragment);
    }

    /**
     * Status 3 shows the scan_again_to_confirm text and status 4 shows please_wait. Any other
     * status hides the hint, and nothing happens before the view exists.
     */
    public void onStatusChanged(int status) {
        View view = getView();
        if (view == null) return;
        TextView scanTagTextView = view.findViewById(R.id.scan_to_confirm);

        if (status == 3) {
            scanTagTextView.setText(R.string.scan_again_to_confirm);
            scanTagTextView.setVisibility(View.VISIBLE);
        } else if (status == 4) {
            scanTagTextView.setText(R.string.please_wait);
            scanTagTextView.setVisibility(View.VISIBLE);
        } else {
            scanTagTextView.setVisibility(View.GONE);
        }
    }
}
