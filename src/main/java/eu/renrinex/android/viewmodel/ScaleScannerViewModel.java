/*
 * View state for a screen that scans a pig's RFID tag while it stands on the scale. setModule
 * mirrors the module's status, weight, stability and last-tag streams. Static helpers map the
 * integer status (-1 to 3) to header and instruction texts. The isPreviousPig flag chooses between
 * the "add next" and "add" wording and flags a tag that matches the previous pig. Taps connect a
 * disconnected scale or start weighing when it is disabled.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.module.ReadWeightModule;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class ScaleScannerViewModel extends ViewModel {
    /**
     * Starts false. This class only exposes it, so callers set it through the returned
     * ObservableBoolean.
     */
    private final ObservableBoolean isPreviousPig;

    private LiveData<Boolean> enabled;
    private LiveData<Integer> status;
    private LiveData<Boolean> isConnected;
    private LiveData<Integer> weight;
    private LiveData<Boolean> weightStable;
    private LiveData<RFIDTag> lastScannedTag;

    private ReadWeightModule module;

    public ScaleScannerViewModel() {
        isPreviousPig = new ObservableBoolean();
    }

    public LiveData<Boolean> getIsEnabled() {
        return enabled;
    }

    public LiveData<Integer> getStatus() {
        return status;
    }

    public LiveData<Boolean> getIsConnected() {
        return isConnected;
    }

    public LiveData<Integer> getWeight() {
        return weight;
    }

    public LiveData<Boolean> getIsWeightStable() {
        return weightStable;
    }

    public LiveData<RFIDTag> getLastScannedTag() {
        return lastScannedTag;
    }

    /**
     * Passing the same module again does nothing. Passing null clears the module, so onTapAction
     * returns early, but the stream fields keep the previous module's LiveData.
     */
    public void setModule(@Nullable ReadWeightModule module) {
        if (!Obj.equals(this.module, module)) {
            this.module = module;

            if (module != null) {
                ReadWeightModule.LiveDataFields liveData = module.liveData();
                status = liveData.getStatus();
                enabled = liveData.getIsEnabled();
                isConnected = liveData.getIsConnected();
                weight = liveData.getWeight();
                weightStable = liveData.getIsWeightStable();
                lastScannedTag = liveData.getLastScannedTag();
            }
        }
    }

    /**
     * Only status 3 depends on isPreviousPig, choosing the "add next" wording over the "add"
     * wording. Unknown codes are logged and give null.
     */
    public static CharSequence getHeaderText(Context context, int status, boolean isPreviousPig) {
        switch (status) {
            case -1: // scale not configured
                return context.getText(R.string.readWeight_scaleNotConfigured);
            case 0: // scale disconnected
                return context.getText(R.string.bt_scale_disconnected_header);
            case 1: // scale connecting
                return context.getText(R.string.readWeight_scaleConnecting);
            case 2: // weighing disabled
                return context.getText(R.string.bt_scale_weighing_disabled);
            case 3: // weighing enabled
                if (isPreviousPig) {
                    return context.getString(R.string.weighPigs_instruction_addNextToScale);
                } else {
                    return context.getString(R.string.weighPigs_instruction_addToScale);
                }
            default: {
                ErrorReporting.logException(new IllegalArgumentException("Status not implemented: " + status).fillInStackTrace(), true);
                return null;
            }
        }
    }

    /**
     * In state 3 a missing tag shows the no-tag text. A tag on the previous pig shows a warning.
     * Otherwise the tag's formatted data is shown.
     */
    public static CharSequence getInstructionText(Context context, int status, @Nullable RFIDTag rfidTag, boolean isPreviousPig) {
        switch (status) {
            case -1: // scale not configured
                return context.getText(R.string.scale_reader_not_configured_message);
            case 0: { // scale disconnected
                // The device name is shown only when more than one scale configuration exists and
                // the current reader's user-defined name is not blank.
                if (Scale.getConfigurations(context).size() > 1) {
                    ScaleReader scale = Scale.getReader(context);
                    if (scale == null || Str.isBlank(scale.getUserDefinedName(context).toString())) {
                        return context.getText(R.string.peripheral_tapToConnect);
                    } else {
                        return context.getString(R.string.peripheral_tapToConnectToDevice, scale.getUserDefinedName(context));
                    }
                } else {
                    return context.getText(R.string.peripheral_tapToConnect);
                }
            }
            case 2: // weighing disabled
                return context.getText(R.string.bt_scale_weighing_disabled_message);
            case 1: { // scale connecting
                ScaleReader scale = Scale.getReader(context);
                return scale == null ? null : scale.getUserDefinedName(context);
            }
            case 3: // weighing enabled
                if (rfidTag == null) {
                    return context.getString(R.string.rfidScale_noTag);
                } else if (isPreviousPig) {
                    return context.getString(R.string.rfidScale_previous_tag_equals_new_tag);
                } else {
                    return rfidTag.formatData();
                }
            default: {
                ErrorReporting.logException(new IllegalArgumentException("Status not implemented: " + status).fillInStackTrace(), true);
                return null;
            }
        }
    }

    public ObservableBoolean getIsPreviousPig() {
        return isPreviousPig;
    }

    /**
     * The status field is null before setModule. Only disconnected (0) and weighing disabled (2)
     * lead to a module call.
     */
    public void onTapAction() {
        if (status == null) return;

        Integer status = this.status.getValue();
        if (status == null || module == null) return;

        if (status == 0) {
            module.connectScale();
        } else if (status == 2) {
            module.startWeighing();
        }
    }

    /**
     * True for exactly the two statuses on which onTapAction acts.
     */
    public static boolean isTapActionEnabled(int status) {
        switch (status) {
            case 0: // scale disconnected
            case 2: // weighing disabled
                return true;
            default:
                return false;
        }
    }
}
