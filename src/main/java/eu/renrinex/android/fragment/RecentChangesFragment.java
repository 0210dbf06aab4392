/*
 * Lists recently queued API actions, optionally narrowed to one pig, one pen or both, and hands
 * clicks to the hosting activity as either a single change or a group to open next. Without a
 * "Type" argument the list groups correctable actions into time windows. With one, a per-type
 * Implementation shapes the query, adapter and clicks, usually as a drill-down where each level
 * adds one argument until per-pig rows remain. getQueryable builds the shared base filter, and the
 * Implementation adds joins, selection and grouping. AsyncCursorLoader then runs the query under
 * loader id 9050, restarted whenever the pig or pen id changes.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.AsyncCursorLoader;
import eu.renrinex.android.adapter.GroupedCursorAdapter;
import eu.renrinex.android.adapter.PigApiActionAdapter;
import eu.renrinex.android.adapter.TimeGroupedApiActionAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.DeathCauseModel;
import eu.renrinex.android.model.DiseaseModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;

/**
 * The hosting activity is expected to implement Callback: item clicks cast getActivity() to it, so
 * an activity that does not implement it makes the first click throw ClassCastException.
 */
public class RecentChangesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Action types the time-grouped list accepts. createImplementation has a case for each of
     * these eighteen strings, so a type added here without a matching case would make a fragment
     * created with that Type throw IllegalStateException in onCreate.
     */
    private static final String[] CORRECTABLE_CHANGES = new String[] {
            "leeo/v2/updateInseminationAbortion",
            "leeo/v2/adopt",
            "leeo/v2/createDrugAdministration",
            "leeo/v2/createFatThickness",
            "leeo/v2/createInsemination",
            "leeo/v2/createPig",
            "leeo/v2/createPigAnomaly",
            "leeo/v2/createPigCulling",
            "leeo/v2/createPigDisease",
            "leeo/v2/createWeight",
            "leeo/v2/move",
            "leeo/v2/neuterPig",
            "leeo/v2/registerBirth",
            "leeo/v2/createPigHeat",
            "leeo/v2/reportDeath",
            "leeo/v2/updateInseminationPregnancy",
            "leeo/v2/markAsBreedingPig",
            "leeo/v2/wean"
    };

    /**
     * Optional pig and pen filters set through setPenId and setPigId; null means no filter. They
     * reach the query only through the loader Bundle built in reloadList, not by being read from
     * the loader thread.
     */
    Long penId;
    Long pigId;
    /**
     * Non-null only between onResume and onPause: onResume opens the session and onPause closes it
     * and clears the field.
     */
    DbSession dbSession;
    /**
     * Chosen once in onCreate from the "Type" argument. It fixes the adapter class, the query
     * shape and the click handling for the fragment's whole life.
     */
    Implementation implementation;
    /**
     * Created by the implementation in onCreate, before any view exists, so onCreateView can
     * attach it directly. Loader results are swapped into it and cleared again in onLoaderReset
     * and onDestroy.
     */
    CursorAdapter adapter;

    /**
     * Raw loader callback; forwards to the Cursor overload.
     *
     * @param loader
     * @param cursor
     */
    public void onLoadFinished(Loader loader, Object cursor) {
        // The only loader this fragment creates is an AsyncCursorLoader, and this cast assumes its
        // result is a Cursor; any other object type would throw ClassCastException here.
        onLoadFinished(loader, (Cursor) cursor);
    }

    /**
     * Updates the empty-list message and restarts the loader with the progress indicator shown.
     * Each step is skipped while the fragment lacks a view or an activity, and onCreateView and
     * onResume catch up later.
     */
    public void setPenId(Long penId) {
        this.penId = penId;
        updateEmptyText();
        reloadList(true);
    }

    /**
     * Same flow as setPenId. When both ids are set, the pig decides the empty-list text, but both
     * filters are applied to the query together.
     */
    public void setPigId(Long pigId) {
        this.pigId = pigId;
        updateEmptyText();
        reloadList(true);
    }

    /**
     * The implementation must exist before the adapter because createAdapter is one of its
     * methods. initLoader passes null args, so a load started here runs without pig or pen filters
     * until reloadList restarts it with the ids.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Implementation
        implementation = createImplementation();

        // Adapter
        adapter = implementation.createAdapter();

        // Loader
        LoaderManager.getInstance(this).initLoader(9050, null, this);
    }

    private Implementation createImplementation() {
        // With no "Type" the fragment shows time-grouped changes. Each known type maps to one
        // Implementation, and "leeo/v2/move" and "leeo/v2/wean" share MoveOrWeanImplementation,
        // which reads Type again for its quantity text. Any other value throws, so a fragment with
        // an unsupported type fails in onCreate instead of showing a wrong list.
        String type = getStringArgument("Type");
        if (type == null) return new GroupByTimeImplementation();

        switch (type) {
            case "leeo/v2/adopt": return new AdoptImplementation();
            case "leeo/v2/createDrugAdministration": return new CreateDrugAdministrationImplementation();
            case "leeo/v2/createFatThickness": return new CreateFatThicknessImplementation();
            case "leeo/v2/createInsemination": return new CreateInseminationImplementation();
            case "leeo/v2/createPig": return new CreatePigImplementation();
            case "leeo/v2/createPigAnomaly": return new PigAnomalyImplementation();
            case "leeo/v2/createPigCulling": return new PigCullImplementation();
            case "leeo/v2/createPigDisease": return new CreatePigDiseaseImplementation();
            case "leeo/v2/createPigHeat": return new RegisterHeatImplementation();
            case "leeo/v2/createWeight": return new CreateWeightImplementation();
            case "leeo/v2/markAsBreedingPig": return new MarkAsBreedingPigImplementation();
            case "leeo/v2/move": return new MoveOrWeanImplementation();
            case "leeo/v2/neuterPig": return new NeuterPigImplementation();
            case "leeo/v2/registerBirth": return new RegisterBirthImplementation();
            case "leeo/v2/reportDeath": return new ReportDeathImplementation();
            case "leeo/v2/updateInseminationAbortion": return new AbortInseminationImplementation();
            case "leeo/v2/updateInseminationPregnancy": return new UpdateInseminationPregnancyImplementation();
            case "leeo/v2/wean": return new MoveOrWeanImplementation();
        }
        throw new IllegalStateException("Action type not implemented: "+type);
    }

    public void onDestroy() {
        // Dropping the cursor before the fragment is destroyed releases it;
        // CursorAdapter.changeCursor closes the cursor it replaces.
        adapter.changeCursor(null);
        super.onDestroy();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain android.R.id.list and android.R.id.empty. setProgressVisible
        // also needs R.id.list_container and R.id.progressContainer in it.
        View view = inflater.inflate(R.layout.list_activity, container, false);
        ListView       list  = view.findViewById(android.R.id.list);
        TextView       empty = view.findViewById(android.R.id.empty);

        list.setAdapter(adapter);
        list.setEmptyView(empty);
        // Callback is resolved at click time. A click while no activity is attached does nothing,
        // and every other click is delegated to the implementation with the adapter position and
        // row id.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                Callback callback = (Callback) getActivity();
                if (callback != null) {
                    implementation.onItemClick(callback, position, id);
                }
            }
        });

        // The setters may have run before the view existed, when updateEmptyText() had no view to
        // change, so the message is set here from the current ids.
        updateEmptyText(empty);
        return view;
    }

    /**
     * Used by the setters. Without a view there is nothing to update, and onCreateView applies the
     * same text once the view is built.
     */
    private void updateEmptyText() {
        View view = getView();
        if (view == null) return;

        TextView empty = view.findViewById(android.R.id.empty);
        updateEmptyText(empty);
    }

    private void updateEmptyText(TextView empty) {
        // Pig takes precedence over pen, which takes precedence over the unfiltered message. For
        // example, with pigId 7 and penId 3 the pig message is shown.
        if      (pigId != null) empty.setText(R.string.recentChanges_listEmptyForPig);
        else if (penId != null) empty.setText(R.string.recentChanges_listEmptyForPen);
        else                    empty.setText(R.string.recentChanges_listEmpty);
    }

    public void onResume() {
        super.onResume();

        // The session is opened before reloadList so it exists during the span the fragment is
        // resumed.
        dbSession = DbManager.startSession();

        // The progress indicator is shown only when there is nothing to display yet. Returning to
        // an already filled list refreshes it without hiding the rows.
        reloadList(adapter.isEmpty());
    }

    public void onPause() {
        // The session is closed and cleared before super.onPause().
        dbSession.close();
        dbSession = null;

        super.onPause();
    }

    public void reloadList(boolean showProgress) {
        // Without an activity, reloading is skipped. The setters can call this before attachment,
        // and onResume reloads later.
        if (getActivity() == null) return;

        if (showProgress) {
            setProgressVisible(true);
        }

        Bundle args = new Bundle();
        // Ids are put in only when non-null because onCreateLoader uses containsKey to tell "no
        // filter" from a value; Bundle.getLong on a missing key would give 0 instead.
        if (pigId != null) args.putLong("nl.leeo.extra.PIG_ID", pigId);
        if (penId != null) args.putLong("nl.leeo.extra.PEN_ID", penId);

        // restartLoader replaces any load already running under this id, so the newest pig and pen
        // ids win even if an older query is still running.
        getLoaderManager().restartLoader(9050, args, this);
    }

    public void setProgressVisible(boolean isVisible) {
        View view = getView();

        if (view != null) {
            // The list is made INVISIBLE so it keeps its layout space, while the progress
            // container is GONE when hidden. With no view, for example when a load finishes after
            // the view is destroyed, nothing happens.
            View list  = view.findViewById(R.id.list_container);
            View prog  = view.findViewById(R.id.progressContainer);

            list.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
            prog.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Takes the ids as parameters, not from the fields, because onCreateLoader passes values read
     * from the loader Bundle. The fragment arguments are read directly, since they do not change
     * after creation.
     */
    protected Queryable getQueryable(Long penId, Long pigId) {
        Bundle args = getArguments();
        // Base filter shared by every implementation: actions queued after the date
        // DateHelper.getDate(DateHelper.ago(3, 6)) returns, whose status is not "canceled", and
        // which have no undo_api_action_id.
        Queryable qry = Model.apiActions
                .where(
                        new Filter("apiActions", "queuedAt").after(DateHelper.getDate(DateHelper.ago(3, 6))),
                        new Filter("apiActions", "status").not().is("canceled"),
                        new Filter("apiActions", "undo_api_action_id").isNull()
                );

        // Pig filter. It inner-joins the distinct ids of actions that touch the pig through one of
        // five association types: a pig disease, drug administration, weight or fat thickness
        // whose pigId matches, or an insemination where the pig is the sow or the boar. A relation
        // of type "Pig" pointing at it directly also counts. Every left join carries pigId in its
        // condition, so a joined row exists only for this pig, and the where clause keeps
        // relations where at least one join found a row.
        if (pigId != null) {
            qry = qry.innerJoin(
                    new Select("apiActionId").distinct()
                        .from("apiActionRelations")
                        .leftJoin("pigDiseases",
                                new Filter("apiActionRelations", "associationType").is("PigDisease"),
                                new Filter("apiActionRelations", "associationId").equalsColumn("pigDiseases", "_id"),
                                new Filter("pigDiseases", "pigId").is(pigId)
                        )
                        .leftJoin("drugAdministrations",
                                new Filter("apiActionRelations", "associationType").is("DrugAdministration"),
                                new Filter("apiActionRelations", "associationId").equalsColumn("drugAdministrations", "_id"),
                                new Filter("drugAdministrations", "pigId").is(pigId)
                        )
                        .leftJoin("weights",
                                new Filter("apiActionRelations", "associationType").is("Weight"),
                                new Filter("apiActionRelations", "associationId").equalsColumn("weights", "_id"),
                                new Filter("weights", "pigId").is(pigId)
                        )
                        .leftJoin("fatThicknesses",
                                new Filter("apiActionRelations", "associationType").is("FatThickness"),
                                new Filter("apiActionRelations", "associationId").equalsColumn("fatThicknesses", "_id"),
                                new Filter("fatThicknesses", "pigId").is(pigId)
                        )
                        .leftJoin("inseminations",
                                new Filter("apiActionRelations", "associationType").is("Insemination"),
                                new Filter("apiActionRelations", "associationId").equalsColumn("inseminations", "_id"),
                                new Filter("inseminations", "sowId").is(pigId)
                                        .or(new Filter("inseminations", "boarId").is(pigId))
                        )
                        .where(
                                new Filter("pigDiseases", "_id").not().isNull()
                                        .or(new Filter("drugAdministrations", "_id").not().isNull())
                                        .or(new Filter("weights", "_id").not().isNull())
                                        .or(new Filter("fatThicknesses", "_id").not().isNull())
                                        .or(new Filter("inseminations", "_id").not().isNull())
                                        .or(
                                                new Filter("apiActionRelations", "associationType").is("Pig")
                                                        .and(new Filter("apiActionRelations", "associationId").is(pigId))
                                        )
                        ),
                    "pigFilter", "apiActionId", "apiActions", "_id");
        }

        // Pen filter. Each association table is joined without a pig condition, then pigs is
        // joined through whichever of them matched, limited to pigs whose penId equals the pen. A
        // relation is kept when it points at the pen itself or when some matched pig was found.
        // pigs.penId is read at query time, so an action shows under a pig's current pen. When
        // both ids are set, both inner joins apply.
        if (penId != null) {
            qry = qry.innerJoin(
                        new Select("apiActionId", "CAST(1 AS BOOLEAN) AS matches")
                                .distinct()
                                .from("apiActionRelations")
                                .leftJoin("pigDiseases",
                                        new Filter("apiActionRelations", "associationType").is("PigDisease"),
                                        new Filter("apiActionRelations", "associationId").equalsColumn("pigDiseases", "_id")
                                )
                                .leftJoin("drugAdministrations",
                                        new Filter("apiActionRelations", "associationType").is("DrugAdministration"),
                                        new Filter("apiActionRelations", "associationId").equalsColumn("drugAdministrations", "_id")
                                )
                                .leftJoin("weights",
                                        new Filter("apiActionRelations", "associationType").is("Weight"),
                                        new Filter("apiActionRelations", "associationId").equalsColumn("weights", "_id")
                                )
                                .leftJoin("fatThicknesses",
                                        new Filter("apiActionRelations", "associationType").is("FatThickness"),
                                        new Filter("apiActionRelations", "associationId").equalsColumn("fatThicknesses", "_id")
                                )
                                .leftJoin("inseminations",
                                        new Filter("apiActionRelations", "associationType").is("Insemination"),
                                        new Filter("apiActionRelations", "associationId").equalsColumn("inseminations", "_id")
                                )
                                .leftJoin("pigs",
                                        new Filter("pigDiseases", "pigId").equalsColumn("pigs", "_id")
                                                .or(new Filter("drugAdministrations", "pigId").equalsColumn("pigs", "_id"))
                                                .or(new Filter("weights", "pigId").equalsColumn("pigs", "_id"))
                                                .or(new Filter("fatThicknesses", "pigId").equalsColumn("pigs", "_id"))
                                                .or(new Filter("inseminations", "sowId").equalsColumn("pigs", "_id"))
                                                .or(new Filter("inseminations", "boarId").equalsColumn("pigs", "_id"))
                                                .or(
                                                        new Filter("apiActionRelations", "associationType").is("Pig")
                                                                .and(new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                                                ),
                                        new Filter("pigs", "penId").is(penId)
                                )
                                .where(
                                        new Filter("apiActionRelations", "associationType").is("Pen")
                                                .and(new Filter("apiActionRelations", "associationId").is(penId))
                                                .or(new Filter("pigs", "_id").not().nil())
                                ),
                        "penFilter", "apiActionId", "apiActions", "_id");
        }

        // Narrowing by Type and time comes from the fragment arguments, not the loader Bundle. It
        // applies to every typed implementation, including fragments opened from a time group.
        String type = args == null ? null : args.getString("Type");
        if (type != null) {
            qry = qry.where(new Filter("apiActions", "type").is(type));

            // Bundle.getLong returns 0 for a missing key, so 0 means "no lower bound". "not
            // before" keeps the bound itself: with MinQueuedAt 1000 a row queued at exactly 1000
            // stays. The upper bound below works the same way with "not after".
            long minQueuedAt = args.getLong("MinQueuedAt");
            if (minQueuedAt != 0) {
                qry = qry.where(new Filter("apiActions", "queuedAt").not().before(new Date(minQueuedAt)));
            }

            long maxQueuedAt = args.getLong("MaxQueuedAt");
            if (maxQueuedAt != 0) {
                qry = qry.where(new Filter("apiActions", "queuedAt").not().after(new Date(maxQueuedAt)));
            }
        }

        // Wrapping the filtered query in an ApiActionModel lets the implementation add its own
        // joins, selection and grouping on top of these shared filters.
        return implementation.getQueryable(new ApiActionModel(qry));
    }

    public Loader onCreateLoader(int id, Bundle args) {
        if (id == 9050) {
            // Nested ternaries: null args, as from initLoader in onCreate, give null for both ids.
            // Otherwise each id is taken only when its key is present.
            Long penId = args == null ? null : args.containsKey("nl.leeo.extra.PEN_ID") ? args.getLong("nl.leeo.extra.PEN_ID") : null;
            Long pigId = args == null ? null : args.containsKey("nl.leeo.extra.PIG_ID") ? args.getLong("nl.leeo.extra.PIG_ID") : null;
            return new AsyncCursorLoader(getActivity(), getQueryable(penId, pigId));
        }

        // This fragment starts no other loader id.
        throw new IllegalStateException("Unknown loader id");
    }

    public void onLoadFinished(Loader loader, Cursor cursor) {
        // Ignore results without a usable cursor
        if (cursor == null || cursor.isClosed()) return;

        // Only results of this fragment's loader are applied. changeCursor closes the previous
        // cursor, and the progress indicator shown by reloadList is hidden once rows arrive.
        if (loader.getId() == 9050) {
            adapter.changeCursor(cursor);
            setProgressVisible(false);
        }
    }

    public void onLoaderReset(Loader loader) {
        // Called when the loader's data is about to become invalid, so the adapter must drop the
        // cursor instead of reading it afterwards.
        adapter.changeCursor(null);
    }

    public long[] getApiActionIds() {
        // Runs the same query as the list on the calling thread, not through the loader. It uses
        // the current field values and the implementation's selection.
        Queryable qry = getQueryable(penId, pigId);
        // The result is regrouped by apiActions._id and that column is plucked. This turns grouped
        // or per-pig rows into a primitive array of action ids.
        qry = qry.regroupBy("apiActions", "_id");

        return Arr.toPrimitives(qry.pluckLong("apiActions", "_id"));
    }

    /**
     * The three hooks a list mode supplies. createAdapter runs once in onCreate, getQueryable runs
     * on every load, and onItemClick runs for each click with the fragment's adapter already
     * filled.
     */
    private interface Implementation {
        CursorAdapter createAdapter();
        Queryable getQueryable(ApiActionModel apiActionModel);
        void onItemClick(Callback callback, int position, long id);
    }

    /**
     * Base for drill-down modes. isGrouped checks whether the argument that identifies a group is
     * present. If it is not, rows are aggregated per group; a click on a multi-change group copies
     * the arguments, adds that key through getGroupArguments and asks the activity to open the
     * next level. Once every required key is present, the level lists one row per pig.
     */
    private abstract class GroupedImplementation implements Implementation {
        @Override
        public CursorAdapter createAdapter() {
            // isGrouped is evaluated once here in onCreate, so a fragment stays grouped or
            // ungrouped for its lifetime. The query choice in getQueryable checks the same
            // argument keys each time.
            if (isGrouped()) {
                GroupedCursorAdapter adapter = new GroupedCursorAdapter(requireContext(), null, 0);
                adapter.setDrawableCreator(new GroupedCursorAdapter.DrawableCreator() {
                    @Override
                    public int[] getPositions(Cursor cursor) {
                        // A single drawable position, 2, is reported to the adapter for every row.
                        return new int[] { 2 };
                    }

                    @Override
                    public Drawable getDrawable(Context context, int position, Cursor cursor) {
                        // The pencil icon reflects how many actions in the group are corrected.
                        // For example, quantity 5 with correctedQuantity 5 gives the primaryNormal
                        // pencil, correctedQuantity 2 gives the primaryDisabled one, and 0 gives
                        // no icon. Both columns come from addSelection(…, true).
                        int quantity = cursor.getInt(cursor.getColumnIndexOrThrow("quantity"));
                        int correctedQuantity = cursor.getInt(cursor.getColumnIndexOrThrow("correctedQuantity"));

                        if (correctedQuantity == 0) return null;

                        if (correctedQuantity == quantity) {
                            return new IconDrawable.Builder(context, FontAwesome.Icon.pencil).setColorResource(R.color.primaryNormal).build();
                        } else {
                            return new IconDrawable.Builder(context, FontAwesome.Icon.pencil).setColorResource(R.color.primaryDisabled).build();
                        }
                    }
                });
                // The subclass hook runs after the drawable creator is set and adds its own group
                // name, hint and quantity text formatting.
                configureGroupedAdapter(adapter);
                return adapter;
            }
            // The innermost level uses the same adapter as IndividualImplementation.
            // addSelection(…, false) supplies the same per-pig columns, so the shared click code
            // can read them.
            return new PigApiActionAdapter(requireContext(), null, 0);
        }

        protected abstract void configureGroupedAdapter(GroupedCursorAdapter adapter);
        abstract boolean isGrouped();
        abstract void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments);

        Queryable addSelection(Queryable runner, boolean forAdapter) {
            // For grouped levels, each row carries the action type, the row count as quantity, the
            // number of corrected actions as correctedQuantity, and the smallest action id as _id.
            // For example, a group of actions 41, 42 and 57 has quantity 3 and _id 41. For a
            // one-action group, _id is that action's id, which onItemClick passes on.
            if (forAdapter) {
                return runner
                        .select("apiActions", false, "type")
                        .select("COUNT(*) quantity")
                        .select("SUM(corrected) AS correctedQuantity")
                        .select("MIN(apiActions._id) AS _id");
            } else {
                // Per-pig columns, identical to IndividualImplementation.addSelection.
                // PigApiActionAdapter and onItemClick read apiActions__id and pigs__id from them,
                // so both copies must stay in step.
                return runner
                        .select("apiActions._id<<32|pigs._id&0xffffffff AS _id")
                        .select("apiActions", true, "_id", "queuedAt", "corrected")
                        .select("pigs", true, "_id", "code", "earTag", "earTagFormat", "formattedEarTag", "breedRegistryCode", "bornOn", "sex");
            }
        }

        @Override
        public final void onItemClick(Callback callback, int position, long id) {
            // Always present: createImplementation builds typed implementations only when "Type"
            // is non-null. requireStringArgument would throw otherwise, even on the per-pig
            // branch.
            String type = requireStringArgument("Type");
            // The per-pig level behaves like IndividualImplementation.onItemClick: it reports the
            // action and pig of the clicked row, or nothing if the position is no longer in the
            // cursor.
            if (adapter instanceof PigApiActionAdapter) {
                Cursor cursor = adapter.getCursor();
                if (cursor.moveToPosition(position)) {
                    long apiActionId = cursor.getLong(cursor.getColumnIndexOrThrow("apiActions__id"));
                    long pigId = cursor.getLong(cursor.getColumnIndexOrThrow("pigs__id"));
                    callback.onChangeSelected(RecentChangesFragment.this, requireStringArgument("Type"), apiActionId, pigId);
                }
                return;
            }

            Object itemObj = adapter.getItem(position);
            if (!(itemObj instanceof GroupedCursorAdapter.Item)) {
                // Grouped levels must produce GroupedCursorAdapter.Item objects; anything else is
                // rejected here rather than handled silently.
                throw new IllegalStateException("Adapter item not implemented: "+itemObj.getClass());
            }
            GroupedCursorAdapter.Item item = (GroupedCursorAdapter.Item) itemObj;

            // A group of one is opened as that single change, using the row id, which is
            // MIN(apiActions._id) and so the only action in the group, with no pig.
            if (item.getQuantity() == 1) {
                // Single change, open it directly
                callback.onChangeSelected(RecentChangesFragment.this, type, id, null);
            } else {
                // Copying the fragment arguments carries the Type, any time bounds and the keys
                // from earlier levels forward. getGroupArguments then adds the key for this group,
                // so the next level is deeper.
                Bundle args = new Bundle(getArguments());
                getGroupArguments(item, args);

                callback.onChangeGroupSelected(RecentChangesFragment.this, args);
            }
        }
    }

    /**
     * Base for types listed flat: one row per action and pig pair, with no grouping level.
     */
    private abstract class IndividualImplementation implements Implementation {
        @Override
        public CursorAdapter createAdapter() {
            return new PigApiActionAdapter(requireContext(), null, 0);
        }

        Queryable addSelection(Queryable runner) {
            // The row _id is built from both the action id and the pig id by bit operations,
            // because one action joined to several pigs yields several rows. The prefixed action
            // and pig columns are what the adapter and onItemClick read.
            return runner
                    .select("apiActions._id<<32|pigs._id&0xffffffff AS _id")
                    .select("apiActions", true, "_id", "queuedAt", "corrected")
                    .select("pigs", true, "_id", "code", "earTag", "earTagFormat", "formattedEarTag", "breedRegistryCode", "bornOn", "sex");
        }

        @Override
        public void onItemClick(Callback callback, int position, long id) {
            // The adapter row id is ignored; the action and pig ids are read back from the cursor
            // at the clicked position. If that position is no longer in the cursor, nothing is
            // reported.
            Cursor cursor = adapter.getCursor();
            if (cursor.moveToPosition(position)) {
                long apiActionId = cursor.getLong(cursor.getColumnIndexOrThrow("apiActions__id"));
                long pigId = cursor.getLong(cursor.getColumnIndexOrThrow("pigs__id"));
                callback.onChangeSelected(RecentChangesFragment.this, requireStringArgument("Type"), apiActionId, pigId);
            }
        }
    }

    /**
     * onChangeSelected receives a null pigId when a whole grouped action is chosen without a pig.
     * onChangeGroupSelected receives the argument Bundle describing the next level to show.
     */
    public interface Callback {
        void onChangeSelected(RecentChangesFragment host, String type, long apiActionId, Long pigId);
        void onChangeGroupSelected(RecentChangesFragment host, Bundle args);
    }

    /**
     * Default mode when no "Type" is given: correctable actions grouped per type within time
     * windows by TimeGroupedApiActionAdapter.
     */
    private final class GroupByTimeImplementation implements Implementation {
        @Override
        public CursorAdapter createAdapter() {
            return new TimeGroupedApiActionAdapter(requireContext(), null, 0);
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            // Only types in CORRECTABLE_CHANGES are kept, all of which createImplementation can
            // open. The window passed to buildQueryable is 10*60*1000L = 600,000 milliseconds, ten
            // minutes.
            return TimeGroupedApiActionAdapter
                    .buildQueryable(new ApiActionModel(apiActionModel
                            .where(new Filter("apiActions", "type").in(CORRECTABLE_CHANGES))), 10*60*1000L);
        }

        @Override
        public void onItemClick(Callback callback, int position, long id) {
            Object item = adapter.getItem(position);
            // Items of any other class are ignored. A window holding one change opens it directly
            // with the adapter's id for that row and no pig.
            if (item instanceof TimeGroupedApiActionAdapter.Item) {
                TimeGroupedApiActionAdapter.Item ti = (TimeGroupedApiActionAdapter.Item) item;
                if (ti.getQuantity() == 1) {
                    callback.onChangeSelected(RecentChangesFragment.this, ti.getType(), adapter.getItemId(position), null);
                } else {
                    // A fresh Bundle, not a copy, holds only the type and the window's first and
                    // last queue times. These keys are read by createImplementation and
                    // getQueryable, so a fragment given this Bundle lists that type within the
                    // window, both ends included. For example, Min 1000 and Max 5000 keep actions
                    // queued at 1000 through 5000.
                    Bundle args = new Bundle();
                    args.putString("Type", ti.getType());
                    args.putLong("MinQueuedAt", ti.getMinQueuedAt().getTime());
                    args.putLong("MaxQueuedAt", ti.getMaxQueuedAt().getTime());

                    callback.onChangeGroupSelected(RecentChangesFragment.this, args);
                }
            }
        }
    }

    /**
     * The pig is linked to the action through an "apiActionRelations" row of type "Pig". Because
     * these are left joins, an action without such a relation still yields one row, with null pig
     * columns.
     */
    private class CreatePigImplementation extends IndividualImplementation {
        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            return addSelection(apiActionModel)
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Pig")
                    )
                    .leftJoin("pigs", "_id", "apiActionRelations", "associationId");
        }
    }

    /**
     * Two levels: first actions grouped by disease, then, once "nl.leeo.extra.DISEASE_ID" is set,
     * one row per pig for that disease.
     */
    private class CreatePigDiseaseImplementation extends GroupedImplementation {
        @Override
        boolean isGrouped() {
            Bundle args = getArguments();
            return (args == null || !args.containsKey("nl.leeo.extra.DISEASE_ID"));
        }

        @Override
        void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments) {
            // The item's cursor is read at the clicked group's row for the diseases__id column
            // selected by the grouped query.
            Cursor cursor = item.getCursor();
            arguments.putLong("nl.leeo.extra.DISEASE_ID", cursor.getLong(cursor.getColumnIndexOrThrow("diseases__id")));
        }

        @Override
        protected void configureGroupedAdapter(GroupedCursorAdapter adapter) {
            adapter.setQuantityFormatter(new GroupedCursorAdapter.QuantityFormatter() {
                @Override
                public CharSequence format(int quantity, Cursor cursor) {
                    // Group counts are described with the text ApiActions builds for
                    // createPigDisease and the group's quantity, instead of a fixed plural.
                    return ApiActions.getDescription(RecentChangesFragment.this.requireContext(), "leeo/v2/createPigDisease", quantity);
                }
            });
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            Bundle args = getArguments();

            // Both levels reach the disease record through the "PigDisease" relation of each
            // action.
            Queryable qry = apiActionModel
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("PigDisease")
                    )
                    .leftJoin("pigDiseases", "_id", "apiActionRelations", "associationId");
                if (args == null || !args.containsKey("nl.leeo.extra.DISEASE_ID")) {
                    // The grouped query is wrapped in an outer Select aliased "apiActions". The
                    // translated disease name, computed per row by a subquery, then becomes a
                    // plain column the outer query can select and group on. The inner select
                    // exposes the action columns unprefixed, so the outer COUNT, SUM(corrected)
                    // and MIN(apiActions._id) from addSelection still resolve.
                    return addSelection(new Select()
                        .from(qry
                                .select("apiActions", false, new String[] { "*" })
                                .select("diseases", true, "_id")
                                .select("(" + DiseaseModel.getTranslatedTextQueryable("name").toSql() + ") AS disease_name_translation")
                                .leftJoin("diseases", "_id", "pigDiseases", "diseaseId"),
                            "apiActions"), true)
                        .select("disease_name_translation AS name")
                        .select("diseases__id")
                        .groupBy("diseases__id");
                } else {
                    // The per-pig level keeps actions for the chosen disease and joins the pig
                    // through pigDiseases.pigId.
                    return addSelection(qry, false)
                            .where(new Filter("pigDiseases", "diseaseId").is(args.getLong("nl.leeo.extra.DISEASE_ID")))
                            .leftJoin("pigs",
                                    "_id",
                                    "pigDiseases", "pigId");
                }
        }
    }

    /**
     * Heat is linked straight to the pig through a "Pig" relation, like CreatePigImplementation.
     */
    private class RegisterHeatImplementation extends IndividualImplementation {
        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            return addSelection(apiActionModel)
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Pig")
                    )
                    .leftJoin("pigs", "_id", "apiActionRelations", "associationId");
        }
    }

    /**
     * Two levels: actions grouped by the pig's sex, then, once "Sex" is set, one row per pig of
     * that sex.
     */
    private class MarkAsBreedingPigImplementation extends GroupedImplementation {
        @Override
        boolean isGrouped() {
            Bundle args = getArguments();
            return (args == null || !args.containsKey("Sex"));
        }

        @Override
        void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments) {
            // The group name is the sex value itself, selected as "name" by the grouped query, and
            // it becomes the filter value of the next level.
            arguments.putString("Sex", item.getName());
        }

        @Override
        protected void configureGroupedAdapter(GroupedCursorAdapter adapter) {
            adapter.setGroupNameFormatter(new GroupedCursorAdapter.GroupNameFormatter() {
                @Override
                public CharSequence format(Cursor cursor, int nameIndex) {
                    String sex = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    // Only the exact value "male" gets the male label; any other value is shown as
                    // female.
                    return getString(Obj.equals(sex, "male") ? R.string.male : R.string.female);
                }
            });
            // Counts are worded as pigs.
            adapter.setQuantityText(R.plurals.dbEntity_Pig);
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            Bundle args = getArguments();

            Queryable qry = apiActionModel
                    .select()
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Pig")
                    )
                    .leftJoin("pigs", "_id", "apiActionRelations", "associationId");
            // The grouped level groups by sex; the per-pig level filters pigs.sex to the stored
            // argument.
            if (args == null || !args.containsKey("Sex")) {
                return addSelection(qry, true)
                        .select("sex AS name")
                        .groupBy("sex");
            } else {
                return addSelection(qry, false)
                        .where(new Filter("pigs", "sex").is(args.getString("Sex")));
            }
        }
    }

    /**
     * Fat thickness reaches the pig in two steps: action to fat thickness record through the
     * "FatThickness" relation, then the record's pigId to pigs.
     */
    private class CreateFatThicknessImplementation extends IndividualImplementation {
        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            return addSelection(apiActionModel)
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("FatThickness")
                    )
                    .leftJoin("fatThicknesses", "_id", "apiActionRelations", "associationId")
                    .leftJoin("pigs", "_id", "fatThicknesses", "pigId");
        }
    }

    /**
     * Same two-step path as fat thickness: action to weight record through the "Weight" relation,
     * then weights.pigId to the pig.
     */
    private class CreateWeightImplementation extends IndividualImplementation {
        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            return addSelection(apiActionModel)
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Weight")
                    )
                    .leftJoin("weights", "_id", "apiActionRelations", "associationId")
                    .leftJoin("pigs", "_id", "weights", "pigId");
        }
    }

    /**
     * Neutering is linked straight to the pig through a "Pig" relation.
     */
    private class NeuterPigImplementation extends IndividualImplementation {
        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            return addSelection(apiActionModel)
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Pig")
                    )
                    .leftJoin("pigs", "_id", "apiActionRelations", "associationId");
        }
    }

    /**
     * Up to four levels. First comes the insemination date. Next come boar or breed groups within
     * that date. A chosen boar then lists its sows directly, while a chosen breed is split by
     * semen barcode before listing sows.
     */
    private class CreateInseminationImplementation extends GroupedImplementation {
        @Override
        boolean isGrouped() {
            Bundle args = getArguments();
            // Grouped unless a date is set together with either a boar ("nl.leeo.extra.PIG_ID") or
            // both a breed and a barcode. For example, date plus breed alone is still grouped, by
            // barcode.
            return (args == null ||
                    !args.containsKey("InseminatedOn") ||
                    !(args.containsKey("nl.leeo.extra.PIG_ID")
                    || (args.containsKey("nl.leeo.extra.BREED_ID") && args.containsKey("Barcode"))));
        }

        @Override
        void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments) {
            // Checked deepest key first. With a breed already set, the barcode is added. With only
            // a date, the boar id is added, or the breed id when the group has no boar. With
            // nothing set, the date is added.
            if (arguments.containsKey("nl.leeo.extra.BREED_ID")) {
                arguments.putString("Barcode", item.getName());
            } else if (arguments.containsKey("InseminatedOn")) {
                // DbHelper.getLongFromCursor is used here because the boar column can be empty,
                // and in that case the group is identified by its breed instead.
                Long pigId = DbHelper.getLongFromCursor(item.getCursor(), item.getCursor().getColumnIndexOrThrow("pigs__id"));
                if (pigId != null) {
                    arguments.putLong("nl.leeo.extra.PIG_ID", pigId);
                } else {
                    arguments.putLong("nl.leeo.extra.BREED_ID", item.getCursor().getLong(item.getCursor().getColumnIndexOrThrow("breeds__id")));
                }
            } else {
                Date inseminatedOn = DbHelper.getDateFromCursor(item.getCursor(), item.getCursor().getColumnIndexOrThrow("inseminatedOn"));
                // The date is stored as epoch milliseconds. getQueryable turns it back into a Date
                // and matches it with isUtcDate.
                arguments.putLong("InseminatedOn", inseminatedOn.getTime());
            }
        }

        @Override
        protected void configureGroupedAdapter(GroupedCursorAdapter adapter) {
            // Formatting follows the level. The barcode level gets the no-barcode hint, the boar
            // and breed level gets a pig or breed name, and the top level gets the formatted
            // insemination date. Every level counts inseminations.
            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey("nl.leeo.extra.BREED_ID")) {
                    adapter.setGroupNameHint(getText(R.string.insemination_noBarcode));
                } else if (args.containsKey("InseminatedOn")) {
                    adapter.setGroupNameFormatter(new GroupedCursorAdapter.GroupNameFormatter() {
                        // One Pig is reused and refilled from each row. When the row has no boar
                        // id, the column at nameIndex, the breed name, is shown instead.
                        final Pig tempPig = new Pig();

                        @Override
                        public CharSequence format(Cursor cursor, int nameIndex) {
                            tempPig.readCursor(cursor);
                            return tempPig.id() != null ? tempPig.currentCodeOrEarTag() : cursor.getString(nameIndex);
                        }
                    });
                } else {
                    adapter.setGroupNameFormatter(new GroupedCursorAdapter.GroupNameFormatter() {
                        @Override
                        public CharSequence format(Cursor cursor, int nameIndex) {
                            return DateFormatter.formatDate(requireContext(), DbHelper.getDateFromCursor(cursor, cursor.getColumnIndexOrThrow("inseminatedOn")));
                        }
                    });
                }
            }
            adapter.setQuantityText(R.plurals.dbEntity_Insemination);
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            Bundle args = getArguments();

            Queryable qry = apiActionModel
                    .select()
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Insemination")
                    )
                    .leftJoin("inseminations", "_id", "apiActionRelations", "associationId");
            // The top level groups actions by insemination date.
            if (args == null || !args.containsKey("InseminatedOn")) {
                return addSelection(qry, true)
                        .select("inseminations", false, "inseminatedOn")
                        .groupBy("inseminations", "inseminatedOn");
            } else {
                // These where calls narrow qry to the chosen date and, when given, the chosen
                // breed.
                qry.where(new Filter("inseminations", "inseminatedOn").isUtcDate(new Date(args.getLong("InseminatedOn"))));
                // The breed level narrows to the breed's semen. With a barcode it lists the sows;
                // without one it groups by barcode.
                if (args.containsKey("nl.leeo.extra.BREED_ID")) {
                    qry.where(new Filter("inseminations", "semenBreedId").is(args.getLong("nl.leeo.extra.BREED_ID")));
                    if (args.containsKey("Barcode")) {
                        return addSelection(qry, false)
                                .where(new Filter("inseminations", "semenBarcode").is(args.getString("Barcode")))
                                .leftJoin("pigs",
                                        "_id",
                                        "inseminations", "sowId");
                    } else {
                        return addSelection(qry, true)
                                .select("semenBarcode AS name")
                                .groupBy("semenBarcode");
                    }
                } else if (args.containsKey("nl.leeo.extra.PIG_ID")) {
                    // A chosen boar lists one row per sow it inseminated on that date, joined
                    // through sowId.
                    return addSelection(qry, false)
                            .where(new Filter("inseminations", "boarId").is(args.getLong("nl.leeo.extra.PIG_ID")))
                            .leftJoin("pigs",
                                    "_id",
                                    "inseminations", "sowId");
                } else {
                    // Groups by boar pig and semen breed together. The breed name is selected as
                    // "name" so a group without a boar can still be labelled, and the boar columns
                    // feed the Pig formatter.
                    return addSelection(qry, true)
                            .leftJoin("breeds",
                                    "_id",
                                    "inseminations", "semenBreedId")
                            .leftJoin("pigs",
                                    "_id",
                                    "inseminations", "boarId")
                            .select("breeds", true, "_id")
                            .select("breeds.name AS name")
                            .select("pigs", true, "_id", "code", "earTag", "earTagFormat", "formattedEarTag", "breedRegistryCode")
                            .groupBy("pigs", "_id")
                            .groupBy("breeds", "_id");
                }
            }
        }
    }

    /**
     * The pig shown for a pregnancy update is the inseminated sow, reached through the
     * "Insemination" relation and inseminations.sowId.
     */
    private class UpdateInseminationPregnancyImplementation extends IndividualImplementation {
        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            return addSelection(apiActionModel)
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Insemination")
                    )
                    .leftJoin("inseminations", "_id", "apiActionRelations", "associationId")
                    .leftJoin("pigs", "_id", "inseminations", "sowId");
        }
    }

    /**
     * Up to four levels: drug, then quantity within that drug, then barcode within that quantity,
     * then one row per pig.
     */
    private class CreateDrugAdministrationImplementation extends GroupedImplementation {
        @Override
        boolean isGrouped() {
            Bundle args = getArguments();
            // Grouped until all three keys, drug, quantity and barcode, are present.
            return (args == null ||
                    !args.containsKey("nl.leeo.extra.DRUG_ID") ||
                    !args.containsKey("Quantity") ||
                    !args.containsKey("Barcode"));
        }

        @Override
        void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments) {
            // Checked deepest key first, since a quantity implies a drug was already chosen. For
            // example, with a drug set, the group's quantity is added next; with a quantity set,
            // the barcode is added.
            if (arguments.containsKey("Quantity")) {
                arguments.putString("Barcode", item.getName());
            } else if (arguments.containsKey("nl.leeo.extra.DRUG_ID")) {
                arguments.putDouble("Quantity", item.getCursor().getDouble(item.getCursor().getColumnIndexOrThrow("quantity")));
            } else {
                arguments.putLong("nl.leeo.extra.DRUG_ID", item.getCursor().getLong(item.getCursor().getColumnIndexOrThrow("drugs__id")));
            }
        }

        @Override
        protected void configureGroupedAdapter(GroupedCursorAdapter adapter) {
            // Each level sets a hint for its group names: no barcode at the quantity level,
            // unknown quantity at the drug level, unknown drug at the top level. Only the drug
            // level also formats quantities.
            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey("Quantity")) {
                    adapter.setGroupNameHint(getText(R.string.drugAdministration_noBarcode));
                } else if (args.containsKey("nl.leeo.extra.DRUG_ID")) {
                    adapter.setGroupNameHint(getText(R.string.drugAdministration_unknownQuantity));
                    adapter.setGroupNameFormatter((cursor, nameIndex) -> {
                        int quantityColumn = cursor.getColumnIndexOrThrow("quantity");
                        // A missing quantity yields null as the group name.
                        if (cursor.isNull(quantityColumn)) return null;

                        float quantity = cursor.getFloat(quantityColumn);
                        String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));

                        if (unit == null) {
                            // The plural form is chosen from the integer part, except that a
                            // fractional quantity whose integer part is 1 is forced to plural. For
                            // example, 1.5 gives 2 and a plural text, 1.0 stays 1, and 0.5 gives
                            // 0.
                            int quantityPlural = (int)quantity;
                            if (quantityPlural == 1 && quantity != 1) {
                                quantityPlural = 2;
                            }
                            unit = getResources().getQuantityString(R.plurals.drug_administration_unknown_unit, quantityPlural, quantity);
                        } else {
                            switch (unit) {
                                // Known units are replaced by localized strings; any other unit is
                                // shown as stored.
                                case "milliliter": unit = getString(R.string.milliliters); break;
                                case "milligram": unit = getString(R.string.milligrams); break;
                            }
                        }

                        // The quantity is formatted with the default locale's number format, then
                        // followed by the unit text.
                        return String.format(Locale.getDefault(), "%1$s %2$s", NumberFormat.getInstance().format(quantity), unit);
                    });
                } else {
                    adapter.setGroupNameHint(getText(R.string.unknown_drug));
                }
            }
            adapter.setQuantityText(R.plurals.dbEntity_DrugAdministration);
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            Bundle args = getArguments();

            Queryable qry = apiActionModel
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("DrugAdministration")
                    )
                    .leftJoin("drugAdministrations", "_id", "apiActionRelations", "associationId");
            // The top level groups actions by drug and selects the drug's id and name.
            if (args == null || !args.containsKey("nl.leeo.extra.DRUG_ID")) {
                return addSelection(qry, true)
                            .leftJoin("drugs",
                                    "_id",
                                    "drugAdministrations", "drugId")
                            .select("name AS name")
                            .select("drugs", true, "_id")
                            .groupBy("drugs", "_id");
            } else {
                long drugId = args.getLong("nl.leeo.extra.DRUG_ID");
                // A drug id of 0 is matched as null, so a group of administrations without a drug
                // can be opened like any other.
                qry = qry.where(new Filter("drugAdministrations", "drugId").is(drugId == 0 ? null : drugId));

                if (args.containsKey("Quantity")) {
                    double quantity = args.getDouble("Quantity");
                    // The same 0-as-null rule applies to quantity, so the group of administrations
                    // without a recorded quantity can be opened.
                    qry = qry.where(new Filter("drugAdministrations", "quantity").is(quantity == 0 ? null : (Object)quantity));

                    if (args.containsKey("Barcode")) {
                        return addSelection(qry, false)
                                .where(new Filter("drugAdministrations", "barcode").is(args.getString("Barcode")))
                                .leftJoin("pigs",
                                        "_id",
                                        "drugAdministrations", "pigId");
                    } else {
                        // Below a chosen quantity, groups are split by barcode.
                        return addSelection(qry, true)
                                .select("barcode AS name")
                                .groupBy("barcode");
                    }
                } else {
                    // Below a chosen drug, groups are split by quantity, with the drug's unit
                    // selected for the group name formatter.
                    return addSelection(qry, true)
                                    .leftJoin("drugs",
                                            "_id",
                                            "drugAdministrations", "drugId")
                                    .select(new String[] { "quantity", "unit" })
                                    .groupBy("quantity");
                }
            }
        }
    }

    /**
     * Two levels: adoptions grouped per sow and target location, then, once the sow id is set, one
     * row per adopted piglet.
     */
    private class AdoptImplementation extends GroupedImplementation {
        @Override
        boolean isGrouped() {
            Bundle args = getArguments();
            return (args == null || !args.containsKey("nl.leeo.extra.PIG_ID"));
        }

        @Override
        void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments) {
            // Both the sow and the pen of the clicked group are passed on, though the per-pig
            // query filters only on the sow.
            arguments.putLong("nl.leeo.extra.PIG_ID", item.getCursor().getLong(item.getCursor().getColumnIndexOrThrow("sows__id")));
            arguments.putLong("nl.leeo.extra.PEN_ID", item.getCursor().getLong(item.getCursor().getColumnIndexOrThrow("pens__id")));
        }

        @Override
        protected void configureGroupedAdapter(GroupedCursorAdapter adapter) {
            // The group name is "<sow code or ear tag> - <pen name>", or the unknown-location text
            // when no pen row was found. For example, "A12 - Pen 3".
            adapter.setGroupNameFormatter(new GroupedCursorAdapter.GroupNameFormatter() {
                private final Pig tempPig = new Pig();
                private final Pen tempPen = new Pen();

                @Override
                public CharSequence format(Cursor cursor, int nameIndex) {
                    tempPig.readCursor(cursor);
                    tempPen.readCursor(cursor);

                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    sb.append(tempPig.currentCodeOrEarTag()).append(" - ");
                    if (tempPen.isPersisted()) {
                        sb.append(tempPen.name());
                    } else {
                        sb.append(getText(R.string.anUnknownLocation));
                    }

                    return sb;
                }
            });
            adapter.setQuantityText(R.plurals.dbEntity_Adoption);
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            Bundle args = getArguments();

            // Two aliased copies of apiActionRelations are joined: one for the sow (relation type
            // "sow") and one for the target pen (type "to" or no type). This lets both be selected
            // on one row.
            Queryable qry = apiActionModel
                    .leftJoin("apiActionRelations AS sowRelations",
                            new Filter("sowRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("sowRelations", "associationType").is("Pig"),
                            new Filter("sowRelations", "type").is("sow")
                    )
                    .leftJoin("pigs sows", new Filter("sows", "_id").equalsColumn("sowRelations", "associationId"))
                    .leftJoin("apiActionRelations AS penRelations",
                            new Filter("penRelations", "type").is("to").or(new Filter("penRelations", "type").isNull()),
                            new Filter("penRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("penRelations", "associationType").is("Pen")
                    )
                    .leftJoin("pens", "_id", "penRelations", "associationId");
            // Grouped by sow and the pen's roomId. The pen's id and name still come from the rows
            // being grouped.
            if (args == null || !args.containsKey("nl.leeo.extra.PIG_ID")) {
                return addSelection(qry, true)
                        .select("sows", true, "_id")
                        .select("sows", false, "code", "earTag", "earTagFormat", "formattedEarTag", "breedRegistryCode")
                        .select("pens", true, "_id", "name")
                        .groupBy("sows", "_id")
                        .groupBy("pens", "roomId");
            } else {
                // The per-pig level adds a third relation copy for "piglet" links and keeps only
                // actions whose sow matches the argument.
                return addSelection(qry, false)
                        .leftJoin("apiActionRelations AS pigletRelations",
                            new Filter("pigletRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("pigletRelations", "associationType").is("Pig"),
                            new Filter("pigletRelations", "type").is("piglet")
                        )
                        .leftJoin("pigs", "_id", "pigletRelations", "associationId")
                        .where(new Filter("sows", "_id").is((Object)args.getLong("nl.leeo.extra.PIG_ID")));
            }
        }
    }

    /**
     * Serves both move and wean. Actions are grouped by their origin pen, then, once the pen id is
     * set, one row per moved pig.
     */
    private class MoveOrWeanImplementation extends GroupedImplementation {
        @Override
        boolean isGrouped() {
            Bundle args = getArguments();
            return (args == null || !args.containsKey("nl.leeo.extra.PEN_ID"));
        }

        @Override
        void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments) {
            // The clicked group's pen id becomes the next level's filter.
            arguments.putLong("nl.leeo.extra.PEN_ID", item.getCursor().getLong(item.getCursor().getColumnIndexOrThrow("pens__id")));
        }

        @Override
        protected void configureGroupedAdapter(GroupedCursorAdapter adapter) {
            adapter.setGroupNameFormatter(new GroupedCursorAdapter.GroupNameFormatter() {
                final Pen tempPen = new Pen();

                @Override
                public CharSequence format(Cursor cursor, int nameIndex) {
                    tempPen.readCursor(cursor);

                    // The pen's full name is shown when the row has a stored pen; otherwise the
                    // name is null.
                    if (tempPen.isPersisted()) {
                        return tempPen.fullName(requireContext());
                    }
                    return null;
                }
            });

            // The type is read once here, so the quantity text matches whether this fragment lists
            // moves or weanings.
            String type = getArguments() == null ? null : getArguments().getString("Type");
            adapter.setQuantityFormatter(new GroupedCursorAdapter.QuantityFormatter() {
                @Override
                public CharSequence format(int quantity, Cursor cursor) {
                    return ApiActions.getDescription(RecentChangesFragment.this.requireContext(), type, quantity);
                }
            });
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            Bundle args = getArguments();

            // Only "Pen" relations of type "from", or with no type, are joined, so each action is
            // tied to the pen the pigs left.
            Queryable qry = apiActionModel
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Pen"),
                            new Filter("apiActionRelations", "type").is("from").or(new Filter("apiActionRelations", "type").isNull())
                    );
            if (args == null || !args.containsKey("nl.leeo.extra.PEN_ID")) {
                // The grouped level groups by origin pen, with pen columns selected for the Pen
                // formatter.
                return addSelection(qry, true)
                        .leftJoin("pens", "_id", "apiActionRelations", "associationId")
                        .select("pens", true, "_id", "name", "type")
                        .groupBy("pens", "_id");
            } else {
                // The per-pig level keeps actions from the chosen pen and joins a second relation
                // copy to reach each moved pig.
                return addSelection(qry, false)
                        .where(new Filter("apiActionRelations", "associationId").is((Object)args.getLong("nl.leeo.extra.PEN_ID")))
                        .leftJoin("apiActionRelations AS pigRelations",
                                new Filter("pigRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                                new Filter("pigRelations", "associationType").is("Pig")
                        )
                        .leftJoin("pigs", "_id", "pigRelations", "associationId");

            }
        }
    }

    /**
     * Culling reaches the pig through the "PigCulling" relation and pigCullings.pigId.
     */
    private class PigCullImplementation extends IndividualImplementation {
        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            return addSelection(apiActionModel)
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("PigCulling")
                    )
                    .leftJoin("pigCullings", "_id", "apiActionRelations", "associationId")
                    .leftJoin("pigs", "_id", "pigCullings", "pigId");
        }
    }

    /**
     * Two levels: deaths grouped by the pig's death cause, then, once the cause id is set, one row
     * per dead pig.
     */
    private class ReportDeathImplementation extends GroupedImplementation {
        @Override
        boolean isGrouped() {
            Bundle args = getArguments();
            return (args == null || !args.containsKey("nl.leeo.extra.DEATH_CAUSE_ID"));
        }

        @Override
        void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments) {
            // The clicked group's death cause id becomes the next level's filter.
            arguments.putLong("nl.leeo.extra.DEATH_CAUSE_ID", item.getCursor().getLong(item.getCursor().getColumnIndexOrThrow("deathCauses__id")));
        }

        @Override
        protected void configureGroupedAdapter(GroupedCursorAdapter adapter) {
            adapter.setQuantityFormatter(new GroupedCursorAdapter.QuantityFormatter() {
                @Override
                public CharSequence format(int quantity, Cursor cursor) {
                    // Group counts use the text ApiActions builds for reportDeath and the group's
                    // quantity.
                    return ApiActions.getDescription(RecentChangesFragment.this.requireContext(), "leeo/v2/reportDeath", quantity);
                }
            });
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            Bundle args = getArguments();

            // The cause is read from the pig record (pigs.deathCauseId), reached through a "Pig"
            // relation.
            Queryable qry = apiActionModel
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Pig")
                    )
                    .leftJoin("pigs", "_id", "apiActionRelations", "associationId");
            if (args == null || !args.containsKey("nl.leeo.extra.DEATH_CAUSE_ID")) {
                // As in the disease mode, the query is wrapped in an outer Select aliased
                // "apiActions". The translated cause name becomes a column that can be grouped,
                // while COUNT, SUM and MIN in addSelection still see the action columns.
                return addSelection(new Select()
                        .from(qry
                                        .select("apiActions", false, new String[] { "*" })
                                        .select("deathCauses", true, new String[] { "_id" })
                                        .select("(" + DeathCauseModel.getTranslatedTextQueryable("name").toSql() + ") AS death_cause_translation")
                                        .leftJoin("deathCauses", "_id", "pigs", "deathCauseId")
                                , "apiActions"), true)
                        .select("death_cause_translation AS name")
                        .select("deathCauses__id")
                        .groupBy("deathCauses__id");
            } else {
                // The per-pig level keeps only pigs whose death cause equals the argument.
                return addSelection(qry, false)
                        .where(new Filter("pigs", "deathCauseId").is((Object)args.getLong("nl.leeo.extra.DEATH_CAUSE_ID")));
            }
        }
    }

    /**
     * Two levels: anomalies grouped by anomaly, then, once "AnomalyId" is set, one row per pig
     * with that anomaly.
     */
    private class PigAnomalyImplementation extends GroupedImplementation {
        @Override
        boolean isGrouped() {
            Bundle args = getArguments();
            return (args == null || !args.containsKey("AnomalyId"));
        }

        @Override
        void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments) {
            Cursor cursor = item.getCursor();
            // A missing anomaly id is stored as whatever getLong returns for it; getQueryable
            // treats 0 as "no anomaly".
            arguments.putLong("AnomalyId", cursor.getLong(cursor.getColumnIndexOrThrow("anomalyId")));
        }

        @Override
        protected void configureGroupedAdapter(GroupedCursorAdapter adapter) {
            adapter.setGroupNameFormatter((cursor, nameIndex) -> {
                // A group without an anomaly id is labelled as "other" instead of showing an empty
                // name.
                if (cursor.isNull(cursor.getColumnIndexOrThrow("anomalyId"))) {
                    return getString(R.string.anomalies_other);
                } else {
                    return cursor.getString(cursor.getColumnIndexOrThrow("name"));
                }
            });
            adapter.setQuantityText(R.plurals.dbEntity_Pig);
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            Bundle args = getArguments();

            Queryable qry = apiActionModel
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("PigAnomaly")
                    )
                    .leftJoin("pigAnomalies", "_id", "apiActionRelations", "associationId")
                    .leftJoin("pigs", "_id", "pigAnomalies", "pigId");
            if (args == null || !args.containsKey("AnomalyId")) {
                // The translated anomaly name comes from a joined query over Model.anomalies and
                // is selected as "name".
                return addSelection(qry, true)
                        .leftJoin(Model.anomalies.includeTranslatedName(), "anomalies", "_id", "pigAnomalies", "anomalyId")
                        .select("pigAnomalies", false, "anomalyId")
                        .select("anomaly_name_translation AS name")
                        .groupBy("anomalyId");
            } else {
                long anomalyId = args.getLong("AnomalyId");
                // 0 is matched as null, so the group without an anomaly can also be opened.
                return addSelection(qry, false)
                        .where(new Filter("pigAnomalies", "anomalyId").is(anomalyId == 0 ? null : (Object)anomalyId));
            }
        }
    }

    /**
     * Two levels: births grouped by mother, pen and birth date, then, once the mother id is set,
     * one row per piglet.
     */
    private class RegisterBirthImplementation extends GroupedImplementation {
        @Override
        boolean isGrouped() {
            Bundle args = getArguments();
            return (args == null || !args.containsKey("nl.leeo.extra.PIG_ID"));
        }

        @Override
        void getGroupArguments(GroupedCursorAdapter.Item item, Bundle arguments) {
            // The mother id is always passed on; the birth date is added only when the group has
            // one.
            arguments.putLong("nl.leeo.extra.PIG_ID", item.getCursor().getLong(item.getCursor().getColumnIndexOrThrow("sows__id")));

            Date bornOn = DbHelper.getDateFromCursor(item.getCursor(), item.getCursor().getColumnIndexOrThrow("bornOn"));
            if (bornOn != null) {
                arguments.putLong("BornOn", bornOn.getTime());
            }
        }

        @Override
        protected void configureGroupedAdapter(GroupedCursorAdapter adapter) {
            // The group name joins code or ear tag, pen and birth date with " - ". The pen part is
            // left out when the row has no stored pen. For example, "A12 - Pen 3 - <date>", or
            // "A12 - <unknown>" without a pen or date.
            adapter.setGroupNameFormatter(new GroupedCursorAdapter.GroupNameFormatter() {
                private final Pig tempPig = new Pig();
                private final Pen tempPen = new Pen();

                @Override
                public CharSequence format(Cursor cursor, int nameIndex) {
                    tempPig.readCursor(cursor);
                    tempPen.readCursor(cursor);

                    SpannableStringBuilder sb = new SpannableStringBuilder();

                    if (tempPig.currentCodeOrEarTag() != null) {
                        sb.append(tempPig.currentCodeOrEarTag());
                    } else {
                        sb.append(getText(R.string.pig_noEarTagOrCode));
                    }

                    sb.append(" - ");

                    if (tempPen.isPersisted()) {
                        if (tempPen.name() != null) {
                            sb.append(tempPen.name());
                        } else {
                            sb.append(getText(R.string.no_name));
                        }

                        sb.append(" - ");
                    }

                    if (tempPig.bornOn() == null) {
                        sb.append(getString(R.string.hint_unknown));
                    } else {
                        sb.append(DateFormatter.formatDate(requireContext(), tempPig.bornOn()));
                    }

                    return sb;
                }
            });
            // Counts are worded as pigs, the piglets born.
            adapter.setQuantityText(R.plurals.dbEntity_Pig);
        }

        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            Bundle args = getArguments();

            // The pigs reached through the "Pig" relation are the piglets; the mother is joined
            // from them below.
            Queryable qry = apiActionModel
                    .leftJoin("apiActionRelations AS pigRelations",
                            new Filter("pigRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("pigRelations", "associationType").is("Pig")
                    )
                    .leftJoin("pigs", "_id", "pigRelations", "associationId");
            if (args == null || !args.containsKey("nl.leeo.extra.PIG_ID")) {
                // Groups by mother, pen and piglet birth date, so one sow's litters in different
                // pens or on different days form separate groups.
                return addSelection(qry, true)
                        .leftJoin("pigs AS sows", new Filter("sows", "_id").equalsColumn("pigs", "motherId"))
                        .leftJoin("apiActionRelations AS penRelations",
                                new Filter("penRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                                new Filter("penRelations", "associationType").is("Pen")
                        )
                        .leftJoin("pens", "_id", "penRelations", "associationId")
                        .select("sows", true, "_id")
                        .select("sows", false, "code", "earTag", "earTagFormat", "formattedEarTag", "breedRegistryCode")
                        .select("pigs", false, "bornOn")
                        .select("pens", true, "name")
                        .groupBy("sows", "_id")
                        .groupBy("pens", "_id")
                        .groupBy("pigs", "bornOn")
                        ;
            } else {
                // The per-pig level keeps piglets whose motherId matches the argument.
                return addSelection(qry, false)
                        .where(new Filter("pigs", "motherId").is((Object)args.getLong("nl.leeo.extra.PIG_ID")));
            }
        }
    }

    /**
     * An aborted insemination shows the sow, reached through the "Insemination" relation and
     * inseminations.sowId.
     */
    private class AbortInseminationImplementation extends IndividualImplementation {
        @Override
        public Queryable getQueryable(ApiActionModel apiActionModel) {
            return addSelection(apiActionModel)
                    .leftJoin("apiActionRelations",
                            new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
                            new Filter("apiActionRelations", "associationType").is("Insemination")
                    )
                    .leftJoin("inseminations", "_id", "apiActionRelations", "associationId")
                    .leftJoin("pigs", "_id", "inseminations", "sowId");
        }
    }
}
