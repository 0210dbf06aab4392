/*
 * Drives the screen where slaughter tags are scanned and linked to pigs for one slaughter
 * transport, which is kept in a LinkSlaughterTagViewModel shared with the navigation fragments. On
 * start it restores or resumes a transport, or, if there is none, shows a new-transport navigation
 * graph and waits for the view model's initialized event. A pig list adapter is reloaded from a
 * database session that is open only between onResume and onPause, while a cursor loader fills the
 * count bar with totals. Saving a tag refreshes the list and highlights the row, and a complete
 * series prompts sending. Sending queues an API action, detaches the pigs, deletes the local
 * transport and shows a dialog whose dismissal returns home.
 */
package eu.renrinex.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import eu.renrinex.android.adapter.SlaughterTransportPigAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.SendTransportDialog;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SlaughterTransport;
import eu.renrinex.android.fragment.EditSlaughterTagFragmentArgs;
import eu.renrinex.android.fragment.SlaughterTagScanFragmentDirections;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.view.SetDividerVisibilityListener;
import eu.renrinex.android.viewmodel.LinkSlaughterTagViewModel;

import java.text.NumberFormat;
import java.util.Calendar;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ColorHelper;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

/**
 * Leaving through up, home or back on the scan step asks before discarding a transport that has
 * not been deleted, and a confirmed discard deletes it first.
 */
public class LinkSlaughterTagsActivity
        extends BaseActivity
        implements SendTransportDialog.Callback,
                LoaderManager.LoaderCallbacks<Cursor>,
                AdapterView.OnItemClickListener {

    /**
     * Sole loader id; onCreateLoader throws for any other id.
     */
    private static final int LOADER_GROUP_INDEX = 1001;

    private SlaughterTransportPigAdapter mAdapter;
    /**
     * Opened in onResume and closed in onPause, so reloadAdapter reads list rows only while the
     * screen is resumed.
     */
    private DbSession mDbSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        SlaughterTransport transport;
        // A saved id whose transport no longer exists ends the activity instead of falling back to
        // the newest-transport query.
        if (savedInstanceState != null && savedInstanceState.containsKey("nl.leeo.extra.SLAUGHTER_TRANSPORT_ID")) {
            transport = Model.slaughterTransports.find(savedInstanceState.getLong("nl.leeo.extra.SLAUGHTER_TRANSPORT_ID"));
            if (transport == null) {
                finish();
                return;
            }
        } else {
            // Without saved state, the newest transport created after DateHelper.ago(1, Calendar.DAY_OF_WEEK) is
            // resumed. When none exists this is null and the new-transport flow below is used.
            transport = Model.slaughterTransports.readFirst(
                Model.slaughterTransports.where(
                    new Filter("createdAt").after(DateHelper.ago(1, Calendar.DAY_OF_WEEK))
                ).order("createdAt", Order.Descending)
            );
        }

        LinkSlaughterTagViewModel viewModel = getViewModel(LinkSlaughterTagViewModel.class);
        // Stored before the layout and navigation graph are set up, so fragments and the loader
        // find the transport when they first read it.
        viewModel.slaughterTransport().setValue(transport);

        setContentView(R.layout.link_slaughter_tags_activity);
        setTitle(R.string.linkSlaughterTags_title);

        TextView emptyView = findViewById(android.R.id.empty);
        emptyView.setText(R.string.linkSlaughterTags_list_empty);

        mAdapter = new SlaughterTransportPigAdapter(getContext());

        PigGroupInfoBar.initialize(this, findViewById(R.id.slaughter_count), false);
        ((TextView) findViewById(R.id.slaughter_tag_count)).setCompoundDrawablesWithIntrinsicBounds(
                new IconDrawable.Builder(getContext(), FontAwesome.Icon.list_ol).setColorResource(android.R.color.black).setIconSizeDimen(R.dimen.icon_size_sm).build(),
                null, null, null
        );

        ListView listView = findViewById(android.R.id.list);
        listView.setEmptyView(emptyView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        new SetDividerVisibilityListener(listView, findViewById(R.id.divider)).attach();

        viewModel.getTagSavedEvent().observe(this, event -> {
            LinkSlaughterTagViewModel.SavedLink tagSaved = event.getContent();
            if (tagSaved != null) {
                // A null content means there is nothing to handle; otherwise the list and counts
                // are refreshed before any highlight runs.
                reloadAdapter();
                if (tagSaved.wasNew) {
                    // Posted so the highlight runs after the current message, once the reloaded
                    // list has had a chance to lay out its rows.
                    new Handler().post(() -> animatePigAdded(true));
                    //noinspection ConstantConditions
                    if ((getViewModel(LinkSlaughterTagViewModel.class).isSeriesComplete())) {
                        // Scanning the last tag of a complete series opens the same send
                        // confirmation as the send button.
                        confirmSendTransport();
                    }
                } else {
                    new Handler().post(() -> animatePigUpdated(tagSaved.transportPig.id(), true));
                }
            }
        });

        NavController navController = Navigation.findNavController(this, R.id.navigation_host);
        // With no transport, the loader cannot run yet because onCreateLoader needs a persisted
        // transport, so loading waits for the initialized event.
        if (transport == null) {
            // The side bar stays hidden until the new-transport flow reports that it has created
            // the transport.
            findViewById(R.id.side_bar).setVisibility(View.GONE);
            navController.setGraph(R.navigation.new_slaughter_transport_navigation);
            viewModel.getInitializedEvent().observe(this, event -> {
                findViewById(R.id.side_bar).setVisibility(View.VISIBLE);
                SlaughterTransport initializedTransport = event.getContent();
                if (initializedTransport != null) {
                    mAdapter.setSlaughterTransportId(initializedTransport.id());
                    LoaderManager loaderManager = LoaderManager.getInstance(this);
                    loaderManager.initLoader(LOADER_GROUP_INDEX, null, this);
                    updateListFooter();
                }
            });
        } else {
            navController.setGraph(R.navigation.edit_slaughter_transport_navigation);
            mAdapter.setSlaughterTransportId(transport.id());
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            loaderManager.initLoader(LOADER_GROUP_INDEX, null, this);
            updateListFooter();
        }

        Button send = findViewById(R.id.send);
        send.setOnClickListener((View view) -> confirmSendTransport());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //noinspection ConstantConditions
        SlaughterTransport transport = getViewModel(LinkSlaughterTagViewModel.class).slaughterTransport().getValue();
        if (transport != null && transport.id() != null) {
            // Only a transport with an id is saved; without one, a recreated activity falls back
            // to the newest-transport query in onCreate.
            outState.putLong("nl.leeo.extra.SLAUGHTER_TRANSPORT_ID", transport.id());
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            // Detaches the adapter's cursor when the activity is destroyed.
            mAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(SendTransportDialog dialog) {
        Bundle args = dialog.getArguments();
        if (args != null) {
            ApiAction action = Model.apiActions.find(args.getLong("nl.leeo.extra.API_ACTION_ID"));

            // Success is shown only when the queued API action already has status "sent"; other
            // statuses show nothing.
            if (action != null && Obj.equals(action.status(), "sent")) {
                LeeOToastBuilder.showSuccess(getContext(), R.string.transport_sent, FontAwesome.Icon.truck, false);
            }
        }
        // sendTransport deletes the transport before this dialog appears, so the deleted check in
        // navigateHome can let this call through without the cancel prompt.
        navigateHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDbSession = DbManager.startSession();
        reloadAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDbSession.close();
    }

    /**
     * Refreshes list rows, the unknown-pig marking and the send button from the open session, then
     * reloads the count loader if the transport is persisted.
     */
    private void reloadAdapter() {
        if (mDbSession != null && mDbSession.isOpen()) {
            mAdapter.setMarkUnknownPigs(Model.pigs.exists());
            mAdapter.loadData(mDbSession);
            // Send is enabled only when the list has at least one row.
            findViewById(R.id.send).setEnabled(!mAdapter.isEmpty());
        }

        SlaughterTransport transport = getViewModel(LinkSlaughterTagViewModel.class).slaughterTransport().getValue();
        if (transport != null && transport.isPersisted()) {
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            // The loader may be missing when the transport became persisted after onCreate, for
            // example through the new-transport flow, so it is created here; an existing one is
            // restarted.
            Loader<?> loader = loaderManager.getLoader(LOADER_GROUP_INDEX);
            if (loader == null) {
                loaderManager.initLoader(LOADER_GROUP_INDEX, null, this);
            } else {
                loader.startLoading();
            }
        }
    }

    private void updateListFooter() {
        View view = findViewById(R.id.slaughter_count);
        // The female and male counts are shown only when the pigs table has any rows, the same
        // test that decides unknown-pig marking.
        boolean hasPigs = Model.pigs.exists();
        view.findViewById(R.id.female_count).setVisibility(hasPigs ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.male_count).setVisibility(hasPigs ? View.VISIBLE : View.GONE);
    }

    private void animatePigAdded(boolean scroll) {
        ListView list = findViewById(android.R.id.list);

        // Treats list position 0 as the new row, and highlights it directly when it is the first
        // visible item.
        if (list.getFirstVisiblePosition() < 1) {
            startColorAnimation(
                    list.getChildAt(list.getFirstVisiblePosition()),
                    R.color.success);
        } else if (scroll) {
            // When position 0 is off screen, the list scrolls there and retries once on idle with
            // scroll false, and the listener removes itself so the retry cannot loop.
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        list.setOnScrollListener(null);
                        list.post(() -> animatePigAdded(false));
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            list.smoothScrollToPosition(0);
        }
    }

    private void animatePigUpdated(long transportPigId, boolean scroll) {
        ListView list = findViewById(android.R.id.list);

        int index = -1;
        // Finds the row by comparing each adapter item id with the transport pig id; index stays
        // -1 when the row is not in the list and nothing is animated.
        for (int i = 0, cnt = list.getCount(); i < cnt; i++) {
            if (list.getItemIdAtPosition(i) == transportPigId) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            // Visible when index falls in [first visible, first visible + child count); for
            // example, first visible 4 with 6 children covers indexes 4 to 9, and index 7 is child
            // 3.
            if (index >= list.getFirstVisiblePosition() && index < (list.getFirstVisiblePosition() + list.getChildCount())) {
                startColorAnimation(
                        list.getChildAt(index - list.getFirstVisiblePosition()),
                        R.color.info);
            } else if (scroll) {
                // Same scroll-then-retry pattern as animatePigAdded: after the smooth scroll
                // settles, the update is retried once without scrolling.
                list.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            list.setOnScrollListener(null);
                            list.post(() -> animatePigUpdated(transportPigId, false));
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
                list.smoothScrollToPosition(index);
            }
        }
    }

    private void startColorAnimation(View view, int color) {
        // getChildAt returns null for positions outside the laid-out children, so a missing row is
        // skipped.
        if (view == null) {
            return;
        }
        // Fades the row background from the color at alpha 0x80 down to fully transparent alpha
        // 0x00.
        AnimationHelper.startBackgroundColorAnimation(
                view,
                ColorHelper.changeAlpha(getResources().getColor(color), 0x80),
                ColorHelper.changeAlpha(getResources().getColor(color), 0x00),
                0);
    }

    @Override
    public void onBackPressed() {
        NavController navController = Navigation.findNavController(this, R.id.navigation_host);
        NavDestination currentDestination = navController.getCurrentDestination();
        // Only the scan step intercepts back; on other destinations the default back handling pops
        // the navigation stack.
        if (currentDestination == null || currentDestination.getId() != R.id.scanTagsFragment) {
            super.onBackPressed();
            return;
        }

        SlaughterTransport transport = getViewModel(LinkSlaughterTagViewModel.class)
                .slaughterTransport().getValue();
        if (transport != null && !transport.isDeleted() && transport.slaughterPigs().exists()) {
            // Uses the base navigateUp directly so that confirming discards the transport without
            // this class's own navigateUp prompting a second time.
            showCancelSeriesDialog(super::navigateUp);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void navigateUp() {
        SlaughterTransport transport = getViewModel(LinkSlaughterTagViewModel.class)
                .slaughterTransport().getValue();
        if (transport != null && !transport.isDeleted()) {
            // After a confirmed delete this method runs again, and the deleted check then passes
            // it to the base implementation.
            showCancelSeriesDialog(this::navigateUp);
        } else {
            super.navigateUp();
        }
    }

    @Override
    protected void navigateHome() {
        SlaughterTransport transport = getViewModel(LinkSlaughterTagViewModel.class)
                .slaughterTransport().getValue();
        if (transport != null && !transport.isDeleted()) {
            showCancelSeriesDialog(this::navigateHome);
        } else {
            super.navigateHome();
        }
    }

    private void showCancelSeriesDialog(Runnable action) {
        SlaughterTransport transport = getViewModel(LinkSlaughterTagViewModel.class)
                .slaughterTransport().getValue();
        LeeODialogBuilder builder = new LeeODialogBuilder(this,
                transport != null && transport.slaughterPigs().exists() ? R.color.danger : R.color.info);
        builder.setMessage(R.string.linkSlaughterTags_cancelled_message);
        builder.setPositiveButton(android.R.string.yes, FontAwesome.Icon.trash, (dialog, which) -> {
            dialog.dismiss();
            if (transport != null) {
                // Only a persisted transport is deleted; the action runs in both cases.
                if (transport.isPersisted()) {
                    transport.delete();
                }
            }
            action.run();
        });
        builder.setNegativeButton(android.R.string.no, FontAwesome.Icon.times, null);
        builder.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The home menu item is hidden when no pens exist.
        if (!Model.pens.exists()) {
            menu.findItem(R.id.menu_home).setVisible(false);
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        NavController navController = Navigation.findNavController(this, R.id.navigation_host);
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination == null) {
            return;
        }

        // Tapping the row already open in the edit step does nothing, so the same destination is
        // not pushed twice; missing or unreadable arguments fall through to navigation.
        if (currentDestination.getId() == R.id.editTagFragment) {
            try {
                //noinspection ConstantConditions
                if (EditSlaughterTagFragmentArgs.fromBundle(navController.getCurrentBackStackEntry().getArguments()).getTransportPigId() == id) {
                    return;
                }
            } catch (Exception ignored) {
            }
        }

        // Row taps open the editor only from the scan, edit and double-tag steps; they are ignored
        // on any other destination.
        if (currentDestination.getId() == R.id.scanTagsFragment
            || currentDestination.getId() == R.id.editTagFragment
            || currentDestination.getId() == R.id.doubleTagFragment) {
            navController.navigate(SlaughterTagScanFragmentDirections.editTag(id));
        }
    }

    /// <editor-fold desc="LoaderManager.LoaderCallbacks<Cursor>">

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        if (id == LOADER_GROUP_INDEX) {
            SlaughterTransport transport = getViewModel(LinkSlaughterTagViewModel.class)
                    .slaughterTransport().getValue();
            if (transport != null && transport.isPersisted()) {
                // COUNT(*) counts every transport row, while COUNT(COALESCE(pigId, earTag)) skips
                // rows with neither value; for 3 rows where one has both null, slaughterPigCount
                // is 2 and totalCount is 3.
                PigModel model = new PigModel(transport.slaughterPigs()
                        .leftJoin("pigs", "_id", "slaughterTransportPigs", "pigId")
                        .select("COUNT(COALESCE(slaughterTransportPigs.pigId, slaughterTransportPigs.earTag)) as slaughterPigCount")
                        .select("COUNT(*) as totalCount")
                );
                return new AsyncCursorLoader(this, PigGroupInfoBar.getQueryable(model));
            } else {
                // A plain Loader keeps the id registered but does not load a cursor by itself, so
                // onLoadFinished leaves the counts unchanged.
                return new Loader(this);
            }
        } else {
            throw new IllegalStateException("Loader id not implemented");
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        if (loader.getId() == LOADER_GROUP_INDEX) {
            if (cursor != null && !cursor.isClosed()) {
                // The slaughter pig count and the total count come from the columns aliased in
                // onCreateLoader.
                PigGroupInfoBar.showInfo(this, findViewById(R.id.slaughter_count), cursor);
                ((TextView)findViewById(R.id.pig_count)).setText(NumberFormat.getInstance().format(cursor.getInt(cursor.getColumnIndexOrThrow("slaughterPigCount"))));
                ((TextView)findViewById(R.id.slaughter_tag_count)).setText(NumberFormat.getInstance().format(cursor.getInt(cursor.getColumnIndexOrThrow("totalCount"))));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /// </editor-fold>

    private void confirmSendTransport() {
        // Yes sends and then closes the dialog; no only closes it.
        LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.info);
        builder.setMessage(R.string.linkSlaughterTags_save_message);
        builder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
            sendTransport();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
        builder.show();
    }

    private void sendTransport() {
        // The session is used only for the conflict query and is closed on both the early return
        // and the normal path.
        DbSession session = DbManager.startSession();

        SlaughterTransport transport = getViewModel(LinkSlaughterTagViewModel.class).slaughterTransport().getValue();
        if (transport == null) {
            session.close();
            LeeOToastBuilder.showError(getContext(), R.string.generic_error);
            return;
        }

        // The API action is created while the transport and its pigs are still unchanged, and
        // synchronization starts right after it is queued.
        ApiAction action = ApiActions.sendSlaughterTransport(getContext(), transport);

        startSynchronization();

        ContentValues values = new ContentValues();
        // Marks every pig on the transport as having left its pen, with the current time as
        // removal time.
        values.putNull("penId");
        values.put("removedAt", DateHelper.currentTimeMillis());
        transport.pigs().update(values);

        PigHelper.removeFromAllGroups(transport.pigs());

        // Reads only the ids of pigs with conflicts; one Pig object is reused and refilled from
        // each row before its conflicts are resolved.
        Cursor pigCursor = transport.pigs().select("pigs", false, new String[] { "_id" })
                .where(new Filter("pigs", "hasConflicts").is(true))
                .all(session);
        if (pigCursor.getCount() > 0) {
            Pig pig = new Pig();
            while (pigCursor.moveToNext()) {
                pig.readCursor(pigCursor);
                pig.resolveConflicts(null);
            }
        }
        pigCursor.close();

        // The local transport is deleted after its pigs are updated, so later navigation checks
        // see it as deleted.
        transport.delete();

        session.close();

        Bundle args = new Bundle();
        // The dialog receives the action id so onDismiss can look up whether the action reached
        // status "sent".
        args.putLong("nl.leeo.extra.API_ACTION_ID", action.id());
        SendTransportDialog dialog = new SendTransportDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), null);
    }
}
