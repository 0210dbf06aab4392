/*
 * Fills one disease list row from the current cursor row. The Disease entity is parsed into one
 * reused instance. The translated name and description columns are required, and the progress
 * counts are posted only when the query selects them.
 */
package eu.renrinex.android.viewmodel.list;

import android.database.Cursor;

import eu.renrinex.android.entity.Disease;

public class DiseaseListItemViewModel extends HealthListItemViewModel {
    final Disease entityCache = new Disease();

    public void readCursor(Cursor cursor) {
        entityCache.readCursor(cursor);
        entity.postValue(entityCache);
        description.postValue(cursor.getString(cursor.getColumnIndexOrThrow("disease_description_translation")));
        name.postValue(cursor.getString(cursor.getColumnIndexOrThrow("disease_name_translation")));
        int columnWithProgressCurrent = cursor.getColumnIndex("progress_current");
        // getColumnIndex returns -1 for a column the query lacks, so the count keeps its earlier
        // value, or null before any read.
        if (columnWithProgressCurrent != -1) {
            registeredCount.postValue(cursor.getInt(columnWithProgressCurrent));
        }
        int columnWithProgressTotal = cursor.getColumnIndex("progress_total");
        if (columnWithProgressTotal != -1) {
            totalCount.postValue(cursor.getInt(columnWithProgressTotal));
        }
    }
}
