/*
 * Lets an action's data take a pig weight, carried as a small WeightData value with a whole-number
 * weight and an entry type that converts to and from JSON under the keys "weight" and "entryType".
 */
package eu.renrinex.android.performable_action.data;

import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public interface WeighableData {

    public static class WeightData implements JSONable {
        final int weight;
        final String entryType;

        public WeightData(int weight, String entryType) {
            this.weight = weight;
            this.entryType = entryType;
        }

        /**
         * Returns null for a null object and also, after logging the exception through
         * ErrorReporting, for a missing or mistyped key, so callers get null instead of an
         * exception.
         */
        public static WeightData fromJSON(JSONObject json) {
            if (json == null) {
                return null;
            }

            try {
                return new WeightData(json.getInt("weight"), json.getString("entryType"));
            } catch (JSONException e) {
                ErrorReporting.logException(e, true);
            }

            return null;
        }

        public int getWeight() {
            return this.weight;
        }

        public String getEntryType() {
            return this.entryType;
        }

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            JSONHelper.put(json, "weight", this.weight);
            JSONHelper.put(json, "entryType", this.entryType);
            return json;
        }
    }

    public void setWeight(WeightData weight);

    public void clearWeight();

}
