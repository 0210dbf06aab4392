/*
 * Describes a treatment in the treatments table: an optional drug, four required flags for the pig
 * types it applies to, a precautionary flag and an optional plannable event with a reminder
 * interval. Related rows are reached through new query models, with steps in position order and
 * translations by treatment id. The translated name and description are computed in SQL by scalar
 * subqueries that TreatmentModel builds, and drug() resolves the foreign key through Model.drugs.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TreatmentModel;
import eu.renrinex.android.model.TreatmentStepModel;
import eu.renrinex.android.model.TreatmentTranslationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Select;

public class Treatment extends SyncEntity {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // The drug reference is nullable and is declared with Dependent.Restrict rather than
        // Delete.
        attributes.put("drugId", new AttributeDefinition(AttributeType.Long).references(new Drug(), "_id", Dependent.Restrict));
        attributes.put("farrowing", new AttributeDefinition(AttributeType.Boolean).notNull());
        attributes.put("nursery", new AttributeDefinition(AttributeType.Boolean).notNull());
        attributes.put("finisher", new AttributeDefinition(AttributeType.Boolean).notNull());
        attributes.put("breeding", new AttributeDefinition(AttributeType.Boolean).notNull());
        // precautionary, plannableEvent and plannableReminderInterval are indexed, but the four
        // pig-type flags are not.
        attributes.put("precautionary", new AttributeDefinition(AttributeType.Boolean).notNull().index());
        attributes.put("plannableEvent", new AttributeDefinition(AttributeType.String).index());
        attributes.put("plannableReminderInterval", new AttributeDefinition(AttributeType.Integer).index());
    }

    public Long drugId() {
        return getLong("drugId");
    }

    public Treatment drugId(final Long drugId) {
        set("drugId", drugId);
        return this;
    }

    public Drug drug() {
        final Long drugId = drugId();
        // When no drug id is stored, this returns null without running any lookup.
        return drugId == null ? null : Model.drugs.find(drugId);
    }

    public boolean isFarrowingTreatment() {
        return getBoolean("farrowing");
    }

    public Treatment farrowingTreatment(final boolean isFarrowingTreatment) {
        set("farrowing", isFarrowingTreatment);
        return this;
    }

    public boolean isNurseryTreatment() {
        return getBoolean("nursery");
    }

    public Treatment nurseryTreatment(final boolean isNurseryTreatment) {
        set("nursery", isNurseryTreatment);
        return this;
    }

    public boolean isFinisherTreatment() {
        return getBoolean("finisher");
    }

    public Treatment finisherTreatment(final boolean isFinisherTreatment) {
        set("finisher", isFinisherTreatment);
        return this;
    }

    public boolean isBreedingTreatment() {
        return getBoolean("breeding");
    }

    public Treatment breedingTreatment(final boolean isBreedingTreatment) {
        set("breeding", isBreedingTreatment);
        return this;
    }

    /**
     * Builds the list in a fixed order of farrowing, nursery, finisher and breeding, adding each
     * name whose flag is true. For example, a treatment flagged nursery and breeding yields
     * {"nursery", "breeding"}, and one with no flags yields an empty array.
     */
    public String[] getPigTypes() {
        // The initial capacity of 5 is only a sizing hint, since at most four entries are ever
        // added.
        final List<String> pigTypes = new ArrayList<>(5);
        if (isFarrowingTreatment()) {
            pigTypes.add("farrowing");
        }
        if (isNurseryTreatment()) {
            pigTypes.add("nursery");
        }
        if (isFinisherTreatment()) {
            pigTypes.add("finisher");
        }
        if (isBreedingTreatment()) {
            pigTypes.add("breeding");
        }
        return pigTypes.toArray(new String[pigTypes.size()]);
    }

    public Treatment precautionary(final boolean precautionary) {
        set("precautionary", precautionary);
        return this;
    }

    public Treatment plannableReminderInterval(final Integer plannableReminderInterval) {
        set("plannableReminderInterval", plannableReminderInterval);
        return this;
    }

    public Treatment plannableEvent(final String plannableEvent) {
        set("plannableEvent", plannableEvent);
        return this;
    }

    public TreatmentStepModel steps() {
        // Qualifies the column with the treatmentSteps table name, unlike translations(), and
        // sorts the steps by ascending position.
        return new TreatmentStepModel(new Select().where("treatmentSteps.treatmentId=?", id()).order("position", Order.Ascending));
    }

    public TreatmentTranslationModel translations() {
        return new TreatmentTranslationModel(new Select().where("treatmentId=?", id()));
    }

    public String translatedName() {
        // Narrows the treatments model to this row and wraps the SQL from
        // TreatmentModel.getTranslatedTextQueryable("name") in parentheses so that it is read as a
        // single scalar value; translatedDescription does the same for the description column.
        return Model.treatments.where("_id=?", id()).scalar("("+ TreatmentModel.getTranslatedTextQueryable("name").toSql() +")");
    }

    public String translatedDescription() {
        return Model.treatments.where("_id=?", id()).scalar("("+ TreatmentModel.getTranslatedTextQueryable("description").toSql() +")");
    }

    @Override
    public String entityType() {
        return "Treatment";
    }

    @Override
    public String table() {
        return "treatments";
    }
}
