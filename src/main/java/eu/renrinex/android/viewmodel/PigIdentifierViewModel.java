/*
 * Holds an editable copy of a pig's ear tag, code and breed registry code. loadInfo must run
 * first: it stores the pig and seeds the fields. The has-changed checks then compare the edited
 * fields against the pig's own values.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.rfid.RFIDTag;

import java.util.Objects;

import nl.elvevex.android.shared.util.Str;

public class PigIdentifierViewModel extends ViewModel {
    private final MutableLiveData<Pig> pig = new MutableLiveData<>();
    private final MutableLiveData<RFIDTag> currentEarTag = new MutableLiveData<>();
    private final MutableLiveData<String> currentCode = new MutableLiveData<>();
    private final MutableLiveData<String> breedRegistryCode = new MutableLiveData<>();

    public MutableLiveData<Pig> getPig() {
        return this.pig;
    }

    public MutableLiveData<RFIDTag> getCurrentEarTag() {
        return this.currentEarTag;
    }

    public MutableLiveData<String> getCurrentCode() {
        return this.currentCode;
    }

    public MutableLiveData<String> getBreedRegistryCode() {
        return this.breedRegistryCode;
    }

    public void loadInfo(Pig pig) {
        // Uses setValue, so it must be called on the main thread.
        this.pig.setValue(pig);
        this.currentEarTag.setValue(pig.currentEarTag());
        this.currentCode.setValue(pig.currentCode());
        this.breedRegistryCode.setValue(pig.breedRegistryCode());
    }

    public boolean hasCodeChanged() {
        Pig pig = this.pig.getValue();
        // With no pig loaded there is nothing to compare, so no change is reported.
        if (pig == null) {
            return false;
        }
        String newCode = this.currentCode.getValue();
        String oldCode = pig.currentCode();
        return !Str.equals(oldCode, newCode, true, true);
    }

    public boolean hasEarTagChanged() {
        Pig pig = this.pig.getValue();
        if (pig == null) {
            return false;
        }
        RFIDTag newEarTag = this.currentEarTag.getValue();
        RFIDTag oldEarTag = pig.currentEarTag();
        // Objects.equals treats two null tags as equal, so clearing the tag of a pig that has none
        // is not a change.
        return !Objects.equals(oldEarTag, newEarTag);
    }

    public void clearCurrentEarTag() {
        this.currentEarTag.setValue(null);
    }
}
