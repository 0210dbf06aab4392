/*
 * Collects the culling form's date, reason, remark and weight choice, and builds a new PigCulling
 * for one pig from them.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.PigCulling;

import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public class PigCullingViewModel extends ViewModel {
    /**
     * Starts at today, so an untouched form still has a cull date.
     */
    private final MutableLiveData<Date> culledOn = new MutableLiveData<>(DateHelper.today());
    private final MutableLiveData<Long> cullReasonId = new MutableLiveData<>();
    private final MutableLiveData<String> comment = new MutableLiveData<>();
    private final MutableLiveData<Boolean> registerWeight = new MutableLiveData<>();

    public MutableLiveData<String> getComment() {
        return comment;
    }

    public MutableLiveData<Long> getCullReasonId() {
        return cullReasonId;
    }

    public void setCullReasonId(Long cullReasonId) {
        this.cullReasonId.setValue(cullReasonId);
    }

    public MutableLiveData<Date> getCulledOn() {
        return culledOn;
    }

    public void setCulledOn(Date culledOn) {
        // Uses postValue, so the new date is applied later on the main thread, and
        // getCulledOn().getValue() read right after may still give the old date.
        this.culledOn.postValue(culledOn);
    }

    public MutableLiveData<Boolean> getRegisterWeight() {
        return this.registerWeight;
    }

    public void setRegisterWeight(boolean isChecked) {
        this.registerWeight.setValue(isChecked);
    }

    public PigCulling buildPigCulling(long pigId) {
        PigCulling entity = new PigCulling();

        Long reasonId = cullReasonId.getValue();
        // A reason id of 0 is stored as null, the same as no reason picked. For example, 0L gives
        // null and 5L gives 5.
        if (reasonId == null || reasonId == 0L) {
            entity.cullReasonId(null);
        }
        else {
            entity.cullReasonId(reasonId);
        }

        // A blank comment becomes a null remark. The registerWeight choice is not copied into the
        // entity.
        entity.remark(Str.blankAsNull(comment.getValue()))
              .culledOn(culledOn.getValue())
              .pigId(pigId);

        return entity;
    }
}
