/*
 * Holds the identity and last-update accessors that the synced resources of this package
 * implement.
 */
package eu.renrinex.android.api.leeo.v2;

import java.util.Date;

public interface ApiSyncInfo {
    String getId();
    Date getUpdatedAt();
}
