package eu.renrinex.android.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.Order;

/**
 * Growth figures use postValue, so load may run off the main thread and observers see the values
 * later.
 */
public class PigCollectionGrowthViewModel extends ViewModel {
    private final MutableLiveData<Integer> averageDailyGrowth = new MutableLiveData<>();
    private final MutableLiveData<Pig> worstGrower = new MutableLiveData<>();
    private final MutableLiveData<Pig> bestGrower = new MutableLiveData<>();

    public MutableLiveData<Integer> getAverageDailyGrowth() {
        return this.averageDailyGrowth;
    }

    public MutableLiveData<Pig> getWorstGrower() {
        return this.worstGrower;
    }

    public MutableLiveData<Pig> getBestGrower() {
        return this.bestGrower;
    }

    public void load(@NonNull PigSelection pigSelection) {
        PigModel model = pigSelection.getModel();
        load(model);
    }

    private void load(PigModel model) {
        // Age in milliseconds since the birth weighing, or else since the birth date
        String age = "(weights.weighedOn-COALESCE(birthWeight.weighedOn,pigs.bornOn))";

        // Weight gain since the birth weight, or since an assumed weight of 1500 when at least 3 weeks old
        String weightGained = "(weights.weight-" +
                              " (CASE WHEN birthWeight._id IS NOT NULL THEN birthWeight.weight" +
                              " WHEN weights.weighedOn-pigs.bornOn>=" + (7*24*60*60*1000*3) + " THEN 1500" +
                              " ELSE NULL END))";
        // Dividing the age by 86,400,000 turns milliseconds into days, giving weight gained per
        // day.
        String dailyGrowth = weightGained + " / (" + age + "/86400000)";

        averageDailyGrowth.postValue(model.joinBirthWeight().joinLastWeight().scalarInteger("AVG(" + dailyGrowth + ")"));
        // Worst and best are the first pig in ascending and descending daily growth order, with
        // pigs that have no daily growth sorted last.
        worstGrower.postValue(  Model.pigs.readFirst(model.joinBirthWeight()
                     .joinLastWeight()
                     .order("-(" + dailyGrowth + ")", Order.Descending)));
        bestGrower.postValue(   Model.pigs.readFirst(model.joinBirthWeight()
                     .joinLastWeight()
                     .order(dailyGrowth, Order.Descending)));
    }
}
