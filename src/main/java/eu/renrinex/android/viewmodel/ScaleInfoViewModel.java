/*
 * Snapshots a scale reader's connection state and battery status into LiveData. The values change
 * only when update is called.
 */
package eu.renrinex.android.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.scale.ScaleReader;

public class ScaleInfoViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isConnected;
    private final MutableLiveData batteryStatus;

    public ScaleInfoViewModel() {
        isConnected = new MutableLiveData<>(false);
        batteryStatus = new MutableLiveData();
    }

    public LiveData getBatteryStatus() {
        return batteryStatus;
    }

    /**
     * A null reader is reported as disconnected with no battery status. As setValue is used, this
     * must run on the main thread.
     */
    public void update(@Nullable ScaleReader scale) {
        isConnected.setValue(scale != null && scale.isConnected());
        batteryStatus.setValue(scale == null ? null : scale.getBatteryStatus());
    }
}
