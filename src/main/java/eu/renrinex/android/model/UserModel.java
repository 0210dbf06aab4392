/*
 * Builds queries over the users table and maps the rows to User entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.User;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Select;

public class UserModel extends DbModel<User, UserModel> {

    protected UserModel() {
        super(new Select().from("users"));
    }

    @Override
    public User createNew() {
        return new User();
    }

}
