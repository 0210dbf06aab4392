/*
 * Keeps per-sow, per-cycle SowCardCycle summary rows up to date after adoptions, birth
 * registrations and inseminations. Each method finds or creates the relevant cycle, sets null
 * counters to 0 before incrementing them with increase, and persists with saveChanges. Adoptions
 * raise the receiving sow's incoming count, plus the outgoing count of the breeding female in each
 * piglet's current pen. Births are tallied from pigs with unconfirmed birth-registration actions.
 * Inseminations go to the cycle after the current parity.
 */
package eu.renrinex.android.helper;

import android.database.Cursor;

import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

abstract public class SowCardHelper {

    public static void onPigletsAdopted(long[] pigletIds, Pig sow) {
        // The current sow card cycle should always exist
        SowCardCycle sowCardCycle = sow.currentSowCardCycle(true);
        if (sowCardCycle != null) {
            if (sowCardCycle.incomingAdoptionCount() == null) {
                sowCardCycle.incomingAdoptionCount(0);
            }
            // The whole batch is added at once; for example, 3 piglets raise the incoming count by
            // 3.
            sowCardCycle.increase("incomingAdoptionCount", pigletIds.length);
            sowCardCycle.saveChanges();
        }

        // Keep track of the sow card cycles of the sows in the pens the piglets came from
        Map<Long, SowCardCycle> motherSowCardCycles = new HashMap<>();
        for (long pigletId : pigletIds) {
            Pig piglet = Model.pigs.find(pigletId);

            SowCardCycle motherSowCardCycle = motherSowCardCycles.get(piglet.currentPenId());
            if (motherSowCardCycle == null) {
                // The mother is taken to be the first breeding female found in the piglet's
                // current pen.
                Pig mother = Model.pigs.readFirst(Model.pigs.breeding().females().where(new Filter("pigs", "penId").is(piglet.currentPenId())));
                if (mother == null) { // Should not happen
                    continue;
                }

                motherSowCardCycle = mother.currentSowCardCycle(true);
                if (motherSowCardCycle == null) { // Should not happen
                    continue;
                }

                motherSowCardCycles.put(piglet.currentPenId(), motherSowCardCycle);
            }

            if (motherSowCardCycle.outgoingAdoptionCount() == null) {
                motherSowCardCycle.outgoingAdoptionCount(0);
            }
            motherSowCardCycle.increase("outgoingAdoptionCount");
        }

        // Saved once per mother, after all piglets have been counted.
        for (SowCardCycle motherSowCardCycle : motherSowCardCycles.values()) {
            motherSowCardCycle.saveChanges();
        }
    }

    public static void onBirthsRegistered(long motherId, int parity, Date bornOn) {
        // Get existing or create sow card cycle
        SowCardCycle sowCardCycle = Model.sowCardCycles.forPig(motherId).forCycle(parity).first();
        if (sowCardCycle == null) {
            sowCardCycle = new SowCardCycle();
            sowCardCycle.pigId(motherId);
            sowCardCycle.cycle(parity);
            sowCardCycle.birthWeightCount(0);
            sowCardCycle.averageBirthWeight(null);
            sowCardCycle.stillbornCount(0);
            sowCardCycle.mummifiedCount(0);
            sowCardCycle.livebornCount(0);
            sowCardCycle.lastInseminatedOn(null);
            sowCardCycle.incomingAdoptionCount(0);
            sowCardCycle.outgoingAdoptionCount(0);
        }

        // bornOn is always overwritten with the given date.
        sowCardCycle.bornOn(bornOn);

        if (sowCardCycle.livebornCount() == null) {
            sowCardCycle.livebornCount(0);
        }

        if (sowCardCycle.stillbornCount() == null) {
            sowCardCycle.stillbornCount(0);
        }

        if (sowCardCycle.mummifiedCount() == null) {
            sowCardCycle.mummifiedCount(0);
        }

        if (sowCardCycle.incomingAdoptionCount() == null) {
            sowCardCycle.incomingAdoptionCount(0);
        }

        if (sowCardCycle.outgoingAdoptionCount() == null) {
            sowCardCycle.outgoingAdoptionCount(0);
        }

        if (sowCardCycle.bornOn() != null && sowCardCycle.lastInseminatedOn() != null) {
            // Gestation is the number of days from the last insemination to birth; for example,
            // 115 days apart gives 115.
            sowCardCycle.gestationDuration(DateHelper.daysBetween(sowCardCycle.lastInseminatedOn(), sowCardCycle.bornOn()));
        }

        sowCardCycle.setSowFarrowingWeight();

        // Get all the births, stillbirths and mummies registered for these pigs, including the birth weights
        // Only pigs whose birth registration has not been confirmed yet are included
        DbSession session = DbManager.startSession();
        // One row per pig of this mother and parity that is linked to an unconfirmed registerBirth
        // action, with its death cause and birth weight columns.
        Cursor pigCursor = Model.pigs.joinBirthWeight()
                .where(
                        new Filter("pigs", "motherId").is(motherId),
                        new Filter("pigs", "parity").is(parity)
                )
                .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"), new Filter("apiActionRelations", "associationType").is("Pig"))
                .innerJoin("apiActions", new Filter("apiActions", "_id").equalsColumn("apiActionRelations", "apiActionId"), new Filter("apiActions", "status").is("unconfirmed"), new Filter("apiActions", "type").is("leeo/v2/registerBirth"))
                .leftJoin("deathCauses", "_id", "pigs", "deathCauseId")
                .select("pigs", true, "_id", "bornOn", "deathCauseId", "deathReportedAt")
                .select("birthWeight._id AS weights__id")
                .select("birthWeight.weight AS weights_weight")
                .all(session);

        // Counts are increased from their current values and are not reset here. With no matching
        // rows nothing is saved, including the bornOn set above.
        if (pigCursor.getCount() > 0) {
            // A single Pig and a single Weight are reused, and readCursor overwrites them for each
            // row.
            Pig pig = new Pig();
            Weight weight = new Weight();

            // Now calculate the sum of the birthweights, and increase the live, stillborn and mummified counts
            while (pigCursor.moveToNext()) {
                pig.readCursor(pigCursor);
                weight.readCursor(pigCursor);
                // Only rows with a persisted weight feed the average, but every row is still
                // counted below.
                if (weight.isPersisted()) {
                    sowCardCycle.addToAverageBirthWeight(weight.weight());
                }

                DeathCause deathCause = pig.deathCause();
                // A pig with no death cause, or with any other cause, counts as liveborn.
                if (deathCause != null && deathCause.isStillbornCause()) {
                    sowCardCycle.increase("stillbornCount");
                } else if (deathCause != null && deathCause.isMummifiedCause()) {
                    sowCardCycle.increase("mummifiedCount");
                } else {
                    sowCardCycle.increase("livebornCount");
                }
            }

            sowCardCycle.saveChanges();
        }

        // The cursor and the session are closed whether or not anything was saved.
        pigCursor.close();
        session.close();
    }

    public static void addInsemination(Insemination insemination) {
        Pig sow = insemination.sow();
        if (sow == null) { // Should not happen
            return;
        }

        // The insemination belongs to the cycle after the current parity
        Integer parity = sow.currentParity();
        // For example, a current parity of 2 puts the insemination in cycle 3.
        int cycle;
        if (parity != null) {
            cycle = 1 + sow.currentParity();
        } else {
            // Only add the insemination to the current cycle if there's no litter already registered
            if (sow.inseminations().where(new Filter("litterBornOn").not().nil()).exists()) {
                // Returns without recording when a litter is known but no parity is set.
                return;
            }

            cycle = 1;
        }

        // Finds the cycle for this sow, or creates one with inseminationCount at 0.
        SowCardCycle sowCardCycle = Model.sowCardCycles.forPig(sow).forCycle(cycle).first();
        if (sowCardCycle == null) {
            sowCardCycle = new SowCardCycle();
            sowCardCycle.pigId(sow.id());
            sowCardCycle.cycle(cycle);
            sowCardCycle.inseminationCount(0);
        }

        if (sowCardCycle.inseminationCount() == null) {
            sowCardCycle.inseminationCount(0);
        }

        sowCardCycle.increase("inseminationCount");
        // The date and breed always reflect this latest insemination; breed fields are cleared
        // when it has no breed.
        sowCardCycle.lastInseminatedOn(insemination.inseminatedOn());
        if (insemination.breed() != null) {
            sowCardCycle.lastInseminationBreedSyncId(insemination.breed().syncId());
            sowCardCycle.lastInseminationBreedName(insemination.breed().name());
        } else {
            sowCardCycle.lastInseminationBreedSyncId(null);
            sowCardCycle.lastInseminationBreedName(null);
        }

        sowCardCycle.setSowInseminationWeight();
        sowCardCycle.saveChanges();
    }
}
