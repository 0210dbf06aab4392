/*
 * Shows the recent transport recipients (rows whose recentsPosition is set) for one origin
 * location and passes a tapped recipient to a Callback. The origin is the customer location of the
 * transport held by TransportSummaryViewModel, or the session's current location when there is no
 * such transport. Recipients whose location syncId equals the origin's syncId are left out. Each
 * search change or submit reloads the list, and the search card shows only when more than five
 * rows load. A tap looks the recipient up again and calls the parent fragment, or else the
 * activity.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.adapter.TransportRecipientCursorRecyclerAdapter;
import eu.renrinex.android.databinding.FragmentTransportRecentRecipientsBinding;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportRecipient;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;

public class RecentTransportRecipientsFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener {
    private SearchableRecyclerListBinding searchableBinding;

    /**
     * The transport comes from the activity-scoped summary view model, so it is shared with other
     * screens of the activity and may be null.
     */
    private Transport getTransport() {
        TransportSummaryViewModel summaryViewModel = getActivityViewModelProvider().get(TransportSummaryViewModel.class);
        return summaryViewModel.getParent();
    }

    @Override
    public void onSearchQueryChanged(String query) {
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(String query) {
        reloadList(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created only once, so a later onCreate on the same instance keeps the
        // existing adapter and its cursor.
        if (getAdapter() == null) {
            setBaseAdapter(new TransportRecipientCursorRecyclerAdapter(requireContext(), null));
        }
    }

    @Override
    protected Queryable getQueryable(@Nullable Bundle arguments) {
        Transport transport = getTransport();

        Long filterLocationId = null;
        String filterSyncId = null;

        // The transport's own location takes priority; its syncId is not held on the transport and
        // is read with a scalar query on customerLocations by _id.
        if (transport != null && transport.customerLocationId() != null) {
            filterLocationId = transport.customerLocationId();
            filterSyncId = Model.customerLocations
                    .where(new Filter("_id").is(transport.customerLocationId()))
                    .scalar("syncId");
        } else {
            // Fallback for a missing transport or one without a location; if the session has no
            // current location either, neither filter below is applied.
            CustomerLocation location = Session.get().currentLocation(requireContext());
            if (location != null) {
                filterLocationId = location.id();
                filterSyncId = location.syncId();
            }
        }

        Queryable queryable = Model.transportRecipients
                .where(new Filter("recentsPosition").not().nil());
        // Columns are aliased to the names the list rows use, so the location fields appear as
        // name, governmentCode and address. The four coordinate columns are present in the cursor
        // but always NULL.
        queryable.select("transportRecipients", false, "_id")
                .select("transportRecipients.name customerName")
                .select("transportRecipients.governmentCode customerGovernmentCode")
                .select("transportRecipients.locationName name")
                .select("transportRecipients.locationGovernmentCode governmentCode")
                .select("transportRecipients.locationAddress address")
                .select("NULL AS latitudeCos")
                .select("NULL AS latitudeSin")
                .select("NULL AS longitudeCos")
                .select("NULL AS longitudeSin");

        if (filterLocationId != null) {
            queryable.where(new Filter("fromLocationId").is(filterLocationId));
        }
        if (filterSyncId != null) {
            // Excludes recipients at the origin itself, e.g. with origin syncId X, a row whose
            // locationSyncId is X is dropped.
            queryable.where(new Filter("locationSyncId").not().is(filterSyncId));
        }

        return queryable;
    }

    @Override
    protected void onDataLoaded(RecyclerView.Adapter adapter, Cursor cursor) {
        super.onDataLoaded(adapter, cursor);
        // More than five rows shows the search card, e.g. 6 rows shows it and 5 hides it; a null
        // cursor also hides it.
        searchableBinding.searchCard.setVisibility(cursor != null && cursor.getCount() > 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTransportRecentRecipientsBinding binding = FragmentTransportRecentRecipientsBinding.inflate(
                inflater,
                container,
                false);

        binding.setLifecycleOwner(getViewLifecycleOwner());
        searchableBinding = binding.listContainer;
        searchableBinding.searchCard.setVisibility(View.GONE); // Hidden until the data is loaded

        // The truck drawable below the empty text appears only on screens taller than 500dp; its
        // 24dp padding is converted to pixels for the current density.
        if (getResources().getConfiguration().screenHeightDp > 500) {
            binding.listContainer.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.truck));
            binding.listContainer.listLayout.empty.setCompoundDrawablePadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(R.string.transport_noRecentRecipients);
        // searchableBinding is assigned in onCreateView, so the search helper is attached only
        // once the layout has been inflated.
        if (searchableBinding != null) {
            FragmentSearchHelper.create(this);
        }
    }

    @Override
    protected void onAdapterItemClick(int position, Long id) {
        TransportRecipient recipient;
        // A null id skips the lookup and leaves recipient null.
        recipient = id == null ? null : Model.transportRecipients.find(id);
        if (recipient == null) {
            // An id with no matching recipient shows a generic error and reloads the list. A null
            // id returns without any message.
            if (id != null && getContext() != null) {
                LeeOToastBuilder.showError(requireContext(), R.string.generic_error);
                reloadList(false);
            }
            return;
        }

        // default callback on parent, then on activity
        Callback callback = (Callback)getParentFragment();
        // A non-null parent fragment that does not implement Callback makes the cast above throw
        // ClassCastException, so the parent or the activity must implement it.
        if (callback == null) {
            callback = (Callback)getActivity();
        }

        if (callback != null) {
            callback.onRecipientConfirmed(this, recipient);
        }
    }


    /**
     * Implemented by the host that receives the recipient chosen in this list.
     */
    public interface Callback {
        void onRecipientConfirmed(@NonNull RecentTransportRecipientsFragment fragment, TransportRecipient recipient);
    }
}
