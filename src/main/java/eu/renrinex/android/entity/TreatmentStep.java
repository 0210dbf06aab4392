/*
 * Represents one step of a treatment in treatmentSteps, ordered by an indexed position and
 * carrying an interval and an optional flag. Steps are navigated by queries over the steps that
 * share this step's treatmentId, where earlier steps have a lower position and later steps a
 * higher one. previousStep, isLastStep and isLastMandatoryStep build on these queries.
 * translatedDescription uses a SQL subquery from TreatmentStepModel.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TreatmentStepModel;
import eu.renrinex.android.model.TreatmentStepTranslationModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class TreatmentStep extends DbEntity{
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        attributes.put("treatmentId", new AttributeDefinition(AttributeType.Long).references(new Treatment(), "_id", Dependent.Delete));
        // Position is required and indexed because the navigation queries below filter and sort on
        // it.
        attributes.put("position", new AttributeDefinition(AttributeType.Integer).notNull().index());
        attributes.put("interval", new AttributeDefinition(AttributeType.Integer).notNull());
        attributes.put("optional", new AttributeDefinition(AttributeType.Boolean).notNull());
    }

    public long treatmentId() {
        return getLong("treatmentId");
    }

    public TreatmentStep treatmentId(final long treatmentId) {
        set("treatmentId", treatmentId);
        return this;
    }

    public Treatment treatment() {
        // Looks the treatment up through Model.treatments on every call, and nothing is cached on
        // the step.
        return Model.treatments.find(treatmentId());
    }

    public int position() {
        return getInteger("position");
    }

    public TreatmentStep position(final int position) {
        set("position", position);
        return this;
    }

    public TreatmentStep interval(final int interval) {
        set("interval", interval);
        return this;
    }

    public TreatmentStep optional(final boolean optional) {
        set("optional", optional);
        return this;
    }

    public TreatmentStepTranslationModel translations() {
        return new TreatmentStepTranslationModel(new Select().where("treatmentStepId=?", id()));
    }

    public String translatedDescription() {
        return Model.treatmentSteps.where("_id=?", id()).scalar("("+ TreatmentStepModel.getTranslatedDescriptionQueryable().toSql() +")");
    }

    private Queryable nextSteps() {
        // The comparison is strictly greater than, so the current step is excluded, and a step
        // with the same position never counts as next or previous.
        return Model.treatmentSteps.where(new Filter("treatmentId").is(treatmentId()), new Filter("position").greaterThan(position()));
    }

    private Queryable previousSteps() {
        return Model.treatmentSteps.where(new Filter("treatmentId").is(treatmentId()), new Filter("position").lessThan(position()));
    }

    public TreatmentStep previousStep() {
        // Sorts the earlier steps by descending position and reads the first one, which is the
        // nearest lower position. For steps at positions 1, 2 and 4 with this step at 4, the
        // result is the step at 2.
        return Model.treatmentSteps.readFirst(previousSteps().order("position", Order.Descending));
    }

    public boolean isLastStep() {
        return !nextSteps().exists();
    }

    public boolean isLastMandatoryStep() {
        // Only later steps whose optional flag is false are counted, so a step followed solely by
        // optional steps is the last mandatory one, whatever its own optional flag.
        return !nextSteps().where("optional=?", false).exists();
    }

    @Override
    public String entityType() {
        return "TreatmentStep";
    }

    @Override
    public String table() {
        return "treatmentSteps";
    }
}
