/*
 * Lists the stored events of one entity, newest first, optionally limited to the event types
 * passed in the arguments, and lets the user refresh them from the server. The entity comes from
 * setBelongsTo or, after recreation, from the type name and JSON saved in onSaveInstanceState;
 * without it the query matches no rows. Each onResume downloads fresh events through
 * GetHistoryTask when the entity has a sync id. It also registers a connectivity receiver, which
 * onPause removes, so the offline status line and refresh button follow the network state. The
 * task reloads the list on success or shows a failure message in the empty view.
 */
package eu.renrinex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.ApiEventsAsyncTask;
import eu.renrinex.android.adapter.EventCursorRecyclerAdapter;
import eu.renrinex.android.databinding.RefreshableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public class EventListFragment extends CursorRecyclerListFragment {

  /**
   * Entity whose events are shown; null until set or restored, and reset to null if restoring its
   * JSON fails.
   */
  private SyncEntity mBelongsTo;

  public void setBelongsTo(SyncEntity belongsTo) {
    mBelongsTo = belongsTo;
  }

  @Nullable
  public String[] getTypeFilter() {
    Bundle args = getArguments();
    // Null when there are no arguments or no type list, which turns type filtering off.
    return args == null ? null : args.getStringArray("nl.leeo.extra.EVENT_TYPES");
  }

  @Override
  protected Queryable getQueryable(Bundle args) {
    // Without an entity there are no events to show.
    if (mBelongsTo == null) {
      return Model.events.where("1=0");
    }
    final Queryable query = Model.events.forEntity(mBelongsTo).newestFirst();
    final String[] typeFilter = getTypeFilter();
    // With a type list, the newest-first query gets a further condition on the type column; with
    // null, it is returned unchanged.
    return typeFilter != null ? query.where(new Filter("type").in(typeFilter)) : query;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    setBaseAdapter(new EventCursorRecyclerAdapter(requireContext(), null));

    if (savedInstanceState != null) {
      final String belongsToClass = savedInstanceState.getString("BelongsToType");
      if (belongsToClass != null) {
        // Rebuilds an empty entity of the saved type so readJSON can fill it. These strings must
        // match what entityType() returns when saving, and an unknown one aborts with an
        // exception.
        switch (belongsToClass) {
          case "Pig":
            mBelongsTo = new Pig();
            break;
          case "Pen":
            mBelongsTo = new Pen();
            break;
          case "pigGroup":
            mBelongsTo = new PigGroup();
            break;
          case "User":
            mBelongsTo = new User();
            break;
          default:
            throw new IllegalStateException("Belongs to type '" + belongsToClass + "' is not implemented");
        }

        try {
          mBelongsTo.readJSON(new JSONObject(savedInstanceState.getString("BelongsTo")));
        } catch (JSONException e) {
          // A broken JSON snapshot leaves the fragment with no entity, so the list falls back to
          // the empty query.
          mBelongsTo = null;
          ErrorReporting.logException(e, true);
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    // Nothing is saved without an entity, so onCreate then skips restoring.
    if (mBelongsTo != null) {
      outState.putString("BelongsToType", mBelongsTo.entityType());
      outState.putString("BelongsTo", mBelongsTo.toJSON().toString());
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final RefreshableRecyclerListBinding binding = RefreshableRecyclerListBinding.inflate(inflater, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());

    binding.refresh.setContentDescription(getText(R.string.refresh));
    binding.refresh.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());
    // A manual refresh goes through the same connectivity check as the automatic one in onResume.
    binding.refresh.setOnClickListener(v -> downloadEvents());
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyText(R.string.event_list_empty);

    RecyclerView recyclerView = getRecyclerView();
    recyclerView.setPadding(
        0,
        0,
        0,
        getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding)
    );
    recyclerView.setClipToPadding(false);
  }

  @Override
  public void onResume() {
    super.onResume();

    View contentView = getView();
    if (contentView == null) {
      return;
    }

    // Without a sync id the download is skipped, so refresh is hidden and the empty text reports
    // the entity as not synchronized.
    if (mBelongsTo == null || mBelongsTo.syncId() == null) {
      contentView.findViewById(R.id.refresh).setVisibility(View.GONE);
      TextView emptyText = contentView.findViewById(android.R.id.empty);
      if (emptyText != null) {
        emptyText.setText(R.string.pig_not_synchronized);
      }
    } else {
      contentView.findViewById(R.id.refresh).setVisibility(View.VISIBLE);
      downloadEvents();
    }

    // Registered here and removed in onPause, so the receiver runs only while the fragment is
    // resumed. showConnectionState sets the initial state right away, since no broadcast may
    // arrive.
    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    requireActivity().registerReceiver(mConnectivityReceiver, intentFilter);
    showConnectionState();
  }

  @Override
  public void onPause() {
    super.onPause();
    requireActivity().unregisterReceiver(mConnectivityReceiver);
  }

  private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Obj.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
        showConnectionState();
      }
    }
  };

  /**
   * Returns early when there is no view yet. When offline, it shows a warning icon and message in
   * the status line and disables refresh. When online, it hides the status line and enables
   * refresh.
   */
  private void showConnectionState() {
    View contentView = getView();
    if (contentView == null) {
      return;
    }

    final boolean isConnected = NetworkHelper.isConnected(requireContext());
    TextView status = contentView.findViewById(R.id.status);

    if (!isConnected) {
      status.setCompoundDrawablesWithIntrinsicBounds(
          new IconDrawable.Builder(requireContext(), FontAwesome.Icon.warning)
              .setColor(status.getTextColors())
              .build(),
          null,
          null,
          null
      );
      status.setText(R.string.no_internet_connection);
      status.setVisibility(View.VISIBLE);
    } else {
      status.setVisibility(View.GONE);
    }

    contentView.findViewById(R.id.refresh).setEnabled(isConnected);
  }

  private void downloadEvents() {
    // When offline, no task starts; the status line is updated instead.
    if (NetworkHelper.isConnected(requireContext())) {
      new GetHistoryTask(this).execute();
    } else {
      showConnectionState();
    }
  }

  private static class GetHistoryTask extends ApiEventsAsyncTask {
    /**
     * A weak reference, so a pending download does not keep a destroyed fragment alive; each
     * callback checks it first.
     */
    final WeakReference fragment;

    GetHistoryTask(EventListFragment pigListFragment) {
      // Reads mBelongsTo at construction, so the task fetches for the entity set at that moment.
      super(pigListFragment.requireContext(), pigListFragment.mBelongsTo);
      fragment = new WeakReference(pigListFragment);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      final EventListFragment pigListFragment =(EventListFragment)fragment.get();
      // Skips UI work when the fragment has been collected or is detached from its context.
      if (pigListFragment == null || pigListFragment.getContext() == null) {
        return;
      }

      pigListFragment.setProgressText(R.string.get_history_progress_message);
      pigListFragment.setProgressShown(true);

      View contentView = pigListFragment.getView();
      if (contentView != null) {
        final View view = contentView.findViewById(R.id.refresh);
        view.setEnabled(false);
        // Refresh stays disabled and spinning until onPostExecute re-enables it.
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate));
      }
    }

    @Override
    protected void onPostExecute(Object result) {
      super.onPostExecute(result);

      final EventListFragment pigListFragment =(EventListFragment)fragment.get();
      if (pigListFragment == null || pigListFragment.getContext() == null) {
        return;
      }

      pigListFragment.setProgressText(R.string.loading);

      View contentView;
      TextView emptyView = (TextView)pigListFragment.getEmptyView();
      // Compared by reference with SUCCESS; any other result is treated as a failure.
      if (result == SUCCESS) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        emptyView.setText(R.string.event_list_empty);
        // On success, the progress text switches to loading while the list reloads.
        pigListFragment.reloadList();
      } else {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            new IconDrawable.Builder(getContext(), FontAwesome.Icon.times_circle_o)
                .setColorResource(eu.renrinex.android.demo.R.color.danger)
                .build(),
            null,
            null
        );
        emptyView.setText(eu.renrinex.android.demo.R.string.get_history_failed);
        // On failure, progress is hidden and the empty view shows the error with a danger-coloured
        // icon.
        pigListFragment.setProgressShown(false);
        pigListFragment.setEmptyViewShown(true);
      }
      contentView = pigListFragment.getView();

      if (contentView != null) {
        if (result == SUCCESS) {
          // Only a success hides the status line; after a failure it keeps whatever
          // showConnectionState last set.
          contentView.findViewById(R.id.status).setVisibility(View.GONE);
        }
        final View view = contentView.findViewById(R.id.refresh);
        view.setEnabled(true);
        view.clearAnimation();
      }
    }
  }
}
