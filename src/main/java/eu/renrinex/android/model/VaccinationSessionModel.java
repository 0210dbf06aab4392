/*
 * Builds queries over the vaccinationSessions table and maps the rows to VaccinationSession
 * entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.VaccinationSession;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Select;

public class VaccinationSessionModel extends DbModel<VaccinationSession, VaccinationSessionModel> {

    protected VaccinationSessionModel() {
        super(new Select().from("vaccinationSessions"));
    }

    @Override
    public VaccinationSession createNew() {
        return new VaccinationSession();
    }

    /**
     * Returns the most recently created session that has no finishedAt value, or whatever
     * readFirst gives when there is none. The query starts from Model.vaccinationSessions, not
     * from this instance.
     */
    public VaccinationSession lastSession() {
        return readFirst(
                Model.vaccinationSessions
                        .where(new Filter("vaccinationSessions", "finishedAt").isNull())
                        .order("createdAt", Order.Descending)
        );
    }

}
