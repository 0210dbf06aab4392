/*
 * Lists customer locations from the database for the user to pick from, ordered by distance from
 * the device once a location fix is known. Transporters get a searchable layout whose query text
 * travels in the loader arguments and filters the rows; other users get a plain list. On resume
 * the fragment either fetches the device location, if permitted, or asks for permission through a
 * dialog. A new fix goes through updateLocation, which stores it, passes it to the adapter and
 * reloads. Clicking a row notifies a hosting activity that implements Callback and selects the
 * row, and a preset LOCATION_ID argument is selected on every resume.
 */
package eu.renrinex.android.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.os.ExecutorCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.adapter.CustomerLocationCursorRecyclerAdapter;
import eu.renrinex.android.databinding.RecyclerListBinding;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Str;

/**
 * Shows a list of CustomerLocation records to choose from.
 */
public class CustomerLocationListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener {
    /**
     * Created in onCreate only when no adapter is set yet; also receives each new location.
     */
    private CustomerLocationCursorRecyclerAdapter adapter;
    /**
     * Latest known fix, or null; getQueryable sorts by nearest only when this is set.
     */
    private Location currentLocation;
    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * fragment starts.
     */
    private ActivityResultLauncher locationPermissionRequest;
    /**
     * Implemented by the hosting activity; onAdapterItemClick calls it only with a non-null id.
     */
    public interface Callback {
        void onLocationSelected(CustomerLocationListFragment fragment, long customerLocationId);
    }

    private Long getLocationId() {
        return getLongArgument("nl.leeo.extra.LOCATION_ID");
    }

    private int getChoiceMode() {
        final Bundle arguments = getArguments();
        // Missing arguments or a missing key give 0, which equals CHOICE_MODE_NONE, so the adapter
        // is not selectable and no tracker is made.
        return arguments == null ? 0 : arguments.getInt("nl.leeo.extra.CHOICE_MODE", 0);
    }

    @Override
    protected Bundle getLoaderArguments() {
        final Bundle arguments = new Bundle();
        // searchableBinding is set only for transporters, so other users load without a "query"
        // key and see an unfiltered list.
        if (searchableBinding != null) {
            arguments.putString("query", searchableBinding.searchQuery.getText().toString());
        }
        return arguments;
    }

    private SearchableRecyclerListBinding searchableBinding;

    @Override
    public void onSearchQueryChanged(String query) {
        // Each edit reloads without the progress bar; submitting the query reloads with it.
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(String query) {
        reloadList(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                getCurrentLocation();
            }
        });
        // The adapter is created only when none is set.
        if (getAdapter() == null) {
            adapter = new CustomerLocationCursorRecyclerAdapter(getActivity(), null, Session.get().isTransporter(requireContext()));
            if (currentLocation != null) {
                adapter.setGeoLocation(currentLocation);
            }
            adapter.setSelectable(getChoiceMode() != ListView.CHOICE_MODE_NONE);
            setBaseAdapter(adapter);
        }
    }

    @SuppressLint("MissingPermission")
    public void getCurrentLocation() {
        Context context = requireContext();
        // Without fine or coarse permission no fix is requested. The suppressed MissingPermission
        // lint check relies on this guard.
        if (!hasGrantedLocationPermission()) {
            return;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (LocationManagerCompat.isLocationEnabled(locationManager)) {
            final Criteria criteria = new Criteria();
            // Fine accuracy is requested only when fine permission is granted; otherwise coarse.
            if (hasGrantedFineLocationPermission()) {
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
            } else {
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            }
            criteria.setCostAllowed(false);

            // Passing false lets getBestProvider also return a provider that is currently
            // disabled.
            String provider = locationManager.getBestProvider(criteria, false);
            Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
            // A last known fix younger than 15 minutes (15 * 60 * 1000 = 900000 ms) is reused;
            // otherwise a fresh fix is requested. For example, a fix taken 20 minutes ago triggers
            // a new request.
            if (lastKnownLocation == null || lastKnownLocation.getTime() <= System.currentTimeMillis() - (15 * 60 * 1000)) {
                // The result is delivered on the main thread: through the main executor from
                // Android P onward, and through a main-looper Handler before that.
                LocationManagerCompat.getCurrentLocation(locationManager, provider, null,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? requireContext().getMainExecutor() : ExecutorCompat.create(new Handler(Looper.getMainLooper())),
                        location -> {
                    // The consumer can receive null when no fix is obtained; the list then loses
                    // its distance ordering.
                    updateLocation(location);
                });
            } else {
                updateLocation(lastKnownLocation);
            }
        }
    }

    /**
     * Stores the fix, updates the adapter and reloads without the progress bar.
     */
    private void updateLocation(Location location) {
        currentLocation = location;
        if (adapter != null) {
            adapter.setGeoLocation(location);
        }
        reloadList(false);
    }

    @Override
    protected SelectionTracker onCreateTracker(@Nullable Bundle savedInstanceState) {
        if (getChoiceMode() == AbsListView.CHOICE_MODE_NONE) {
            return null;
        }
        // Single selection only: at most one location can be chosen.
        return createSimpleTracker(false);
    }

    @Override
    protected Queryable getQueryable(final Bundle arguments) {
        final String query = arguments == null ? null : arguments.getString("query");
        Queryable queryable = Model.customerLocations;
        // Nearest-first ordering is set up first, and the name orderings below are chained onto
        // it.
        if (currentLocation != null) {
            queryable = Model.customerLocations.orderByNearest(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
        // Transporters sort by customer name, government code, then name; other users by name,
        // then government code.
        queryable = Session.get().currentUser(requireContext()).isTransporter()
                ? queryable.order("customerName", Order.Ascending).order("governmentCode", Order.Ascending).order("name", Order.Ascending)
                : queryable.order("name", Order.Ascending).order("governmentCode", Order.Ascending);
        // With a missing or empty query the list stays unfiltered. Otherwise each row is matched
        // on name, government code or address.
        if (!Str.isEmpty(query)) {
            Filter filter = new Filter("customerLocations", "name").contains(query)
                    .or(new Filter("customerLocations", "governmentCode").contains(query))
                    .or(new Filter("customerLocations", "address").contains(query));
            // For transporters the filter also matches customer name.
            queryable.where(Session.get().currentUser(requireContext()).isTransporter() ?
                    filter.or(new Filter("customerLocations", "customerName").contains(query)) : filter);
        }
        return queryable;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Only transporters get the searchable layout, and only its binding is kept in
        // searchableBinding.
        if (Session.get().currentUser(requireContext()).isTransporter()) {
            searchableBinding = DataBindingUtil.inflate(inflater, R.layout.searchable_recycler_list, container, false);
            searchableBinding.setLifecycleOwner(getViewLifecycleOwner());

            // On screens taller than 500 dp the empty view gets an illustration, padded by 24 dp
            // converted to pixels for the current density.
            if (getResources().getConfiguration().screenHeightDp > 500) {
                searchableBinding.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.pig_question));
                searchableBinding.listLayout.empty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            }

            return searchableBinding.getRoot();
        }

        RecyclerListBinding listBinding = DataBindingUtil.inflate(inflater, R.layout.recycler_list, container, false);
        listBinding.setLifecycleOwner(getViewLifecycleOwner());
        return listBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Session.get().currentUser(requireContext()).isTransporter()) {
            setEmptyText(R.string.transporterLocation_list_empty);
        } else {
            setEmptyText(R.string.generic_error);
        }

        // The search helper is attached only when the searchable layout was inflated.
        if (searchableBinding != null) {
            FragmentSearchHelper.create(this);
        }
    }

    @Override
    protected void onAdapterItemClick(final int position, final Long id) {
        FragmentActivity activity = getActivity();
        // The activity is notified before the tracker is updated, and only when the row has an id.
        if (activity instanceof Callback && id != null) {
            ((Callback)activity).onLocationSelected(CustomerLocationListFragment.this, id);
        }
        final SelectionTracker tracker = getTracker();
        if (tracker != null) {
            // Skips select when the row is already selected.
            if (id != null && !tracker.isSelected(id)) {
                tracker.select(id);
            }
        }
    }

    @Override
    public void onResume() {
        // While permission is missing, the rationale dialog is shown on each resume, but only when
        // this fragment and any parent fragment are attached. Answering no only closes it.
        if (hasGrantedLocationPermission()) {
            getCurrentLocation();
        } else if (isAdded() && (getParentFragment() == null || getParentFragment().isAdded())) {
            new LeeODialogBuilder(requireContext(), R.color.primary)
                .setTitle(R.string.permission_rationale_title)
                .setMessage(R.string.permission_rationale_fineLocationForLocationSorting)
                .setNegativeButton(R.string.no, null, null)
                .setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
                dialog.dismiss();
                // launch can throw IllegalStateException; it is ignored, so the dialog just closes
                // without a request.
                try {
                    locationPermissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                } catch (IllegalStateException ignored) {

                }
            }).show();
        }
        super.onResume();
        final SelectionTracker tracker = getTracker();
        // The preset location is selected after super.onResume, on every resume.
        final Long locationId = getLocationId();
        if (tracker != null && locationId != null) {
            tracker.select(locationId);
        }
    }

    private boolean hasGrantedLocationPermission() {
        // Either fine or coarse permission is enough to request a location.
        return hasGrantedFineLocationPermission() || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasGrantedFineLocationPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public Long getSelectedLocationId() {
        final SelectionTracker tracker = getTracker();
        if (tracker != null && !tracker.getSelection().isEmpty()) {
            // Returns the first selected key. With single selection this is the only one, and null
            // is returned when nothing is selected or there is no tracker.
            return (Long)tracker.getSelection().iterator().next();
        }
        return null;
    }
}
