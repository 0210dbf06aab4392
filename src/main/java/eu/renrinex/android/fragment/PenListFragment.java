/*
 * Shows a searchable list of pens for a room, barn or location given in the arguments. The list is
 * narrowed by a pen type filter from a view model and by the words typed in the search view, and
 * it can select pens in single or multiple choice mode. Once the app configuration reports that
 * pens have RFID, a second loader checks whether any pen in the current scope carries a tag. Only
 * then does the fragment keep the scan button and pop-up and start the reader. Each scanned tag is
 * matched against the pens' rfidTag column and reported to the parent fragment or host activity,
 * or it selects the pen directly. Disabled pen IDs live in the fragment, are pushed into each pen
 * adapter and survive instance state saves.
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
import eu.renrinex.android.adapter.PenCursorRecyclerAdapter;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.PopUpScanTagBinding;
import eu.renrinex.android.databinding.SearchScanRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.CircularRevealPopUpWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

public class PenListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener, ScanTagHandler,
        ScanTagModule.Callback {
    /**
     * Implemented by the parent fragment or host activity. The parent is checked first, so a
     * parent that implements it takes precedence over the activity.
     */
    public interface Callback {
        void onPenSelected(PenListFragment fragment, long id);

        void onPenScanned(PenListFragment fragment, long id);
    }

    /**
     * Consulted only when the same parent or activity also implements Callback and the scanned tag
     * matched no pen in the current scope.
     */
    public interface UnknownTagCallback {
        void onUnknownTagScanned(PenListFragment fragment, String tag);
    }

    /**
     * Loader that only tests whether any pen in scope has an RFID tag; its result decides whether
     * the scan button stays visible and the reader starts.
     */
    private static final int LOADER_ID = 2001;
    /**
     * For this ID, onCreateLoader updates the adapter's full-name setting before handing creation
     * to the superclass.
     */
    private static final int LIST_LOADER_ID = 9999;

    /**
     * Created with this fragment as its callback; the same instance is given to the scan tag view
     * model and started once a tagged pen is found.
     */
    private final ScanTagModule scanTagModule = new ScanTagModule(this);

    private SearchScanRecyclerListBinding binding;
    /**
     * Built lazily in showScanTag against the current view's lifecycle owner, and cleared in
     * onDestroyView so that each new view gets its own pop-up.
     */
    private CircularRevealPopUpWindow scanTagPopUp;

    /**
     * When null, getQueryable starts from Model.pens.includePigsInfo(); otherwise it starts from
     * this query.
     */
    private PenModel customQueryable;

    /**
     * Raw collection of pen IDs; onSaveInstanceState reads its elements as Long, so only Long
     * values may be stored.
     */
    private Collection disabledIds;

    public ScanTagModule getScanTagModule() {
        return scanTagModule;
    }

    /**
     * Prefers the namespaced extra and falls back to the plain "RoomId" key; null when neither is
     * set, which getQueryable treats as no room restriction.
     */
    protected Long getRoomId() {
        final Long roomId = getLongArgument("nl.leeo.extra.ROOM_ID");
        return roomId == null ? getLongArgument("RoomId") : roomId;
    }

    /**
     * Same lookup order as getRoomId: namespaced extra first, then "BarnId".
     */
    protected Long getBarnId() {
        final Long BarnId = getLongArgument("nl.leeo.extra.BARN_ID");
        return BarnId == null ? getLongArgument("BarnId") : BarnId;
    }

    /**
     * Only the namespaced key is read here; there is no fallback key.
     */
    protected Long getLocationId() {
        return getLongArgument("nl.leeo.extra.LOCATION_ID");
    }

    public void setCustomQueryable(final Queryable customQueryable) {
        // A null argument clears the custom query, a PenModel is used as it is, and any other
        // Queryable is wrapped in a new PenModel before the list reloads.
        this.customQueryable = customQueryable == null || customQueryable instanceof PenModel ? (PenModel) customQueryable : new PenModel(customQueryable);
        reloadList(true);
    }

    public Collection getDisabledIds() {
        return disabledIds;
    }

    public void setDisabledIds(final Collection ids) {
        // Stored even before an adapter exists; setBaseAdapter and onCreate hand the stored IDs to
        // an adapter created later.
        this.disabledIds = ids;
        if (getAdapter() instanceof PenCursorRecyclerAdapter) {
            ((PenCursorRecyclerAdapter) getAdapter()).setDisabledIds(ids);
        }
    }

    @Override
    public void setBaseAdapter(final RecyclerView.Adapter adapter) {
        // Any pen adapter set later receives the current disabled IDs before the superclass takes
        // it.
        if (adapter instanceof PenCursorRecyclerAdapter) {
            ((PenCursorRecyclerAdapter) adapter).setDisabledIds(disabledIds);
        }

        super.setBaseAdapter(adapter);
    }

    public void focusSearchView() {
        // Does nothing before onCreateView. Otherwise it stops a running scroll and selects the
        // existing text so that typing replaces it, then shows the keyboard.
        if (binding != null) {
            binding.searchableList.listLayout.list.stopScroll();
            binding.searchableList.searchQuery.selectAll();
            ViewHelper.focusAndShowKeyboard(binding.searchableList.searchQuery);
        }
    }

    // OVERRIDE

    protected PenTypeFilterViewModel getTypeFilterViewModel() {
        return getActivityViewModelProvider().get(PenTypeFilterViewModel.class);
    }

    @Override
    protected Bundle getLoaderArguments() {
        // Only "query" is stored, and only once the view exists; before that the Bundle is empty
        // and getQueryable sees a null query.
        final Bundle args = new Bundle();
        if (binding != null) {
            args.putString("query", binding.searchableList.searchQuery.getText().toString());
        }

        return args;
    }

    @Override
    protected Queryable getQueryable(final Bundle args) {
        // Both orderings and both column selections are applied to whichever base query is chosen,
        // including a custom one.
        Queryable queryable = (customQueryable == null ? Model.pens.includePigsInfo() : customQueryable)
                .orderByRoomName().orderByName()
                .select("pens", false, "*")
                .select("pigs_info", false, "*");

        // The scopes exclude one another: room wins over barn and barn over location. For example,
        // room 5 with barn 2 filters only on pens.roomId = 5. Barn and location need joins through
        // rooms, and then barns, because pens carry only roomId.
        if (getRoomId() != null) {
            queryable = queryable.where(new Filter("pens", "roomId").is(getRoomId()));
        } else if (getBarnId() != null) {
            queryable = queryable.innerJoin("rooms", "_id", "pens", "roomId")
                .where(new Filter("rooms", "barnId").is(getBarnId()));
        } else if (getLocationId() != null) {
            queryable = queryable.innerJoin("rooms", "_id", "pens", "roomId")
                .innerJoin("barns", "_id", "rooms", "barnId")
                .where(new Filter("barns", "customer_location_id").is(getLocationId()));
        }

        final PenTypeFilterViewModel viewModel = getTypeFilterViewModel();

        // A selected type keeps only that type. With none selected the list is limited to the
        // available types, and with no available types no type filter is added.
        String selectedType = viewModel.getSelectedType().getValue();
        if (selectedType != null) {
            queryable = queryable.where(new Filter("pens", "type").is(selectedType));
        } else {
            final List typeFilters = viewModel.getAvailableTypes();
            if (!typeFilters.isEmpty()) {
                queryable = queryable.where(new Filter("pens", "type").in(typeFilters));
            }
        }

        // The RFID loader and the tag lookup pass null, so both ignore the search text.
        final String query = args != null ? args.getString("query") : null;
        if (!Str.isEmpty(query)) {
            // The query is split on runs of whitespace, and each word adds its own condition that
            // requires it in either the pen name or the room name. For example, "north 12" needs
            // both "north" and "12" to match.
            for (String queryPart : query.trim().split("\\s+")) {
                queryable = queryable.whereAny(
                        new Filter("pens", "name").contains(queryPart),
                        new Filter("rooms", "name").contains(queryPart)
                );
            }
        }

        return queryable;
    }

    protected int getChoiceMode() {
        // 0 means no selection. onCreateTracker treats 2 as multiple choice and any other non-zero
        // value as single choice.
        final Bundle args = getArguments();
        if (args == null) {
            return 0;
        }
        return args.getInt("nl.leeo.extra.CHOICE_MODE", 0);
    }

    @Override
    protected SelectionTracker onCreateTracker(final Bundle savedInstanceState) {
        if (getChoiceMode() == 0) {
            return null;
        }

        final SelectionTracker tracker = createSimpleTracker(
                getChoiceMode() == 2 // allow multiple
        );

        // The initial selection comes from the arguments only on first creation, so a selection
        // restored from saved state is not overwritten.
        if (savedInstanceState == null) {
            // Considering the tracker has not restored state from it we will make sure it is populated with our pen ID.
            final Bundle args = getArguments();
            if (getChoiceMode() == 2) {
                if (args != null && args.containsKey("nl.leeo.extra.PEN_IDS")) {
                    final long[] penIds = args.getLongArray("nl.leeo.extra.PEN_IDS");
                    if (penIds != null) {
                        for (long penId : penIds) {
                            tracker.select(penId);
                        }
                    }
                }
            } else {
                if (args != null && args.containsKey("nl.leeo.extra.PEN_ID")) {
                    tracker.select(args.getLong("nl.leeo.extra.PEN_ID"));
                }
            }
        }

        return tracker;
    }

    // LIFECYCLE

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Rebuilds the saved long array as boxed IDs; setDisabledIds also passes them to an
            // adapter that already exists.
            final long[] disabledIds = savedInstanceState.getLongArray("DisabledIds");
            if (disabledIds != null) {
                final ArrayList ids = new ArrayList(disabledIds.length);
                for (long id : disabledIds) {
                    ids.add(id);
                }

                setDisabledIds(ids);
            }
        }

        // An adapter is created only when none is set yet; its cursor stays null until a loader
        // delivers one.
        if (getAdapter() == null) {
            PenCursorRecyclerAdapter adapter = new PenCursorRecyclerAdapter(getActivity(), null);
            adapter.setDisabledIds(disabledIds);
            setBaseAdapter(adapter);
        }

        // Every change of the selected type reloads the list for as long as the fragment is alive.
        getTypeFilterViewModel().getSelectedType().observe(this, b -> reloadList(true));
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Nothing is saved when disabledIds is null, so onCreate then leaves the field untouched.
        if (disabledIds != null) {
            int i = 0;
            final long[] disabledIdArray = new long[disabledIds.size()];
            for (Long id : (Collection<Long>) disabledIds) {
                if (id != null) {
                    disabledIdArray[i++] = id;
                }
            }
            savedInstanceState.putLongArray("DisabledIds", disabledIdArray);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = SearchScanRecyclerListBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        final int height = getResources().getConfiguration().screenHeightDp;
        // A screen taller than 500 dp counts as large. For example, a 480 dp screen gets no
        // empty-list image and a mini scan button.
        if (height > 500) {
            // Only use the large empty list image on large screens
            binding.searchableList.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.pig_question));
            // 24 dp is converted to pixels for the current display density.
            binding.searchableList.listLayout.empty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        } else {
            binding.scanTagFab.setSize(FloatingActionButton.SIZE_MINI);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setEmptyText(R.string.pen_list_empty);

        // Hooks the search view up to this fragment, which handles its events through the
        // OnSearchListener methods below.
        FragmentSearchHelper.create(this);

        // The button is shown as soon as RFID is reported. The LOADER_ID check may hide it again
        // if no pen in scope has a tag.
        AppConfiguration.onPensHaveRFID(getViewLifecycleOwner(), hasRFID -> {
            showScanTag(hasRFID);
            if (Boolean.TRUE.equals(hasRFID)) {
                LoaderManager.getInstance(this).initLoader(LOADER_ID, getLoaderArguments(), this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pop-up was bound to the old view's lifecycle owner, so clearing it makes showScanTag
        // build a fresh one.
        scanTagPopUp = null;
    }

    private void showScanTag(Boolean visible) {
        if (Boolean.TRUE.equals(visible)) {
            // The "ScanPenTag" key keeps this view model apart from other ScanTagViewModel
            // instances from the same provider. It is set up for RFID only, with barcode scanning
            // and manual entry turned off.
            final ScanTagViewModel scanTagViewModel = getActivityViewModelProvider().get("ScanPenTag", ScanTagViewModel.class);
            scanTagViewModel.setAllowBarcodeScanning(false);
            scanTagViewModel.setAllowManualEntry(false);
            scanTagViewModel.setModule(scanTagModule);
            scanTagViewModel.setIconSize(getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_sm));
            scanTagViewModel.setScanTagText(getText(R.string.scan_pen));

            if (scanTagPopUp == null) {
                // Inflated with the root view as parent for layout parameters but not attached,
                // because the pop-up window hosts it.
                final PopUpScanTagBinding popUpBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.pop_up_scan_tag, (ViewGroup) requireView().getRootView(), false);
                popUpBinding.setLifecycleOwner(getViewLifecycleOwner());
                popUpBinding.setScanTagModel(scanTagViewModel);
                popUpBinding.setHandler(this);

                final TypedValue typedValue = new TypedValue();
                // Resolves the theme's medium text appearance for the reader status, which is then
                // made bold.
                requireContext().getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, typedValue, true);
                popUpBinding.scanTag.rfidReaderStatus.setTextAppearance(requireContext(), typedValue.resourceId);
                popUpBinding.scanTag.rfidReaderStatus.setTypeface(popUpBinding.scanTag.rfidReaderStatus.getTypeface(), Typeface.BOLD);
                scanTagPopUp = CircularRevealPopUpWindow.create(popUpBinding.getRoot());
            }

            binding.setScanTagModel(scanTagViewModel);
            // A click toggles the pop-up anchored at the button, and a long click pauses or
            // resumes the reader.
            binding.scanTagFab.setOnClickListener(v -> scanTagPopUp.toggleOverlay(binding.scanTagFab));
            binding.scanTagFab.setOnLongClickListener(v -> {
                this.scanTagModule.togglePaused();
                return true;
            });

            final RecyclerView recyclerView = getRecyclerView();
            // Bottom padding with clipping off lets the last rows scroll clear of the floating
            // button.
            recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding));
            recyclerView.setClipToPadding(false);
            binding.scanTagFab.show();
        } else {
            binding.scanTagFab.hide();
        }
    }

    // LISTENERS

    @Override
    public void onSearchQueryChanged(final String query) {
        // Typing reloads with false while submitting reloads with true; the flag's effect lies in
        // reloadList.
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(final String query) {
        reloadList(true);
    }

    @Override
    protected void onAdapterItemClick(final int position, final Long key) {
        // A null key is ignored. The parent fragment is tried before the activity, and when
        // neither implements Callback the click has no effect here.
        if (key == null) {
            return;
        }

        final FragmentActivity activity = getActivity();
        final Fragment parent = getParentFragment();
        if (parent instanceof Callback) {
            ((Callback) parent).onPenSelected(this, key);
        } else if (activity instanceof Callback) {
            ((Callback) activity).onPenSelected(this, key);
        }
    }

    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case LIST_LOADER_ID:
                final RecyclerView.Adapter adapter = getAdapter();
                if (adapter instanceof PenCursorRecyclerAdapter) {
                    ((PenCursorRecyclerAdapter) adapter).setShowFullName(getTypeFilterViewModel().getSelectedType().getValue() == null);
                }

                return super.onCreateLoader(id, args);
            case LOADER_ID:
                // The same scoped query is limited to pens with a tag, ordered by ID, reduced to
                // the constant 1 and capped at one row. The cursor therefore has a row exactly
                // when some tagged pen exists in scope.
                final AsyncCursorLoader loader = new AsyncCursorLoader(getActivity(), getQueryable(null)
                        .where(new Filter("pens", "rfidTag").not().nil())
                        .reorder("pens", "_id", Order.Ascending)
                        .reselect("1"));
                loader.setLimit(1);
                return loader;
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(final Loader loader, final Cursor data) {
        if (loader.getId() == LOADER_ID) {
            // This cursor is closed here after use. Only a first row keeps the scan button and
            // starts the reader.
            if (data != null && !data.isClosed()) {
                if (data.moveToFirst()) {
                    showScanTag(true);
                    scanTagModule.startReader();
                } else {
                    showScanTag(false);
                }

                data.close();
            }
        } else {
            super.onLoadFinished(loader, data);
        }
    }

    // SCAN TAG Interface

    @Override
    public void startSettingsActivity() {
        startActivity(new Intent(getActivity(), RFIDReaderActivity.class));
    }

    public boolean selectPen(final long penId, final boolean scrollTo) {
        // Returns false when there is no tracker (choice mode 0) or the tracker declines the key.
        // It scrolls only when the adapter knows the pen's position.
        final SelectionTracker tracker = getTracker();
        if (tracker == null || !tracker.select(penId)) {
            return false;
        }

        final RecyclerView.Adapter adapter = getAdapter();
        if (scrollTo && adapter instanceof IBaseRecyclerViewAdapter) {
            final int index = ((IBaseRecyclerViewAdapter) adapter).getItemKeyProvider().getPosition(penId);
            if (index != RecyclerView.NO_POSITION) {
                getRecyclerView().smoothScrollToPosition(index);
            }
        }

        return true;
    }

    @Override
    public void onTagScanned(final ScanTagModule module, final String tag) {
        final FragmentActivity activity = getActivity();
        final Fragment parent = getParentFragment();
        // The lookup uses the room, barn, location and type filters but not the search text, so a
        // tag on a pen outside this scope counts as unknown.
        final Long penId = getQueryable(null).where(new Filter("pens", "rfidTag").is(tag)).scalarLong("pens", "_id");

        if (parent instanceof Callback) {
            if (penId != null) {
                ((Callback) parent).onPenScanned(this, penId);
            } else {
                if (parent instanceof UnknownTagCallback) {
                    ((UnknownTagCallback) parent).onUnknownTagScanned(this, tag);
                }
            }
        } else if (activity instanceof Callback) {
            if (penId != null) {
                ((Callback) activity).onPenScanned(this, penId);
            } else {
                if (activity instanceof UnknownTagCallback) {
                    ((UnknownTagCallback) activity).onUnknownTagScanned(this, tag);
                }
            }
        } else if (penId != null) {
            // With no callback, a matched pen is selected with a sound only in a choice mode;
            // unknown tags are ignored.
            if (getChoiceMode() != 0) {
                Sounds.play(1);
                selectPen(penId, true);
            }
        }
    }

    // BLUETOOTH

    @Override
    public void enableBluetooth() {
        BluetoothHelper.setEnabled(this, true, 0);
    }
}
