/*
 * Holds the weights shown for one pig (latest normal, birth, weaning and nursery end), each paired
 * with the pig's age in days when it was taken. setEntity or reload passes a Pig to load, which
 * reads each weight from the entity and sets the matching LiveData fields synchronously.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;

import java.util.Date;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

public class WeightViewModel extends ViewModel {
    private final MutableLiveData pig = new MutableLiveData();
    private final MutableLiveData lastNormalWeight = new MutableLiveData();
    private final MutableLiveData lastNormalWeightAge = new MutableLiveData();
    private final MutableLiveData birthWeight = new MutableLiveData();
    private final MutableLiveData birthWeightAge = new MutableLiveData();
    private final MutableLiveData weaningWeight = new MutableLiveData();
    private final MutableLiveData weaningWeightAge = new MutableLiveData();
    private final MutableLiveData nurseryEndWeight = new MutableLiveData();
    private final MutableLiveData nurseryEndWeightAge = new MutableLiveData();

    /**
     * Null clears the pig and skips loading; any non-Pig entity throws. pig is posted
     * asynchronously, while load uses setValue, so this must be called on the main thread.
     */
    public void setEntity(DbEntity entity)
    {
        if ((entity != null) && !(entity instanceof Pig))
        {
            throw new IllegalStateException("entity should be an instance of Pig");
        }

        pig.postValue((Pig) entity);
        if (entity != null) {
            load((Pig) entity);
        }
    }

    /**
     * Calls reload on the current pig before recomputing; does nothing when no pig is set.
     */
    public void reload()
    {
        final Pig pig = (Pig) this.pig.getValue();

        if (pig != null) {
            pig.reload();
            load(pig);
        }
    }

    /**
     * Every age is DateHelper.daysBetween(bornOn, weighedOn), and it is null whenever the birth
     * date or the weight is missing.
     */
    private void load(Pig pig)
    {
        Date bornOn = pig.bornOn();

        Weight lastNormalWeight = pig.currentWeight();

        // currentWeight is shown only when its type is normal; any other type clears both fields.
        if ((lastNormalWeight != null) && Obj.equals(lastNormalWeight.type(), "normal"))
        {
            this.lastNormalWeight.setValue(lastNormalWeight);
            this.lastNormalWeightAge.setValue(bornOn == null ? null : DateHelper.daysBetween(bornOn, lastNormalWeight.weighedOn()));
        }
        else
        {
            this.lastNormalWeight.setValue(null);
            this.lastNormalWeightAge.setValue(null);
        }

        // The weight is set even without a birth date; only its age becomes null then.
        Weight birthWeight = pig.birthWeight();

        this.birthWeight.setValue(birthWeight);
        if ((bornOn != null) && (birthWeight != null))
        {
            this.birthWeightAge.setValue(DateHelper.daysBetween(bornOn, birthWeight.weighedOn()));
        }
        else
        {
            this.birthWeightAge.setValue(null);
        }

        Weight weaningWeight = pig.weaningWeight();
        this.weaningWeight.setValue(weaningWeight);

        if ((bornOn != null) && (weaningWeight != null))
        {
            this.weaningWeightAge.setValue(DateHelper.daysBetween(bornOn, weaningWeight.weighedOn()));
        }
        else
        {
            this.weaningWeightAge.setValue(null);
        }

        Weight nurseryEndWeight = pig.nurseryEndWeight();
        this.nurseryEndWeight.setValue(nurseryEndWeight);

        if ((bornOn != null) && (nurseryEndWeight != null))
        {
            this.nurseryEndWeightAge.setValue(DateHelper.daysBetween(bornOn, nurseryEndWeight.weighedOn()));
        }
        else
        {
            this.nurseryEndWeightAge.setValue(null);
        }
    }

    public MutableLiveData getBirthWeight() {
        return birthWeight;
    }

    public MutableLiveData getWeaningWeight() {
        return weaningWeight;
    }

    public MutableLiveData getLastNormalWeight() {
        return lastNormalWeight;
    }

    public MutableLiveData getLastNormalWeightAge() {
        return lastNormalWeightAge;
    }

    public MutableLiveData getPig() {
        return pig;
    }
}
