/*
 * Fills one treatment list row from a cursor row that carries both treatment and drug columns.
 * Both entities are parsed into reused cache objects and posted. The translated name and
 * description are required. Progress, step and duration figures are posted only when the query
 * selected their columns. The step and duration fields are reached through getters, while drug is
 * a public field like those of the base class.
 */
package eu.renrinex.android.viewmodel.list;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.Treatment;

public class TreatmentListItemViewModel extends HealthListItemViewModel {
    public final MutableLiveData drug = new MutableLiveData<>();
    /**
     * The same instance is parsed into and posted on every read, so an observer holding it sees it
     * change when the next row is read.
     */
    final Treatment entityCache = new Treatment();
    final Drug drugCache = new Drug();
    final MutableLiveData totalSteps = new MutableLiveData<>();
    final MutableLiveData requiredSteps = new MutableLiveData<>();
    final MutableLiveData minDurationHours = new MutableLiveData<>();
    final MutableLiveData maxDurationHours = new MutableLiveData<>();

    public MutableLiveData getRequiredSteps() {
        return requiredSteps;
    }

    public MutableLiveData getTotalSteps() {
        return totalSteps;
    }

    public MutableLiveData getMinDurationHours() {
        return minDurationHours;
    }

    public MutableLiveData getMaxDurationHours() {
        return maxDurationHours;
    }

    public void readCursor(Cursor cursor) {
        entityCache.readCursor(cursor);
        entity.postValue(entityCache);
        // The drug is parsed from the same row as the treatment.
        drugCache.readCursor(cursor);
        drug.postValue(drugCache);
        description.postValue(cursor.getString(cursor.getColumnIndexOrThrow("treatment_description_translation")));
        name.postValue(cursor.getString(cursor.getColumnIndexOrThrow("treatment_name_translation")));
        int columnWithProgressCurrent = cursor.getColumnIndex("progress_current");
        if (columnWithProgressCurrent != -1) {
            registeredCount.postValue(cursor.getInt(columnWithProgressCurrent));
        }
        int columnWithProgressTotal = cursor.getColumnIndex("progress_total");
        if (columnWithProgressTotal != -1) {
            totalCount.postValue(cursor.getInt(columnWithProgressTotal));
        }
        // Each step column is optional: without it, the matching field keeps its previous value,
        // or null before any read.
        int columnWithTotalSteps = cursor.getColumnIndex("treatmentSteps_total");
        if (columnWithTotalSteps != -1) {
            totalSteps.postValue(cursor.getInt(columnWithTotalSteps));
        }
        int columnWithRequiredSteps = cursor.getColumnIndex("treatmentSteps_required");
        if (columnWithRequiredSteps != -1) {
            requiredSteps.postValue(cursor.getInt(columnWithRequiredSteps));
        }
        // The required duration feeds the minimum field and the total duration feeds the maximum
        // field.
        int columnWithRequiredDuration = cursor.getColumnIndex("treatmentSteps_requiredDuration");
        if (columnWithRequiredDuration != -1) {
            minDurationHours.postValue(cursor.getInt(columnWithRequiredDuration));
        }
        int columnWithTotalDuration = cursor.getColumnIndex("treatmentSteps_totalDuration");
        if (columnWithTotalDuration != -1) {
            maxDurationHours.postValue(cursor.getInt(columnWithTotalDuration));
        }
    }
}
