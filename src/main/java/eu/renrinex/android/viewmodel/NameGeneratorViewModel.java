/*
 * Holds the option objects for generating barn, room and pen names, plus flags for which pen types
 * are present. Each setOptions overload fills the LiveData at and above the given level with the
 * same object and clears the levels below it. Because of this, barn option observers also receive
 * room or pen options. This compiles only because room options are a kind of barn options, and pen
 * options a kind of room options.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions;
import eu.renrinex.android.BarnLayoutNameGenerator.PenNameOptions;
import eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions;

import java.util.Collection;

public class NameGeneratorViewModel extends ViewModel {
    private final MutableLiveData<Object> nameType;
    private final MutableLiveData<BarnNameOptions> barnNameOptions;
    private final MutableLiveData<RoomNameOptions> roomNameOptions;
    private final MutableLiveData<PenNameOptions> penNameOptions;
    private final ObservableBoolean hasBreedingPens;
    private final ObservableBoolean hasGestationPens;
    private final ObservableBoolean hasFarrowingPens;
    private final ObservableBoolean hasNurseryPens;
    private final ObservableBoolean hasFinisherPens;

    public NameGeneratorViewModel() {
        nameType = new MutableLiveData<>();
        barnNameOptions = new MutableLiveData<>();
        roomNameOptions = new MutableLiveData<>();
        penNameOptions = new MutableLiveData<>();
        hasBreedingPens = new ObservableBoolean();
        hasGestationPens = new ObservableBoolean();
        hasFarrowingPens = new ObservableBoolean();
        hasNurseryPens = new ObservableBoolean();
        hasFinisherPens = new ObservableBoolean();
    }

    public MutableLiveData<BarnNameOptions> getBarnNameOptions() {
        return barnNameOptions;
    }

    public MutableLiveData<RoomNameOptions> getRoomNameOptions() {
        return roomNameOptions;
    }

    public MutableLiveData<PenNameOptions> getPenNameOptions() {
        return penNameOptions;
    }

    public ObservableBoolean getHasBreedingPens() {
        return hasBreedingPens;
    }

    public ObservableBoolean getHasGestationPens() {
        return hasGestationPens;
    }

    public ObservableBoolean getHasFarrowingPens() {
        return hasFarrowingPens;
    }

    public ObservableBoolean getHasNurseryPens() {
        return hasNurseryPens;
    }

    public ObservableBoolean getHasFinisherPens() {
        return hasFinisherPens;
    }

    /**
     * Each flag is set by an exact, case-sensitive match against the collection; other entries are
     * ignored.
     */
    public void setPenTypes(Collection<String> penTypes) {
        this.hasBreedingPens.set(penTypes.contains("breeding"));
        this.hasGestationPens.set(penTypes.contains("gestation"));
        this.hasFarrowingPens.set(penTypes.contains("farrowing"));
        this.hasNurseryPens.set(penTypes.contains("nursery"));
        this.hasFinisherPens.set(penTypes.contains("finisher"));
    }

    /**
     * The overload is chosen by the argument's static type. A pen options object held in a
     * BarnNameOptions variable therefore lands here and clears the room and pen options.
     */
    public void setOptions(BarnNameOptions barnOptions) {
        barnNameOptions.setValue(barnOptions);
        roomNameOptions.setValue(null);
        penNameOptions.setValue(null);
    }

    /**
     * The room options also serve as barn options; the pen options are reset to null.
     */
    public void setOptions(RoomNameOptions roomOptions) {
        barnNameOptions.setValue(roomOptions);
        roomNameOptions.setValue(roomOptions);
        penNameOptions.setValue(null);
    }

    /**
     * One pen options object fills all three levels.
     */
    public void setOptions(PenNameOptions penOptions) {
        barnNameOptions.setValue(penOptions);
        roomNameOptions.setValue(penOptions);
        penNameOptions.setValue(penOptions);
    }
}
