/*
 * Lists transports of type "send" in a searchable recycler list, building the database query from
 * the search text and an optional location argument. getLoaderArguments copies the current search
 * text into the loader bundle, getQueryable turns that bundle into a Queryable, and the search
 * callbacks reload the list. Joins and searchable columns differ between transporters and other
 * users, so each search filter must name an alias created by the matching joins. Item clicks go to
 * a Callback implemented by the activity or the parent fragment.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.Session;
import eu.renrinex.android.adapter.TransportCursorRecyclerAdapter;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SentTransport;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TransportModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

public class TransportListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener {

    /**
     * Set in onCreateView and null before it, which is why most methods check it.
     */
    private SearchableRecyclerListBinding binding;

    private Long getLocationId() {
        // Null when no location argument was given; then no location filter is applied.
        return getLongArgument("nl.leeo.extra.LOCATION_ID");
    }

    /**
     * Does nothing before the view exists; selecting all text lets the next keystrokes replace the
     * old query.
     */
    public void focusSearchView() {
        if (binding != null) {
            binding.listLayout.list.stopScroll();
            getSearchQueryView().selectAll();
            ViewHelper.focusAndShowKeyboard(binding.searchQuery);
        }
    }

    /**
     * Unlike the other methods, this assumes binding is already set.
     */
    protected EditText getSearchQueryView() {
        return binding.searchQuery;
    }

    @Override
    protected Bundle getLoaderArguments() {
        final Bundle args = new Bundle();
        // Without a view the bundle carries no query, so getQueryable sees null and adds no text
        // filter.
        if (binding != null) {
            args.putString("query", binding.searchQuery.getText().toString());
        }
        return args;
    }

    @NonNull
    @Override
    protected Queryable getQueryable(Bundle args) {
        String query = null;
        if (args != null) {
            query = args.getString("query");
        }

        // Unsent transports come first: "sentAt IS NULL" is 1 for them and descending order puts 1
        // before 0. Then come the most recently sent, by name, and the newest created. Only unsent
        // transports or those sent after the DateHelper.ago(12, 11) cutoff are kept.
        Queryable queryable = Model.transports
            .withType("send")
            .leftJoin(new Select("sendTransports", true, SentTransport.CACHE_ATTRIBUTES).select("transportId").from("sendTransports"), "sendTransports", "transportId", "transports", "_id")
            .order("transports", "sentAt IS NULL", Order.Descending)
            .order("transports", "sentAt", Order.Descending)
            .order("transports", "name", Order.Ascending)
            .order("transports", "createdAt", Order.Descending)
            .whereAny(
                new Filter("transports", "sentAt").isNull(),
                new Filter("transports", "sentAt").after(DateHelper.ago(12, 11)));

        // Adds a second any-of group: transports at the given customer location or with no
        // customer location at all.
        if (getLocationId() != null) {
            queryable.whereAny(
                new Filter("transports", "customerLocationId").is(getLocationId()),
                new Filter("transports", "customerLocationId").isNull()
            );
        }

        // Without a context the user is treated as a non-transporter, so the non-transporter joins
        // and filters apply.
        final boolean isTransporter = getContext() != null && Session.get().isTransporter(getContext());
        if (isTransporter) {
            // Joins customer locations twice: by _id on customerLocationId as the source, and by
            // syncId on toLocationSyncId as the recipient, aliasing name and address for the
            // search filters below.
            queryable = new TransportModel(queryable)
                .includeTagsCount()
                .leftJoin(Model.customerLocations.select("customerLocations", true, new String[]{"_id"}).select("customerName SourceLocationName").select("address SourceLocationAddress"), "SourceLocations", "customerLocations__id", "transports", "customerLocationId")
                .leftJoin(Model.customerLocations.select("customerLocations", true, new String[]{"syncId"}).select("customerName RecipientLocationName").select("address RecipientLocationAddress"), "RecipientLocations", "customerLocations_syncId", "transports", "toLocationSyncId");

        } else {
            // Joins the recipient both as an own customer location and as an external transport
            // recipient; grouping recipients by locationSyncId keeps one row per sync id, so the
            // left join matches each transport at most once.
            queryable = new TransportModel(queryable)
                .includePigsInfo()
                .leftJoin(Model.customerLocations.select("customerLocations", true, new String[]{"syncId"}).select("customerName MyRecipientLocationName").select("address MyRecipientLocationAddress"), "MyRecipientLocations", "customerLocations_syncId", "transports", "toLocationSyncId")
                .leftJoin(Model.transportRecipients.select("transportRecipients", true, new String[]{"locationSyncId", "fromLocationId"}).select("name ExternalRecipientLocationName").select("locationAddress ExternalRecipientLocationAddress").groupBy("transportRecipients", "locationSyncId"), "ExternalRecipientLocations", "transportRecipients_locationSyncId", "transports", "toLocationSyncId");
        }
        
        // A null or empty query adds no text filter. The columns searched depend on the same
        // transporter flag that chose the joins.
        if (!Str.isEmpty(query)) {
            if (isTransporter) {
                queryable.whereAny(
                    new Filter("transports", "toGovernmentCode").contains(query),
                    new Filter("SourceLocationName").contains(query),
                    new Filter("SourceLocationAddress").contains(query),
                    new Filter("RecipientLocationName").contains(query),
                    new Filter("RecipientLocationAddress").contains(query)
                );
            } else {
                queryable.whereAny(
                    new Filter("transports", "name").contains(query),
                    new Filter("transports", "toGovernmentCode").contains(query),
                    new Filter("MyRecipientLocationName").contains(query),
                    new Filter("MyRecipientLocationAddress").contains(query),
                    new Filter("ExternalRecipientLocationName").contains(query),
                    new Filter("ExternalRecipientLocationAddress").contains(query));
            }
        }

        return queryable;
    }

    @Override
    public void onSearchQueryChanged(final String query) {
        // Both search events reload the list, and getLoaderArguments then picks up the new text.
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(final String query) {
        reloadList(true);
    }

    @Override
    protected SelectionTracker onCreateTracker(final Bundle savedInstanceState) {
        return createSimpleTracker(true);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created only once; its transporter flag should match the joins chosen in
        // getQueryable, whose columns it displays.
        if (getAdapter() == null) {
            setBaseAdapter(new TransportCursorRecyclerAdapter(requireContext(), null, Session.get().isTransporter(requireContext())));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.searchable_recycler_list, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // The truck drawable is shown under the empty text only on screens taller than 500 dp,
        // with 24 dp padding converted to pixels.
        if (getResources().getConfiguration().screenHeightDp > 500) {
            binding.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.truck));
            binding.listLayout.empty.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setEmptyText(R.string.transport_list_empty);
        // Registered once the view exists; this fragment receives the query callbacks through
        // OnSearchListener.
        FragmentSearchHelper.create(this);
    }

    @Override
    protected void onAdapterItemClick(int position, @Nullable Long id) {
        // The activity takes precedence over the parent fragment; if neither implements Callback,
        // the click is ignored.
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onTransportSelected(this, id);
        } else if (getParentFragment() instanceof Callback) {
            ((Callback) getParentFragment()).onTransportSelected(this, id);
        }
    }

    public interface Callback {
        void onTransportSelected(TransportListFragment instance, long transportId);
    }
}
