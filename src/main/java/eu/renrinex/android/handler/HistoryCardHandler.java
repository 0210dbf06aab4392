/*
 * Declares one callback that opens a history view for a given database entity.
 */
package eu.renrinex.android.handler;

import nl.elvevex.android.shared.database.DbEntity;

public interface HistoryCardHandler {
    public void startHistoryActivity(DbEntity entity);
}
