/*
 * Stores a synced diagnosis of a disease on a pig, open from createdAt until an optional
 * finishedAt. configureAttributes adds required pig and disease links, the timestamps and a finish
 * remark to SyncEntity's columns. pig() and disease() resolve the stored ids through the Model
 * finders. treatments() builds a PigTreatmentModel limited to rows whose pigDiseaseId equals this
 * record's id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigTreatmentModel;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Select;

public class PigDisease extends SyncEntity {
    public PigDisease() {}

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        super.configureAttributes(definitions);

        // Both links are not-null and Dependent.Delete, so pigId() and diseaseId() can use
        // primitive longs and the row is deleted with either its pig or its disease.
        definitions.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
        definitions.put("diseaseId", new AttributeDefinition(AttributeType.Long).notNull().references(new Disease(), "_id", Dependent.Delete));
        definitions.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
        definitions.put("finishedAt", new AttributeDefinition(AttributeType.DateTime));
        definitions.put("finishRemark", new AttributeDefinition(AttributeType.String));
    }

    public long pigId() {
        return getLong("pigId");
    }

    public PigDisease pigId(long pigId) {
        set("pigId", pigId);
        return this;
    }

    public Pig pig() {
        return Model.pigs.find(pigId());
    }

    public long diseaseId() {
        return getLong("diseaseId");
    }

    public PigDisease diseaseId(long diseaseId) {
        set("diseaseId", diseaseId);
        return this;
    }

    public Disease disease() {
        return Model.diseases.find(diseaseId());
    }

    public Date createdAt() {
        return getDate("createdAt");
    }

    public PigDisease createdAt(Date createdAt) {
        set("createdAt", createdAt);
        return this;
    }

    public Date finishedAt() {
        return getDate("finishedAt");
    }

    public PigDisease finishedAt(Date finishedAt) {
        set("finishedAt", finishedAt);
        return this;
    }

    /**
     * A record counts as open while finishedAt is null; setting any finishedAt marks it finished,
     * and setting it back to null reopens it.
     */
    public boolean isFinished() {
        return finishedAt() != null;
    }

    public PigTreatmentModel treatments() {
        // The id is bound to the placeholder rather than concatenated into the clause; the
        // returned model is a query over treatments, evaluated by whoever uses it.
        return new PigTreatmentModel(
            new Select()
                .where("pigDiseaseId=?", id())
        );
    }

    @Override
    public String table() {
        return "pigDiseases";
    }

    @Override
    public String entityType() {
        return "PigDisease";
    }
}
