/*
 * Parses one field definition of a transport form, including optional text and numeric constraints
 * and a nested list of choices built with ApiTransportFormFieldChoice.FACTORY. ApiTransportForm
 * uses the package-private FACTORY when it reads a form's fields.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemList;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiTransportFormField implements ApiSyncInfo {
	private String mId;
    private Date mUpdatedAt;
    private boolean mArchived;
    public String name;
    public String valueType;
    /**
     * Boxed constraint fields stay null when the server omits them.
     */
    public Integer position;
    public String textualInputType;
    public String textualPattern;
    public Integer textualMinLength;
    public Integer textualMaxLength;
    public String numericUnit;
    public Float numericMinValue;
    public Float numericMaxValue;
    /**
     * Primitive flags: required must be present, while multiple_choice falls back to false when
     * absent.
     */
    public boolean required;
    public boolean multiple_choice;
    public ApiItemList choices;

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public boolean isArchived() {
        return mArchived;
    }

    /**
     * Package-private, so only classes in this package, such as ApiTransportForm, can build
     * fields.
     */
    static final ApiItemFactory FACTORY = new ApiItemFactory() {
        @Override @SuppressWarnings("ConstantConditions")
        public ApiTransportFormField create(JSONObject source) throws JSONException {
            ApiTransportFormField item = new ApiTransportFormField();
            // id, archived and required use the org.json getters directly and throw JSONException
            // when missing.
            item.mId = source.getString("id");
            item.mUpdatedAt = JSONHelper.getDate(source, "updated_at");
            item.mArchived = source.getBoolean("archived");
            item.name = JSONHelper.getString(source, "name");
            item.valueType = JSONHelper.getString(source, "value_type");
            item.position = JSONHelper.getInteger(source, "position");
            item.required = source.getBoolean("required");
            // Each optional key is read only when present; the textual_* and numeric_* constraints
            // are independent, so a field may carry either group or none.
            if (source.has("textual_input_type")) {
                item.textualInputType = JSONHelper.getString(source, "textual_input_type");
            }
            if (source.has("textual_pattern")) {
                item.textualPattern = JSONHelper.getString(source, "textual_pattern");
            }
            if (source.has("textual_min_length")) {
                item.textualMinLength = JSONHelper.getInteger(source, "textual_min_length");
            }
            if (source.has("textual_max_length")) {
                item.textualMaxLength = JSONHelper.getInteger(source, "textual_max_length");
            }
            if (source.has("numeric_unit")) {
                item.numericUnit = JSONHelper.getString(source, "numeric_unit");
            }
            if (source.has("numeric_min_value")) {
                item.numericMinValue = JSONHelper.getFloat(source, "numeric_min_value");
            }
            if (source.has("numeric_max_value")) {
                item.numericMaxValue = JSONHelper.getFloat(source, "numeric_max_value");
            }
            // choices stays null when the key is absent, not an empty list.
            if (source.has("choices")) {
                item.choices = new ApiItemList(source, "choices", ApiTransportFormFieldChoice.FACTORY);
            }
            // Without the key, multiple_choice keeps its default of false.
            if (source.has("multiple_choice")) {
                item.multiple_choice = source.getBoolean("multiple_choice");
            }
            return item;
        }
    };
}
