/*
 * Corrects a pig anomaly's type and remark, writing only the keys the caller set to both the local
 * rows and the API changes.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues

import eu.renrinex.android.entity.Anomaly
import eu.renrinex.android.model.PigAnomalyModel

import nl.elvevex.android.shared.util.JSONHelper

import org.json.JSONObject

class AnomalyCorrector(entities: PigAnomalyModel) : BaseUpdateCorrector<AnomalyCorrector.Changes>("anomaly", entities) {
    class Changes : BaseUpdateCorrector.Changes() {
        /**
         * Unset keys leave their columns untouched, and a key set to null clears the column.
         * Example: only setRemark("x") gives one value, remark, and anomalyId is unchanged.
         */
        override fun toContentValues(): ContentValues {
            val cv = ContentValues()

            if (contains("anomaly")) {
                val anomaly = get("anomaly") as Anomaly?
                if (anomaly != null) {
                    cv.put("anomalyId", anomaly.id())
                } else {
                    cv.putNull("anomalyId")
                }
            }
            if (contains("remark")) {
                val remark = get("remark") as String?
                if (remark != null) {
                    cv.put("remark", remark)
                } else {
                    cv.putNull("remark")
                }
            }

            return cv
        }

        override fun toJSON(): JSONObject {
            val json = JSONObject()

            if (contains("anomaly")) {
                val syncEntity = get("anomaly") as Anomaly?
                JSONHelper.put(json, "anomaly_id", syncEntity?.syncId())
            }
            if (contains("remark")) {
                JSONHelper.put(json, "remark", get("remark") as String?)
            }

            return json
        }

        fun setAnomaly(anomaly: Anomaly?) {
            set("anomaly", anomaly)
        }

        fun setRemark(remark: String?) {
            set("remark", remark)
        }
    }
}
