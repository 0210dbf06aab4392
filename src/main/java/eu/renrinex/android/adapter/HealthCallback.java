/*
 * Callback taking a row id when help or finish is requested.
 */
package eu.renrinex.android.adapter;

public interface HealthCallback {
    void onHelp(long id);
    void onFinish(long id);
}
