/*
 * Lists rooms from the database with text search, a pen type filter, barn or location scoping and
 * optional single or multiple selection. getQueryable builds the query from a loader bundle
 * carrying only the search text and reads every other filter from arguments and view models.
 * Reloads are triggered by the search helper callbacks and by type filter changes. A separate
 * loader checks whether any pen has an RFID tag; if one does, a scan-tag button and pop-up are
 * shown and the reader is started. A scanned tag is resolved to a room and pen and reported to a
 * Callback host, or selected in the list when selection is enabled.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.AsyncCursorLoader;
import eu.renrinex.android.RFIDReaderActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.adapter.IBaseRecyclerViewAdapter;
import eu.renrinex.android.adapter.RoomCursorRecyclerAdapter;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.PopUpScanTagBinding;
import eu.renrinex.android.databinding.SearchScanRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.RoomModel;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.CircularRevealPopUpWindow;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

public class RoomListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener, ScanTagHandler, ScanTagModule.Callback {
    // Loader that checks whether any pen has an RFID tag
    private static final int LOADER_HAS_RFID_READER_ID = 1002;

    /**
     * Created with this fragment as its callback; the same module is handed to the scan-tag view
     * model in showScanTag.
     */
    private final ScanTagModule scanTagModule = new ScanTagModule(this);
    private SearchScanRecyclerListBinding binding;
    /**
     * Optional base query that replaces the default rooms-with-pigs-info query in getQueryable; it
     * is held as a RoomModel so orderByName and the other room methods apply to it.
     */
    private RoomModel customQueryable;
    private CircularRevealPopUpWindow scanTagPopUp;

    /**
     * A non-RoomModel queryable is wrapped in a new RoomModel, and null restores the default
     * query; the list reloads right away in both cases.
     */
    public void setCustomQueryable(Queryable customQueryable) {
        this.customQueryable = (customQueryable == null || customQueryable instanceof RoomModel)
                ? (RoomModel) customQueryable : new RoomModel(customQueryable);

        reloadList(true);
    }

    /**
     * The namespaced key is preferred, with "BarnId" as a fallback; the result is null if neither
     * argument is set.
     */
    private Long getBarnId() {
        Long barnId = getLongArgument("nl.leeo.extra.BARN_ID");
        if (barnId != null) {
            return barnId;
        }

        return getLongArgument("BarnId");
    }

    private Long getLocationId() {
        return getLongArgument("nl.leeo.extra.LOCATION_ID");
    }

    protected PenTypeFilterViewModel getTypeFilterViewModel() {
        return getActivityViewModelProvider().get(PenTypeFilterViewModel.class);
    }

    /**
     * Scrolling stops and the current text is selected so that typing replaces the query; nothing
     * happens before the view is created.
     */
    public void focusSearchView() {
        if (binding != null) {
            binding.searchableList.listLayout.list.stopScroll();
            binding.searchableList.searchQuery.selectAll();
            ViewHelper.focusAndShowKeyboard(binding.searchableList.searchQuery);
        }
    }

    @Override
    protected Bundle getLoaderArguments() {
        // Only the search text travels in the loader bundle; barn, location, type and name filters
        // are read from fragment state each time the query is built.
        Bundle mArguments = new Bundle();
        // Before the view exists no query key is set, and getQueryable treats that as no search.
        if (binding != null) {
            mArguments.putString("query", binding.searchableList.searchQuery.getText().toString());
        }
        return mArguments;
    }

    @Override
    protected Queryable getQueryable(final Bundle arguments) {
        final String query = arguments == null ? null : arguments.getString("query");
        // Rooms are ordered by name, with all room columns plus all pigs_info columns selected.
        Queryable queryable = (customQueryable == null ? Model.rooms.includePigsInfo() : customQueryable)
                .orderByName()
                .select("rooms.*")
                .select("pigs_info", false, "*");

        // Barn scoping takes precedence: the location filter applies only without a barn id, and
        // it joins barns to compare their customer_location_id.
        if (getBarnId() != null) {
            queryable = queryable.where(new Filter("rooms", "barnId").is(getBarnId()));
        } else if (getLocationId() != null) {
            queryable = queryable.innerJoin("barns", "_id", "rooms", "barnId")
                    .where(new Filter("barns", "customer_location_id").is(getLocationId()));
        }

        // With OMIT_NAMELESS set, rooms whose name is null are excluded.
        if (getBooleanArgument("nl.leeo.extra.OMIT_NAMELESS", false)) {
            queryable = queryable.where(new Filter("rooms", "name").not().nil());
        }

        final String type = getTypeFilterViewModel().getSelectedType().getValue();
        if (type != null) {
            // Keeps only rooms that have at least one pen of the selected type, through a
            // correlated EXISTS on pens.roomId = rooms._id.
            queryable = queryable.where(Filter.exists(Model.pens.withType(type)
                    .where(new Filter("pens", "roomId").equalsColumn("rooms", "_id"))));
        }

        if (!Str.isEmpty(query)) {
            // Each whitespace-separated word must appear in the room name. For example "  A 12 "
            // trims and splits into "A" and "12", and only rooms containing both match; the trim
            // prevents an empty first word.
            String[] q = query.trim().split("\\s+");

            for (final String aQ : q) {
                queryable = queryable.where(new Filter("rooms", "name").contains(aQ));
            }
        }

        return queryable;
    }

    /**
     * Falls back to CHOICE_MODE_NONE when there are no arguments or the key is absent.
     */
    protected int getChoiceMode() {
        Bundle args = getArguments();
        return args == null ? AbsListView.CHOICE_MODE_NONE : args.getInt("nl.leeo.extra.CHOICE_MODE", AbsListView.CHOICE_MODE_NONE);
    }

    @Nullable
    @Override
    protected SelectionTracker onCreateTracker(Bundle savedInstanceState) {
        // Without a tracker the list has no selection, and selectRoom then always returns false.
        if (getChoiceMode() == AbsListView.CHOICE_MODE_NONE) {
            return null;
        }

        // Multiple choice gives a multi-select tracker; any other non-none mode gives a
        // single-select one.
        return createSimpleTracker(getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // An adapter is created only when none is set yet.
        if (getAdapter() == null) {
            setBaseAdapter(new RoomCursorRecyclerAdapter(getActivity(), null));
        }

        // Starts the tagged-pen check as soon as the fragment is created, before any view exists.
        LoaderManager.getInstance(this).initLoader(LOADER_HAS_RFID_READER_ID, null, this);

        // Every type filter change reloads the list; the observer is tied to the fragment's
        // lifecycle, not the view's.
        getTypeFilterViewModel().getSelectedType().observe(this, type -> reloadList(true));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SearchScanRecyclerListBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // On screens taller than 500dp the empty text gets a drawable below it with 24dp padding;
        // smaller screens use a mini scan button instead.
        if (getResources().getConfiguration().screenHeightDp > 500) {
            binding.searchableList.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.pig_question)
            );

            binding.searchableList.listLayout.empty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        } else {
            binding.scanTagFab.setSize(FloatingActionButton.SIZE_MINI);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(R.string.room_list_empty);
        FragmentSearchHelper.create(this);

        // When the configuration reports RFID pens, the scan button is shown and the tagged-pen
        // loader is initialised; initLoader reuses an existing loader with the same id.
        AppConfiguration.onPensHaveRFID(getViewLifecycleOwner(), hasRFID -> {
            showScanTag(hasRFID);
            if (hasRFID != null && hasRFID) {
                LoaderManager.getInstance(this).initLoader(LOADER_HAS_RFID_READER_ID, getLoaderArguments(), this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the pop-up makes the next showScanTag build it again against the new view
        // hierarchy.
        scanTagPopUp = null;
    }

    /**
     * True shows and configures the scan button; null or false hides it.
     */
    private void showScanTag(final Boolean show) {
        if (show != null && show) {
            // The "ScanRoomTag" key keeps this activity-scoped model apart from other
            // ScanTagViewModel instances. Barcode and manual entry are turned off, so only RFID
            // scanning is used.
            final ScanTagViewModel scanTagModel = getActivityViewModelProvider().get("ScanRoomTag", ScanTagViewModel.class);
            scanTagModel.setAllowBarcodeScanning(false);
            scanTagModel.setAllowManualEntry(false);
            scanTagModel.setModule(scanTagModule);
            scanTagModel.setIconSize(getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_sm));
            scanTagModel.setScanTagText(getText(R.string.scan_pen));
            // The pop-up is built once per view, inflated against the root view, with the reader
            // status text set to the medium text appearance in bold.
            if (scanTagPopUp == null) {
                PopUpScanTagBinding popUpBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.pop_up_scan_tag, (ViewGroup) requireView().getRootView(), false);
                popUpBinding.setLifecycleOwner(getViewLifecycleOwner());
                popUpBinding.setScanTagModel(scanTagModel);
                popUpBinding.setHandler(this);
                TypedValue tv = new TypedValue();
                requireContext().getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, tv, true);
                popUpBinding.scanTag.rfidReaderStatus.setTextAppearance(requireContext(), tv.resourceId);
                TextView rfidReaderStatus = popUpBinding.scanTag.rfidReaderStatus;
                rfidReaderStatus.setTypeface(rfidReaderStatus.getTypeface(), Typeface.BOLD);
                scanTagPopUp = CircularRevealPopUpWindow.create(popUpBinding.getRoot());
            }

            binding.setScanTagModel(scanTagModel);

            // A tap toggles the pop-up anchored at the button, and a long press pauses or resumes
            // the scan module.
            binding.scanTagFab.setOnClickListener(v -> scanTagPopUp.toggleOverlay(binding.scanTagFab));
            binding.scanTagFab.setOnLongClickListener(v -> {
                scanTagModule.togglePaused();
                return true;
            });

            RecyclerView recyclerView = getRecyclerView();
            // The bottom padding, together with clipToPadding false, lets the last rows scroll
            // clear of the floating button.
            recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding));
            recyclerView.setClipToPadding(false);

            binding.scanTagFab.show();
        } else {
            binding.scanTagFab.hide();
        }
    }

    // FragmentSearchHelper.OnSearchListener

    @Override
    public void onSearchQueryChanged(String searchQuery) {
        // Typing reloads with false and submitting reloads with true.
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(String searchQuery) {
        reloadList(true);
    }

    // Loader callbacks

    @NonNull
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        if (id == LOADER_HAS_RFID_READER_ID) {
            // Selects the constant 1 from pens with a non-null tag, limited to one row, so the
            // cursor has a row exactly when at least one tagged pen exists.
            final AsyncCursorLoader l = new AsyncCursorLoader(getActivity(), Model.pens.where(new Filter("rfidTag").not().nil()).select("1"));
            l.setLimit(1);
            return l;
        }

        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor cursor) {
        if (loader.getId() == LOADER_HAS_RFID_READER_ID) {
            // A null or already closed cursor is ignored.
            if (cursor != null && !cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    showScanTag(true);
                    // The reader is started only when a tagged pen exists.
                    scanTagModule.startReader();
                } else {
                    showScanTag(false);
                }

                // The cursor is read once here and then closed.
                cursor.close();
            }
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    // Start override methods from CursorRecyclerListFragment

    @Override
    protected void onAdapterItemClick(int position, @Nullable Long itemId) {
        // Clicks on items without an id are ignored.
        if (itemId == null) {
            return;
        }

        onRoomSelected(itemId);
    }

    /**
     * The parent fragment takes precedence over the activity; without a Callback host the click
     * has no effect.
     */
    private void onRoomSelected(Long roomId) {
        final FragmentActivity activity = getActivity();
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof Callback) {
            ((Callback) parentFragment).onRoomSelected(RoomListFragment.this, roomId);
        } else if (activity instanceof Callback) {
            ((Callback) activity).onRoomSelected(RoomListFragment.this, roomId);
        }
    }

    // End override methods from CursorRecyclerListFragment

    public boolean selectRoom(final long roomId, final boolean scrollToPosition) {
        // Returns true only when a tracker exists and accepts the selection. It scrolls only when
        // asked to and when the adapter can map the room id to a position that is not NO_POSITION.
        final SelectionTracker tracker = getTracker();
        if (tracker != null && tracker.select(roomId)) {
            final RecyclerView.Adapter adapter = getAdapter();
            if (scrollToPosition && adapter instanceof IBaseRecyclerViewAdapter) {
                final int position = ((IBaseRecyclerViewAdapter) adapter).getItemKeyProvider().getPosition(roomId);
                if (position != RecyclerView.NO_POSITION) {
                    getRecyclerView().smoothScrollToPosition(position);
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void onTagScanned(final ScanTagModule module, final String tagId) {
        final FragmentActivity activity = getActivity();
        final Fragment parentFragment = getParentFragment();
        Long roomId = null, penId = null;

        // A synchronous lookup on its own session applies the list's filters without search text
        // (null arguments) and joins pens with the scanned tag. Column 0 of the first row is the
        // room id and column 1 the pen id.
        final DbSession session = DbManager.startSession();
        final Cursor cursor = getQueryable(null)
                .innerJoin("pens", "roomId", "rooms", "_id")
                .where(new Filter("pens", "rfidTag").is(tagId))
                .reselect("rooms", false, "_id")
                .select("pens", false, "_id").first(session);
        // With no match both ids stay null and the scan is ignored.
        if (cursor.moveToFirst()) {
            roomId = DbHelper.getLongFromCursor(cursor, 0);
            penId = DbHelper.getLongFromCursor(cursor, 1);
        }
        cursor.close();
        session.close();

        if (roomId != null && penId != null) {
            // A Callback host takes precedence; otherwise only a list with selection enabled
            // reacts, by playing a sound and selecting and scrolling to the room.
            if (parentFragment instanceof Callback) {
                ((Callback) parentFragment).onPenScanned(RoomListFragment.this, roomId, penId);
            } else if (activity instanceof Callback) {
                ((Callback) activity).onPenScanned(RoomListFragment.this, roomId, penId);
            } else if (getChoiceMode() != AbsListView.CHOICE_MODE_NONE) {
                Sounds.play(1);
                selectRoom(roomId, true);
            }
        }
    }

    @Override
    public void startSettingsActivity() {
        // Opens the RFID reader settings screen.
        startActivity(new Intent(getActivity(), RFIDReaderActivity.class));
    }

    @Override
    public void enableBluetooth() {
        // Asks for Bluetooth to be turned on for this fragment.
        BluetoothHelper.setEnabled(this, true, 0);
    }

    /**
     * Implemented by the parent fragment or the activity, and the parent fragment is checked
     * first.
     */
    public interface Callback {
        void onRoomSelected(final RoomListFragment fragment, long roomId);

        void onPenScanned(final RoomListFragment fragment, long roomId, long penId);
    }
}
