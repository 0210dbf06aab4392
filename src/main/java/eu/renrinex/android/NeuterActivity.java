/*
 * Shows the pigs held by the neuter adapter, with footer counts split by whether a neutered time
 * is recorded, and opens a dialog for a tapped pig. A database session is opened in onResume and
 * closed in onPause, and reloadAdapter loads data only while that session is open. When the module
 * reports a neutered pig, the list reloads and the first row is flashed, with a scroll to the top
 * first if needed. Tapping a row pauses the reader in the embedded fragment, and dismissing the
 * dialog restarts it unless the pig info screen is being opened. Leaving through send, home, up or
 * back confirms pending neuter API actions, and synchronization starts when that confirmation
 * returns true.
 */
package eu.renrinex.android;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.renrinex.android.adapter.NeuterAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.NeuterDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.NeuterFragment;
import eu.renrinex.android.module.NeuterModule;
import eu.renrinex.android.synchronization.ApiActions;

import java.text.NumberFormat;

import nl.elvevex.android.shared.SimpleAnimationEndListener;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ColorHelper;

@Deprecated
public class NeuterActivity extends BaseActivity implements NeuterModule.Callback, NeuterDialogFragment.Callback, AdapterView.OnItemClickListener {

    private NeuterAdapter mAdapter;

    private DbSession mDbSession;

    /**
     * Set when the dialog opens the pig info screen, so that onDismiss does not restart the reader
     * behind it.
     */
    private boolean mStartingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.neuter_activity);

        setTitle(R.string.neuter_title);

        TextView pigs = (TextView)findViewById(R.id.pig_count);
        TextView partialNeuteredPigs = (TextView)findViewById(R.id.partial_neuter_count);
        TextView fullNeuteredPigs = (TextView)findViewById(R.id.full_neuter_count);

        // The partial count gets a gray neuter icon and the full count a primary-colored one,
        // matching the split in updateListFooter.
        pigs.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getContext(), FontAwesome.Icon.github_alt).setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null);
        partialNeuteredPigs.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getContext(), FontAwesome.Icon.neuter).setColorResource(R.color.gray_normal).setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null);
        fullNeuteredPigs.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getContext(), FontAwesome.Icon.neuter).setColorResource(R.color.primary).setIconSizeDimen(R.dimen.icon_size_sm).build(), null, null, null);

        TextView emptyTextView = (TextView) findViewById(android.R.id.empty);
        emptyTextView.setText(R.string.neuter_list_empty);

        mAdapter = new NeuterAdapter(getContext());
        ListView list = (ListView)findViewById(android.R.id.list);
        // The empty view shows the neuter_list_empty text whenever the adapter has no rows.
        list.setEmptyView(emptyTextView);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);

        TextView send = (TextView)findViewById(R.id.send);
        send.setCompoundDrawablesWithIntrinsicBounds(null, null, new IconDrawable.Builder(getContext(), FontAwesome.Icon.cloud_upload).setColorResource(R.color.primary).build(), null);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending actions are confirmed before finish, so synchronization is started while
                // the activity still exists.
                confirmAPIActions();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared on every resume, including the return from PigActivity, so later dialog
        // dismissals restart the reader again.
        mStartingActivity = false;

        // A new session is opened on each resume and closed in onPause, so mDbSession is only
        // usable between those two calls.
        mDbSession = DbManager.startSession();

        reloadAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mDbSession.close();
    }

    @Override
    public void onPigNeutered() {
        reloadAdapter();

        // Posting defers the animation until after the current message, giving the list a chance
        // to lay out the reloaded rows before getChildAt is used.
        new Handler().post(new Runnable() {
            public void run() {
                animatePigAdded(true);
            }
        });
    }

    @Override
    public void onUndone(NeuterDialogFragment fragment, Pig pig) {
        reloadAdapter();
    }

    @Override
    public void onShowInfo(NeuterDialogFragment fragment, Pig pig) {
        mStartingActivity = true;

        startActivity(new Intent(getContext(), PigActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id()));
    }

    @Override
    public void onDismiss(NeuterDialogFragment fragment) {
        if (!mStartingActivity) {
            startReader();
        }
    }

    /**
     * When the first visible position is 0, the first row is flashed. Otherwise, with smoothScroll
     * true, the list scrolls to the top and calls this again with false once scrolling is idle.
     * With false and the list still not at the top, nothing happens, so it cannot loop.
     */
    private void animatePigAdded(boolean smoothScroll) {
        final ListView list = (ListView)findViewById(android.R.id.list);

        if (list.getFirstVisiblePosition() < 1) {
            // getChildAt takes an index among the visible children, and because the first visible
            // position is 0 here, it returns the first row.
            startSuccessColorAnimation(list.getChildAt(list.getFirstVisiblePosition()));

        } else if (smoothScroll) {
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // The listener is removed before the retry so that later user scrolls
                        // don't trigger it again.
                        list.setOnScrollListener(null);

                        list.post(new Runnable() {
                            @Override
                            public void run() {
                                animatePigAdded(false);
                            }
                        });
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            list.smoothScrollToPosition(0);
        }
    }

    private void startSuccessColorAnimation(final View view) {
        // The start color is set at once because the animation waits 400 ms before it begins, and
        // the row would otherwise stay plain during that delay.
        view.setBackgroundColor(ColorHelper.changeAlpha(getResources().getColor(R.color.success), 0x80));

        // Fades the success color from alpha 0x80 down to 0 over 400 ms, after the 400 ms delay.
        ValueAnimator animation = ValueAnimator.ofObject(new ArgbEvaluator(), ColorHelper.changeAlpha(getResources().getColor(R.color.success), 0x80), ColorHelper.changeAlpha(getResources().getColor(R.color.success), 0x0));
        animation.setDuration(400);
        animation.setStartDelay(400);
        animation.addListener(new SimpleAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Clears the background once the fade ends, so the row has no leftover color.
                view.setBackgroundDrawable(null);
            }
        });
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((Integer)animation.getAnimatedValue());
            }
        });
        animation.start();
    }

    private void reloadAdapter() {
        // Loading is skipped before onResume or after onPause, but the footer is still refreshed
        // from whatever the adapter already holds.
        if (mDbSession != null && mDbSession.isOpen()) {
            mAdapter.loadData(mDbSession);
        }

        updateListFooter();
    }

    private void updateListFooter() {
        // Pigs with a non-null neuteredAt count as fully neutered, and all other adapter rows
        // count as partial. For example, 10 rows of which 7 have a time give a total of 10, a
        // partial count of 3 and a full count of 7.
        int neuteredPigsWithTime    = mAdapter.getNeuteredPigs().where(new Filter("neuteredAt").not().nil()).count();
        int neuteredPigsWithoutTime = mAdapter.getCount() - neuteredPigsWithTime;

        // Uses the default locale's number format, so large counts get that locale's grouping
        // separators.
        NumberFormat formatter = NumberFormat.getInstance();

        ((TextView)findViewById(R.id.pig_count)).setText(formatter.format(neuteredPigsWithoutTime + neuteredPigsWithTime));
        ((TextView)findViewById(R.id.partial_neuter_count)).setText(formatter.format(neuteredPigsWithoutTime));
        ((TextView)findViewById(R.id.full_neuter_count)).setText(formatter.format(neuteredPigsWithTime));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The reader stays paused while the dialog is open, and onDismiss restarts it.
        pauseReader();

        NeuterDialogFragment dialog = new NeuterDialogFragment();
        Bundle arguments = new Bundle();
        // The adapter's row id is handed to the dialog as the pig id.
        arguments.putLong("nl.leeo.extra.PIG_ID", id);
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), null);
    }

    private void startReader() {
        // Acts only when the fragment_neuter container holds a NeuterFragment; otherwise nothing
        // happens.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_neuter);
        if (fragment instanceof NeuterFragment) {
            ((NeuterFragment)fragment).startReader();
        }
    }

    private void pauseReader() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_neuter);
        if (fragment instanceof NeuterFragment) {
            ((NeuterFragment)fragment).pauseReader();
        }
    }

    private void confirmAPIActions() {
        // Synchronization starts only when confirming the pending neuterPig actions returns true.
        if (ApiActions.confirmForType("leeo/v2/neuterPig")) {
            startSynchronization();
        }
    }

    @Override
    protected void navigateHome() {
        // Each exit path confirms pending actions before the base class navigates away.
        confirmAPIActions();

        super.navigateHome();
    }

    @Override
    protected void navigateUp() {
        confirmAPIActions();

        super.navigateUp();
    }

    @Override
    public void onBackPressed() {
        confirmAPIActions();

        super.onBackPressed();
    }
}
