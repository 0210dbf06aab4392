/*
 * Corrects drug administration records. Changes collects the edited fields and renders them as a
 * JSON payload, with the drug sent by sync id, and as content values keyed by column, with the
 * drug stored by local id. Before the base update runs, beforeUpdate rejects a drug change when
 * any selected administration belongs to a pig treatment. Both renderings emit only keys that were
 * set, so untouched fields keep their values.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues

import eu.renrinex.android.entity.Drug
import eu.renrinex.android.model.DrugAdministrationModel

import java.util.Date

import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.util.DbHelper
import nl.elvevex.android.shared.util.JSONHelper

import org.json.JSONObject

class DrugAdministrationCorrector internal constructor(entities: DrugAdministrationModel) :
    BaseUpdateCorrector<DrugAdministrationCorrector.Changes>("drug_administration", entities) {
    /**
     * The check covers the whole selection. If even one administration has a pigTreatmentId, a
     * drug change for all of them is refused with IllegalArgumentException before
     * super.beforeUpdate runs. Setting the drug to null also counts, since only the key is tested.
     */
    protected override fun beforeUpdate(changes: Changes) {
        if (changes.containsDrug() && entities
                .where(Filter("drugAdministrations", "pigTreatmentId").not().nil())
                .exists()
        ) {
            throw IllegalArgumentException("Cannot change drug for treatment administrations")
        }
        super.beforeUpdate(changes)
    }

    /**
     * Keys are snake_case as sent in the JSON; toContentValues maps each to a camelCase column,
     * e.g. drug_batch_number to drugBatchNumber.
     */
    class Changes : BaseUpdateCorrector.Changes() {
        fun setQuantity(quantity: Double?) {
            set("quantity", quantity)
        }

        fun setDrug(drug: Drug?) {
            set("drug", drug)
        }

        fun setBarcode(barcode: String?) {
            set("barcode", barcode)
        }

        fun setRemark(remark: String?) {
            set("remark", remark)
        }

        fun setDrugGtin(drugGtin: String?) {
            set("drug_gtin", drugGtin)
        }

        fun setDrugGovernmentCode(drugGovernmentCode: String?) {
            set("drug_government_code", drugGovernmentCode)
        }

        fun setDrugBatchNumber(drugBatchNumber: String?) {
            set("drug_batch_number", drugBatchNumber)
        }

        fun setDrugExpiresOn(drugExpiresOn: Date?) {
            set("drug_expires_on", drugExpiresOn)
        }

        /**
         * Used by beforeUpdate; it tests the key only, not whether the drug is null.
         */
        fun containsDrug(): Boolean {
            return contains("drug")
        }

        /**
         * Each field is written only when its key is present. Dates go through JSONHelper.putDate,
         * and the drug goes out as drug_id holding its sync id.
         */
        override fun toJSON(): JSONObject {
            val json = JSONObject()
            if (contains("quantity")) {
                JSONHelper.put(
                    json,
                    "quantity",
                    get("quantity") as Double?
                )
            }
            if (contains("drug")) {
                JSONHelper.put(json, "drug_id", (get("drug") as Drug?)?.syncId())
            }
            if (contains("drug_gtin")) {
                JSONHelper.put(
                    json, "drug_gtin", get(
                        "drug_gtin"
                    ) as String?
                )
            }
            if (contains("drug_government_code")) {
                JSONHelper.put(
                    json,
                    "drug_government_code",
                    get("drug_government_code") as String?
                )
            }
            if (contains("drug_batch_number")) {
                JSONHelper.put(
                    json,
                    "drug_batch_number",
                    get("drug_batch_number") as String?
                )
            }
            if (contains("drug_serial_number")) {
                JSONHelper.put(
                    json,
                    "drug_serial_number",
                    get("drug_serial_number") as String?
                )
            }
            if (contains("drug_expires_on")) {
                JSONHelper.putDate(
                    json,
                    "drug_expires_on",
                    get("drug_expires_on") as Date?
                )
            }
            if (contains("drug_produced_on")) {
                JSONHelper.putDate(
                    json,
                    "drug_produced_on",
                    get("drug_produced_on") as Date?
                )
            }
            if (contains("barcode")) {
                JSONHelper.put(
                    json, "barcode", get(
                        "barcode"
                    ) as String?
                )
            }
            if (contains("remark")) {
                JSONHelper.put(json, "remark", get("remark") as String?)
            }
            return json
        }

        /**
         * Every present key yields a column. A non-null value is stored, and a null one is written
         * as SQL NULL rather than left out. So setQuantity(null) clears quantity, while a quantity
         * that was never set is not touched.
         */
        override fun toContentValues(): ContentValues {
            val values = ContentValues()
            if (contains("quantity")) {
                val quantity = get("quantity") as Double?
                if (quantity != null) {
                    values.put("quantity", quantity)
                } else {
                    values.putNull("quantity")
                }
            }
            if (contains("drug")) {
                // Stored by the drug's local id, where toJSON uses its sync id.
                val drug: Drug? = get("drug") as Drug?
                if (drug != null) {
                    values.put("drugId", drug.id())
                } else {
                    values.putNull("drugId")
                }
            }
            if (contains("drug_gtin")) {
                val s: String? = get("drug_gtin") as String?
                if (s != null) {
                    values.put("drugGtin", s)
                } else {
                    values.putNull("drugGtin")
                }
            }
            if (contains("drug_government_code")) {
                val s: String? = get("drug_government_code") as String?
                if (s != null) {
                    values.put("drugGovernmentCode", s)
                } else {
                    values.putNull("drugGovernmentCode")
                }
            }
            if (contains("drug_batch_number")) {
                val s: String? = get("drug_batch_number") as String?
                if (s != null) {
                    values.put("drugBatchNumber", s)
                } else {
                    values.putNull("drugBatchNumber")
                }
            }
            if (contains("drug_serial_number")) {
                val s: String? = get("drug_serial_number") as String?
                if (s != null) {
                    values.put("drugSerialNumber", s)
                } else {
                    values.putNull("drugSerialNumber")
                }
            }
            if (contains("drug_expires_on")) {
                // Only a non-null date goes through DbHelper.putDateInValues; a null date is put
                // as NULL directly.
                val date: Date? = get("drug_expires_on") as Date?
                if (date != null) {
                    DbHelper.putDateInValues(values, "drugExpiresOn", date)
                } else {
                    values.putNull("drugExpiresOn")
                }
            }
            if (contains("drug_produced_on")) {
                val date: Date? = get("drug_produced_on") as Date?
                if (date != null) {
                    DbHelper.putDateInValues(values, "drugProducedOn", date)
                } else {
                    values.putNull("drugProducedOn")
                }
            }
            if (contains("barcode")) {
                val s: String? = get("barcode") as String?
                if (s != null) {
                    values.put("barcode", s)
                } else {
                    values.putNull("barcode")
                }
            }
            if (contains("remark")) {
                val s: String? = get("remark") as String?
                if (s != null) {
                    values.put("remark", s)
                } else {
                    values.putNull("remark")
                }
            }
            return values
        }
    }
}
