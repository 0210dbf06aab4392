/*
 * Contract for an action that the app can run on selected entities. Each action has a type string,
 * its own data class D, validation and perform steps that return an Error or null, a pig-list
 * filter, and a summary card view. Configuration is given either by a fragment or by a navigation
 * graph; each has a default that implementations may override.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.ErrorFactory;

import nl.elvevex.android.shared.database.DbEntity;

public interface PerformableAction<D extends PerformableActionData> {

    String getType();

    CharSequence getTitle(Context context);

    String getEntityType(PigSelection pigSelection, D data);

    boolean isGroupAction(D data);

    Error validate(Context context, DbEntity entity, D data);

    Error perform(Context context, DbEntity entity, D data);

    ErrorFactory getErrorFactory();

    PigModel filterEligiblePigs(PigModel model, D data);

    default Fragment createConfigurationFragment() {
        return null;
    }

    View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup viewGroup, D data);

    D buildData();

    default int getConfigurationNavigationGraph() {
        return 0;
    }

    /**
     * Creates actions and their empty data by type string; the type it reports should match the
     * created action's getType.
     */
    interface Factory {
        String getType();

        PerformableAction createAction();

        PerformableActionData createData();
    }

}
