/*
 * Queries the eulas table, where pending rows have accepted = false and a NULL corporateName marks
 * leeo agreements as opposed to corporate ones. current picks a user's highest version, and
 * isPending and isAccepted answer from whether any unaccepted row exists.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Eula;
import eu.renrinex.android.entity.User;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class EulaModel extends DbModel<Eula, EulaModel> {

    protected EulaModel() {
        super(new Select().from("eulas"));
    }

    public EulaModel(Queryable queryable) {
        super(ensureTable(queryable, "eulas"));
    }

    @Override
    public Eula createNew() {
        return new Eula();
    }

    public EulaModel pending() {
        return new EulaModel(where(new Filter("eulas", "accepted").is(false)));
    }

    public EulaModel leeo() {
        return new EulaModel(where(new Filter("eulas", "corporateName").isNull()));
    }

    public EulaModel corporate() {
        return new EulaModel(where(new Filter("eulas", "corporateName").not().nil()));
    }

    /**
     * Sorts the user's rows by version descending and reads the first, so with versions 1 and 3
     * stored it returns version 3, whether or not it is accepted.
     */
    public Eula current(long userId) {
        Queryable query = where(new Filter("eulas", "userId").is(userId))
                              .order("eulas", "version", Order.Descending);
        return readFirst(query);
    }

    public Eula current(User user) {
        return (user == null) ? null : current(user.id());
    }

    /**
     * Any unaccepted row counts, whatever its version.
     */
    public boolean isPending(long userId) {
        return where(new Filter("eulas", "userId").is(userId),
                new Filter("eulas", "accepted").is(false)).exists();
    }

    public boolean isPending(User user) {
        // A null user counts as not pending, so isAccepted(null) returns true.
        return (user != null) && isPending(user.id());
    }

    public boolean isAccepted(User user) {
        return !isPending(user);
    }
}
