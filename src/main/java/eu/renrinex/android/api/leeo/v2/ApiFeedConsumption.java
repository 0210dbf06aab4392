/*
 * Represents a feed consumption record with its ingredient lines, convertible in both directions.
 * fromJSON runs the outer factory, which reads the scalar fields and, when an ingredients array is
 * present, builds each Ingredient with the nested factory. toJSON writes the record back using
 * each ingredient's own toJSON. On output, references are flattened to feeder_id and feed_id,
 * while on input they are read as feeder and feed references.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiFeedConsumption extends LeeOApiV2 implements JSONable {
    public String id;
    public ApiItemReference feeder;
    public Date providedOn;
    public String externalFeedCode;
    public List<Ingredient> ingredients;
    public Date createdAt;
    public Date updatedAt;

    /**
     * One ingredient line of a consumption. quantity is a primitive int, so an ingredient built in
     * code without a quantity serializes as 0.
     */
    public static class Ingredient implements JSONable {
        public String id;
        public ApiItemReference feed;
        public int quantity;
        public String externalIngredientCode;
        public Date createdAt;
        public Date updatedAt;

        @Override
        public JSONObject toJSON() {
            JSONObject o = new JSONObject();
            // id, created_at and updated_at are omitted when null, so a freshly built ingredient
            // is written with only feed_id, quantity and external_ingredient_code.
            if (id != null) {
                JSONHelper.put(o, "id", id);
            }
            // A missing feed reference passes null to JSONHelper.put instead of calling getId on
            // it.
            JSONHelper.put(o, "feed_id", feed == null ? null : feed.getId());
            JSONHelper.put(o, "quantity", quantity);
            JSONHelper.put(o, "external_ingredient_code", externalIngredientCode);
            if (createdAt != null) {
                JSONHelper.putDateTime(o, "created_at", createdAt);
            }
            if (updatedAt != null) {
                JSONHelper.putDateTime(o, "updated_at", updatedAt);
            }
            return o;
        }

        /**
         * As in the outer factory, id is mandatory here, and so is quantity: getString and getInt
         * throw JSONException when either is missing.
         */
        private static final ApiItemFactory mFactory = new ApiItemFactory() {
            @Override
            public Ingredient create(JSONObject json) throws JSONException {
                Ingredient result = new Ingredient();
                result.id = json.getString("id");
                result.feed = ApiItemReference.fromJSON(json, "feed");
                result.quantity = json.getInt("quantity");
                result.externalIngredientCode = JSONHelper.getString(json, "external_ingredient_code");
                result.createdAt = JSONHelper.getDate(json, "created_at");
                result.updatedAt = JSONHelper.getDate(json, "updated_at");
                return result;
            }
        };
    }

    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiFeedConsumption create(JSONObject json) throws JSONException {
            ApiFeedConsumption result = new ApiFeedConsumption();
            result.id = json.getString("id");
            result.feeder = ApiItemReference.fromJSON(json, "feeder");
            result.providedOn = JSONHelper.getDate(json, "provided_on");
            result.externalFeedCode = JSONHelper.getString(json, "external_feed_code");
            result.createdAt = JSONHelper.getDate(json, "created_at");
            result.updatedAt = JSONHelper.getDate(json, "updated_at");
            // When getArray returns null the list stays null rather than empty, and toJSON then
            // omits the ingredients key as well.
            JSONArray ingredients = JSONHelper.getArray(json, "ingredients");
            if (ingredients != null) {
                result.ingredients = new ArrayList<>(ingredients.length());
                for (int i = 0; i < ingredients.length(); i++) {
                    result.ingredients.add((Ingredient) Ingredient.mFactory.create(ingredients.getJSONObject(i)));
                }
            }
            return result;
        }
    };

    public static ApiFeedConsumption fromJSON(JSONObject json) throws JSONException {
        return (ApiFeedConsumption) mFactory.create(json);
    }

    @Override
    public JSONObject toJSON() {
        JSONObject o = new JSONObject();
        if (id != null) {
            JSONHelper.put(o, "id", id);
        }
        JSONHelper.put(o, "feeder_id", feeder == null ? null : feeder.getId());
        // provided_on goes through putDate, while created_at and updated_at go through
        // putDateTime.
        JSONHelper.putDate(o, "provided_on", providedOn);
        JSONHelper.put(o, "external_feed_code", externalFeedCode);
        if (createdAt != null) {
            JSONHelper.putDateTime(o, "created_at", createdAt);
        }
        if (updatedAt != null) {
            JSONHelper.putDateTime(o, "updated_at", updatedAt);
        }
        if (ingredients != null) {
            JSONArray ingredientsJSON = new JSONArray();
            // Elements are cast back to Ingredient, so a list holding any other type fails here
            // with ClassCastException.
            for (Object ingredient: ingredients) {
                ingredientsJSON.put(((Ingredient) ingredient).toJSON());
            }
            JSONHelper.put(o, "ingredients", ingredientsJSON);
        }
        return o;
    }
}
