/*
 * Fills the display values of one list row from the current cursor row, reading different columns
 * for rooms and for pens. type should be set before readCursor, because it decides whether
 * progressCurrent counts vaccinated pigs or pigs still missing. LiveData fields use postValue, so
 * readCursor may run off the main thread, but those values reach observers later, while completed
 * is set at once. Any other tableName leaves every field unchanged.
 */
package eu.renrinex.android.viewmodel.list

import android.database.Cursor

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData

import nl.elvevex.android.shared.util.DbHelper

class VaccinationListItemViewModel {
    enum class Type { Vaccinated, Missing }

    /**
     * Defaults to counting vaccinated pigs.
     */
    var type: Type = Type.Vaccinated
    val name = MutableLiveData<String>()
    val progressTotal = MutableLiveData<Int?>()
    val progressCurrent = MutableLiveData<Int>()
    val misplacedCount = MutableLiveData<Int>()
    val completed = ObservableBoolean()

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a named column.
     */
    fun readCursor(cursor: Cursor, tableName: String) {
        when (tableName) {
            "rooms" -> {
                val roomName = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                val misplacedPigsCount = cursor.getInt(
                    cursor.getColumnIndexOrThrow("vaccinationSummary_misplacedPigsCount")
                )
                val vaccinatedPigsCount = cursor.getInt(
                    cursor.getColumnIndexOrThrow("vaccinationSummary_recordsCount")
                )
                val totalExpectedPigsCount = cursor.getInt(
                    cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount")
                )

                name.postValue(roomName)
                // Misplaced pigs are added to the expected total. For example, 40 expected, 3
                // misplaced and 35 vaccinated give a total of 43, progress 35 for Vaccinated or 8
                // for Missing, and completed false.
                progressTotal.postValue(totalExpectedPigsCount + misplacedPigsCount)

                when (type) {
                    Type.Vaccinated -> progressCurrent.postValue(vaccinatedPigsCount)
                    Type.Missing -> {
                        progressCurrent.postValue(
                            (totalExpectedPigsCount + misplacedPigsCount) - vaccinatedPigsCount
                        )
                    }
                }

                misplacedCount.postValue(misplacedPigsCount)
                completed.set(vaccinatedPigsCount >= (totalExpectedPigsCount + misplacedPigsCount))
            }

            "pens" -> {
                // Pens read no misplaced count, so misplacedCount keeps whatever value it held
                // before.
                val penName = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                val totalExpectedPigsCount = DbHelper.getIntegerFromCursor(
                    cursor, cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount")
                )
                val vaccinatedPigsCount = cursor.getInt(
                    cursor.getColumnIndexOrThrow("vaccinationSummary_recordsCount")
                )

                name.postValue(penName)
                progressTotal.postValue(totalExpectedPigsCount)

                when (type) {
                    Type.Vaccinated -> progressCurrent.postValue(vaccinatedPigsCount)
                    Type.Missing -> {
                        progressCurrent.postValue(totalExpectedPigsCount - vaccinatedPigsCount)
                    }
                }

                // completed stays false when the expected total is null, and otherwise needs at
                // least that many vaccinated pigs.
                completed.set(
                    totalExpectedPigsCount != null && vaccinatedPigsCount >= totalExpectedPigsCount
                )
            }
        }
    }
}
