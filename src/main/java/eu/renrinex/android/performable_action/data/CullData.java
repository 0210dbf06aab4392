/*
 * Holds the bindable state of a cull action: date, reason, remark, an optional weight, whether the
 * animal leaves the farm, and a destination pen. It implements the weighable and locatable
 * callbacks by writing into pigWeight and moveToPen. readFrom and writeTo map every field to a
 * JSON key of the same name, and the weight is included only when registerWeight is true. reset
 * clears the reason, remark, weight, pen and remove flag, but keeps culledOn and registerWeight.
 */
package eu.renrinex.android.performable_action.data;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CullData extends PerformableActionData implements WeighableData, LocatableData {
    /**
     * Defaults to today's date when the object is built, and reset does not change it, so it keeps
     * whatever date was last set or read.
     */
    private final ObservableField<Date> culledOn = new ObservableField<Date>(DateHelper.today());
    private final ObservableField<Long> cullReason = new ObservableField<Long>();
    private final ObservableField<String> remark = new ObservableField<String>();
    private final ObservableBoolean registerWeight = new ObservableBoolean();
    private final ObservableField<WeightData> pigWeight = new ObservableField<WeightData>();
    private final ObservableBoolean removeFromFarm = new ObservableBoolean();
    private final ObservableField<Long> moveToPen = new ObservableField<Long>();

    public ObservableField<Long> getCullReasonId() {
        return cullReason;
    }

    public ObservableField<String> getRemark() {
        return remark;
    }

    public ObservableField<Date> getCulledOn() {
        return culledOn;
    }

    public ObservableBoolean getRegisterWeight() {
        return registerWeight;
    }

    public ObservableField<WeightData> getPigWeight() {
        return pigWeight;
    }

    @Override
    public void setWeight(WeightData weight) {
        pigWeight.set(weight);
    }

    @Override
    public void clearWeight() {
        pigWeight.set(null);
    }

    @Override
    public void setPenId(Long penId) {
        moveToPen.set(penId);
    }

    public ObservableBoolean getRemoveFromFarm() {
        return removeFromFarm;
    }

    public ObservableField<Long> getMoveToPenId() {
        return moveToPen;
    }

    @Override
    public void reset() {
        cullReason.set(null);
        remark.set(null);
        pigWeight.set(null);
        moveToPen.set(null);
        removeFromFarm.set(false);
    }

    @Override
    protected void readFrom(@NonNull JSONObject jsonObject) throws JSONException {
        // cullReason
        Long lCullReason = JSONHelper.getLong(jsonObject, "cullReason");
        cullReason.set(lCullReason);

        // remark
        String lRemark = JSONHelper.getString(jsonObject, "remark");
        remark.set(lRemark);

        // culledOn
        Date lCulledOn = JSONHelper.getDate(jsonObject, "culledOn");
        culledOn.set(lCulledOn);

        // registerWeight
        boolean lRegisterWeight = jsonObject.getBoolean("registerWeight");
        registerWeight.set(lRegisterWeight);

        // pigWeight
        if (lRegisterWeight) {
            JSONObject jsonPigWeight = JSONHelper.getObject(jsonObject, "pigWeight");
            WeightData lPigWeight = WeightData.fromJSON(jsonPigWeight);
            pigWeight.set(lPigWeight);
        }

        // removeFromFarm
        boolean lRemoveFromFarm = jsonObject.getBoolean("removeFromFarm");
        removeFromFarm.set(lRemoveFromFarm);

        // moveToPen
        Long lMoveToPen = JSONHelper.getLong(jsonObject, "moveToPen");
        moveToPen.set(lMoveToPen);
    }


    @Override
    protected void writeTo(@NonNull JSONObject jsonObject) {
        // cullReason
        Object lCullReason = cullReason.get();
        JSONHelper.put(jsonObject, "cullReason", lCullReason);

        // remark
        Object lRemark = remark.get();
        JSONHelper.put(jsonObject, "remark", lRemark);

        // culledOn
        Date lCulledOn = culledOn.get();
        JSONHelper.putDate(jsonObject, "culledOn", lCulledOn);

        // registerWeight
        boolean lRegisterWeight = registerWeight.get();
        JSONHelper.put(jsonObject, "registerWeight", lRegisterWeight);

        // pigWeight
        if (lRegisterWeight) {
            Object lPigWeight = pigWeight.get();
            JSONHelper.put(jsonObject, "pigWeight", lPigWeight);
        }

        // removeFromFarm
        boolean lRemoveFromFarm = removeFromFarm.get();
        JSONHelper.put(jsonObject, "removeFromFarm", lRemoveFromFarm);

        // moveToPen
        Object lMoveToPen = moveToPen.get();
        JSONHelper.put(jsonObject, "moveToPen", lMoveToPen);
    }
}
