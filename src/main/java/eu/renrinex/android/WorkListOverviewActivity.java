/*
 * Shows the work-list overview: one button per work-list type, grouped under health and
 * reproduction headers, each hidden, disabled or badged with its pending count. onCreate paints a
 * first state from Actions.getCached(), or from WorkLists.all with zero counts, then starts loader
 * 1002. The loader's result in onLoadFinished repaints the buttons, the headers and the total
 * count, and a finished synchronization restarts the same loader. setupButton has to run before
 * hideHeaders because headers follow the visibility of their buttons. Pig and pen IDs in the
 * incoming intent scope the loader and are passed on to WorkListActivity together with the chosen
 * type.
 */
package eu.renrinex.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.worklist.WorkList;
import eu.renrinex.android.worklist.WorkListType;
import eu.renrinex.android.worklist.WorkLists;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.graphics.drawable.BadgeDrawable;

public class WorkListOverviewActivity extends BaseActivity
                                      implements
                                              LoaderManager.LoaderCallbacks<Actions.Info> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setTitle(R.string.workListOverview_title);

        setContentView(R.layout.work_list_overview_activity);
        Typeface thin = Roboto.thin();
        ((TextView)findViewById(R.id.header_health)).setTypeface(thin);
        ((TextView)findViewById(R.id.header_reproduction)).setTypeface(thin);

        final TextView currentLocation = (TextView) findViewById(R.id.currentLocation);
        // A null location is shown as "all locations".
        final CustomerLocation location = Session.get().currentLocation(getContext());
        if (location == null) {
            currentLocation.setText(R.string.allLocations);
        } else {
            currentLocation.setText(location.name());
        }

        // Cached info lets the buttons appear at once. A cached result without workListInfo closes
        // the activity, the same rule onLoadFinished applies.
        final Actions.Info info = Actions.getCached();
        if (info != null) {
            if (info.workListInfo == null) {
                finish();
                return;
            }

            for (final Actions.WorkListInfo action: info.workListInfo) {
                setupButton(action.type,
                        action.isEnabled,
                        action.notificationEnabled,
                        action.count,
                        action.isOverdue);
            }
        } else {
            // Without a cache, each list gets count 0. setupButton renders that as a disabled
            // button with no badge until the loader delivers real counts.
            final WorkList[] workLists = WorkLists.all(this);
            for (final WorkList workList: workLists) {
                setupButton(workList.getType(),
                        workList.isEnabled(getContext()),
                        false,
                        0,
                        false);
            }
        }

        hideHeaders();

        final CustomerConfiguration configuration =
                new CustomerConfiguration(WorkListOverviewActivity.this);
        // The configuration hint stays visible only while some work list is switched off.
        if (configuration.areAllWorkListsEnabled()) {
            findViewById(R.id.configurationHint).setVisibility(View.GONE);
        }

        // ID 1002 has to match onCreateLoader and onSynchronizationFinished. initLoader reuses an
        // existing loader with that ID instead of creating a new one.
        LoaderManager.getInstance(this).initLoader(1002, null, this);
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    protected void onSynchronizationFinished(SyncState result) {
        super.onSynchronizationFinished(result);
        // Reloads the counts after a sync. getLoader relies on onCreate having registered ID 1002
        // through initLoader.
        LoaderManager.getInstance(this).getLoader(1002).startLoading();
    }

    private void openWorkListAction(@NonNull WorkListType workListAction) {
        Intent intent = new Intent(WorkListOverviewActivity.this, WorkListActivity.class);
        // Extras are forwarded only when the bundle exists. Bundle.getLong returns 0 for a missing
        // key, so an absent pig or pen ID arrives in the target as 0.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtra("nl.leeo.extra.PIG_ID", extras.getLong("nl.leeo.extra.PIG_ID"));
            intent.putExtra("nl.leeo.extra.PEN_ID", extras.getLong("nl.leeo.extra.PEN_ID"));
        }
        // The WorkListType is passed as a Serializable extra, since Java enums are Serializable.
        intent.putExtra("nl.leeo.extra.ACTION_TYPE", workListAction);
        startActivity(intent);
    }

    /**
     * Each click handler maps one button to the WorkListType that setupButton binds to the same
     * view.
     */
    public void onClickPendingTreatments(View view) {
        openWorkListAction(WorkListType.activeTreatments);
    }

    public void onClickPrecautionaryTreatments(View view) {
        openWorkListAction(WorkListType.precautionaryTreatments);
    }

    public void onClickSurveyForms(View view) {
        openWorkListAction(WorkListType.surveyForms);
    }

    public void onClickInsemination(View view) {
        openWorkListAction(WorkListType.inseminations);
    }

    public void onClickRepeatInsemination(View view) {
        openWorkListAction(WorkListType.repeatInseminations);
    }

    public void onClickPregnancyCheck(View view) {
        openWorkListAction(WorkListType.pregnancyChecks);
    }

    public void onClickMoveToFarrowing(View view) {
        openWorkListAction(WorkListType.moveToFarrowing);
    }

    public void onClickBirth(View view) {
        openWorkListAction(WorkListType.farrowing);
    }

    public void onClickWean(View view) {
        openWorkListAction(WorkListType.weaning);
    }

    public void onClickHeatRegistration(View view) {
        openWorkListAction(WorkListType.heatRegistration);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        if (id == 1002) {
            // A pig ID takes precedence over a pen ID. With neither, the loader is built from the
            // context alone.
            final Long pigId = getLongExtra("nl.leeo.extra.PIG_ID");
            if (pigId != null) {
                return new Actions.AsyncInfoLoader(getContext(), Model.pigs.find(pigId));
            }
            final Long penId = getLongExtra("nl.leeo.extra.PEN_ID");
            if (penId != null) {
                return new Actions.AsyncInfoLoader(getContext(), Model.pens.find(penId));
            }
            return new Actions.AsyncInfoLoader(getContext());
        } else {
            // Only ID 1002 is served, and any other ID throws.
            throw new IllegalStateException("Loader id not implemented");
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Actions.Info info) {
        // No workListInfo means there is nothing to show, so the activity closes.
        if (info.workListInfo == null) {
            finish();
            return;
        }

        for (final Actions.WorkListInfo action: info.workListInfo) {
            setupButton(action.type,
                               action.isEnabled,
                               action.notificationEnabled,
                               action.count,
                               action.isOverdue);
        }
        hideHeaders();
        // A total of zero shows a fixed message. Otherwise the plural form is picked by the count,
        // and "%{count}" is replaced by the locale-formatted number, e.g. 1234 becomes "1,234" in
        // an English locale.
        final int totalCount = info.totalWorkListPigCount();
        final TextView actionCount = (TextView) findViewById(R.id.actionCount);
        if (totalCount == 0) {
            actionCount.setText(R.string.workList_noPendingActions);
        } else {
            final Resources resources = getResources();
            actionCount.setText(TextUtils.replace(
                    resources.getQuantityText(
                            R.plurals.workListOverview_actionCount,
                            totalCount),
                    new String[] { "%{count}" },
                    new String[] { NumberFormat.getInstance().format(totalCount)}));
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {}

    /**
     * Must run after setupButton: each header is shown only while at least one button in its group
     * is VISIBLE.
     */
    private void hideHeaders() {
        hideHeader(R.id.header_health, new int[] {
                R.id.treatments,
                R.id.precautionary_treatments,
                R.id.survey_forms
        } );
        hideHeader(R.id.header_reproduction, new int[] {
                R.id.insemination,
                R.id.repeat_insemination,
                R.id.pregnancy_check,
                R.id.move_to_farrowing,
                R.id.birth,
                R.id.wean,
                R.id.heat_registration
        } );
    }

    private void hideHeader(int textViewId, int[] buttonIds) {
        boolean visible = false;
        // Stops at the first visible button, since one is enough to keep the header.
        for (int i: buttonIds) {
            if (findViewById(i).getVisibility() == View.VISIBLE) {
                visible = true;
                break;
            }
        }
        findViewById(textViewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The badge turns the danger colour when overdue and otherwise keeps BadgeDrawable's own
     * colour. The 12 dp radius is converted to pixels, e.g. 24 px at display density 2.
     */
    private BadgeDrawable createBadge(Context context, int count, boolean isOverdue) {
        final BadgeDrawable badge = new BadgeDrawable(context, count);
        if (isOverdue) {
            badge.setColor(getResources().getColor(R.color.danger));
        }
        badge.setRadius(
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                12,
                context.getResources().getDisplayMetrics()));
        return badge;
    }

    private void setupButton(WorkListType type,
                             boolean isEnabled,
                             boolean andNotification,
                             int count,
                             boolean isOverdue) {
        Button button;
        // Types without a button on this screen return early and change nothing.
        switch(type) {
            case activeTreatments:
                button = (Button) findViewById(R.id.treatments);
                break;
            case precautionaryTreatments:
                button = (Button) findViewById(R.id.precautionary_treatments);
                break;
            case surveyForms:
                button = (Button) findViewById(R.id.survey_forms);
                break;
            case inseminations:
                button = (Button) findViewById(R.id.insemination);
                break;
            case repeatInseminations:
                button = (Button) findViewById(R.id.repeat_insemination);
                break;
            case pregnancyChecks:
                button = (Button) findViewById(R.id.pregnancy_check);
                break;
            case moveToFarrowing:
                button = (Button) findViewById(R.id.move_to_farrowing);
                break;
            case farrowing:
                button = (Button) findViewById(R.id.birth);
                break;
            case weaning:
                button = (Button) findViewById(R.id.wean);
                break;
            case heatRegistration:
                button = (Button) findViewById(R.id.heat_registration);
                break;
            default:
                return;
        }

        if (isEnabled) {
            button.setVisibility(View.VISIBLE);

            // An enabled list with no pending items stays visible but disabled. With items it is
            // clickable and shows a count badge at the end only when notifications are on. A null
            // drawable clears any earlier badge.
            if (count > 0) {
                Drawable badge = null;
                if (andNotification) {
                    badge = createBadge(getContext(), count, isOverdue);
                }
                button.setEnabled(true);
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null);
            } else {
                button.setEnabled(false);
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            // A list switched off for this customer takes no space, which hideHeader then uses to
            // drop an empty section.
            button.setVisibility(View.GONE);
        }
    }
}
