/*
 * Hosts screens for reviewing recent changes and then correcting or undoing them, for one pig, one
 * pen or no subject. onCreate takes the subject from the intent extras, or else from saved state.
 * It then places either a PigErrorCorrectionFragment or a RecentChangesFragment in the container,
 * and later screens replace it on the back stack. pigId and penId are shared state: changeSubject
 * rewrites them after a scan or a clear, onSubjectChanged passes them to the visible
 * RecentChangesFragment and the subject header, and setScanTagVisibility shows the scan bar only
 * while both are null and no ErrorCorrectionFragment is shown. After an update or undo,
 * synchronization starts and the activity either finishes or pops back to its root screen.
 */
package eu.renrinex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.BaseFragment;
import eu.renrinex.android.fragment.ErrorCorrectionFragment;
import eu.renrinex.android.fragment.PigErrorCorrectionFragment;
import eu.renrinex.android.fragment.RecentChangesFragment;
import eu.renrinex.android.fragment.ScanTagBarFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Obj;

public class ErrorCorrectionActivity extends BaseActivity
        implements RecentChangesFragment.Callback, ErrorCorrectionFragment.Callback, ScanTagFragment.Callback,
        ScanPigHelper.Callback, ScanPigHelper.PenCallback {
    /**
     * Current subject ids, null when there is none; at most one is set at a time.
     * onSaveInstanceState writes them out and onCreate can restore them.
     */
    Long pigId;
    Long penId;
    /**
     * Built with this activity as its callback; onTag passes scanned tags to it.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this).setAllowDeadPigs(true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogoBackground();
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_correction_activity);

        // Intent extras win, and a pig id takes precedence over a pen id, so only one of them is
        // read. hasPigOrPen is true only when the activity was launched for a specific subject; it
        // later decides whether the pig tab switcher and the clear button appear.
        boolean hasPigOrPen = true;
        if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            this.pigId = getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
        } else if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
            this.penId = getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0);
        } else {
            hasPigOrPen = false;
        }

        // Saved state is read only when the intent named no subject, so a subject chosen by
        // scanning survives recreation.
        if (!hasPigOrPen && savedInstanceState != null) {
            if (savedInstanceState.containsKey("nl.leeo.extra.PIG_ID")) {
                pigId = savedInstanceState.getLong("nl.leeo.extra.PIG_ID");
            }
            if (savedInstanceState.containsKey("nl.leeo.extra.PEN_ID")) {
                penId = savedInstanceState.getLong("nl.leeo.extra.PEN_ID");
            }
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();

        // Hides correct-all on the root screen and on an ErrorCorrectionFragment and shows it
        // otherwise, then rechecks the scan bar after every back stack change.
        FragmentManager.OnBackStackChangedListener backStackChangedListener = () -> {
            if (fragmentManager.getBackStackEntryCount() == 0
                    || fragmentManager.findFragmentById(R.id.fragment_container) instanceof ErrorCorrectionFragment) {
                findViewById(R.id.correct_all).setVisibility(View.GONE);
            } else {
                findViewById(R.id.correct_all).setVisibility(View.VISIBLE);
            }
            setScanTagVisibility(getSupportFragmentManager());
        };

        // A non-null fragment means the activity was recreated and the FragmentManager already
        // restored the container, so nothing new is added; instead the listener is run once by
        // hand to restore the button and the scan bar.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Only a pig from the intent opens on the attribute screen. A pen, a restored subject
            // or no subject opens recent changes filtered by penId, which may be null; a restored
            // pigId is not passed here.
            if (pigId != null && hasPigOrPen) {
                Bundle args = new Bundle();
                args.putLong("nl.leeo.extra.PIG_ID", pigId);

                fragment = new PigErrorCorrectionFragment();
                fragment.setArguments(args);

                transaction.replace(R.id.fragment_container, fragment);
            } else {
                RecentChangesFragment changesFragment = new RecentChangesFragment();
                changesFragment.setPenId(penId);
                fragment = changesFragment;
                transaction.replace(R.id.fragment_container, fragment);
            }
            transaction.commit();
            // The root screen never shows correct-all, and the listener is not run on this path.
            findViewById(R.id.correct_all).setVisibility(View.GONE);
        } else {
            backStackChangedListener.onBackStackChanged();
        }

        fragmentManager.addOnBackStackChangedListener(backStackChangedListener);
        findViewById(R.id.correct_all).setOnClickListener(v -> correctAll());

        // The attributes/recent-changes toggle exists only for a pig from the intent. It is
        // checked before its listener is attached, so matching the restored fragment does not
        // trigger a replacement.
        if (pigId != null && hasPigOrPen) {
            final RadioGroup pigFragment = findViewById(R.id.pig_fragment);

            if (fragment instanceof PigErrorCorrectionFragment) {
                pigFragment.check(R.id.pig_attributes);
            } else {
                pigFragment.check(R.id.recent_pig_changes);
            }

            // Each switch builds a fresh fragment with the pig id argument. The recent changes one
            // also gets both ids set directly, and the two tabs animate in opposite directions.
            pigFragment.setOnCheckedChangeListener((group, checkedId) -> {
                Bundle args = new Bundle();
                args.putLong("nl.leeo.extra.PIG_ID", pigId);

                final BaseFragment newFragment;
                final FragmentAnimation animation;
                if (checkedId == R.id.pig_attributes) {
                    newFragment = new PigErrorCorrectionFragment();
                    animation = FragmentAnimation.TopToBottom;
                } else {
                    RecentChangesFragment changesFragment = new RecentChangesFragment();
                    newFragment = changesFragment;
                    changesFragment.setPigId(pigId);
                    changesFragment.setPenId(penId);
                    animation = FragmentAnimation.BottomToTop;
                }
                newFragment.setArguments(args);
                replaceFragment(R.id.fragment_container, newFragment, animation);
            });
        } else {
            findViewById(R.id.pig_fragment).setVisibility(View.GONE);
        }

        // The clear button appears only when no subject came from the intent; clicking it sets
        // both ids to null through changeSubject.
        final ImageButton clearSubject = findViewById(R.id.clearSubject);
        if (hasPigOrPen) {
            clearSubject.setVisibility(View.GONE);
        } else {
            clearSubject.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());
            clearSubject.setImageDrawable(new IconDrawable.Builder(this, FontAwesome.Icon.times)
                    .setColorResource(R.color.button_text_light)
                    .build());

            clearSubject.setOnClickListener(v -> changeSubject(null, null));
        }

        // Looks up entities for whichever ids are set and refreshes the fragment, the scan bar and
        // the header; a null id yields a null entity.
        onSubjectChanged(penId == null ? null : Model.pens.find(penId),
                pigId == null ? null : Model.pigs.find(pigId));
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    /**
     * Acts only when the container holds a RecentChangesFragment with a Type argument; otherwise
     * it does nothing. The new correction screen receives that type and the fragment's full action
     * id array, so all listed actions are corrected together.
     */
    private void correctAll() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof RecentChangesFragment) {
            RecentChangesFragment changesFragment = (RecentChangesFragment) fragment;
            String currentType = changesFragment.getStringArgument("Type");
            if (currentType != null) {
                Bundle args = new Bundle();
                args.putString("Type", currentType);
                args.putLongArray("ApiActionIds", changesFragment.getApiActionIds());

                fragment = new ErrorCorrectionFragment();
                fragment.setArguments(args);

                replaceFragment(R.id.fragment_container, fragment, "errorCorrectionFragment", FragmentAnimation.HorizontalForward);
            }
        }
    }

    /**
     * A set subject or an open correction screen removes the bar; otherwise the bar is added. Each
     * branch commits only when the bar is in the other state.
     */
    private void setScanTagVisibility(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentById(R.id.scan_tag_bar);
        if (pigId != null || penId != null || fragmentManager.findFragmentById(R.id.fragment_container) instanceof ErrorCorrectionFragment) {
            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        } else {
            if (fragment == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.scan_tag_bar, new ScanTagBarFragment());
                transaction.commit();
            }
        }
    }

    /**
     * Ids are stored only when set. onCreate reads them back only when the intent carries neither
     * extra.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pigId != null) {
            outState.putLong("nl.leeo.extra.PIG_ID", pigId);
        }
        if (penId != null) {
            outState.putLong("nl.leeo.extra.PEN_ID", penId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the warning right away, because connectivity may have changed while the
        // activity was paused; updates then arrive until onPause.
        showConnectionState();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectivityReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Mirrors the registration in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(mConnectivityReceiver);
        super.onPause();
    }

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against any other action delivered to this receiver.
            if (Obj.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                showConnectionState();
            }
        }
    };

    /**
     * Shows or hides the warning header and message together, based on NetworkHelper's connection
     * check.
     */
    private void showConnectionState() {
        boolean connected = NetworkHelper.isConnected(this);
        findViewById(R.id.warningHeader).setVisibility(connected ? View.GONE : View.VISIBLE);
        findViewById(R.id.warningMessage).setVisibility(connected ? View.GONE : View.VISIBLE);
    }

    /**
     * Drills into a change group. A new RecentChangesFragment takes the group's arguments plus the
     * current ids. Its back stack tag includes the current entry count (for example "backStack2"
     * with two entries), so each level gets its own tag.
     */
    @Override
    public void onChangeGroupSelected(RecentChangesFragment fragment, Bundle groupArgs) {
        RecentChangesFragment changesFragment = new RecentChangesFragment();
        changesFragment.setArguments(groupArgs);
        changesFragment.setPenId(penId);
        changesFragment.setPigId(pigId);

        replaceFragment(R.id.fragment_container, changesFragment, "backStack" + getSupportFragmentManager().getBackStackEntryCount(), FragmentAnimation.HorizontalForward);
    }

    /**
     * Opens the correction screen for one action. The pig id argument is added only when the
     * change has a pig; this parameter shadows the pigId field.
     */
    @Override
    public void onChangeSelected(RecentChangesFragment fragment, @NonNull String type, long apiActionId, @Nullable Long pigId) {
        Bundle args = new Bundle();
        args.putString("Type", type);
        args.putLong("nl.leeo.extra.API_ACTION_ID", apiActionId);

        if (pigId != null) {
            args.putLong("nl.leeo.extra.PIG_ID", pigId);
        }

        Fragment errorCorrectionFragment = new ErrorCorrectionFragment();
        errorCorrectionFragment.setArguments(args);

        replaceFragment(R.id.fragment_container, errorCorrectionFragment, "errorCorrectionFragment"
                , FragmentAnimation.HorizontalForward);
    }

    /**
     * Undo and update are handled the same way: start synchronization, then leave the correction
     * screen.
     */
    @Override
    public void onUndone(ErrorCorrectionFragment fragment) {
        startSynchronization();
        onCorrected();
    }

    @Override
    public void onUpdated(ErrorCorrectionFragment fragment) {
        startSynchronization();
        onCorrected();
    }

    /**
     * Launched for a pig, the activity finishes and returns to its caller. Otherwise every back
     * stack entry is popped at once, back to the root screen.
     */
    protected void onCorrected() {
        if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            finish();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();

            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }
        }
    }

    @Override
    public int onTag(ScanTagFragment fragment, String tag, int type) {
        // Returns the helper's result unchanged.
        return scanPigHelper.onTag(fragment, tag, type);
    }

    @Override
    public int onPig(ScanTagInterface tagReader, Pig pig, int tagType) {
        // The reader is stopped before the subject changes. A scanned pig replaces any pen, and a
        // scanned pen (below) replaces any pig.
        tagReader.stopReader();

        changeSubject(null, pig);

        Sounds.play(1);
        return 1;
    }

    @Override
    public int onPen(ScanTagInterface tagReader, Pen pen) {
        tagReader.stopReader();

        changeSubject(pen, null);

        Sounds.play(1);
        return 1;
    }

    private void changeSubject(Pen pen, Pig pig) {
        // The fields must be updated first, because onSubjectChanged reads them, not its
        // arguments, for the fragment and the scan bar.
        pigId = pig == null ? null : pig.id();
        penId = pen == null ? null : pen.id();

        onSubjectChanged(pen, pig);
    }

    private void onSubjectChanged(@Nullable Pen pen, @Nullable Pig pig) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // Only a RecentChangesFragment is refiltered; other screens keep their arguments.
        if (fragment instanceof RecentChangesFragment) {
            RecentChangesFragment changesFragment = (RecentChangesFragment) fragment;
            changesFragment.setPenId(penId);
            changesFragment.setPigId(pigId);
        }

        setScanTagVisibility(fragmentManager);

        final View subjectContainer = findViewById(R.id.subjectContainer);
        final TextView subjectHeader = findViewById(R.id.subjectHeader);
        final TextView subject = findViewById(R.id.subject);
        // The pig header is skipped when the pig came from the intent; otherwise the pig is shown,
        // then the pen if there is one, else the header is hidden. A pig from the intent with no
        // pen therefore hides it.
        if (pig != null && !getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            subject.setText(pig.currentCodeOrEarTag());
            subjectHeader.setText(R.string.recentChanges_subjectHeaderPig);
            subjectContainer.setVisibility(View.VISIBLE);
        } else if (pen != null) {
            subject.setText(pen.fullName(getContext()));
            subjectHeader.setText(R.string.recentChanges_subjectHeaderPen);
            subjectContainer.setVisibility(View.VISIBLE);
        } else {
            subjectContainer.setVisibility(View.GONE);
        }
    }
}
