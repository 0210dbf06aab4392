/*
 * Holds the free-text remark for an abortion action as a bindable field, and copies it to and from
 * JSON under the key "cullRemark". Clearing it is the whole of reset.
 */
package eu.renrinex.android.performable_action.data;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AbortionData extends PerformableActionData {
    private final ObservableField<String> remark = new ObservableField<String>();

    public ObservableField<String> getRemark() {
        return remark;
    }

    @Override
    protected void readFrom(@NonNull JSONObject jsonObject) throws JSONException {
        // readFrom and writeTo must keep using the same key, "cullRemark", or a saved remark will
        // not load back.
        remark.set(JSONHelper.getString(jsonObject, "cullRemark"));
    }

    @Override
    protected void writeTo(@NonNull JSONObject jsonObject) {
        JSONHelper.put(jsonObject, "cullRemark", remark.get());
    }

    @Override
    public void reset() {
        remark.set(null);
    }
}
