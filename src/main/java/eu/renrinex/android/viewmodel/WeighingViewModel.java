/*
 * Drives a step-by-step weighing flow. It keeps the pig being weighed, an optional fixed pen with
 * its pig count, the entry method, the current pig weight and a remaining group weight.
 * saveCurrentWeight stores the weight, either as a new record with a queued API action or by
 * editing the newest weight whose create action is still unconfirmed. It then subtracts that
 * weight from the group weight, moves the pig to previousPig unless singleFixedPig is set, and
 * publishes an event. The same save runs when the navigation flow ends. The entry method none
 * turns off both saving and scale preparation.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.Event;
import eu.renrinex.android.Executor;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.action.v2.CreateWeight;

import java.util.Objects;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;

public class WeighingViewModel extends NavFlowViewModel {
    private final MutableLiveData<Pig> currentPig = new MutableLiveData<>();
    private final MutableLiveData<Pen> fixedPen = new MutableLiveData<>();
    private final MutableLiveData<Integer> totalPigCount = new MutableLiveData<>();
    private final MutableLiveData<Pig> previousPig = new MutableLiveData<>();
    private final MutableLiveData<Integer> pigWeight = new MutableLiveData<>();
    private final MutableLiveData<Integer> groupWeight = new MutableLiveData<>();
    private final MutableLiveData<String> weightEntryMethod = new MutableLiveData<>();
    private final MutableLiveData<Event<Weight>> onWeightSaved = new MutableLiveData<>();

    /**
     * The current scale and its prepared flag; both are replaced only when a different scale is
     * set.
     */
    private ScaleReader scale = null;
    private boolean scalePrepared = false;
    /**
     * When true, a save keeps the current pig instead of moving it to previousPig.
     */
    private boolean singleFixedPig = false;

    public ScaleReader getScale() {
        return scale;
    }

    public MutableLiveData<String> getWeightEntryMethod() {
        return weightEntryMethod;
    }

    public void setWeightEntryMethod(String entryMethod) {
        weightEntryMethod.setValue(entryMethod);
    }

    public MutableLiveData<Integer> getGroupWeight() {
        return groupWeight;
    }

    public void setGroupWeight(Integer groupWeight) {
        this.groupWeight.setValue(groupWeight);
    }

    public MutableLiveData<Pig> getCurrentPig() {
        return currentPig;
    }

    public void setCurrentPig(Pig pig) {
        currentPig.setValue(pig);
    }

    public MutableLiveData<Pig> getPreviousPig() {
        return previousPig;
    }

    /**
     * Ending the flow saves any pending weight, so an entered value is stored before leaving.
     */
    @Override
    public void onFlowEnded(Context context) {
        saveCurrentWeight(context);
    }

    public MutableLiveData<Pen> getFixedPen() {
        return fixedPen;
    }

    /**
     * The pig count is queried on the background executor and delivered with postValue; pen must
     * not be null, because the task dereferences it.
     */
    public void setFixedPen(Pen pen) {
        fixedPen.setValue(pen);
        Executor.submit(() -> {
            totalPigCount.postValue(pen.pigs().count());
        });
    }

    public MutableLiveData<Integer> getTotalPigCount() {
        return totalPigCount;
    }

    public boolean singleFixedPig() {
        return singleFixedPig;
    }

    public void singleFixedPig(boolean singleFixedPig) {
        this.singleFixedPig = singleFixedPig;
    }

    public MutableLiveData<Event<Weight>> getOnWeightSaved() {
        return onWeightSaved;
    }

    /**
     * A different scale, compared with Objects.equals so null is handled, replaces the old one,
     * takes the given prepared flag and clears the group weight. The same scale leaves all three
     * unchanged.
     */
    public void setScale(ScaleReader scale, boolean scalePrepared) {
        if(!Objects.equals(this.scale, scale)) {
            this.scale = scale;
            this.scalePrepared = scalePrepared;
            groupWeight.setValue(null);
        }
    }

    public void setPigWeight(Integer weight) {
        this.pigWeight.setValue(weight);
    }

    public void setScalePrepared(boolean scalePrepared) {
        this.scalePrepared = scalePrepared;
    }

    /**
     * A scale needs preparing only when the entry method is not none and the scale has not been
     * prepared; a null method counts as not none.
     */
    public boolean shouldPrepareScale() {
        return !"none".equals(weightEntryMethod.getValue()) && !scalePrepared;
    }

    public void saveCurrentWeight(Context context) {
        final Pig pig = currentPig.getValue();
        final Integer pigWeight = this.pigWeight.getValue();
        // Nothing is saved without a pig or a weight, or when the entry method is none.
        if(pig == null || pigWeight == null || "none".equals(weightEntryMethod.getValue())) return;

        // Finds the pig's newest normal weight whose create action is still unconfirmed, so a
        // second weighing before that action is confirmed edits the weight instead of adding
        // another.
        Weight weight = Model.weights.readFirst(ApiActionModel.join(Model.weights)
                .where(
                        new Filter("apiActions", "type").is("leeo/v2/createWeight"),
                        new Filter("apiActions", "status").is("unconfirmed"),
                        new Filter("weights", "pigId").is(pig.id()),
                        new Filter("weights", "type").is("normal")
                ).order("weights", "createdAt", Order.Descending));
        if(weight == null) {
            weight = new Weight()
                    .pigId(pig.id())
                    .weight(pigWeight)
                    .weighedOn(DateHelper.now())
                    .type("normal")
                    .entryType(weightEntryMethod.getValue());
            weight.save();
            ApiActions.createWeight(context, weight, false);
        }
        else {
            final ApiAction apiAction = Model.apiActions.unconfirmed().findForRelation("leeo/v2/createWeight", weight);
            weight.weight(pigWeight)
                    .weighedOn(DateHelper.now())
                    .entryType(weightEntryMethod.getValue());
            // If no unconfirmed action is found or saveChanges returns false, weight becomes null
            // and the event below carries null. Otherwise CreateWeight.updateWeight gets the
            // action and the edited weight.
            if(apiAction == null || !weight.saveChanges()) {
                weight = null;
            }
            else {
                CreateWeight.updateWeight(apiAction, weight);
            }
        }

        final Integer groupWeight = this.groupWeight.getValue();
        if(groupWeight != null) {
            // Each saved pig is taken off the remaining group weight, for example 500 minus 120
            // leaves 380.
            this.groupWeight.setValue(groupWeight - pigWeight);
        }

        if(!singleFixedPig) {
            currentPig.setValue(null);
            previousPig.setValue(pig);
        }
        // Clearing the weight means a repeated call without new input saves nothing.
        this.pigWeight.setValue(null);

        // The event wraps the saved Weight, which is null when an edit was not applied.
        onWeightSaved.postValue(new Event(weight));
    }

    /**
     * Passes the create-weight action type to ApiActions.confirmForType and returns its result.
     */
    public boolean confirmApiActions() {
        return ApiActions.confirmForType("leeo/v2/createWeight");
    }
}
