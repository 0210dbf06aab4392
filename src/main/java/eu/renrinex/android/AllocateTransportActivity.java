/*
 * Drives receiving a transport. It lists the transport's living pigs that have no pen yet and lets
 * the user pick a target pen. Pigs move into that pen one at a time from RFID scans or the
 * dashboard fragment, or all at once from the move button. Each move is checked by Validator,
 * written locally and queued through ApiActions, and each single move also recomputes the
 * transport's destination location from where its allocated pigs ended up. The fragment container
 * switches between the scan list and a per-pig dashboard, and the reader helpers act only when a
 * scan fragment is shown. Loader 1002 feeds the pig count bar, and leaving while unallocated pigs
 * remain asks for confirmation.
 */
package eu.renrinex.android;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.AbsListView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.fragment.AbsScanTagFragment;
import eu.renrinex.android.fragment.PerformActionPigDashboardFragment;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.fragment.PigListScanFragment;
import eu.renrinex.android.fragment.TransportPigDashboardFragment;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.ColorHelper;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

/**
 * A {@link androidx.appcompat.app.AppCompatActivity} to receive and allocate a transport that will
 * use an rfid scanner to read animals and validate them against a pen.
 */
public class AllocateTransportActivity extends BaseActivity implements PigListScanFragment.Callback, TransportPigDashboardFragment.Callback, LoaderManager.LoaderCallbacks {
    /**
     * Selected target pen. It is set only through setPenId, so it is either null or the id of a
     * pen that existed when it was chosen, and it is the pen that the move button and scans move
     * pigs into.
     */
    private Long mPenId;

    /**
     * This class keeps no reference to the loaded cursor, so there is nothing to clear here.
     */
    public void onLoaderReset(@NonNull Loader loader) {}

    /**
     * The raw LoaderCallbacks signature delivers an Object, which is cast and routed to the Cursor
     * overload, so any loader result must be a Cursor or this throws ClassCastException.
     */
    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    /**
     * A missing extra yields 0, and onResume finishes the activity whenever no transport with the
     * returned id exists.
     */
    private long getTransportId() {
        return getIntent().getLongExtra("nl.leeo.extra.TRANSPORT_ID", 0);
    }

    /**
     * Get the queryable that represents the alive, not yet allocated pigs of the transport.
     * @return The queryable that iterates over all unallocated transport pigs of this instance.
     */
    private Queryable getTransportQueryable() {
        // Only the id is set and the entity is not loaded; it just scopes the pig relation to this
        // transport.
        Transport transport = new Transport();
        transport.setId(getTransportId());
        // Pigs with conflicts sort first (descending on hasConflicts), then by code or ear tag. A
        // pig drops out as soon as its penId is written, which is how the list shrinks after each
        // move.
        return (new PigModel(transport.pigs().alive().where(new Filter("penId").isNull())
                    .order("pigs", "hasConflicts", Order.Descending))).orderByCodeOrEarTag();
    }

    /**
     * Attempt to discover a toLocationId for this transport by checking the most common customer
     * location of the barns of all allocated members of this transport. If there is a majority of
     * >90% for a certain customer location id, return that id. Otherwise return null.
     *
     * @return The customer location id or null if no majority can be established.
     */
    public Long discoverToLocationId() {
        Transport transport = new Transport();
        transport.setId(getTransportId());

        // The session stays open while the cursor is read, so it is closed only after the cursor.
        DbSession session = DbManager.startSession();

        // Groups allocated pigs by the customer location of their pen's barn, giving one row per
        // location with the location id in column 0 and the pig count in column 1.
        Cursor cursor = transport.pigs()
                .leftJoin("pens", "_id", "pigs", "penId")
                .leftJoin("rooms", "_id", "pens", "roomId")
                .leftJoin("barns", "_id", "rooms", "barnId")
                .where(new Filter("penId").not().isNull())
                .select("barns", false, new String[] {"customer_location_id"})
                .select("COUNT(*)")
                .groupBy("barns", "customer_location_id")
                .all(session);

        // matchingCount starts at -1 so the first row always wins; with no rows it stays -1 and
        // locationId stays null.
        Long locationId = null;
        int matchingCount = -1;
        int totalCount = 0;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(1);
            totalCount += count;
            // The strict comparison keeps the first row seen when two counts tie.
            if (count > matchingCount) {
                locationId = cursor.getLong(0);
                matchingCount = count;
            }
        }
        cursor.close();
        session.close();

        // The matchingCount test runs first, so an empty result never divides by zero. With
        // integer division, 19 of 20 gives 95 and keeps the id, while 9 of 10 gives exactly 90 and
        // is rejected, so the winner needs at least 91 after truncation.
        if (matchingCount <= 0 || (matchingCount * 100 / totalCount) <= 90) {
            locationId = null;
        }

        return locationId;
    }

    /**
     * Get the id of the default Pen to move pigs to when it resumes.
     *
     * @return The id of the default Pen to move pigs to when it resumes.
     */
    private Long getDefaultMovePigsTo() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        // contains is checked because getLong needs a default; an absent key maps to null rather
        // than 0, and setPenId later turns an id whose pen is gone into null as well.
        if (settings.contains("AllocateTransportActivity:MovePigsTo")) {
            return settings.getLong("AllocateTransportActivity:MovePigsTo", 0);
        } else {
            return null;
        }
    }

    /**
     * Set the id of the default Pen to move pigs to when it resumes.
     *
     * @param penId The id of the pen.
     */
    private void setDefaultMovePigsTo(Long penId) {
        SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(this).edit();

        // A null id removes the key, so getDefaultMovePigsTo then reports no default instead of 0.
        if (penId != null) {
            settings.putLong("AllocateTransportActivity:MovePigsTo", penId);
        } else {
            settings.remove("AllocateTransportActivity:MovePigsTo");
        }
        // apply writes to disk asynchronously, but the in-memory preferences show the change at
        // once.
        settings.apply();
    }


    /**
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();

        super.onCreate(savedInstanceState);
        setTitle(R.string.receive_transport_title);
        setContentView(R.layout.allocate_transport_activity);

        Button selectPen = findViewById(R.id.select_pen);
        Button buttonSubmit = findViewById(R.id.move);

        PigGroupInfoBar.initialize(this, findViewById(R.id.pig_count_bar));
        // Starts the count-bar loader. onCreateLoader accepts only id 1002, and reloadList
        // restarts that same id.
        LoaderManager.getInstance(this).initLoader(1002, null, this);

        // After recreation the fragment manager restores the previous fragment, so the list is
        // added only to an empty container; adding it every time would replace a restored
        // dashboard.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            showPigListFragment();
        }

        // Pen precedence is saved state, then an explicit intent extra, then the last pen chosen
        // in the pen list. Saved state without the key means no pen, not the stored default. This
        // runs after setContentView because setPenId updates views.
        if (savedInstanceState != null) {
            setPenId(savedInstanceState.containsKey("PenId") ? savedInstanceState.getLong("PenId", 0) : null);
        } else if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
            setPenId(getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
        } else {
            setPenId(getDefaultMovePigsTo());
        }

        selectPen.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(this, FontAwesome.Icon.inbox), null, null, null);
        // The pen picker opens in single-choice mode, and the chosen id comes back in
        // onActivityResult under request 1001.
        selectPen.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PenListActivity.class);
            intent.putExtra("nl.leeo.extra.CHOICE_MODE", AbsListView.CHOICE_MODE_SINGLE);
            startActivityForResult(intent, 1001);
        });

        // Passes false, so moveAll validates before it asks for confirmation.
        buttonSubmit.setOnClickListener(v -> moveAll(false));
    }

    /**
     * @see Activity#onSaveInstanceState(Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a selected pen is saved, and onCreate treats a missing key as no pen.
        if (mPenId != null) {
            outState.putLong("PenId", mPenId);
        }
    }

    /**
     * Set the currently selected pen id.
     *
     * @param id The id of the selected pen.
     */
    private void setPenId(Long id) {
        // An id whose pen no longer exists is treated like null, so mPenId never names a missing
        // pen and the move button stays disabled.
        Pen pen = id == null ? null : Model.pens.find(id);
        if (pen == null) {
            id = null;
        }

        mPenId = id;

        Button selectPen = findViewById(R.id.select_pen);
        if (pen != null) {
            selectPen.setText(pen.name());
        } else {
            selectPen.setText(R.string.select_pen_title);
        }
        findViewById(R.id.move).setEnabled(id != null);
    }

    /**
     * Replace the contents of the fragment container with the given fragment.
     * @param fragment The fragment.
     */
    private void replaceFragment(Fragment fragment) {
        // commit schedules the swap instead of running it immediately, so findFragmentById can
        // still return the old fragment right after this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Show the PigListFragment.
     */
    private void showPigListFragment() {
        // A fresh list is created each time, and onAttachFragment hands it the transport
        // queryable.
        PigListFragment pigListFragment = new PigListScanFragment();
        replaceFragment(pigListFragment);
    }

    /**
     * Show the PigDashboardFragment for the pig with the given pigId.
     *
     * @param pigId The pigId of the pig the show the dashboard for.
     */
    private void showPigDashboardFragment(long pigId) {
        Fragment fragment = new TransportPigDashboardFragment();
        Bundle bundle = new Bundle();
        // The dashboard reads the pig id from its arguments.
        bundle.putLong("nl.leeo.extra.PIG_ID", pigId);
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    /**
     * Injects the transport queryable to the PigListFragment.
     *
     * @param fragment The PigListFragment.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        // This runs for restored fragments as well as new ones, so every list shown here is scoped
        // to this transport's unallocated pigs.
        if (fragment instanceof  PigListFragment) {
            ((PigListFragment) fragment).setQueryable(getTransportQueryable());
        }
    }

    /**
     * @see Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // The check runs on every resume because the transport row can disappear while the
        // activity is paused; the list is reloaded afterwards either way.
        if (!Model.transports.where(new Filter("_id").is(getTransportId())).exists()) {
            LeeOToastBuilder.showError(getContext(), R.string.transport_not_found);
            finish();
        }
        reloadList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * If there are still pigs in the transport, open a confirmation dialog, otherwise go back.
     */
    @Override
    public void onBackPressed() {
        // Leaving with unallocated pigs asks first. Confirming runs the normal back behaviour, and
        // cancelling keeps the user on this screen.
        if (getTransportQueryable().exists()) {
            confirmAbort((dialog, which) -> {
                AllocateTransportActivity.super.onBackPressed();
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void navigateUp() {
        // Same confirmation guard as onBackPressed, here for the up action.
        if (getTransportQueryable().exists()) {
            confirmAbort((dialog, which) -> {
                AllocateTransportActivity.super.navigateUp();
            });
        } else {
            super.navigateUp();
        }
    }

    @Override
    public void navigateHome() {
        // Same guard for the home action. onAllocationFinished also leaves through this method.
        if (getTransportQueryable().exists()) {
            confirmAbort((dialog, which) -> {
                AllocateTransportActivity.super.navigateHome();
            });
        } else {
            super.navigateHome();
        }
    }

    /**
     * Only the positive button carries an action; the negative button just closes the dialog.
     */
    protected void confirmAbort(DialogInterface.OnClickListener positiveListener) {
        LeeODialogBuilder builder = new LeeODialogBuilder (this, R.color.info);
        builder.setTitle(R.string.please_note);
        builder.setMessage(R.string.allocateTransport_not_finished_confirm);
        builder.setPositiveButton(android.R.string.ok, FontAwesome.Icon.pause, positiveListener);
        builder.setNegativeButton(android.R.string.cancel, FontAwesome.Icon.times, null);
        builder.show();
    }


    private void startReader() {
        // Reader control is delegated to the current fragment, so while a dashboard is shown these
        // calls do nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof AbsScanTagFragment) {
            ((AbsScanTagFragment) fragment).startReader();
        }
    }

    private void pauseReader() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof AbsScanTagFragment) {
            ((AbsScanTagFragment) fragment).pauseReader();
        }
    }

    private void stopReader() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof AbsScanTagFragment) {
            ((AbsScanTagFragment) fragment).stopReader();
        }
    }

    /**
     * @see PigListFragment#reloadList()
     */
    public void reloadList() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof PigListFragment) {
            ((PigListFragment) fragment).reloadList();
        }
        // Refreshes both the list and the count bar so that both reflect a move at once.
        LoaderManager.getInstance(this).getLoader(1002).startLoading();
    }

    /**
     * Validate the move of all pigs in the Transport to the currently selected Pen. Open a
     * confirmation dialog if valid and user confirms the action. Return quietly if the user does
     * not confirm.
     *
     * @param confirmed If true, the validation is skipped.
     */
    private void moveAll(boolean confirmed) {
        // The pen is looked up again because it may have been deleted since it was selected. The
        // reader is paused while the error shows and is started again when the toast closes.
        Pen pen = mPenId == null ? null : Model.pens.find(mPenId);
        if (pen == null) {
            pauseReader();
            LeeOToastBuilder.showError(getContext(), R.string.pen_not_selected, FontAwesome.Icon.warning, 2000, dialog -> startReader());
            return;
        }

        Queryable pigModel = getTransportQueryable();

        // The ids are captured before any dialog opens, and the bulk update later moves exactly
        // these pigs.
        long[] pigIds = Arr.toPrimitives(pigModel.pluckLong("pigId"));

        // confirmed is true only when this method re-enters from the warning dialog, so validation
        // runs once per press.
        if (!confirmed) {
            Validator.ValidationResult result = Validator.validateMove(pigIds, pen);

            // An invalid result stops here. A warning lets the user continue, which calls this
            // method again with confirmed set.
            if (!result.isValid()) {
                Sounds.play(0);
                pauseReader();
                result.showError(this, dialog -> startReader());
                return;
            } else if (result.hasWarning()) {
                Sounds.play(0);
                pauseReader();
                result.showWarning(this, (dialog, which) -> {
                    dialog.dismiss();
                    moveAll(true);
                }, dialog -> startReader());
                return;
            }
        }
        // The reader is stopped rather than paused, and nothing in this path starts it again.
        stopReader();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // The confirmation dialog is offered only while the list fragment is shown; from a
        // dashboard the press goes no further.
        if (fragment instanceof PigListFragment) {
            Transport transport = Model.transports.find(getTransportId());
            if (transport == null) {
                LeeOToastBuilder.showError(this, R.string.transport_not_found);
                finish();
                return;
            }
            final Pen targetPen = pen;

            LeeODialogBuilder dialogBuilder;
            // Conflicts are checked across all of the transport's pigs, not only the unallocated
            // ones, and switch the dialog to the danger colour and warning text.
            if (transport.pigs().where(new Filter("hasConflicts").is(true)).exists()) {
                dialogBuilder = new LeeODialogBuilder(this, R.color.danger);
                dialogBuilder.setMessage(R.string.allocateTransport_move_conflicts_confirm);
            } else {
                dialogBuilder = new LeeODialogBuilder(this, R.color.primary);
                // pigIds.length selects the plural form and fills in the count, followed by the
                // pen name.
                dialogBuilder.setMessage(
                        getResources().getQuantityString(R.plurals.movement_movePig_confirmationWithQuantity, pigIds.length, pigIds.length, pen.name())
                );
            }
            dialogBuilder.setNegativeButton(R.string.cancel, null, (dialog, which) -> {
                dialog.dismiss();
            });
            dialogBuilder.setPositiveButton(R.string.yes, null, (dialog, which) -> {
                dialog.dismiss();
                // The first allocation marks the transport as received. Its customer location is
                // taken from the target pen's barn, then the receive action is queued and
                // synchronization starts.
                if (transport.receivedAt() == null) {
                    transport.customerLocationId(Model.pens.where(new Filter("pens", "_id").is(targetPen.id()))
                            .innerJoin("rooms", "_id", "pens", "roomId")
                            .innerJoin("barns", "_id", "rooms", "barnId")
                            .scalarLong("barns", "customer_location_id"));
                    transport.updateAttribute("receivedAt", DateHelper.now());
                    ApiActions.receiveTransport(this, transport);
                    startSynchronization();
                }
                // An empty snapshot skips the database update and the move action but still
                // finishes the allocation.
                if (pigIds.length > 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("penId", targetPen.id());
                    // One update writes the pen for every pig in the snapshot, and one move action
                    // covers them all, with null where movePig passes the pig's previous pen.
                    Model.pigs.where(new Filter("pigs", "_id").in(pigIds)).update(contentValues);
                    ApiActions.move(getContext(), pigIds, null, targetPen);
                }
                // Because the pigs now have a pen, the navigateHome at the end normally finds none
                // left and skips the abort confirmation.
                onAllocationFinished();
            });
            dialogBuilder.show();
        }
    }

    /**
     * Single-pig counterpart of moveAll. The runnable runs only after the pig has actually moved,
     * never after an error or a dismissed warning.
     */
    private void move(Pig pig, Runnable runnable) {
        Pen pen = mPenId == null ? null : Model.pens.find(mPenId);
        if (pen == null) {
            pauseReader();
            LeeOToastBuilder.showError(getContext(), R.string.pen_not_selected, FontAwesome.Icon.warning, 2000, dialog -> startReader());
            return;
        }

        Validator.ValidationResult result = Validator.validateMove(pig, pen);

        if (!result.isValid()) {
            Sounds.play(0);
            pauseReader();
            result.showError(this, dialog -> startReader());
            return;
        } else if (result.hasWarning()) {
            // Accepting the warning moves the pig and runs the callback; dismissing it only
            // restarts the reader.
            final Pen targetPen = pen;
            pauseReader();
            result.showWarning(this, (dialog, which) -> {
                dialog.dismiss();
                movePig(pig, targetPen);
                runnable.run();
            }, dialog -> startReader());
            return;
        }

        movePig(pig, pen);
        runnable.run();
    }

    private void movePig(Pig pig, Pen pen) {
        // The current pen is read before penId is overwritten so that the move action receives the
        // source pen.
        Pen currentPen = pig.currentPen();
        pig.updateAttribute("penId", mPenId);

        ApiActions.move(this, pig.id(), currentPen, pen);

        // While pigs remain, the destination is recomputed and the views are refreshed. The last
        // move finishes the allocation instead, and that path recomputes the destination itself.
        if (getTransportQueryable().exists()) {
            updateToLocation();
            reloadList();
        } else {
            onAllocationFinished();
        }
    }

    private void startSuccessColorAnimation(boolean isException) {
        // true means the pig was already in the selected pen (info colour) and false means a fresh
        // move (success colour). An alpha of 128 out of 255 gives a roughly half-transparent flash
        // that animates toward the accent background.
        int color = isException ? R.color.info : R.color.success;
        AnimationHelper.startBackgroundColorAnimation(findViewById(R.id.side_bar),
                ColorHelper.changeAlpha(getResources().getColor(color),128), R.color.background_accent);
    }

    private void updateToLocation() {
        Transport transport = new Transport();
        transport.setId(getTransportId());
        try {
            // Only the fields the update action needs are reloaded; a deleted transport ends the
            // activity instead.
            transport.reload("syncId", "type", "customerLocationId");
        } catch (DbEntityDeletedException e) {
            finish();
            return;
        }
        Long toLocationId = discoverToLocationId();
        // The destination is written and sent only when the discovered id differs from the stored
        // one, so repeated moves into the same location queue no extra updates.
        if (!Obj.equals(toLocationId, transport.customerLocationId())) {
            transport.updateAttribute("customerLocationId", toLocationId);
            ApiActions.updateTransport(getContext(), transport, false);
        }
    }

    protected void onAllocationFinished() {
        // The destination is recomputed and synchronization starts before leaving, so the final
        // pen assignments are included.
        updateToLocation();
        startSynchronization();
        LeeOToastBuilder.showSuccess(getContext(), R.string.allocateTransport_all_pigs_moved, false);
        navigateHome();
    }

    /**
     * @see Activity#onActivityResult(int, int, Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if(resultCode == Activity.RESULT_OK) {
                    // The same id is shown and also stored as the default for the next time this
                    // screen opens without a pen extra.
                    setPenId(data.getLongExtra("nl.leeo.extra.PEN_ID", 0));
                    setDefaultMovePigsTo(data.getLongExtra("nl.leeo.extra.PEN_ID", 0));
                }
                break;
            case 9002:
                if(resultCode == Activity.RESULT_OK) {
                    // The fragment swap is deferred through executeOnPostResume rather than
                    // committed directly from this callback.
                    executeOnPostResume(this::showPigListFragment);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both branches end by pausing the fragment's reader for the short delay from RFIDPreferences
     * and signalling with a sound and a colour flash; only the second branch changes data.
     */
    @Override
    public void onPigScanned(PigListScanFragment fragment, Pig pig, int tagType) {
        /*
         * If the pig was scanned in the selected pen automatically assume the animal is moved (e.g.
         * removed from the transport queryable) and show an animation instead.
         */
        if (mPenId != null && Obj.equals(pig.currentPenId(), mPenId)) {
            fragment.pauseReader(RFIDPreferences.getShortDelay(getContext()));
            Sounds.play(2);
            startSuccessColorAnimation(true);
        } else {
            /*
             * Move pig (with confirmation from the user if needed). After the pig has been moved
             * there is a visual and audio confirmation.
             */
            move(pig, () -> {
                fragment.pauseReader(RFIDPreferences.getShortDelay(getContext()));
                Sounds.play(1);
                startSuccessColorAnimation(false);
            });
        }
    }

    @Override
    public void onPigSelected(PigListFragment fragment, long pigId) {
        showPigDashboardFragment(pigId);
    }

    @Override
    public void onCancel(PerformActionPigDashboardFragment fragment) {
        showPigListFragment();
    }

    @Override
    public void onDeathReported(PerformActionPigDashboardFragment fragment, long pigId) {
        reloadList();
        showPigListFragment();
    }

    @Override
    public void onMove(TransportPigDashboardFragment fragment, long pigId) {
        Pig pig = Model.pigs.find(pigId);
        // A pig that no longer exists just returns the user to a refreshed list.
        if (pig == null) {
            reloadList();
            showPigListFragment();
            return;
        }

        // The list comes back only after a completed move; after an error or a dismissed warning
        // the dashboard stays open.
        move(pig, () -> {
                    reloadList();
                    showPigListFragment();
                }
        );
    }

    @Override
    public void onRemove(TransportPigDashboardFragment fragment, long pigId) {
        final Pig pig = Model.pigs.find(pigId);
        if (pig == null) {
            reloadList();
            showPigListFragment();
            return;
        }

        // Removal needs explicit confirmation, and cancelling leaves the dashboard open.
        new LeeODialogBuilder(getContext(), R.color.danger)
                .setTitle(R.string.pig_conflict_archive_pig)
                .setMessage(R.string.remove_pig_confirmation)
                .setNegativeButton(R.string.cancel, null, null)
                .setPositiveButton(R.string.remove_pig, FontAwesome.Icon.trash, (dialog, which) -> {
                    dialog.dismiss();
                    PigHelper.removePig(getContext(), pig);

                    reloadList();
                    showPigListFragment();
                })
                .show();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1002:
                // The count bar uses the same unallocated-pigs query as the list, so it shrinks
                // with each move.
                return new AsyncCursorLoader(this, PigGroupInfoBar.getQueryable(new PigModel(getTransportQueryable())));
        }
        // Any other loader id is unsupported and fails fast.
        throw new IllegalStateException("Loader id not implemented");
    }

    public void onLoadFinished(@NonNull Loader loader, Cursor data) {
        switch (loader.getId()) {
            case 1002:
                // A null or closed cursor is skipped, so the bar keeps its previous values.
                if (data!= null && !data.isClosed()) {
                    PigGroupInfoBar.showInfo(this, findViewById(R.id.pig_count_bar), data);
                }
        }
    }

}
