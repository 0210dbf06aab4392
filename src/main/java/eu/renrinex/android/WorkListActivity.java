/*
 * Runs a work-list flow. It picks the work list from the intent's action type, then steps down
 * from rooms to pens to pigs (or treatments) until it reaches a perform screen, skipping any level
 * that holds a single candidate. onAttachFragment gives each list fragment its adapter and a query
 * limited to the work list. showNextFragment uses one aggregate query of distinct pig, pen and
 * room counts to choose the level to show. A collapsible context bar shows the current room or pen
 * title and group statistics from one cursor loader, which is restarted with room or pen arguments
 * each time the visible fragment changes. After a perform or postpone, the back stack is popped
 * while the list still has pigs; otherwise the activity finishes.
 */
package eu.renrinex.android;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.adapter.BaseWorkListCursorRecyclerAdapter;
import eu.renrinex.android.adapter.WorkListLocationCursorRecyclerAdapter;
import eu.renrinex.android.adapter.WorkListPigCursorRecyclerAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.facade.BirthFacade;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.fragment.PenListFragment;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.fragment.PigListScanFragment;
import eu.renrinex.android.fragment.RoomListFragment;
import eu.renrinex.android.fragment.TreatmentListFragment;
import eu.renrinex.android.fragment.WorkListPerformFragment;
import eu.renrinex.android.fragment.WorkListPostponeFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.worklist.ActiveTreatmentWorkList;
import eu.renrinex.android.worklist.PrecautionaryTreatmentWorkList;
import eu.renrinex.android.worklist.WorkList;
import eu.renrinex.android.worklist.WorkListType;
import eu.renrinex.android.worklist.WorkLists;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import nl.elvevex.android.shared.SimpleAnimationEndListener;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class WorkListActivity extends BaseActivity
        implements RoomListFragment.Callback, PenListFragment.Callback,
        PenListFragment.UnknownTagCallback, PigListScanFragment.Callback, TreatmentListFragment.Callback, WorkListPerformFragment.Callback, WorkListPostponeFragment.Callback,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Id of the only loader here; it fills the info bar with group statistics for the pigs in the
     * current room, pen or whole list.
     */
    private static final int LOADER_INFOBAR = 1001;

    /**
     * Filled lazily by getWorkList and then reused for the activity's lifetime.
     */
    private WorkList mWorkList;

    /**
     * The action type comes from the starting intent, and nearly every branch in this activity
     * switches on it.
     */
    protected WorkListType getActionType() {
        return (WorkListType) getIntent().getSerializableExtra("nl.leeo.extra.ACTION_TYPE");
    }

    /**
     * Resolves the work list from WorkLists once, on first call, and caches it in mWorkList.
     */
    public WorkList getWorkList() {
        if (mWorkList == null) {
            mWorkList = WorkLists.get(getContext(), getActionType());
        }
        return mWorkList;
    }

    /**
     * Returns null rather than a default when the extra is absent, so callers treat a missing pen
     * as "no pen filter".
     */
    public Long getPenId() {
        Bundle data = getIntent().getExtras();
        if (data != null && data.containsKey("nl.leeo.extra.PEN_ID")) {
            return data.getLong("nl.leeo.extra.PEN_ID");
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarHomeEnabled();
        setLogoBackground();
        setContentView(R.layout.activity_work_list_container);
        setTitle(getWorkList().getTitle(getContext()));
        ViewGroup infoBar = findViewById(R.id.info_bar);
        PigGroupInfoBar.initialize(this, infoBar);

        // The three weight figures are hidden for every work-list type.
        infoBar.findViewById(R.id.weight_min).setVisibility(View.GONE);
        infoBar.findViewById(R.id.weight_max).setVisibility(View.GONE);
        infoBar.findViewById(R.id.weight_average).setVisibility(View.GONE);

        // For the insemination, pregnancy and farrowing related types listed, the female and male
        // counts are hidden as well.
        switch (getActionType()) {
            case inseminations:
            case repeatInseminations:
            case pregnancyChecks:
            case moveToFarrowing:
            case farrowing:
                infoBar.findViewById(R.id.female_count).setVisibility(View.GONE);
                infoBar.findViewById(R.id.male_count).setVisibility(View.GONE);
                break;
        }

        // Only runs when the container is empty, as on first creation; after recreation the
        // fragment manager restores the previous fragment and a second one would be stacked on it.
        // The first screen is not added to the back stack.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            showNextFragment(null, getPenId(), false);
        }

        // Back navigation changes the visible fragment, so the bar title and the loader's room or
        // pen scope are recomputed, with animation.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            setWorkListContextBarForFragment(getSupportFragmentManager().findFragmentById(R.id.fragment_container), true);
        });

        // The loader is created only if it does not already exist, so a loader kept across
        // recreation is reused instead of being replaced.
        if (LoaderManager.getInstance(this).getLoader(LOADER_INFOBAR) == null) {
            LoaderManager.getInstance(this).initLoader(LOADER_INFOBAR, null, this);
        }
    }

    /**
     * Called for every attached fragment, new or restored, so each list gets its adapter and query
     * here rather than where it is created.
     */
    @Override
    public void onAttachFragment(final Fragment fragment) {
        super.onAttachFragment(fragment);

        WorkList workList = getWorkList();
        final WorkListType type = getActionType();

        if (fragment instanceof PigListFragment) {
            // Pig ids on the work list, each with its earliest planned moment
            Queryable qPigIds = workList.getPigs().reselect("pigs", false, "_id").select("MIN(" + workList.getPlannedAtOrPostponedToQuery() + ") PlannedAt").groupBy("pigs", "_id");
            PigListFragment pigListFragment = (PigListFragment) fragment;
            // With a pen argument only that pen's pigs are listed; without one, every pig on the
            // work list is.
            Long penId = pigListFragment.getLongArgument("nl.leeo.extra.PEN_ID");
            if (penId != null) {
                qPigIds = qPigIds.where(new Filter("pigs", "penId").is(penId));
            }

            // Treatment work lists add their treatment columns to the grouped subquery, so the
            // outer query below can select drugNames and diseaseNames by name.
            if (workList instanceof ActiveTreatmentWorkList) {
                qPigIds = ((ActiveTreatmentWorkList) workList).selectTreatmentInfo(qPigIds, "pigs", "_id");
            } else if(workList instanceof PrecautionaryTreatmentWorkList) {
                qPigIds = ((PrecautionaryTreatmentWorkList) workList).selectTreatmentInfo(qPigIds, "pigs", "_id");
            }

            BaseWorkListCursorRecyclerAdapter pigListCursorAdapter = new WorkListPigCursorRecyclerAdapter(this, workList, null);
            // The inner join to the "workListPigs" subquery limits the rows to pigs on the list
            // and brings PlannedAt along. The PlannedAt ordering is applied first, and the code,
            // age and creation-time orderings are chained after it.
            Queryable qPigs = new PigModel(Model.pigs.order("PlannedAt", Order.Ascending)).orderByCode().orderByAge().orderByCreatedAt().innerJoin(qPigIds, "workListPigs", "_id", "pigs", "_id").select("pigs", false, "*").select("PlannedAt");

            // Only active treatments carry disease names; precautionary rows get drugNames alone,
            // which the formatter handles because it treats diseaseNames as optional.
            if (type == WorkListType.activeTreatments || type == WorkListType.precautionaryTreatments) {
                qPigs = qPigs.select("drugNames");
                if (type == WorkListType.activeTreatments) {
                    qPigs = qPigs.select("diseaseNames");
                }

                pigListCursorAdapter.configureLine2(new TreatmentLineTwoFormatter(this), FontAwesome.Icon.medkit);
            }

            pigListFragment.setBaseAdapter(pigListCursorAdapter);
            pigListFragment.setQueryable(qPigs);
        } else if (fragment instanceof PenListFragment) {
            // The same adapter class serves the room list below; setIsPen(true) marks this
            // instance as listing pens.
            WorkListLocationCursorRecyclerAdapter adapter = new WorkListLocationCursorRecyclerAdapter(this, workList, null);
            adapter.setIsPen(true);

            if (type == WorkListType.activeTreatments || type == WorkListType.precautionaryTreatments) {
                adapter.configureLine2(new TreatmentLineTwoFormatter(this), FontAwesome.Icon.medkit);
            }

            // Order pens by earliest moment pigs are planned for:
            PenListFragment penListFragment = (PenListFragment) fragment;
            penListFragment.setBaseAdapter(adapter);
            // PlannedAt is in milliseconds, so dividing by 1000.0 gives the seconds that SQLite's
            // 'unixepoch' modifier expects. Taking date() of that makes pens planned on the same
            // calendar day sort as equal.
            penListFragment.setCustomQueryable(workList.getPens().order("date(PlannedAt/1000.0, 'unixepoch')", Order.Ascending));
        } else if (fragment instanceof RoomListFragment) {
            BaseWorkListCursorRecyclerAdapter adapter = new WorkListLocationCursorRecyclerAdapter(this, workList, null);
            if (type == WorkListType.activeTreatments || type == WorkListType.precautionaryTreatments) {
                adapter.configureLine2(new TreatmentLineTwoFormatter(this), FontAwesome.Icon.medkit);
            }

            RoomListFragment RoomListFragment = (RoomListFragment) fragment;
            RoomListFragment.setBaseAdapter(adapter);
            RoomListFragment.setCustomQueryable(workList.getRooms());
        } else if (fragment instanceof TreatmentListFragment) {
            TreatmentListFragment treatmentListFragment = (TreatmentListFragment)fragment;
            // Only precautionary treatments get a custom query; other types keep the fragment's
            // own. The pen argument is required here. The query takes the treatments of work-list
            // pigs in that pen, one row per treatment, each with its earliest planned moment.
            if (type == WorkListType.precautionaryTreatments) {
                Queryable qTreatmentIds = workList.getPigs().where(new Filter("pigs", "penId").is(treatmentListFragment.requireLongArgument("nl.leeo.extra.PEN_ID"))).reselect("treatments", false, "_id").select("MIN(" + workList.getPlannedAtOrPostponedToQuery() + ") PlannedAt").groupBy("treatments", "_id");
                Queryable qTreatments = Model.treatments.innerJoin(qTreatmentIds, "actionTreatments", "_id", "treatments", "_id");
                qTreatments = qTreatments.select("treatments", false, "*").select("PlannedAt");

                treatmentListFragment.setCustomQueryable(qTreatments);
            }
        }
    }

    @Override
    protected void onSynchronizationFinished(SyncState syncState) {
        // Synchronization may have changed the data, so the info-bar loader is restarted and
        // whichever list is visible reloads.
        super.onSynchronizationFinished(syncState);

        startLoader();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof PigListFragment) {
            ((PigListFragment)fragment).reloadList();
        } else if (fragment instanceof PenListFragment) {
            ((PenListFragment)fragment).reloadList(false);
        } else if (fragment instanceof RoomListFragment) {
            ((RoomListFragment)fragment).reloadList(false);
        } else if (fragment instanceof TreatmentListFragment) {
            ((TreatmentListFragment)fragment).reloadList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Data may have changed while the activity was in the background, for example in an
        // activity started from goToPen. The loader reloads, and the bar is set up again without
        // animation.
        startLoader();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        setWorkListContextBarForFragment(fragment, false);
    }

    /**
     * startLoading is called only when the loader exists; it is created in onCreate, so this is a
     * no-op if that has not happened.
     */
    private void startLoader() {
        Loader loader = LoaderManager.getInstance(this).getLoader(LOADER_INFOBAR);
        if (loader != null) {
            loader.startLoading();
        }
    }

    /**
     * Works out the bar title and loader scope from the fragment kind and its arguments, reading
     * room and pen names from the database. For a pig list with pen 7, the title is that pen's
     * name, args holds PEN_ID 7, and the loader restarts counting only that pen's pigs. Any other
     * fragment, such as the perform or postpone screen, leaves title null. That collapses the bar
     * and leaves the loader untouched.
     */
    private void setWorkListContextBarForFragment(final Fragment fragment, boolean animate) {
        CharSequence title = null;
        Bundle args = null;

        if (fragment instanceof RoomListFragment) {
            // A quantity of 100 selects the plural form, used as a generic heading.
            title = getResources().getQuantityText(R.plurals.dbEntity_room, 100);
        } else if (fragment instanceof PenListFragment) {
            Long rid = ((PenListFragment) fragment).getLongArgument("nl.leeo.extra.ROOM_ID");
            if (rid != null) {
                title = Model.rooms.find(rid).name();
                args = new Bundle(1);
                args.putLong("nl.leeo.extra.ROOM_ID", rid.longValue());
            }
            if (title == null) {
                title = getResources().getQuantityText(R.plurals.dbEntity_Pen, 100);
            }
        } else if (fragment instanceof PigListFragment) {
            Long pid = ((PigListFragment) fragment).getLongArgument("nl.leeo.extra.PEN_ID");
            if (pid != null) {
            	title = Model.pens.find(pid).name();
                args = new Bundle(1);
                args.putLong("nl.leeo.extra.PEN_ID", pid.longValue());
            }
            if (title == null) {
                title = getResources().getQuantityText(R.plurals.dbEntity_Pig, 100);
            }
        } else if (fragment instanceof TreatmentListFragment) {
            // Only precautionary treatment lists are scoped to a pen; otherwise the generic plural
            // heading is used.
            if (getActionType() == WorkListType.precautionaryTreatments) {
                Long pid = ((TreatmentListFragment)fragment).getLongArgument("nl.leeo.extra.PEN_ID");
                if (pid != null) {
                    title = Model.pens.find(pid).name();
                    args = new Bundle(1);
                    args.putLong("nl.leeo.extra.PEN_ID", pid.longValue());
                }
            }
            if (title == null) {
                title = getResources().getQuantityText(R.plurals.dbEntity_Treatment, 100);
            }
        }

        updateContextBar(title, animate);
        if (title != null) {
            LoaderManager.getInstance(this).restartLoader(LOADER_INFOBAR, args, this);
        }
    }

    /**
     * Expands or collapses the bar that holds the info bar, and does nothing if the layout has no
     * such bar. Expanding grows the bar from its current height to the info bar's natural height,
     * then switches to wrap_content. Collapsing pins the info bar's height and shrinks the bar to
     * zero, then hides it. In both cases the alpha fades along with the height.
     */
    private void updateContextBar(CharSequence title, boolean animate) {
        final View bar = this.findViewById(R.id.workList_contextBar);
        if (bar == null) {
            return;
        }

        final ViewGroup.LayoutParams barLayoutParams = bar.getLayoutParams();
        final int barHeight = bar.getHeight();
        final ViewGroup infoBar = bar.findViewById(R.id.info_bar);
        final ViewGroup.LayoutParams infoBarLayoutParams = infoBar.getLayoutParams();
        ObjectAnimator infoBarAlphaAnimator = null;

        TextView nameView = infoBar.findViewById(R.id.pig_group_name);
        if (title != null) {
            nameView.setText(title);
            if (animate) {
                // Measuring at the current width with an unspecified height gives the height the
                // info bar needs for the new title.
                infoBar.measure(View.MeasureSpec.makeMeasureSpec(infoBar.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                final int infoBarHeight = infoBar.getMeasuredHeight();
                // The height is animated only when the bar must grow; if it is already tall
                // enough, only the fade-in runs.
                if (barHeight < infoBarHeight) {
                    final ValueAnimator animator = ValueAnimator.ofInt(barHeight, infoBarHeight);
                    animator.addUpdateListener(valueAnimator -> {
                        barLayoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                        // At height 0 the bar is GONE, so it takes no layout space.
                        bar.setVisibility(barLayoutParams.height > 0 ? View.VISIBLE : View.GONE);
                        bar.setLayoutParams(barLayoutParams);
                    });
                    animator.addListener(new SimpleAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Going back to wrap_content after the animation lets later content
                            // changes resize the bar freely instead of keeping the animated pixel
                            // height.
                            barLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            bar.setVisibility(View.VISIBLE);
                            bar.setLayoutParams(barLayoutParams);
                            infoBarLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            infoBar.setLayoutParams(infoBarLayoutParams);
                        }
                    });
                    animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                    animator.start();
                }
                // With a single value, the animator runs from the current alpha to 1.
                infoBarAlphaAnimator = ObjectAnimator.ofFloat(infoBar, "alpha", 1f);
            } else {
                barLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bar.setLayoutParams(barLayoutParams);
                bar.setVisibility(View.VISIBLE);
                infoBar.setAlpha(1f);

                infoBarLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                infoBar.setLayoutParams(infoBarLayoutParams);
            }
        } else {
            // The info bar's height is fixed at its last measured size so its content is not
            // squeezed while the bar shrinks around it.
            infoBarLayoutParams.height = infoBar.getMeasuredHeight();
            infoBar.setLayoutParams(infoBarLayoutParams);
            if (animate) {
                // A bar with zero height, such as one not yet laid out, needs no height animation,
                // only the fade.
                if (barHeight > 0) {
                    ValueAnimator animator = ValueAnimator.ofInt(barHeight, 0);
                    animator.addUpdateListener(valueAnimator -> {
                        barLayoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                        bar.setVisibility(barLayoutParams.height > 0 ? View.VISIBLE : View.GONE);
                        bar.setLayoutParams(barLayoutParams);
                    });
                    animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                    animator.start();
                }
                infoBarAlphaAnimator = ObjectAnimator.ofFloat(infoBar, "alpha", 0f);
            } else {
                barLayoutParams.height = 0;
                bar.setLayoutParams(barLayoutParams);
                bar.setVisibility(View.GONE);
                infoBar.setAlpha(0f);
            }
        }

        // Only the animated branches create a fade animator; the immediate branches have already
        // set alpha directly.
        if (infoBarAlphaAnimator != null) {
            infoBarAlphaAnimator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            infoBarAlphaAnimator.start();
        }
    }

    @Override
    public void onRoomSelected(RoomListFragment fragment, long id) {
        // Only the room is known, so showNextFragment may still skip to a single pen or pig inside
        // it.
        showNextFragment(id, null, true);
    }

    @Override
    public void onPenScanned(RoomListFragment fragment, long roomId, long id) {
        // Scanning a pen plays sound 1 before navigating; picking a pen from the list in
        // onPenSelected plays nothing.
        Sounds.play(1);
        showNextFragment(null, id, true);
    }

    @Override
    public void onPenSelected(PenListFragment fragment, long id) {
        showNextFragment(null, id, true);
    }

    @Override
    public void onPenScanned(PenListFragment fragment, long id) {
        Sounds.play(1);
        showNextFragment(null, id, true);
    }

    @Override
    public void onUnknownTagScanned(final PenListFragment fragment, final String earTag) {
        PigModel.SearchResult result = Model.pigs.findByEarTag(earTag);
        if (!result.hasConflicts()) {
            DbEntity pig = result.getUniqueResult();
            if (pig != null) {
                if (getWorkList().getPigs().where(new Filter("pigs", "_id").is(pig.id())).exists()) {
                    Sounds.play(1);
                    showPerformFragment(pig.id(), null, true);
                }
            }
        }
    }

    @Override
    public void onPigSelected(PigListFragment fragment, long id) {
        showPerformFragment(id, null, true);
    }

    @Override
    public void onPigScanned(PigListScanFragment fragment, Pig pig, int tagType) {
        // A pig that is not on the list pauses the reader while the dialog shows, and reading
        // resumes only when OK is pressed, so no scans are handled behind the dialog.
        if (getWorkList().getPigs().where(new Filter("pigs", "_id").is(pig.id())).exists()) {
            showPerformFragment(pig.id(), null, true);
        } else {
            fragment.pauseReader();
            new LeeODialogBuilder(getContext(), R.color.info)
                    .setTitle(R.string.pig_tag_number_not_in_list)
                    .setMessage(R.string.workList_pigNotInList)
                    .setMessageTextAppearanceSmall()
                    .setPositiveButton(android.R.string.ok, null, (dialog, which) -> {
                        dialog.dismiss();
                        fragment.startReader();
                    })
                    .show();
        }
    }

    @Override
    public void onWorkListActionCompleted(WorkListPerformFragment fragment) {
        // While entries are on the back stack and the list still has pigs, the user returns to the
        // previous list. If the perform screen was the first screen or no pigs remain, the
        // activity finishes.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0 && getWorkList().getPigs().exists()) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void showPostponeWorklistFragment(WorkListPerformFragment fragment, WorkListType workListType, Pig pig) {
        // The postpone screen gets the pig and the work-list type in its arguments and replaces
        // the perform screen in the container.
        Bundle arguments = new Bundle();
        arguments.putSerializable("nl.leeo.extra.ACTION_TYPE", workListType);
        arguments.putLong("nl.leeo.extra.PIG_ID", pig.id());

        Fragment workListPostponeFragment = new WorkListPostponeFragment();
        workListPostponeFragment.setArguments(arguments);
        replaceFragment(R.id.fragment_container, workListPostponeFragment, "workListPostponeFragment", FragmentAnimation.HorizontalForward);
    }

    /**
     * One aggregate row decides the screen. Columns 0 and 1 are the distinct pig count and lowest
     * pig id. Without a pen come 2 and 3 for pens; without a room as well come 4 and 5 for rooms,
     * plus 6. When a count is 1, its MIN is the only id. For example, 3 pigs in one pen with no
     * arguments gives column 0 = 3 and column 2 = 1, so goToPen runs with column 3.
     */
    private void showNextFragment(Long roomId, Long penId, boolean addToBackStack) {
        Queryable q = getWorkList().getPigs().reselect("COUNT(DISTINCT pigs._id)", "MIN(pigs._id)");
        if (penId != null) {
            q = q.where(new Filter("pigs", "penId").is(penId));
        } else {
            // The pens table is joined only if the work-list query does not already join it, so
            // the same table is never joined twice.
            if (!q.isJoined("pens")) {
                q = q.innerJoin("pens", "_id", "pigs", "penId");
            }
            q = q.select("COUNT(DISTINCT pens._id)", "MIN(pens._id)");
            if (roomId != null) {
                q = q.where(new Filter("pens", "roomId").is(roomId));
            } else {
                // In SQLite the comparison yields 1 or 0, so the SUM is zero exactly when no
                // joined room has a non-empty name.
                q = q.innerJoin("rooms", "_id", "pens", "roomId").select("COUNT(DISTINCT rooms._id)", "MIN(rooms._id)", "SUM(LENGTH(rooms.name) > 0)");
            }
        }

        // The session backs the cursor; both are closed after the decision.
        DbSession session = DbManager.startSession();
        Cursor cursor = q.first(session);
        // If no row comes back, the room list is the fallback.
        if (cursor.moveToFirst()) {
            // The penId and roomId checks come before reading columns 2 and 4, so those columns
            // are read only when the query actually selected them.
            if (cursor.getInt(0) == 1) {
                // One (unique) pig
                showPerformFragment(cursor.getLong(1), null, addToBackStack);
            } else if (penId != null || cursor.getInt(2) == 1) {
                // One (unique) pen
                goToPen(penId != null ? penId.longValue() : cursor.getLong(3), addToBackStack);
            } else if (roomId != null || cursor.getInt(4) == 1) {
                // One (unique) room
                showPenListFragment(roomId != null ? roomId.longValue() : cursor.getLong(5), addToBackStack);
            } else {
                // If no room has a name, the room level is skipped and every pen is listed at
                // once.
                if (cursor.getInt(6) == 0) {
                    showPenListFragment(null, addToBackStack);
                } else {
                    showRoomListFragment();
                }
            }
        } else {
            showRoomListFragment();
        }
        cursor.close();
        session.close();
    }

    /**
     * At pen level some types leave the generic pig list. Farrowing starts a birth directly for
     * the first breeding female, but only in a farrowing pen and when validation passes; otherwise
     * it falls through to the pig list. Weaning opens its own activity. Precautionary treatments
     * show a treatment list or open the pen's treatment.
     */
    private void goToPen(long penId, boolean addToBackStack) {
        if (getActionType() == WorkListType.farrowing) {
            Pen pen = Model.pens.find(penId);
            if (Obj.equals(pen.type(), "farrowing")) {
                Pig pig = pen.pigs().breeding().females().first();
                // validateBirthForPig returning null is taken as "no objection" to starting a
                // birth.
                if (pig != null && BirthFacade.validateBirthForPig(null, pig) == null) {
                    BirthFacade.startBirth(this, pig, pig.lastInsemination(), 0);
                    return;
                }
            }
        } else if (getActionType() == WorkListType.weaning) {
            startActivity(new Intent(getContext(), WeaningActivity.class).putExtra("nl.leeo.extra.PEN_ID", penId));
            return;
        } else if (getActionType() == WorkListType.precautionaryTreatments) {
            Queryable q = getWorkList().getPigs().where(new Filter("penId").is(penId));
            // On the first screen (no back stack) the list is always shown, so there is a screen
            // to come back to. Otherwise the single treatment is opened directly when the pen's
            // pigs share no more than one distinct treatment.
            if (!addToBackStack || q.distinct().count("treatments", "_id") > 1) {
                showPrecautionaryTreatmentListFragment(penId, addToBackStack);
            } else {
                Bundle args = new Bundle();
                args.putLong("nl.leeo.extra.PEN_ID", penId);
                args.putBoolean("nl.leeo.extra.WORK_LIST", true);
                HealthFacade.openGroupTreatment(this, Model.treatments.find(q.scalarLong("treatments", "_id")), args, 0);
            }
            return;
        }

        showPigListFragment(penId, addToBackStack);
    }

    /**
     * The room list is the root level: it is never put on the back stack and appears without
     * animation.
     */
    private void showRoomListFragment() {
        Fragment fragment = new RoomListFragment();
        replaceFragment(R.id.fragment_container, fragment, null, FragmentAnimation.None);
        setWorkListContextBarForFragment(fragment, false);
    }

    /**
     * When it goes on the back stack, the entry is named after the class, and the context bar
     * animates only in that case.
     */
    protected void showPenListFragment(Long roomId, boolean addToBackStack) {
        Fragment fragment = new PenListFragment();
        if (roomId != null) {
            Bundle args = new Bundle();
            args.putLong("nl.leeo.extra.ROOM_ID", roomId);
            fragment.setArguments(args);
        }
        replaceFragment(R.id.fragment_container, fragment, addToBackStack ? PenListFragment.class.getName() : null, addToBackStack ? FragmentAnimation.HorizontalForward : FragmentAnimation.None);
        setWorkListContextBarForFragment(fragment, addToBackStack);
    }

    private void showPigListFragment(Long penId, boolean addToBackStack) {
        // The scanning variant of the pig list is used, so tag reads arrive in onPigScanned.
        Fragment fragment = new PigListScanFragment();
        if (penId != null) {
            Bundle args = new Bundle();
            args.putLong("nl.leeo.extra.PEN_ID", penId);
            fragment.setArguments(args);
        }
        replaceFragment(R.id.fragment_container, fragment, addToBackStack ? PigListScanFragment.class.getName() : null, addToBackStack ? FragmentAnimation.HorizontalForward : FragmentAnimation.None);
        setWorkListContextBarForFragment(fragment, addToBackStack);
    }

    private void showPrecautionaryTreatmentListFragment(long penId, boolean addToBackStack) {
        Fragment fragment = new TreatmentListFragment();
        Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PEN_ID", penId);
        fragment.setArguments(args);

        replaceFragment(R.id.fragment_container, fragment, addToBackStack ? TreatmentListFragment.class.getName() : null, addToBackStack ? FragmentAnimation.HorizontalForward : FragmentAnimation.None);
        setWorkListContextBarForFragment(fragment, addToBackStack);
    }

    @Override
    public void onTreatmentSelected(TreatmentListFragment fragment, long id) {
        // Precautionary treatments open the pen's group treatment. Otherwise the perform screen
        // opens for the fragment's pig, with the chosen treatment id added to the arguments.
        if (getActionType() == WorkListType.precautionaryTreatments) {
            Bundle args = new Bundle();
            args.putLong("nl.leeo.extra.PEN_ID", fragment.requireLongArgument("nl.leeo.extra.PEN_ID"));
            args.putBoolean("nl.leeo.extra.WORK_LIST", true);
            HealthFacade.openGroupTreatment(this, Model.treatments.find(id), args, 0);
        } else {
            Bundle args = new Bundle();
            args.putLong("nl.leeo.extra.TREATMENT_ID", id);
            showPerformFragment(fragment.requireLongArgument("nl.leeo.extra.PIG_ID"), args, true);
        }
    }

    private void showPerformFragment(long pigId, Bundle args, boolean addToBackStack) {
        // A caller's bundle is used as is and gets the pig id and type added to it.
        if (args == null) {
            args = new Bundle();
        }
        args.putLong("nl.leeo.extra.PIG_ID", pigId);
        // The type comes from the resolved work list rather than straight from the intent extra.
        args.putSerializable("nl.leeo.extra.ACTION_TYPE", getWorkList().getType());

        Fragment fragment = new WorkListPerformFragment();
        fragment.setArguments(args);
        replaceFragment(R.id.fragment_container, fragment, addToBackStack ? WorkListPerformFragment.class.getName() : null, addToBackStack ? FragmentAnimation.HorizontalForward : FragmentAnimation.None);

        setWorkListContextBarForFragment(fragment, addToBackStack);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_INFOBAR:
                Queryable q = getWorkList().getPigs();
                if (args != null && args.containsKey("nl.leeo.extra.PEN_ID")) {
                    q = q.where(new Filter("pigs", "penId").is(args.getLong("nl.leeo.extra.PEN_ID")));
                } else if (args != null && args.containsKey("nl.leeo.extra.ROOM_ID")) {
                    if (!q.isJoined("pens")) {
                        q = q.innerJoin("pens", "_id", "pigs", "penId");
                    }
                    q = q.where(new Filter("pens", "roomId").is(args.getLong("nl.leeo.extra.ROOM_ID")));
                }

                PigModel model = new PigModel(Model.pigs.innerJoin(q.distinct().reselect("pigs", false, "_id"), "distinctPigs", "_id", "pigs", "_id"));
                return new AsyncCursorLoader(this, model.selectGroupInfo());
        }
        // Any id other than LOADER_INFOBAR is rejected.
        throw new IllegalStateException("Loader id not implemented");
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // A null or already closed cursor is skipped, leaving the info bar as it was.
        if (cursor != null && !cursor.isClosed()) {
            switch (loader.getId()) {
                case LOADER_INFOBAR:
                    PigGroupInfoBar.showInfo(this, findViewById(R.id.info_bar), cursor);
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onWorklistPostponed(WorkListPostponeFragment fragment) {
        // Handled the same way as a completed action; synchronization then starts after the
        // navigation.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0 && getWorkList().getPigs().exists()) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }

        startSynchronization();
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    /**
     * Builds the second line of treatment list rows from drugNames and an optional diseaseNames
     * column, each holding names joined by a separator. For drugs A, B, A and disease X, the drugs
     * are first reduced to A, B, giving "A and B (X)", where "and" is the localized enumeration
     * word.
     */
    private static class TreatmentLineTwoFormatter implements BaseWorkListCursorRecyclerAdapter.CursorToStringConverter {
        final Context context;
        TreatmentLineTwoFormatter(Context context) {
            this.context = context;
        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            String[] drugs = null;
            String[] diseases = null;

            // drugNames must be present and throws otherwise; diseaseNames is looked up leniently
            // because precautionary rows do not select it.
            String drugsString = cursor.getString(cursor.getColumnIndexOrThrow("drugNames"));
            if (!Str.isEmpty(drugsString)) {
                drugs = drugsString.split("\u241E");
            }
            int diseaseIndex = cursor.getColumnIndex("diseaseNames");
            String diseasesString = diseaseIndex == -1 ? null : cursor.getString(diseaseIndex);
            if (!Str.isEmpty(diseasesString)) {
                diseases = diseasesString.split("\u241E");
            }
            // Duplicate drug names are removed only when disease names are also present.
            if (!Arr.isEmpty(drugs) && !Arr.isEmpty(diseases)) {
                // LinkedHashSet drops repeats while keeping the order in which each name first
                // appears.
                Set<String> set = new LinkedHashSet<>(drugs.length);
                Collections.addAll(set, drugs);
                drugs = set.toArray(new String[0]);
            }

            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (drugs != null) {
                enumerateWords(sb, drugs);
            }
            if (diseases != null) {
                // The space is added only when drugs were written first, so a line with only
                // diseases starts with "(".
                if (sb.length() > 0) {
                    sb.append(' ');
                }

                sb.append('(');
                enumerateWords(sb, diseases);
                sb.append(')');
            }
            return sb;
        }

        /**
         * A single word is written as is. Longer arrays get ", " between items and the localized
         * "and" before the last one, so A, B, C becomes "A, B and C".
         */
        private void enumerateWords(SpannableStringBuilder sb, String[] words) {
            if (words.length == 1) {
                sb.append(words[0]);
            } else {
                int lastIndex = words.length - 1;
                for (int i = 0; i < words.length; i++) {
                    if (i == lastIndex) {
                        sb.append(' ').append(context.getString(R.string.enumeration_and)).append(' ');
                    } else if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append(words[i]);
                }
            }
        }
    }
}
