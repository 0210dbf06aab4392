/*
 * Applies a set of corrections to a group of pigs in the local database and reverts them. Sex,
 * breed, breed registry code and birth date go through the base corrector as ContentValues.
 * Parity, neuter state, pen and the effect of a birth date on litters are written by their own
 * updates in updateDBEntities. The nested Changes object keeps each requested field under a key
 * and feeds both those ContentValues and the JSON built by toJSON. undoDbEntities deletes piglings
 * and conflicts tied to the pigs, lets the base class revert, then repairs sow parity and litter
 * dates.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues
import eu.renrinex.android.entity.Breed
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.model.Model
import eu.renrinex.android.model.PigModel
import java.util.Date
import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.util.Arr
import nl.elvevex.android.shared.util.DateHelper
import nl.elvevex.android.shared.util.DbHelper
import nl.elvevex.android.shared.util.JSONHelper
import nl.elvevex.android.shared.util.Obj
import org.json.JSONObject

class PigCorrector(entities: PigModel) : BaseUpdateCorrector<PigCorrector.Changes>("pig", entities) {
    override fun updateDBEntities(changes: Changes) {
        val values = changes.toContentValues()

        // Only sex, breed, breed registry code and bornOn reach these values, so a change limited
        // to pen, parity or neuter type skips the base update entirely.
        if (0 < values.size()) {
            super.updateDBEntities(changes)
        }

        // A parity key that is present with a null value clears sowParity instead of leaving it as
        // it was.
        if (changes.containsParity()) {
            val values = ContentValues()

            changes.getParity()?.let {
                values.put("sowParity", it)
            } ?: run { values.putNull("sowParity") }

            // The females() filter limits the write to the female pigs in the set; other rows keep
            // their sowParity.
            PigModel(entities).females().update(values)
        }

        if (changes.containsBornOn()) {
            // This block runs only for a non-null date; a null birth date reaches the pigs' own
            // bornOn only through toContentValues.
            changes.getBornOn()?.let {
                //update pig born on for piglings
                val values = ContentValues()
                DbHelper.putDateInValues(values, "bornOn", it)

                val pigModel = Model.pigs
                // Copies the date to every pig with a non-null parity that shares an insemination
                // with a corrected pig; corrected pigs without an inseminationId add nothing,
                // because nulls are filtered out of the subquery.
                pigModel.where(
                    Filter("inseminationId").`in`(
                        entities.distinct().select("inseminationId").where(Filter("inseminationId").not()
                            .nil())
                    ),
                    Filter("parity").not().nil()
                ).update(values)

                //update insemination litter born on
                values.clear()
                // The cleared values object is reused to write the same date as litterBornOn on
                // those inseminations, matched by the same subquery of distinct non-null
                // inseminationIds.
                DbHelper.putDateInValues(values, "litterBornOn", it)
                val qb = Model.inseminations.where(
                    Filter("inseminations", "_id").`in`(
                        entities.distinct().select("inseminationId").where(Filter("inseminationId").not()
                            .nil())
                    )
                )
                qb.update(values)
            }
        }

        if (changes.containsNeuterType()) {
            // getNeuterType asserts non-null, so a neuter_type key stored as null throws here.
            changes.getNeuterType().let {
                // Each type becomes a flag for updatePigNeutered: true for full, false for
                // partial, null for none.
                when (it) {
                    Changes.NeuterType.FULLY_NEUTERED -> updatePigNeutered(true)
                    Changes.NeuterType.PARTIALLY_NEUTERED -> updatePigNeutered(false)
                    Changes.NeuterType.NOT_NEUTERED -> updatePigNeutered(null)
                }
            }
        }

        if (changes.containsPen()) {
            // A null pen leaves penId untouched.
            changes.getPen()?.let { pen ->
                val session = DbManager.startSession()

                // Move the pigs to the new pen, unless they were moved elsewhere since
                entities.leftJoin(
                    "apiActionRelations penRelations",
                    Filter("penRelations", "associationType").`is`("Pen"),
                    Filter("penRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId")
                ).select("pigs", false, "_id", "penId").select("penRelations", false, "associationId").all(session)
                    .use { cursor ->
                        val pig = Pig()
                        // Column 2 is the associationId of a Pen relation on the same API action,
                        // the pen the pig started from. Cursor.getLong returns 0 for SQL NULL, so
                        // 0 means no such relation was found.
                        while (cursor.moveToNext()) {
                            pig.readCursor(cursor)

                            val initialPenId = cursor.getLong(2)
                            // With no recorded starting pen this check is skipped and the pig goes
                            // on to the next check.
                            if (initialPenId != 0L && !Obj.equals(pig.currentPenId(), initialPenId)) {
                                continue
                            }

                            // A pig already in the target pen is not rewritten.
                            if (Obj.equals(pig.currentPenId(), pen.id())) {
                                continue
                            }
                            // The single Pig instance was just refilled from this row, so the
                            // update targets this pig.
                            pig.updateAttribute("penId", pen.id())
                        }
                    }
                // The cursor is closed by use; the session it ran in is closed only after the
                // loop.
                session.close()
            }
        }
    }

    /**
     * The litterBornOn step below left-joins pigs and keeps only rows where pigs._id is null. It
     * therefore resets litterBornOn only on affected inseminations that no pig references after
     * the deletions above. For example, an insemination still linked to one surviving pig keeps
     * its date.
     */
    override fun undoDbEntities() {
        // Insemination and mother ids are read before anything is deleted or reverted, while the
        // corrected pigs still hold them.
        val affectedInseminationIds = entities.distinct().where(
            Filter("pigs", "inseminationId").not().nil()
        ).pluckLong("pigs", "inseminationId")

        val affectedSowIds = entities.distinct().where(
            Filter("pigs", "motherId").not().nil()
        ).pluckLong("pigs", "motherId")

        //cleanup any created piglings
        Model.pigs.innerJoin(entities, "mothers", "_id", "pigs", "motherId").deleteAll()

        // Cleanup conflict for pigs
        Model.pigConflicts.whereAny(
            Filter("pigConflicts", "pig1Id").`in`(entities.select("pigs", false, "_id")),
            Filter("pigConflicts", "pig2Id").`in`(entities.select("pigs", false, "_id"))
        ).deleteAll()

        // The base revert runs after the piglings and conflicts are gone, and before the parity
        // and litter repairs that depend on which pigs remain.
        super.undoDbEntities()

        // Update sow parity for the mothers of these pigs
        if (affectedSowIds.isNotEmpty()) {
            Helper.updateSowParity(affectedSowIds)
        }

        // Clear litterBornOn for inseminations not relating to existing pigs
        Model.inseminations
            .distinct()
            .leftJoin(
                "pigs",
                Filter("inseminations", "_id").equalsColumn("pigs", "inseminationId")
            )
            .where(
                Filter("inseminations", "_id").`in`(
                    *Arr.toPrimitives(
                        affectedInseminationIds
                    )
                )
            )
            .where(
                Filter("pigs", "_id").nil()
            )
            .update("litterBornOn=NULL")
    }

    /**
     * Builds a raw SQL SET clause that embeds the current time in millis. A true or false flag
     * updates only the males in the set, while null updates every pig.
     */
    private fun updatePigNeutered(fullNeuter: Boolean?) {
        val sql = StringBuilder()
        val now = DateHelper.currentTimeMillis()
        fullNeuter?.let {
            if (it) {
                // Each right-hand side is evaluated on the old row. Full neuter keeps an existing
                // neuteredAt, otherwise promotes partiallyNeuteredAt, otherwise uses now.
                // partiallyNeuteredAt is cleared only if neuteredAt was null before: (null, T)
                // becomes (T, null), while (S, T) stays (S, T).
                sql.append("neuteredAt=COALESCE(neuteredAt,partiallyNeuteredAt,")
                sql.append(now)
                sql.append("), partiallyNeuteredAt=CASE WHEN neuteredAt IS NULL THEN NULL ELSE partiallyNeuteredAt END")
            } else {
                // Partial neuter moves a full date into partiallyNeuteredAt: (S, T) becomes (null,
                // S), (null, T) stays (null, T), and (null, null) becomes (null, now).
                sql.append("neuteredAt=NULL, partiallyNeuteredAt=COALESCE(neuteredAt,partiallyNeuteredAt,")
                sql.append(now)
                sql.append(")")
            }
        } ?: run {
            // No neuter clears neuteredAt and keeps partiallyNeuteredAt only if the old row had a
            // neuteredAt: (null, T) becomes (null, null), and (S, T) becomes (null, T).
            sql.append("neuteredAt=NULL, partiallyNeuteredAt=CASE WHEN neuteredAt IS NULL THEN NULL ELSE partiallyNeuteredAt END")
        }
        if (fullNeuter != null) {
            PigModel(entities).males().update(sql.toString())
        } else {
            entities.update(sql.toString())
        }
    }

    /**
     * Every setter stores its value under a key. The ?.let ... ?: putNull branches below write
     * NULL for a key that was set to null.
     */
    class Changes : BaseUpdateCorrector.Changes() {
        enum class NeuterType {
            FULLY_NEUTERED,
            PARTIALLY_NEUTERED,
            NOT_NEUTERED,
        }

        fun setSex(sex: String) {
            set("sex", sex)
        }

        fun getPen(): Pen? {
            return get("current_pen")
        }

        fun setPen(pen: Pen) {
            set("current_pen", pen)
        }

        fun containsPen(): Boolean {
            return contains("current_pen")
        }

        fun setBreed(breed: Breed) {
            set("breed", breed)
        }

        fun setBreedRegistryCode(breedRegistryCode: String?) {
            set("breed_registry_code", breedRegistryCode)
        }

        /**
         * Throws if neuter_type is absent or stored as null.
         */
        fun getNeuterType(): NeuterType {
            return get<NeuterType>("neuter_type")!!
        }

        fun setNeuterType(neuterType: NeuterType) {
            set("neuter_type", neuterType)
        }

        fun containsNeuterType(): Boolean {
            return contains("neuter_type")
        }

        fun getParity(): Int? {
            return get("current_parity")
        }

        fun setParity(parity: Int?) {
            set("current_parity", parity)
        }

        fun containsParity(): Boolean {
            return contains("current_parity")
        }

        fun getBornOn(): Date? {
            return get("born_on")
        }

        fun setBornOn(bornOn: Date?) {
            set("born_on", bornOn)
        }

        fun containsBornOn(): Boolean {
            return contains("born_on")
        }

        /**
         * Pen and breed are sent by syncId under server field names; current_pen becomes
         * creation_pen_id.
         */
        override fun toJSON(): JSONObject {
            val json = JSONObject()

            if (contains("sex")) {
                JSONHelper.put(json, "sex", get<String>("sex"))
            }

            if (contains("current_pen")) {
                JSONHelper.put(json, "creation_pen_id", (get("current_pen") as Pen?)?.syncId())
            }

            if (contains("breed")) {
                JSONHelper.put(json, "breed_id", (get("breed") as Breed?)?.syncId())
            }

            if (contains("breed_registry_code")) {
                JSONHelper.put(json, "breed_registry_code", get<String>("breed_registry_code"))
            }

            if (contains("neuter_type")) {
                // Full and partial neuter both send full_neuter, while no neuter sends
                // neutered=false. A null stored value falls to else and throws
                // NotImplementedError.
                when (get("neuter_type") as NeuterType?) {
                    NeuterType.FULLY_NEUTERED -> JSONHelper.put(json, "full_neuter", true)
                    NeuterType.PARTIALLY_NEUTERED -> JSONHelper.put(json, "full_neuter", false)
                    NeuterType.NOT_NEUTERED -> JSONHelper.put(json, "neutered", false)
                    else -> {
                        val neuterType = get("neuter_type") as NeuterType?
                        throw NotImplementedError("Neuter type not implemented: $neuterType")
                    }
                }
            }

            if (contains("current_parity")) {
                JSONHelper.put(json, "current_parity", get<Int>("current_parity"))
            }

            if (contains("born_on")) {
                JSONHelper.putDate(json, "born_on", get("born_on"))
            }
            return json
        }

        /**
         * Pen, neuter type and parity are absent here; updateDBEntities writes them separately.
         */
        override fun toContentValues(): ContentValues {
            val values = ContentValues()

            if (contains("sex")) {
                get<String>("sex")?.let {
                    values.put("sex", it)
                } ?: run {
                    values.putNull("sex")
                }
            }

            if (contains("breed")) {
                (get("breed") as Breed?)?.let {
                    // The column takes the breed's local id, whereas toJSON sends its syncId.
                    values.put("breedId", it.id())
                } ?: run {
                    values.putNull("breedId")
                }
            }

            if (contains("breed_registry_code")) {
                get<String>("breed_registry_code")?.let {
                    values.put("breedRegistryCode", it)
                } ?: run {
                    values.putNull("breedRegistryCode")
                }
            }

            if (contains("born_on")) {
                (get("born_on") as Date?)?.let {
                    DbHelper.putDateInValues(values, "bornOn", it)
                } ?: run {
                    values.putNull("bornOn")
                }
            }

            return values
        }
    }
}
