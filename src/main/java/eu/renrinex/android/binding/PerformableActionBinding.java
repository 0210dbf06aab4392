/*
 * Binds performable-action view-model data onto views: each action button gets its icon, a search
 * status derived from the filter text, an error marker and a click handler, and is hidden when the
 * view model reports it not visible. Category header text views are shown only when their category
 * has visible items. Buttons and headers both receive a sort order, which only takes effect when
 * the view sits in a FlexboxLayout. The confirmation message picks a plural string by the entity
 * type the action targets and counts the matching part of the selection. setActionInfo records the
 * search status before it asks isVisible.
 */
package eu.renrinex.android.binding;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.PerformActionHandler;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel;

import java.util.Locale;

import me.xdrop.fuzzywuzzy.FuzzySearch;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Str;

public abstract class PerformableActionBinding {

    public static void setActionInfo(MaterialButton button, final PerformableActionListViewModel.ActionInfo actionInfo, final PerformActionHandler performActionHandler, String filter) {
        // Stores the action info on the button under R.id.performableAction so it can be read back
        // from the view later.
        button.setTag(R.id.performableAction, actionInfo);
        actionInfo.setIcon(button, button.getResources().getDimension(R.dimen.icon_size_md));
        if (Str.isEmpty(filter)) {
            // An empty filter gives status 0, distinct from the matched (1) and filtered-out (2)
            // values set below.
            actionInfo.setSearchStatus(0);
        } else {
            String actionName = button.getText().toString();
            // The prefix test lowercases both strings with the default locale, so filter "Vac"
            // matches a name starting "vacc".
            boolean beginsWith = actionName.toLowerCase(Locale.getDefault()).startsWith(filter.toLowerCase(Locale.getDefault()));
            // Fuzzy scoring applies only to filters of three or more characters, so a one- or
            // two-character filter must match as a prefix; weightedRatio yields a 0–100 score that
            // must exceed 75.
            boolean fuzzyMatch = filter.length() > 2 && FuzzySearch.weightedRatio(filter, actionName) > 75;
            // 1 = matches the filter, 2 = filtered out
            actionInfo.setSearchStatus(beginsWith || fuzzyMatch ? 1 : 2);
        }
        if (actionInfo.isVisible()) {
            setOrder(button, actionInfo.getOrder());
            if (actionInfo.hasError()) {
                 final IconDrawable warningIcon = new IconDrawable.Builder(button.getContext(), FontAwesome.Icon.warning)
                     .setIconSizeDimen(R.dimen.icon_size_sm)
                     .setPaddingDimen(R.dimen.icon_padding)
                     .setColor(button.getLinkTextColors())
                     .build();
                 // TextView.setError with a drawable needs its bounds already set, so the icon
                 // gets its intrinsic size here.
                 warningIcon.setBounds(0, 0, warningIcon.getIntrinsicWidth(), warningIcon.getIntrinsicHeight());

                button.setError(actionInfo.getError(button.getResources()), warningIcon);
            } else {
                // Clears any error left on this button by an earlier bind.
                button.setError(null);
            }
            button.setVisibility(View.VISIBLE);
            // With a null handler the button's existing click listener is left unchanged.
            if (performActionHandler != null) {
                button.setOnClickListener(v -> performActionHandler.onClickAction(v, actionInfo));
            }
        } else {
            // GONE takes the button out of the layout, so hidden actions use no space.
            button.setVisibility(View.GONE);
        }
    }

    public static void setCategoryInfo(TextView textView, PerformableActionListViewModel.CategoryInfo categoryInfo) {
        textView.setVisibility(categoryInfo.hasVisibleItems() ? View.VISIBLE : View.GONE);
        setOrder(textView, categoryInfo.getOrder());
    }

    public static void confirmationMessage(TextView textView, PerformableAction action, PerformableActionData data, PigSelection selection) {
        Resources res = textView.getResources();
        int count;
        // Rooms, pens and pig groups are counted from their own selection models; count is passed
        // twice, once to pick the plural form and once as the format argument.
        switch (action.getEntityType(selection, data)) {
            case "room":
                count = selection.getRoomModel().count();
                textView.setText(res.getQuantityString(R.plurals.performAction_confirmForRooms_message, count, count));
                break;

            case "Pen":
                count = selection.getPenModel(true).count();
                textView.setText(res.getQuantityString(R.plurals.performAction_confirmForPens_message, count, count));
                break;

            case "pigGroup":
                count = selection.getPigGroupModel().count();
                textView.setText(res.getQuantityString(R.plurals.performAction_confirmForPigGroups_message, count, count));
                break;

            default:
                // Pigs and any unrecognised entity type land here, counting only the pigs the
                // action accepts rather than the whole selection.
                count = action.filterEligiblePigs(selection.getModel(), data).count();
                textView.setText(res.getQuantityString(R.plurals.performAction_confirmForPigs_message, count, count));
        }
    }

    /**
     * Views whose layout params are not FlexboxLayout.LayoutParams are left untouched;
     * setLayoutParams is called again so the parent lays out with the new order.
     */
    private static void setOrder(View v, int order) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof FlexboxLayout.LayoutParams) {
            ((FlexboxLayout.LayoutParams)params).setOrder(order);
            v.setLayoutParams(params);
        }
    }
}
