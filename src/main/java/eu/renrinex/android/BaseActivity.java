package eu.renrinex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.activity.ExtraRequiredException;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.NetworkHelper;

/**
 * Base of the app's screens: sends a visitor without a login through the home route, locks
 * screens that do not fit portrait to landscape, offers the home and reader items in the action
 * bar, lets screens veto leaving through Up or Home, reports sync start and end, and swaps
 * fragments with paired animations.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * HorizontalForward animates like EndToStart and HorizontalBackward like StartToEnd; None and
     * a null type both give no animation.
     */
    public enum FragmentAnimation {
        None,
        HorizontalForward,
        HorizontalBackward,
        TopToBottom,
        BottomToTop,
        StartToEnd,
        EndToStart
    }

    /**
     * Asked before Up or Home leaves the screen. While enabled it decides, and runs the given
     * Runnable to go on with leaving (e.g. after the user confirmed).
     */
    public interface OnNavigateAwayCallback {
        boolean isEnabled();

        void handleNavigateAway(Runnable navigateAway);
    }

    /**
     * The most recently added callback is asked first.
     */
    private final List<OnNavigateAwayCallback> mNavigateAwayCallbacks = new ArrayList<>();
    /**
     * Work waiting for the next onPostResume; it stays queued across a pause.
     */
    private final List<Runnable> mPostResumeRunnables = new ArrayList<>();
    /**
     * True from onPostResume until onPause.
     */
    private boolean mPostResumed;

    /**
     * Registered only between onResume and onPause; a screen in the background misses these
     * broadcasts and re-checks the login when it resumes.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) return;

            switch (action) {
                case "eu.renrinex.action.SYNC_STARTED":
                    onSynchronizationStarted();
                    break;
                case "eu.renrinex.action.SYNC_FINISHED":
                    onSynchronizationFinished(new SyncState(intent));
                    break;
                default:
                    // The login was invalidated or revoked, or the data was wiped for another
                    // authorization context: the home route decides where to go now.
                    if (requiresCurrentUser()) {
                        // Unlike redirectWithoutCurrentUser this does not look at the session: any
                        // of the three remaining actions closes the screen.
                        Navigation.navigateHome(BaseActivity.this);
                        finish();
                    }
                    break;
            }
        }
    };

    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Floating (dialog) windows may not request an orientation on Android 8.0.
        if (!isDialogActivity() && !supportsPortraitOrientation()) {
            // Sensor landscape allows either landscape side, following the device.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        if (hideSoftInputOnCreate()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Runs after super.onCreate, and finish() does not stop the subclass's onCreate from going
        // on, so that code must not assume a logged-in user.
        redirectWithoutCurrentUser();
    }

    @Override
    protected void onResume() {
        super.onResume();

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eu.renrinex.action.SYNC_STARTED");
        intentFilter.addAction("eu.renrinex.action.SYNC_FINISHED");
        intentFilter.addAction("eu.renrinex.action.API_TOKEN_INVALID");
        intentFilter.addAction("eu.renrinex.action.API_TOKEN_REVOKED");
        intentFilter.addAction("eu.renrinex.action.AUTHORIZATION_CONTEXT_CHANGED");
        // Registered on each resume and removed in onPause, so registrations never pile up.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

        // The login may have ended while another screen was in front.
        redirectWithoutCurrentUser();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Set before the queue runs, so a runnable calling executeOnPostResume runs at once rather
        // than waiting for the next resume.
        mPostResumed = true;

        // Copied first, because a runnable may queue another one.
        final List<Runnable> runnables = new ArrayList<>(mPostResumeRunnables);
        mPostResumeRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }

    @Override
    protected void onPause() {
        // Cleared first, so work posted while pausing waits for the next resume.
        mPostResumed = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    private void redirectWithoutCurrentUser() {
        // isFinishing keeps a screen already on its way out from opening the home screen a second
        // time.
        if (!isFinishing() && requiresCurrentUser() && !Session.get().hasCurrentUser(this)) {
            startActivity(Navigation.getHomeIntent(this));
            finish();
        }
    }

    /**
     * Screens usable without a login return false; they are neither redirected nor closed by the
     * login broadcasts.
     */
    protected boolean requiresCurrentUser() {
        return true;
    }

    /**
     * Screens that return false are shown in landscape only.
     */
    protected boolean supportsPortraitOrientation() {
        return false;
    }

    /**
     * Dialog activities never request an orientation, whatever supportsPortraitOrientation
     * returns.
     */
    public boolean isDialogActivity() {
        return false;
    }

    /**
     * False leaves out the action bar items and leaves the menu key to the default handling.
     */
    protected boolean hasMenu() {
        return true;
    }

    protected boolean hideSoftInputOnCreate() {
        return true;
    }

    protected void onSynchronizationStarted() {
    }

    protected void onSynchronizationFinished(SyncState syncState) {
        // A sync that found the device's session revoked has wiped the login.
        redirectWithoutCurrentUser();
    }

    protected boolean startSynchronization() {
        return startSynchronization(false);
    }

    /**
     * Without force, a sync starts only when the network is connected and no sync is already
     * running. Returns whether one was requested.
     */
    protected boolean startSynchronization(boolean force) {
        // force skips both checks, so it can request a sync while one is already running.
        if (force || (NetworkHelper.isConnected(this) && !SyncWorker.isSynchronizing(this))) {
            SyncWorker.performNow(this);
            return true;
        }
        return false;
    }

    protected <T extends ViewDataBinding> T setContentDataBinding(@LayoutRes int layoutId) {
        return DataBindingUtil.setContentView(this, layoutId);
    }

    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Scoped to this activity, so later calls with the same class return the same instance
        // while the activity lives, across configuration changes.
        return new ViewModelProvider(this).get(modelClass);
    }

    protected void setLogoBackground() {
        getWindow().setBackgroundDrawableResource(R.drawable.background_logo);
    }

    protected void setActionBarHomeEnabled() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Runs now when the activity is resumed, else right after it resumes again, when fragment
     * transactions can be committed.
     */
    protected void executeOnPostResume(Runnable runnable) {
        // Queued runnables run in the order they were added.
        if (mPostResumed) {
            runnable.run();
        } else {
            mPostResumeRunnables.add(runnable);
        }
    }

    /**
     * The callback is removed again when the owner is destroyed.
     */
    public void addNavigateAwayCallback(LifecycleOwner owner, OnNavigateAwayCallback callback) {
        // Inserted at the front, so a callback added later, such as a fragment's, is asked before
        // earlier ones.
        mNavigateAwayCallbacks.add(0, callback);
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                mNavigateAwayCallbacks.remove(callback);
            }
        });
    }

    public void addNavigateAwayCallback(OnNavigateAwayCallback callback) {
        addNavigateAwayCallback(this, callback);
    }

    /**
     * Asks the enabled callbacks in turn; each one that lets go hands on to the next, and the
     * navigation runs once all have.
     */
    private void navigateAway(int index, Runnable navigation) {
        // With no enabled callback left the navigation runs at once.
        for (int i = index; i < mNavigateAwayCallbacks.size(); i++) {
            final OnNavigateAwayCallback callback = mNavigateAwayCallbacks.get(i);
            if (callback.isEnabled()) {
                final int next = i + 1;
                // The later callbacks are asked only if this one runs the Runnable, and their
                // isEnabled is read then; never running it cancels the navigation.
                callback.handleNavigateAway(() -> navigateAway(next, navigation));
                return;
            }
        }
        navigation.run();
    }

    protected void navigateUp() {
        finish();
    }

    protected void navigateHome() {
        // The home screen is started before this one finishes.
        Navigation.navigateHome(this);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!hasMenu()) {
            return false;
        }
        super.onCreateOptionsMenu(menu);

        // Whether this item shows is decided in onPrepareOptionsMenu.
        menu.add(Menu.NONE, R.id.menu_rfid_disconnected, Menu.NONE, R.string.scan_tag_reader_disconnected)
                .setIcon(ContextCompat.getDrawable(this, R.drawable.free2move_icon_error))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.id.menu_home, Menu.NONE, R.string.menu_home)
                .setIcon(new IconDrawable.Builder(this, FontAwesome.Icon.home)
                        .setIconSizeDimen(R.dimen.icon_size_action_bar)
                        .setColorResource(R.color.action_bar_icon)
                        .build())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * The reader item shows only while a configured RFID reader is not connected. Subclasses
     * that build their own menu may lack the item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem rfidDisconnected = menu.findItem(R.id.menu_rfid_disconnected);
        if (rfidDisconnected != null) {
            final RFIDReader reader = RFID.getReader(this);
            rfidDisconnected.setVisible(reader != null && !reader.isConnected());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            navigateAway(0, this::navigateUp);
            return true;
        } else if (id == R.id.menu_home) {
            navigateAway(0, this::navigateHome);
            return true;
        } else if (id == R.id.menu_rfid_disconnected) {
            // CLEAR_TOP: if a reader screen is already in the task, the screens above it are
            // closed.
            startActivity(new Intent(this, RFIDReaderActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The menu key opens the app menu; MenuActivity itself closes on it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && hasMenu()) {
            startActivity(new Intent(this, MenuActivity.class));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Nullable
    public Long getLongExtra(String name) {
        final Intent intent = getIntent();
        // hasExtra is checked first, because getLongExtra's default 0 cannot be told apart from a
        // stored 0.
        return intent.hasExtra(name) ? intent.getLongExtra(name, 0) : null;
    }

    public long requireLongExtra(String name) {
        final Long value = getLongExtra(name);
        if (value == null) {
            throw new ExtraRequiredException(name);
        }
        return value;
    }

    @Nullable
    public String getStringExtra(String name) {
        return getIntent().getStringExtra(name);
    }

    /**
     * Any extra under the name is accepted and given as text, so an id stored as a long can be
     * shown too.
     */
    public String requireStringExtra(String name) {
        final Bundle extras = getIntent().getExtras();
        final Object value = extras == null ? null : extras.get(name);
        if (value == null) {
            throw new ExtraRequiredException(name);
        }
        return value.toString();
    }

    public boolean getBooleanExtra(String name, boolean defaultValue) {
        return getIntent().getBooleanExtra(name, defaultValue);
    }

    protected void replaceFragment(int targetView, Fragment fragment) {
        replaceFragment(targetView, fragment, null, FragmentAnimation.None);
    }

    protected void replaceFragment(int targetView, Fragment fragment, FragmentAnimation animationType) {
        replaceFragment(targetView, fragment, null, animationType);
    }

    protected void replaceFragment(int targetView, Fragment fragment, String backStackName) {
        replaceFragment(targetView, fragment, backStackName, FragmentAnimation.None);
    }

    /**
     * With a back stack name the transaction is pushed and gets enter, exit, pop-enter and
     * pop-exit animations. Without one the back stack is cleared first and only enter and exit
     * animations apply, since nothing can be popped back to.
     */
    protected void replaceFragment(int targetView, Fragment fragment, String backStackName, FragmentAnimation animationType) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 0 means no animation; setCustomAnimations is called only when enter was set.
        int enter = 0;
        int exit = 0;
        int popEnter = 0;
        int popExit = 0;
        if (animationType != null) {
            switch (animationType) {
                case BottomToTop:
                    enter = R.animator.slide_in_bottom;
                    exit = R.animator.slide_out_top;
                    popEnter = R.animator.slide_in_top;
                    popExit = R.animator.slide_out_bottom;
                    break;
                case TopToBottom:
                    enter = R.animator.slide_in_top;
                    exit = R.animator.slide_out_bottom;
                    popEnter = R.animator.slide_in_bottom;
                    popExit = R.animator.slide_out_top;
                    break;
                case HorizontalForward:
                case EndToStart:
                    enter = R.animator.slide_in_end;
                    exit = R.animator.slide_out_start;
                    popEnter = R.animator.slide_in_start;
                    popExit = R.animator.slide_out_end;
                    break;
                case HorizontalBackward:
                case StartToEnd:
                    enter = R.animator.slide_in_start;
                    exit = R.animator.slide_out_end;
                    popEnter = R.animator.slide_in_end;
                    popExit = R.animator.slide_out_start;
                    break;
                case None:
                    break;
            }
        }

        if (backStackName != null) {
            if (enter != 0) {
                transaction.setCustomAnimations(enter, exit, popEnter, popExit);
            }
            transaction.addToBackStack(backStackName);
        } else {
            while (fragmentManager.getBackStackEntryCount() > 0) {
                // Popped synchronously, so the count drops each time and the loop ends at an empty
                // back stack.
                fragmentManager.popBackStackImmediate();
            }
            if (enter != 0) {
                transaction.setCustomAnimations(enter, exit);
            }
        }

        transaction.replace(targetView, fragment);
        // commit throws once the activity has saved its state; executeOnPostResume can defer a
        // call to a point where committing is allowed.
        transaction.commit();
    }
}
