/*
 * Read-only view of one update check result, from availability to version, age and priority.
 */
package eu.renrinex.android.appupdate;

public interface LeeOUpdateInfo {

    int getUpdateAvailability();

    int getVersionCode();
    CharSequence getVersionName();
    Integer getStalenessDays();
    boolean isUpdateTypeAllowed(int updateType);
    int getPriority();
}
