/*
 * Holds the state of a vaccination screen: the session, the chosen room, the drug data used as a
 * template for each shot, the drug applicator's connection and battery state, and live counters
 * for pigs, confirmed records, extra shots and misplaced pigs. setSession and reloadSession choose
 * the session. setCurrentRoom then recounts every counter from the database and reloads the
 * in-memory list of the room's unconfirmed records. createRecord and setRecordPigId save records
 * and drug administrations, queue API actions and change the counters by steps instead of
 * recounting. confirmExtraShots, reset and finishSession confirm the pending records and empty the
 * list.
 */
package eu.renrinex.android.viewmodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.VaccinationSession;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.entity.VaccinationSessionRecord;
import eu.renrinex.android.lifecycle.MutableInteger;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.VaccinationSessionRecordModel;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.peripheral.drug_applicator.IDAL;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONObject;

public class VaccinationViewModel extends ViewModel {

    private final MutableLiveData<VaccinationSession> session = new MutableLiveData<>();
    private final MutableLiveData<Room> currentRoom = new MutableLiveData<>();
    /**
     * Pigs in the current room, counting every pig except a breeding pig in a farrowing pen; null
     * when no room is set.
     */
    public final MutableLiveData<Integer> roomPigCount = new MutableLiveData<>();
    public final MutableLiveData<DrugAdministrationData> data = new MutableLiveData<>();
    public final MutableLiveData<Long> currentPigId = new MutableLiveData<>();
    public final MutableLiveData<Boolean> idalConnected = new MutableLiveData<>(false);
    public final MutableLiveData<BatteryStatus> idalBatteryStatus = new MutableLiveData<>();
    /**
     * Distinct pigs that have a record in the current room; a pig shot twice counts once.
     */
    public final MutableInteger pigsCount = new MutableInteger();
    public final MutableInteger confirmedCount = new MutableInteger();
    /**
     * Records of the current room that were saved without a pig.
     */
    public final MutableInteger extraShotsCount = new MutableInteger();
    /**
     * Extra shots still waiting for confirmation, whether by confirmExtraShots or by being matched
     * to a pig in setRecordPigId.
     */
    public final MutableInteger unconfirmedExtraShots = new MutableInteger();
    public final MutableInteger misplacedPigsCount = new MutableInteger();
    /**
     * Unconfirmed records of the current room. confirmExtraShots sends them to the API, and
     * firstUnconfirmedRecord hands them out one at a time for matching.
     */
    private final List<VaccinationSessionRecord> unconfirmedRecordEntities = new ArrayList<>();

    public LiveData<Room> getCurrentRoom() {
        return currentRoom;
    }

    /**
     * Recounts everything from the database. The step-by-step updates in createRecord and
     * setRecordPigId start from the values set here.
     */
    public void setCurrentRoom(Room room) {
        currentRoom.setValue(room);
        // whereAny joins the two filters with OR, so a pig is left out only when it is a breeding
        // pig in a farrowing pen.
        roomPigCount.setValue(room == null ? null : room.pigs().whereAny(
                new Filter("pens", "type").not().is("farrowing"),
                new Filter("pigs", "breedingPig").is(false)
        ).count());

        final VaccinationSession vaccinationSession = session.getValue();
        // The room pig count is refreshed even without a session. The session counters keep their
        // old values when the room or the session is null.
        if(room == null || vaccinationSession == null) return;

        final VaccinationSessionRecordModel baseRecords = vaccinationSession.records().forRoom(room.id());
        // Counts distinct pig ids, so several records for one pig in this room add one.
        pigsCount.setValue(baseRecords
                .distinct()
                .count("vaccinationSessionRecords", "pigId"));
        confirmedCount.setValue(baseRecords.confirmed().count());
        extraShotsCount.setValue(baseRecords.withoutPigId().count());
        // This counter goes through postValue, so it reaches observers later on the main thread,
        // unlike the setValue counters around it.
        unconfirmedExtraShots.postValue(Model.vaccinationSessionRecords.selectExtraShotsRecords(vaccinationSession.id(), room.id()).count());
        misplacedPigsCount.setValue(baseRecords
                .misplacedPigs()
                .distinct()
                .count("vaccinationSessionRecords", "pigId"));

        // The list is cleared first, so it only holds the unconfirmed records of this room.
        this.unconfirmedRecordEntities.clear();
        // Each cursor row is read into a new record entity. Try-with-resources closes both the
        // cursor and the database session, even when reading fails.
        try(final DbSession dbSession = DbManager.startSession()) {
            try (Cursor c = vaccinationSession.records().forRoom(room.id()).unconfirmed().all(dbSession)) {
                while (c.moveToNext()) {
                    VaccinationSessionRecord record = new VaccinationSessionRecord();
                    record.readCursor(c);
                    this.unconfirmedRecordEntities.add(record);
                }
            }
        }
    }

    public MutableLiveData<VaccinationSession> getSession() {
        return session;
    }

    /**
     * Re-applies the current room so all counters are recomputed for the new session.
     */
    public void setSession(VaccinationSession vaccinationSession) {
        session.setValue(vaccinationSession);
        setCurrentRoom(currentRoom.getValue());
    }

    /**
     * Restores a resumed session. The room comes from the newest record and the drug data from
     * that record's first drug administration, or else from the session's newest administration.
     */
    public void reloadSession(VaccinationSession session) {
        this.session.setValue(session);

        // Detect room and drug info from registered vaccinations
        final VaccinationSessionRecordModel sessionRecords = session.records();
        Room room = null;
        DrugAdministration drugAdministration = null;
        final VaccinationSessionRecord lastRecord = sessionRecords.orderByCreatedAt(Order.Descending).first();
        if(lastRecord != null) {
            room = lastRecord.room();
            // A room whose eligible pigs all have a record in this session is not reopened, so the
            // current room keeps its previous value and its counters are not recomputed.
            if(!this.isRoomFullyVaccinated(session, room)) {
                this.setCurrentRoom(room);
            }

            drugAdministration = lastRecord.drugAdministrations().first();
        }

        // Fall back to the latest drug administration of the session
        if(drugAdministration == null) {
            drugAdministration = Model.drugAdministrations.readFirst(session.drugAdministrations().order("drugAdministrations", "createdAt", Order.Descending));
        }

        if(drugAdministration != null) {
            // ensureData supplies an object even when none exists yet, and loadValues then
            // overwrites its fields from the stored administration.
            final DrugAdministrationData actionData = ensureData();
            actionData.loadValues(drugAdministration);
        }
    }

    public MutableLiveData<DrugAdministrationData> getData() {
        return data;
    }

    /**
     * Returns the current drug data, or a new object with quantity 0.2. The new object is
     * published with postValue, which defers the LiveData update to the main thread, so callers
     * work on the returned object rather than reading data back.
     */
    public DrugAdministrationData ensureData() {
        DrugAdministrationData actionData = data.getValue();
        if(actionData == null) {
            actionData = new DrugAdministrationData();
            actionData.setQuantity(0.2f);
            data.postValue(actionData);
        }

        return actionData;
    }

    /**
     * With a null applicator, connected becomes false, battery becomes null and the drug metadata
     * is reset to null. Otherwise the metadata records the applicator type, model, serial and
     * firmware, so each later administration built from this data carries them.
     */
    public void updateIDALInfo(IDAL drugApplicator) {
        this.idalConnected.setValue(drugApplicator != null && drugApplicator.isConnected());
        this.idalBatteryStatus.setValue(drugApplicator == null ? null : drugApplicator.getBatteryStatus());

        // Add drug applicator info to drug action metadata
        JSONObject metadata = null;
        if(drugApplicator != null) {
            metadata = new JSONObject();
            JSONHelper.put(metadata, "ApplicatorType", "IDAL");
            final IDAL.DeviceInfo deviceInfo = drugApplicator.getDeviceInfo();
            JSONHelper.put(metadata, "ApplicatorModel", deviceInfo.getDeviceType());
            JSONHelper.put(metadata, "ApplicatorSerial", deviceInfo.getSerial());
            JSONHelper.put(metadata, "ApplicatorFirmware", deviceInfo.getFirmware());
        }
        ensureData().setMetadata(metadata);
    }

    /**
     * True only when the session's entry type equals idal exactly; false with no session.
     */
    public boolean isUsingIdal() {
        VaccinationSession session = getSession().getValue();
        return session != null && "idal".equals(session.getEntryType());
    }

    /**
     * A null pigId records an extra shot with no pig. That record is saved unconfirmed, counted as
     * an extra shot and kept in the list until it is confirmed or matched to a pig.
     */
    public void createRecord(final Context context, Long pigId) {
        final VaccinationSession vaccinationSession = getSession().getValue();
        if(vaccinationSession == null) {
            Log.wtf("VaccinationFragment", "Session is gone");
            return;
        }

        final Room room = currentRoom.getValue();
        if(room == null) {
            Log.wtf("VaccinationFragment", "Room is gone");
            return;
        }

        final DrugAdministrationData actionData = data.getValue();
        if(actionData == null) {
            Log.wtf("VaccinationFragment", "Action data is gone");
            return;
        }

        boolean alreadyVaccinated = false;
        if(vaccinationSession.isNew()) {
            // Immediately save the session, so we can assign it to all records being inserted
            vaccinationSession.save();
            // The save above gives the session the id that the record below is stored under.
            ApiActions.createVaccinationSession(context, vaccinationSession);
        }
        else {
            //Check if the pig from the record is already vaccinated, only do this for saved sessions because a new session always has unvaccinated pigs
            alreadyVaccinated = pigId != null && alreadyVaccinated(pigId);

        }


        // The record is saved only after the already-vaccinated check, because that check queries
        // the session's records and would otherwise find this new record.
        final VaccinationSessionRecord record = new VaccinationSessionRecord();
        record.setVaccinationSessionId(vaccinationSession.id());
        record.setRoomId(room.id());
        record.setPigId(pigId);
        // A record is confirmed exactly when it names a pig.
        record.setConfirmed(pigId != null);
        record.save();


        // Only confirmed records are queued for the API here; unconfirmed ones are queued later by
        // confirmExtraShots or setRecordPigId.
        if(record.getConfirmed()) {
            confirmedCount.increment(1);
            ApiActions.createVaccinationSessionRecord(context, record);
        }

        if(pigId != null) {
            // The administration copies the template drug data, points at this pig and record, and
            // clears the pig treatment link.
            DrugAdministration drugAdministration = actionData.toDbEntity();
            drugAdministration.pigId(pigId);
            drugAdministration.pigTreatmentId(null);
            drugAdministration.vaccinationSessionRecordId(record.id());
            drugAdministration.save();
            ApiActions.createDrugAdministration(context, drugAdministration);

            // While extra shots are pending, this counter is reloaded from the room's unconfirmed
            // records instead of being stepped; a null value counts as 0.
            if(Objects.requireNonNullElse(unconfirmedExtraShots.getValue(), 0) > 0) {
                unconfirmedExtraShots.postValue(vaccinationSession.records().forRoom(room.id()).unconfirmed().count());
            }

            // Only the first record of a pig in this session raises the pig count and, when the
            // record is misplaced, the misplaced count.
            if(!alreadyVaccinated) {
                this.pigsCount.increment(1);
                if(record.isPigMisplaced()) {
                    this.misplacedPigsCount.increment(1);
                }
            }
        }
        else {
            this.extraShotsCount.increment(1);

            if(!record.getConfirmed()) {
                this.unconfirmedExtraShots.increment(1);

                // Remember so we can confirm these records later
                this.unconfirmedRecordEntities.add(record);
            }
        }
    }

    /**
     * Any record of the pig in this session counts, in any room, confirmed or not.
     */
    private boolean alreadyVaccinated(long pigId) {
        final VaccinationSession vaccinationSession = this.session.getValue();
        return vaccinationSession != null && vaccinationSession.records().forPig(pigId).exists();
    }

    /**
     * Attaches a pig to an extra-shot record and saves it as confirmed together with a new drug
     * administration. It then moves the record from the extra-shot counters to the confirmed and
     * pig counters. A record that already has a pig is only confirmed and dropped from the list,
     * with no counter change and no API action.
     */
    public void setRecordPigId(Context context, VaccinationSessionRecord record, long pigId) {
        if(record.getPigId() != null) {
            Log.wtf("VaccinationFragment", "Record already has pig id");
            if(!record.getConfirmed()) {
                record.setConfirmed(true);
                record.saveChanges();
            }

            // The record already has a pig, so stop tracking it
            this.unconfirmedRecordEntities.remove(record);
            return;
        }

        final DrugAdministrationData actionData = data.getValue();
        if(actionData == null) {
            Log.wtf("VaccinationFragment", "Action data is gone");
            return;
        }

        final boolean oldConfirmed = record.getConfirmed();

        // Checked before record.save() writes the pig id, so this record itself is not found.
        final boolean alreadyVaccinated = alreadyVaccinated(pigId);
        if(!alreadyVaccinated) {
            pigsCount.increment(1);
        }

        record.setPigId(pigId);
        record.setConfirmed(true);
        record.save();

        DrugAdministration drugAdministration = actionData.toDbEntity();
        drugAdministration.pigId(pigId);
        drugAdministration.pigTreatmentId(null);
        drugAdministration.vaccinationSessionRecordId(record.id());
        drugAdministration.save();

        // Only a record that was unconfirmed in memory is queued as a new record; the drug
        // administration is always queued.
        if(!oldConfirmed) {
            ApiActions.createVaccinationSessionRecord(context, record);
        }
        ApiActions.createDrugAdministration(context, drugAdministration);

        if(record.isPigMisplaced()) {
            this.misplacedPigsCount.increment(1);
        }

        // Example: extra shots 3, pending 2, confirmed 5 become 2, 1 and 6 for a tracked record.
        this.extraShotsCount.decrement(1);

        // remove runs first, so a tracked record always leaves the list. The counters move
        // whenever the record was tracked or was unconfirmed.
        if(this.unconfirmedRecordEntities.remove(record) || !oldConfirmed) {
            this.unconfirmedExtraShots.decrement(1);
            this.confirmedCount.increment(1);
        }
    }

    public void confirmExtraShots(Context context) {
        VaccinationSession vaccinationSession = this.getSession().getValue();
        if(vaccinationSession == null) return;

        ContentValues contentValues = new ContentValues();
        contentValues.put("confirmed", true);
        // One bulk update confirms every unconfirmed record in the session, in every room. Only
        // records kept in the in-memory list are sent to the API, and the confirmed count grows by
        // the number of updated rows in the current room.
        final Room room = currentRoom.getValue();
        // Counted before the bulk update, because afterwards no record of the room is unconfirmed.
        // With no room, the confirmed count stays unchanged.
        final int roomCount = room == null ? 0 : vaccinationSession.records().forRoom(room.id()).unconfirmed().count();
        vaccinationSession.records().unconfirmed().update(contentValues);

        for(VaccinationSessionRecord recordEntity : this.unconfirmedRecordEntities) {
            ApiActions.createVaccinationSessionRecord(context, recordEntity);
        }
        this.unconfirmedRecordEntities.clear();

        // Every unconfirmed record is now confirmed, so the pending count is set to zero rather
        // than decremented.
        this.unconfirmedExtraShots.setValue(0);
        this.confirmedCount.increment(roomCount);
    }

    /**
     * Gives the first tracked unconfirmed record, or null. Matching it through setRecordPigId
     * removes it, so repeated calls step through the list.
     */
    public VaccinationSessionRecord firstUnconfirmedRecord() {
        return this.unconfirmedRecordEntities.isEmpty() ? null : this.unconfirmedRecordEntities.get(0);
    }

    /**
     * Confirms pending extra shots before clearing the current pig.
     */
    public void reset(Context context) {
        confirmExtraShots(context);
        this.currentPigId.setValue(null);
    }

    /**
     * Looks for a record of the pig in this session in any room; false with no session.
     */
    public boolean isPigVaccinated(Pig pig) {
        final VaccinationSession session = this.session.getValue();
        if(session == null) return false;

        return session.records().where(new Filter("vaccinationSessionRecords", "pigId").is(pig.id())).exists();
    }

    /**
     * True when no pig in the pen lacks a record in this session. The left join yields a null
     * record id for each pig without one, and the query looks for such a row. In a farrowing pen,
     * breeding pigs are skipped. A pen with no pigs counts as fully vaccinated.
     */
    public boolean isPenFullyVaccinated(Pen pen) {
        final VaccinationSession session = this.session.getValue();
        if(session == null) return false;

        Queryable pigModel = pen.pigs();
        if("farrowing".equals(pen.type())) {
            pigModel = pigModel.where(new Filter("pigs", "breedingPig").is(false));
        }
        return !pigModel
                .leftJoin("vaccinationSessionRecords",
                        new Filter("vaccinationSessionRecords", "pigId").equalsColumn("pigs", "_id"),
                        new Filter("vaccinationSessionRecords", "vaccinationSessionId").is(session))
                .where(new Filter("vaccinationSessionRecords", "_id").isNull()).exists();
    }

    /**
     * False when no room is chosen.
     */
    public boolean isCurrentRoomFullyVaccinated() {
        final Room room = currentRoom.getValue();
        if(room == null) return false;

        return isRoomFullyVaccinated(room);
    }

    public boolean isRoomFullyVaccinated(Room room) {
        final VaccinationSession session = this.session.getValue();
        if(session == null) return false;

        return isRoomFullyVaccinated(session, room);
    }

    /**
     * Same anti-join as for pens, over the room's pigs. A pig is skipped only when it is a
     * breeding pig in a farrowing pen, matching roomPigCount. An empty room counts as fully
     * vaccinated.
     */
    private boolean isRoomFullyVaccinated(VaccinationSession session, Room room) {
        return !room.pigs()
                .whereAny(
                        new Filter("pens", "type").not().is("farrowing"),
                        new Filter("pigs", "breedingPig").is(false)
                )
                .leftJoin("vaccinationSessionRecords",
                        new Filter("vaccinationSessionRecords", "pigId").equalsColumn("pigs", "_id"),
                        new Filter("vaccinationSessionRecords", "vaccinationSessionId").is(session))
                .where(new Filter("vaccinationSessionRecords", "_id").isNull()).exists();
    }

    /**
     * Returns without change when there is no session, or when a saved session already has a
     * finish time marked as finished. Otherwise it confirms pending extra shots, stamps the finish
     * time, saves and queues the finish action.
     */
    public void finishSession(Context context) {
        VaccinationSession session = this.session.getValue();
        if(session == null || (!session.isNew() && session.hasAttribute("finishedAt") && session.getFinished())) return;

        confirmExtraShots(context);

        session.setFinishedAt(DateHelper.now());
        session.save();

        ApiActions.finishVaccinationSession(context, session);
    }
}
