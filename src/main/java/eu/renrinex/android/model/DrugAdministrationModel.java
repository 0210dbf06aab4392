/*
 * Queries drugAdministrations, narrowing either to one vaccination record by its
 * vaccinationRecordId or to one vaccination session through vaccinationSessionRecords. Each filter
 * returns a new model, so filters chain.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.DrugAdministration;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class DrugAdministrationModel extends DbModel<DrugAdministration, DrugAdministrationModel> {

    protected DrugAdministrationModel() {
        super(new Select().from("drugAdministrations"));
    }

    public DrugAdministrationModel(Queryable queryable) {
        super(ensureTable(queryable, "drugAdministrations"));
    }

    @Override
    public DrugAdministration createNew() {
        return new DrugAdministration();
    }

    public DrugAdministrationModel forVaccinationRecord(long vaccinationRecordId) {
        return new DrugAdministrationModel(where(new Filter("drugAdministrations", "vaccinationRecordId").is(vaccinationRecordId)));
    }

    public DrugAdministrationModel forVaccinationSession(long vaccinationSessionId) {
        Queryable model = this;
        // The join is added only when it is missing, so calling this after another call that
        // joined vaccinationSessionRecords does not reference the table twice. The inner join
        // drops administrations that have no matching record.
        if (!isJoined("vaccinationSessionRecords")) {
            model = innerJoin("vaccinationSessionRecords", "_id", "drugAdministrations", "vaccinationRecordId");
        }
        return new DrugAdministrationModel(model.where(new Filter("vaccinationSessionRecords", "vaccinationSessionId").is(vaccinationSessionId)));
    }
}
