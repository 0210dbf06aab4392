/*
 * Records corrections to an insemination: the changed fields, keyed by name, become a JSON payload
 * for the API and a set of column values for the local database. Both serializers emit only keys
 * that were set, so an unset field is left alone and a field set to null is written as null. The
 * JSON uses sync ids and snake_case keys, while the database values use local ids and camelCase
 * columns. After an update, an assigned boar is flagged as a breeding pig. Undo deletes the pigs
 * linked to the model's inseminations, recomputes their mothers' parity, and then runs the base
 * undo.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues

import eu.renrinex.android.entity.BoarEjaculate
import eu.renrinex.android.entity.Breed
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.model.InseminationModel
import eu.renrinex.android.model.Model

import java.util.Date

import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.util.DbHelper
import nl.elvevex.android.shared.util.JSONHelper

import org.json.JSONObject

class InseminationCorrector(entities: InseminationModel) : BaseUpdateCorrector<InseminationCorrector.Changes>("insemination", entities) {
    class Changes: BaseUpdateCorrector.Changes() {
        /**
         * Type is required. If it is stored as null, checkNotNull throws IllegalStateException
         * with this message. toContentValues depends on it to choose the boar columns.
         */
        fun getType(): String = checkNotNull<String>(get<String?>("type")) {"Type must be set"}
        fun setInseminatedOn(inseminatedOn: Date) = set("inseminated_on", inseminatedOn)
        var boar: Pig?
            get() = get("boar")
            set(boar) = set("boar", boar)
        fun containsBoar() = contains("boar")
        /**
         * The entity is stored under the key "ejaculate_id". Both serializers turn it into an id
         * only when writing it out.
         */
        fun setBoarEjaculate(boarEjaculate: BoarEjaculate?) = set("ejaculate_id", boarEjaculate)
        fun setBreed(breed: Breed?) = set("breed", breed)
        fun setSemenBarcode(semenBarcode: String?) = set("semen_barcode", semenBarcode)

        override fun toJSON(): JSONObject {
            val c = JSONObject()

            if (contains("type")) {
                JSONHelper.put(c, "type", get<String?>("type"))
            }

            if (contains("inseminated_on")) {
                JSONHelper.putDate(c, "inseminated_on", get<Date?>("inseminated_on"))
            }

            if (contains("boar")) {
                // The boar goes out under boar_id as its syncId, or as null when the boar was
                // cleared, through the safe call.
                JSONHelper.put(c, "boar_id", (get("boar") as Pig?)?.syncId())
            }

            if (contains("ejaculate_id")) {
                JSONHelper.put(c, "ejaculate_id", (get("ejaculate_id") as BoarEjaculate?)?.syncId())
            }

            if (contains("breed")) {
                JSONHelper.put(c, "breed_id", (get("breed") as Breed?)?.syncId())
            }

            if (contains("semen_barcode")) {
                JSONHelper.put(c, "semen_barcode", get<String?>("semen_barcode"))
            }

            return c
        }

        override fun toContentValues(): ContentValues {
            val values = ContentValues()

            if (contains("type")) {
                values.put("type", get<String?>("type"))
            }

            if (contains("inseminated_on")) {
                // The date is written to the inseminatedOn column even though the change key is
                // inseminated_on.
                DbHelper.putDateInValues(values, "inseminatedOn", get<Date?>("inseminated_on"))
            }

            if (contains("boar")) {
                val boar: Pig? = get("boar")
                // The boar column depends on the type. For example, type "artificial" with boar id
                // 12 gives aiBoarId=12, while "natural" fills both boarId and boarSyncId. Any
                // other type throws, and so does a type that was never set.
                when (getType()) {
                    "artificial" -> {
                        if (boar != null) {
                            values.put("aiBoarId", boar.id())
                        } else {
                            values.putNull("aiBoarId")
                        }
                    }
                    "natural" -> {
                        if (boar != null) {
                            values.put("boarId", boar.id())
                            values.put("boarSyncId", boar.syncId())
                        } else {
                            values.putNull("boarId")
                            values.putNull("boarSyncId")
                        }
                    }

                    else -> {
                        throw UnsupportedOperationException("InseminationType not supported: ${getType()}")
                    }
                }
            }

            if (contains("ejaculate_id")) {
                val ejaculate: BoarEjaculate? = get("ejaculate_id")
                // A cleared ejaculate writes an explicit null, so the column is emptied rather
                // than left unchanged.
                if (ejaculate !== null) {
                    values.put("boarEjaculateId", ejaculate.id())
                } else {
                    values.putNull("boarEjaculateId")
                }
            }

            if (contains("breed")) {
                val breed: Breed? = get("breed")
                if (breed !== null) {
                    values.put("semenBreedId", breed.id())
                } else {
                    values.putNull("semenBreedId")
                }
            }

            if (contains("semen_barcode")) {
                val semenBarcode: String? = get("semen_barcode")
                if (semenBarcode != null) {
                    values.put("semenBarcode", semenBarcode)
                } else {
                    values.putNull("semenBarcode")
                }
            }

            return values
        }
    }

    override fun afterUpdate(changes: Changes) {
        // Read only when set: reading an unset key throws.
        val boar = if (changes.containsBoar()) changes.boar else null
        // Only a non-null boar that is not yet a breeding pig triggers the update, so a boar
        // already flagged causes no write.
        if (changes.containsBoar() && boar !== null && !boar.isBreedingPig()) {
            // When setting a boar, set it as a breeding pig if it isn't set.
            boar.updateAttribute("breedingPig", true)
        }
    }

    override fun undoDbEntities() {
        // Selects pigs whose inseminationId is one of the _id values of the model's inseminations.
        val pigs = Model.pigs.where(
            Filter("inseminationId").`in`(entities.select("inseminations", false, "_id"))
        )
        // Mother ids are collected before deleteAll, because the rows that hold them are gone
        // afterwards.
        val motherIds = pigs.distinct().pluckLong("motherId")

        pigs.deleteAll()

        // Update parity of affected mothers.
        Helper.updateSowParity(motherIds)

        // The base undo runs last, once the dependent pigs are deleted and the parity is
        // recomputed.
        super.undoDbEntities()
    }
}
