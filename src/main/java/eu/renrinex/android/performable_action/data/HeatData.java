/*
 * Holds the state of a heat observation: a remark, whether the animal is in heat, and whether to
 * mark it as a breeding pig. These map to the JSON keys "remark", "inHeat" and "breeding". reset
 * restores the same defaults the fields start with: no remark, in heat true, and breeding false.
 */
package eu.renrinex.android.performable_action.data;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HeatData extends PerformableActionData {
    private final ObservableField<String> remark = new ObservableField<String>();
    /**
     * The starting values here must match the values that reset sets, so a fresh object and a
     * reset one look the same.
     */
    private final ObservableBoolean inHeat = new ObservableBoolean(true);
    private final ObservableBoolean markAsBreedingPig = new ObservableBoolean(false);

    @Override
    public void reset() {
        remark.set(null);
        inHeat.set(true);
        markAsBreedingPig.set(false);
    }

    @Override
    protected void readFrom(@NonNull JSONObject jsonObject) throws JSONException {
        // remark
        String lRemark = JSONHelper.getString(jsonObject, "remark");
        remark.set(lRemark);

        // in Heat
        boolean lInHeat = jsonObject.getBoolean("inHeat");
        inHeat.set(lInHeat);

        // Mark as breeding pig
        boolean lMarkAsBreedingPig = jsonObject.getBoolean("breeding");
        markAsBreedingPig.set(lMarkAsBreedingPig);
    }

    @Override
    protected void writeTo(@NonNull JSONObject jsonObject) {
        // remark
        Object lRemark = remark.get();
        JSONHelper.put(jsonObject, "remark", lRemark);

        // in Heat
        boolean lInHeat = inHeat.get();
        JSONHelper.put(jsonObject, "inHeat", lInHeat);

        // Mark as breeding pig
        boolean lMarkAsBreedingPig = markAsBreedingPig.get();
        JSONHelper.put(jsonObject, "breeding", lMarkAsBreedingPig);
    }

    public ObservableField<String> getRemark() {
        return remark;
    }
    
    public ObservableBoolean getMarkAsBreedingPig() {
        return markAsBreedingPig;
    }

    public ObservableBoolean getInHeat() {
        return inHeat;
    }
}
