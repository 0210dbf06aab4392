/*
 * Works out the figures shown for one vaccination session. loadData runs a series of synchronous
 * queries over the session's records and writes each result into a public observable field for
 * data binding. Passing null resets every field instead. roomCount is a MutableLiveData written
 * with setValue, so loadData must be called on the main thread.
 */
package eu.renrinex.android.viewmodel.summary;

import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.VaccinationSession;
import eu.renrinex.android.lifecycle.MutableInteger;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.Str;

public class VaccinationSessionSummaryViewModel extends ViewModel {
    public final MutableLiveData roomCount = new MutableLiveData();
    public final ObservableList roomNames = new ObservableArrayList();
    public final MutableInteger pigsCount = new MutableInteger();
    public final MutableInteger confirmedCount = new MutableInteger();
    public final MutableInteger extraShotsCount = new MutableInteger();
    public final MutableInteger misplacedPigsCount = new MutableInteger();
    public final MutableInteger missedCount = new MutableInteger();
    private VaccinationSession session;

    public void loadData(Context context, VaccinationSession session) {
        this.session = session;

        if (session != null) {
            // Counts the distinct roomId values among the session's records.
            roomCount.setValue(session.records().distinct().count("vaccinationSessionRecords", "roomId"));

            // Cleared before refilling, so repeated loads do not stack duplicate names.
            roomNames.clear();
            boolean hasOtherRooms = false;
            for (String roomName : session.records().innerJoin("rooms", "_id", "vaccinationSessionRecords", "roomId")
                    .order("rooms", "name", Order.Ascending)
                    .distinct().pluck("rooms", "name")) {
                // Blank room names collapse into a single "other rooms" entry after the sorted
                // named rooms. For example, names "", "A", "B" produce A, B, other rooms, even
                // though the blank name sorts first.
                if (Str.isBlank(roomName)) {
                    hasOtherRooms = true;
                } else {
                    roomNames.add(roomName);
                }
            }
            if (hasOtherRooms) {
                roomNames.add(context.getString(R.string.other_rooms));
            }

            pigsCount.setValue(session.records().distinct().count("vaccinationSessionRecords", "pigId"));
            confirmedCount.setValue(session.records().confirmed().count());
            // Records that carry no pig id are counted as extra shots.
            extraShotsCount.setValue(session.records().withoutPigId().count());
            misplacedPigsCount.setValue(session.records().misplacedPigs().count());

            // Counts the pigs in pens of the session's rooms that have no record in this session:
            // the left join is limited to this session, and the isNull filter keeps only unmatched
            // pigs. The whereAny drops breeding pigs in farrowing pens, so a sow with no record in
            // such a pen is not missed, while a non-breeding pig in the same pen is.
            missedCount.setValue(Model.pigs.
                    innerJoin("pens", "_id", "pigs", "penId").
                    where(new Filter("pens", "roomId").in(session.records().distinct().select("vaccinationSessionRecords", false, new String[]{"roomId"}))).
                    leftJoin("vaccinationSessionRecords", new Filter("vaccinationSessionRecords", "pigId").equalsColumn("pigs", "_id"), new Filter("vaccinationSessionRecords", "vaccinationSessionId").is(session)).
                    whereAny(new Filter("pens", "type").not().is("farrowing"), new Filter("pigs", "breedingPig").is(false)).
                    where(new Filter("vaccinationSessionRecords", "_id").isNull()).
                    distinct().
                    count("pigs", "_id"));
        } else {
            // Every figure becomes null rather than zero when there is no session.
            roomCount.setValue(null);
            roomNames.clear();
            pigsCount.setValue(null);
            confirmedCount.setValue(null);
            extraShotsCount.setValue(null);
            misplacedPigsCount.setValue(null);
            missedCount.setValue(null);
        }
    }
}
