package eu.renrinex.android.handler;

/**
 * Actions for the pig group list.
 */
public interface PigGroupListHandler {
    /**
     * Response for the 'Add group' button.
     */
    void createNewGroup();

    /**
     * Response for the 'delete groups' button.
     */
    void deleteSelectedGroups();

    void onConfirmed();
}
