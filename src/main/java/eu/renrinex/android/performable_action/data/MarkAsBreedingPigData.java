/*
 * Holds whether a pig marked as breeding is also moved, and to which pen, and maps both to the
 * JSON keys "move" and "penId".
 */
package eu.renrinex.android.performable_action.data;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkAsBreedingPigData extends PerformableActionData implements LocatableData {

    private final ObservableBoolean movePig;
    private final ObservableField<Long> moveToPen;

    public MarkAsBreedingPigData() {
        this.movePig = new ObservableBoolean(false);
        this.moveToPen = new ObservableField<Long>();
    }

    @Override
    public void setPenId(Long penId) {
        // Called through LocatableData when a pen is picked; the pen is kept even while movePig is
        // false.
        this.moveToPen.set(penId);
    }

    public ObservableField<Long> moveToPenId() {
        return moveToPen;
    }

    public ObservableBoolean getMovePig() {
        return movePig;
    }

    @Override
    public void reset() {
        // Only the pen is cleared; the move flag keeps its value.
        this.moveToPen.set(null);
    }

    @Override
    protected void readFrom(JSONObject json) throws JSONException {
        // getBoolean throws JSONException when "move" is absent or not a boolean.
        boolean movePig = json.getBoolean("move");
        this.movePig.set(movePig);

        if (movePig) {
            this.moveToPen.set(JSONHelper.getLong(json, "penId"));
        } else {
            this.moveToPen.set(null);
        }
    }

    @Override
    protected void writeTo(JSONObject json) {
        boolean movePig = this.movePig.get();
        JSONHelper.put(json, "move", movePig);

        if (movePig) {
            // The pen is saved only when moving, so a pen picked with movePig off is gone after
            // the next readFrom.
            JSONHelper.put(json, "penId", this.moveToPen.get());
        }
    }

}
