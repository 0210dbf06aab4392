/*
 * Lets action data receive the id of a chosen pen.
 */
package eu.renrinex.android.performable_action.data;

public interface LocatableData {

    public void setPenId(Long id);

}
