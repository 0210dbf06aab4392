/*
 * Runs a feed registration wizard with two methods, "bucket" and "feeding_bag". Every step is a
 * fragment in one container, and each fragment reports back to this activity, which then decides
 * the next fragment. In the bucket method an empty bucket is weighed, feed amounts are added or
 * subtracted into one consumption, and that consumption is saved. In the feeding-bag method a full
 * bag is weighed, buckets are filled from it one by one, and each bucket is then assigned to a
 * feeder, which queues one consumption per bucket. The chosen method, feed, feeder, bucket list
 * and current bucket index are shared fields, kept across recreation in the saved state. A side
 * bar is redrawn from these fields whenever the visible fragment changes.
 */
package eu.renrinex.android;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import eu.renrinex.android.api.ApiItemReference;
import eu.renrinex.android.api.leeo.v2.ApiFeedConsumption;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Feed;
import eu.renrinex.android.entity.FeedPlan;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.FeedListFragment;
import eu.renrinex.android.fragment.FeedPlanListFragment;
import eu.renrinex.android.fragment.FeedRegistrationActionFragment;
import eu.renrinex.android.fragment.FeedRegistrationEmptyWeightFragment;
import eu.renrinex.android.fragment.FeedRegistrationFillBucketFragment;
import eu.renrinex.android.fragment.FeedRegistrationManualFragment;
import eu.renrinex.android.fragment.FeedRegistrationMethodFragment;
import eu.renrinex.android.fragment.FeederListFragment;
import eu.renrinex.android.fragment.PenListFragment;
import eu.renrinex.android.fragment.weight.GetConfirmableWeightCallback;
import eu.renrinex.android.fragment.weight.GetWeightInterface;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.model.FeedModel;
import eu.renrinex.android.model.FeederModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.ArrayList;
import java.util.Iterator;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ColorHelper;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each step fragment of the wizard calls back through one of these interfaces, and the activity
 * replaces the container's fragment with the next step.
 */
public class FeedRegistrationActivity extends BaseActivity implements
        PenListFragment.Callback, FeederListFragment.Callback,
        FeedListFragment.Callback, FeedPlanListFragment.Callback,
        FeedRegistrationActionFragment.Callback,
        FeedRegistrationMethodFragment.Callback,
        FeedRegistrationFillBucketFragment.Callback,
        FeedRegistrationManualFragment.Callback, GetConfirmableWeightCallback,
        PopupMenu.OnMenuItemClickListener {

    /**
     * Holds 0, 1 or 2, the position of the chosen entry in the sort popup: last filled, pen name
     * or feeder code. The same number is used to check the popup item by position and in the
     * switch in queryableWithOptions.
     */
    private int selectedSortOption = 0;
    /**
     * When false, list queries keep only feeders whose userLastFilledAt is null or before the
     * start of today, so feeders filled today are hidden.
     */
    private boolean showFilledFeeders = false;

    /**
     * Holds "bucket" or "feeding_bag", or null until a method is chosen. A Java switch on a null
     * String throws NullPointerException, so the callbacks that switch on it expect a method to
     * have been chosen first.
     */
    private String method;

    private Feed feed;

    private Feeder feeder;

    /**
     * Empty (tare) weight of the bucket in the bucket method. It is passed to the manual entry
     * fragment, and onFeedPlanSelected uses whether it is set to decide how to continue.
     */
    private Integer bucketEmptyWeight;

    /**
     * Consumption built up in the bucket method. It is created lazily in onFeedSelected and set
     * back to null when it is saved or the user confirms an abort.
     */
    private ApiFeedConsumption bucketConsumption;

    /**
     * Buckets weighed in the feeding-bag method, in fill order. Names are kept when the method
     * restarts; only the weights are reset.
     */
    private ArrayList<Bucket> buckets;

    /**
     * Reference weight of the bag. It starts as the full bag weight and drops by each bucket's
     * weight: a 25000 bag and a 6000 bucket leave 19000 as the reference for the next bucket.
     */
    private Integer feedingBagWeight;

    /**
     * Zero-based bucket index with two roles. While filling it is the bucket being weighed; while
     * assigning feeders it is the bucket being registered.
     */
    private int currentBucket;

    /**
     * Pen the activity was started for, read from the intent extras; null when no pen was given.
     */
    private Long getPenId() {
        return getLongExtra("nl.leeo.extra.PEN_ID");
    }

    private Pen getPen() {
        Long penId = getPenId();
        return penId == null ? null : Model.pens.find(penId);
    }

    /**
     * Starts an empty consumption dated today for the given feeder. updateConsumption later adds
     * ingredients to it.
     */
    private ApiFeedConsumption buildConsumption(Feeder feeder) {
        ApiFeedConsumption feedConsumption = new ApiFeedConsumption();
        feedConsumption.ingredients = new ArrayList<>();
        feedConsumption.providedOn = DateHelper.today();
        feedConsumption.feeder = new ApiItemReference(feeder);
        return feedConsumption;
    }

    /**
     * Wires the buttons and checkboxes, restores the wizard state, and shows the action fragment
     * on first creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setTitle(R.string.feed_registration_title);
        setContentView(R.layout.feed_registration_activity);

        // Created before restoring state so that buckets is never null; many methods call size()
        // on it without a null check.
        buckets = new ArrayList<>();

        ((TextView)findViewById(R.id.total_weight)).setHint(Weight.formatWeight(this, 0, Obj.equals(Session.get().unitOfMeasurement(this), "imperial")));

        // onSave does different work depending on which fragment is shown.
        findViewById(R.id.done).setOnClickListener(view -> onSave());
        // Moves on to the next bucket without registering the current one.
        findViewById(R.id.skip_bucket).setOnClickListener(view -> nextBucket());

        findViewById(R.id.show_feed_plans).setOnClickListener(view -> showFeedPlansFragment());
        findViewById(R.id.show_feed_plans2).setOnClickListener(view -> showFeedPlansFragment());
        // The second feed-plan button stays hidden while no feed plans exist at all.
        if(!Model.feedPlans.exists()) findViewById(R.id.show_feed_plans2).setVisibility(View.GONE);

        ((CheckBox)findViewById(R.id.show_filled_feeders)).setOnCheckedChangeListener((view, isChecked) -> toggleFilledFeeders(isChecked));
        ((CheckBox)findViewById(R.id.show_filled_feeders2)).setOnCheckedChangeListener((view, isChecked) -> toggleFilledFeeders(isChecked));

        // Feed and feeder are stored as ids and looked up again in the model. The bucket
        // consumption is stored as JSON; the buckets are stored as Parcelables.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("nl.leeo.extra.FEED_ID")) feed = Model.feeds.find(savedInstanceState.getLong("nl.leeo.extra.FEED_ID"));
            if (savedInstanceState.containsKey("nl.leeo.extra.FEEDER_ID")) feeder = Model.feeders.find(savedInstanceState.getLong("nl.leeo.extra.FEEDER_ID"));
            if (savedInstanceState.containsKey("Method")) method = savedInstanceState.getString("Method");
            if (savedInstanceState.containsKey("BucketWeight")) bucketEmptyWeight = savedInstanceState.getInt("BucketWeight");
            if (savedInstanceState.containsKey("Buckets")) buckets = savedInstanceState.getParcelableArrayList("Buckets");
            if (savedInstanceState.containsKey("FeedingBagWeight")) feedingBagWeight = savedInstanceState.getInt("FeedingBagWeight");
            currentBucket = savedInstanceState.getInt("CurrentBucket", 0);

            String bucketConsumptionJson = savedInstanceState.getString("CurrentConsumption");
            if (bucketConsumptionJson != null) {
                try {
                    // If parsing fails, bucketConsumption stays null, and the next onFeedSelected
                    // in the bucket method starts a fresh one.
                    bucketConsumption = ApiFeedConsumption.fromJSON(new JSONObject(bucketConsumptionJson));
                } catch (JSONException e) {
                    Log.e("FeedRegistration", "Could not parse current consumption", e);
                }
            }
        }

        // The side-bar feed-plan button is only useful once a method is chosen.
        if(method == null) findViewById(R.id.show_feed_plans).setVisibility(View.GONE);
        else if(Model.feedPlans.exists()) findViewById(R.id.show_feed_plans).setVisibility(View.VISIBLE);

        Pen pen = getPen();
        // A pen with exactly one feeder needs no feeder choice, so that feeder is selected up
        // front unless one was restored.
        if (feeder == null && pen != null && pen.feeders().count() == 1) {
            feeder = pen.feeders().first();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        // After recreation the fragment manager brings back the container's fragment itself, so
        // the action fragment is added only when the container is empty.
        if (fragment == null) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, new FeedRegistrationActionFragment()).commit();
        }

        // Going back to a list undoes the choice that list made: returning to a pen or feeder list
        // clears feeder, and returning to the feed list clears feed. The side bar is then redrawn.
        // Code that pops the back stack relies on this.
        fragmentManager.addOnBackStackChangedListener(() -> {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

            if (currentFragment instanceof FeederListFragment || currentFragment instanceof PenListFragment) {
                feeder = null;
            } else if (currentFragment instanceof FeedListFragment) {
                feed = null;
            }

            updateSideBar(currentFragment);
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-null values are written, and onCreate checks each key with containsKey before
        // reading it.
        super.onSaveInstanceState(outState);
        if (feed != null) outState.putLong("nl.leeo.extra.FEED_ID", feed.id());
        if (feeder != null) outState.putLong("nl.leeo.extra.FEEDER_ID", feeder.id());
        if (bucketConsumption != null) outState.putString("CurrentConsumption", bucketConsumption.toJSON().toString());
        if (method != null) outState.putString("Method", method);
        if (bucketEmptyWeight != null) outState.putInt("BucketWeight", bucketEmptyWeight);
        if (feedingBagWeight != null) outState.putInt("FeedingBagWeight", feedingBagWeight);
        if (buckets != null) outState.putParcelableArrayList("Buckets", buckets);
        outState.putInt("CurrentBucket", currentBucket);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Gives pen, feeder and feed-plan lists their filtered and sorted query. The options menu
        // is rebuilt because the sort item exists only for those lists. Only fragments in the main
        // container drive the side bar.
        setQueryableForFragment(fragment);
        invalidateOptionsMenu();
        if (fragment.getId() == R.id.fragment_container) updateSideBar(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Model data such as feed plans can change while the activity is paused, so the side bar
        // is redrawn.
        updateSideBar();
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the kind of fragment shown. A feed-plan list just pops and fades its
        // background. Manual entry asks before discarding a non-zero consumption. Weighed buckets
        // ask before restarting the feeding-bag method. Anything else goes back normally.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (fragment instanceof FeedPlanListFragment) {
            super.onBackPressed();
            animateBackground(false);
        } else if (fragment instanceof FeedRegistrationManualFragment) {
            // The dialog appears only when the summed ingredient quantities are non-zero. Clearing
            // bucketConsumption makes the next feed selection start a new one.
            if (bucketConsumption != null && totalWeight(bucketConsumption) != 0) {
                confirmAbort(R.string.feedRegistration_abortBucketMethod, (dialog, which) -> {
                    dialog.dismiss();
                    bucketConsumption = null;
                    super.onBackPressed();
                });
            } else {
                bucketConsumption = null;
                super.onBackPressed();
            }
        } else if (buckets != null && totalWeight(buckets) != 0) {
            confirmAbort(R.string.feedRegistration_abortFeedingBagMethod, (dialog, which) -> {
                dialog.dismiss();
                restartFeedingBagMethod();
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void navigateUp() {
        // Same checks as back, except that confirming the feeding-bag abort navigates up instead
        // of restarting the method.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (fragment instanceof FeedRegistrationManualFragment && bucketConsumption != null && totalWeight(bucketConsumption) != 0) {
            confirmAbort(R.string.feedRegistration_abortBucketMethod, (dialog, which) -> {
                dialog.dismiss();
                bucketConsumption = null;
                super.navigateUp();
            });
        } else if (buckets != null && totalWeight(buckets) != 0) {
            confirmAbort(R.string.feedRegistration_abortFeedingBagMethod, (dialog, which) -> {
                dialog.dismiss();
                super.navigateUp();
            });
        } else {
            super.navigateUp();
        }
    }

    @Override
    protected void navigateHome() {
        // Same confirmation rules as navigateUp, but confirming leads home.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (fragment instanceof FeedRegistrationManualFragment && bucketConsumption != null && totalWeight(bucketConsumption) != 0) {
            confirmAbort(R.string.feedRegistration_abortBucketMethod, (dialog, which) -> {
                dialog.dismiss();
                super.navigateHome();
            });
        } else if (buckets != null && totalWeight(buckets) != 0) {
            confirmAbort(R.string.feedRegistration_abortFeedingBagMethod, (dialog, which) -> {
                dialog.dismiss();
                super.navigateHome();
            });
        } else {
            super.navigateHome();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Sorting applies only to the lists that setQueryableForFragment configures.
        if (fragment instanceof PenListFragment || fragment instanceof FeederListFragment || fragment instanceof FeedPlanListFragment) {
            getMenuInflater().inflate(R.menu.sort, menu);

            menu.findItem(R.id.menu_sort).setIcon(new IconDrawable.Builder(this, FontAwesome.Icon.sort_alpha_asc)
                    .setColorResource(R.color.action_bar_icon)
                    .setIconSizeDimen(R.dimen.icon_size_action_bar)
                    .build());

            // The popup is anchored to the menu item's view. The item at position
            // selectedSortOption is checked, so the popup's item order must match the numbers set
            // in onMenuItemClick.
            menu.findItem(R.id.menu_sort).setOnMenuItemClickListener(menuItem -> {
                View menuView = findViewById(R.id.menu_sort);
                PopupMenu popupMenu = new PopupMenu(getContext(), menuView);

                popupMenu.getMenuInflater().inflate(R.menu.feeder_sort_menu, popupMenu.getMenu());
                popupMenu.getMenu().getItem(selectedSortOption).setChecked(true);
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();

                return false;
            });
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.setChecked(true);

        int id = item.getItemId();

        if (id == R.id.last_filled) {
            selectedSortOption = 0;
        } else if (id == R.id.pen_name) {
            selectedSortOption = 1;
        } else if (id == R.id.feeder_code) {
            selectedSortOption = 2;
        }

        // Re-applying the query makes the current list pick up the new sort.
        setQueryableForFragment(getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        return false;
    }

    /**
     * Shows a warning dialog. Only the positive button runs yesCallback; the negative button has
     * no listener and just closes the dialog.
     */
    private void confirmAbort(int messageResId, DialogInterface.OnClickListener yesCallback) {
        LeeODialogBuilder dialogBuilder = new LeeODialogBuilder(this, R.color.warning);

        dialogBuilder.setTitle(R.string.feedRegistration_abortTitle);
        dialogBuilder.setMessage(messageResId);

        dialogBuilder.setPositiveButton(R.string.yes, FontAwesome.Icon.trash, yesCallback);
        dialogBuilder.setNegativeButton(R.string.no, null, null);

        dialogBuilder.show();
    }

    private void showSelectFeederFragment(Long penId) {
        // With flags 0, popBackStackImmediate pops back to an existing "SelectFeeder" entry and
        // leaves it on top. A new feeder list is pushed only when no such entry exists, so the
        // stack does not grow on every bucket.
        if (!getSupportFragmentManager().popBackStackImmediate("SelectFeeder", 0)) {
            Bundle bundle = new Bundle();
            if (penId != null) bundle.putLong("nl.leeo.extra.PEN_ID", penId);
            Fragment fragment = new FeederListFragment();
            fragment.setArguments(bundle);
            replaceFragment(R.id.fragment_container, fragment, "SelectFeeder", BaseActivity.FragmentAnimation.HorizontalForward);
        }
    }

    private void showSelectPenFragment() {
        if (!getSupportFragmentManager().popBackStackImmediate("SelectPen", 0)) {
            replaceFragment(R.id.fragment_container, new PenListFragment(), "SelectPen", BaseActivity.FragmentAnimation.HorizontalForward);
        }
    }

    /**
     * feedingBagWeight is unboxed here, so the bag must have been weighed before this call.
     * BucketNumber is one-based: currentBucket 0 becomes 1.
     */
    private void showFillBucketFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("ReferenceWeight", feedingBagWeight);
        bundle.putInt("BucketNumber", currentBucket+1);
        // When a bucket is weighed again after a restart, its earlier name is passed in.
        bundle.putString("BucketName", buckets.size() > currentBucket ? buckets.get(currentBucket).name : null);
        // Example: with 3 buckets, LastBucket is set only when currentBucket is 2.
        if (!buckets.isEmpty() && currentBucket == buckets.size()-1) bundle.putBoolean("LastBucket", true);

        Fragment fragment = new FeedRegistrationFillBucketFragment();
        fragment.setArguments(bundle);

        // Tags are "WeighBucket0", "WeighBucket1" and so on. restartFeedingBagMethod pops back to
        // "WeighBucket0".
        replaceFragment(R.id.fragment_container, fragment, "WeighBucket" + currentBucket, BaseActivity.FragmentAnimation.HorizontalForward);
    }

    /**
     * Both methods use the same weighing fragment with different instructions: the feeding bag is
     * weighed full, the bucket empty. Any other method string throws.
     */
    private void showEmptyWeightFragment(String method) {
        Bundle bundle = new Bundle();
        String tag;
        switch (method) {
            case "feeding_bag":
                bundle.putInt("InstructionText", R.string.feed_registration_measure_total_weight);
                tag = "WeighFeedingBag";
                break;
            case "bucket":
                bundle.putInt("InstructionText", R.string.feed_registration_measure_empty_weight);
                tag = "BucketEmptyWeight";
                break;
            default:
                throw new IllegalStateException("Registration method '" + method + "' not implemented");
        }
        Fragment fragment = new FeedRegistrationEmptyWeightFragment();
        fragment.setArguments(bundle);
        replaceFragment(R.id.fragment_container, fragment, tag, BaseActivity.FragmentAnimation.HorizontalForward);
    }

    /**
     * bucketEmptyWeight is unboxed, so the empty bucket must have been weighed before this call.
     */
    private void showBucketMethodFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("nl.leeo.extra.EmptyWeight", bucketEmptyWeight);
        Fragment fragment = new FeedRegistrationManualFragment();
        fragment.setArguments(bundle);
        replaceFragment(R.id.fragment_container, fragment, "BucketMethod", BaseActivity.FragmentAnimation.HorizontalForward);
    }

    /**
     * A selected feeder is passed in preference to the pen, and a selected feed narrows the plans
     * further.
     */
    private void showFeedPlansFragment() {
        FeedPlanListFragment fragment = new FeedPlanListFragment();
        Bundle bundle = new Bundle();
        if (feeder != null) {
            bundle.putLong("nl.leeo.extra.FEEDER_ID", feeder.id());
        } else if (getPenId() != null) {
            bundle.putLong("nl.leeo.extra.PEN_ID", getPenId());
        }
        if (feed != null) {
            bundle.putLong("nl.leeo.extra.FEED_ID", feed.id());
        }
        fragment.setArguments(bundle);
        replaceFragment(R.id.fragment_container, fragment, "FeedPlans", BaseActivity.FragmentAnimation.HorizontalForward);
        animateBackground(true);
    }

    /**
     * Keeps both checkboxes in the same state. setChecked calls its listener only when the state
     * changes, so the second call back into this method stops the loop.
     */
    private void toggleFilledFeeders(boolean isChecked) {
        showFilledFeeders = isChecked;
        ((CheckBox)findViewById(R.id.show_filled_feeders)).setChecked(isChecked);
        ((CheckBox)findViewById(R.id.show_filled_feeders2)).setChecked(isChecked);
        setQueryableForFragment(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /**
     * Fading in goes to light brown. Fading out goes from light brown to the same color with alpha
     * 0.
     */
    private void animateBackground(boolean in) {
        int color = getResources().getColor(R.color.lightBrown);
        if(in) {
            AnimationHelper.startBackgroundColorAnimation(findViewById(R.id.fragment_container), color);
        } else {
            AnimationHelper.startBackgroundColorAnimation(findViewById(R.id.fragment_container), color, ColorHelper.changeAlpha(color, 0), 0);
        }
    }

    /** Callbacks **/

    //FeedRegistrationActionFragment.Callback
    @Override
    public void onBalance(FeedRegistrationActionFragment fragment) {
        // Passes the feeder, or else the pen, to the balancing screen and finishes, so back does
        // not return to this wizard.
        Intent intent = new Intent(FeedRegistrationActivity.this, BalanceFeederActivity.class);
        if (feeder != null) {
            intent.putExtra("nl.leeo.extra.FEEDER_ID", feeder.id());
        } else if (getPenId() != null) {
            intent.putExtra("nl.leeo.extra.PEN_ID", getPenId());
        }
        startActivity(intent);
        finish();
    }

    //FeedRegistrationActionFragment.Callback
    @Override
    public void onAddManually(FeedRegistrationActionFragment fragment) {
        // When the pen has exactly one feeder, the method choice is skipped and the bucket method
        // starts directly.
        if (getPenId() != null && Model.feeders.forPen(getPenId()).count() == 1) {
            onMethodSelected(null, "bucket");
        } else {
            replaceFragment(R.id.fragment_container, new FeedRegistrationMethodFragment(), BaseActivity.FragmentAnimation.HorizontalForward);
        }
    }

    //FeedRegistrationActionFragment.Callback
    @Override
    public void onShowFeedPlans(FeedRegistrationActionFragment fragment) {
        showFeedPlansFragment();
    }

    //FeedRegistrationMethodFragment.Callback
    @Override
    public void onMethodSelected(FeedRegistrationMethodFragment fragment, String method) {
        this.method = method;
        switch (method) {
            case "bucket":
                showEmptyWeightFragment("bucket");
                break;

            case "feeding_bag":
                // In the feeding-bag method each bucket gets its feeder later, so any earlier
                // feeder is dropped.
                if (this.feeder != null) this.feeder = null;
                // A feed already set, for example from a feed plan, skips the feed list.
                if (feed == null) selectFeed(getPen(), null);
                else onFeedSelected(null, feed);
                break;
        }
    }

    //PenListFragment.Callback
    @Override
    public void onPenSelected(PenListFragment fragment, long penId) {
        // More than one feeder shows the feeder list and exactly one continues with that feeder. A
        // pen with no feeders leaves the screen unchanged.
        FeederModel feedersForPen = Model.feeders.forPen(penId);
        int feedersForPenCount = feedersForPen.count();
        if (feedersForPenCount > 1) {
            showSelectFeederFragment(penId);
        } else if (feedersForPenCount == 1) {
            onFeederSelected(null, feedersForPen.first(), penId);
        }
    }

    //PenListFragment.Callback
    @Override
    public void onPenScanned(PenListFragment fragment, long id) {
        Sounds.play(1);

        onPenSelected(fragment, id);
    }

    //FeederListFragment.Callback
    @Override
    public void onFeederSelected(FeederListFragment fragment, Feeder feeder, Long penId) {
        // The bucket method remembers the feeder and goes on to choose a feed. The feeding-bag
        // method registers the current bucket for that feeder right away.
        switch (method) {
            case "bucket":
                this.feeder = feeder;
                selectFeed((penId == null) ? null : Model.pens.find(penId), feeder);
                break;
            case "feeding_bag":
                registerConsumption(feeder);
                break;
        }
    }

    //FeedPlanListFragment.Callback
    @Override
    public void onFeedPlanSelected(FeedPlanListFragment fragment, FeedPlan feedPlan) {
        // The plan's feed is always taken, and the next step depends on the method and the screen
        // underneath.
        feed = feedPlan.feed();
        // Reached from the action fragment before a method is chosen. registerConsumption does
        // nothing unless a bucket exists at currentBucket. The plan's feeder is then kept, and the
        // flow continues as a manual registration.
        if(method == null) {
            registerConsumption(feeder);
            feeder = feedPlan.feeder();
            onAddManually(null);
        } else {
            switch(method) {
                case "bucket":
                    feeder = feedPlan.feeder();
                    // If the empty bucket is not weighed yet, the plan list is popped to go back
                    // to that step with the plan's feed and feeder kept. Otherwise manual entry
                    // starts directly.
                    if(bucketEmptyWeight == null) {
                        getSupportFragmentManager().popBackStackImmediate();
                        updateSideBar();
                    } else {
                        onFeedSelected(null, feedPlan.feed());
                    }
                    break;
                case "feeding_bag":
                    // After the pop the back-stack listener may clear feed or feeder, depending on
                    // the fragment now shown. The plan's feeder is passed directly to
                    // registerConsumption, and onFeedSelected sets feed again.
                    getSupportFragmentManager().popBackStackImmediate();
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if(currentFragment instanceof PenListFragment || currentFragment instanceof FeederListFragment) {
                        registerConsumption(feedPlan.feeder());
                    } else if(currentFragment instanceof FeedListFragment || feedingBagWeight == null) {
                        onFeedSelected(null, feedPlan.feed());
                    }
                    break;
            }
        }
        updateSideBar();
        animateBackground(false);
    }

    //FeedListFragment.Callback
    @Override
    public void onFeedSelected(FeedListFragment fragment, Feed feed) {
        this.feed = feed;
        switch (method) {
            case "bucket":
                // The consumption is kept when another feed is chosen, so amounts for several
                // feeds end up as separate ingredients of one consumption.
                if (bucketConsumption == null) {
                    bucketConsumption = buildConsumption(feeder);
                }
                showBucketMethodFragment();
                break;

            case "feeding_bag":
                showEmptyWeightFragment("feeding_bag");
                break;
        }
    }

    /**
     * Limits feeds to the pen's type when a pen is known. With more than one feed a list is shown,
     * filtered by feeder or else by pen; otherwise feeds.first() is used without asking.
     */
    private void selectFeed(Pen pen, Feeder feeder) {
        FeedModel feeds = Model.feeds;
        if (pen != null) feeds = feeds.forPenType(pen.type());
        int feedsCount = feeds.count();
        if (feedsCount > 1) {
            Bundle bundle = new Bundle();
            if (feeder != null) {
                bundle.putLong("nl.leeo.extra.FEEDER_ID", feeder.id());
            } else if (pen != null) {
                bundle.putLong("nl.leeo.extra.PEN_ID", pen.id());
            }
            Fragment fragment = new FeedListFragment();
            fragment.setArguments(bundle);
            // The empty tag means showSelect* cannot pop back to this entry by name.
            replaceFragment(R.id.fragment_container, fragment, "", BaseActivity.FragmentAnimation.HorizontalForward);
        } else {
            onFeedSelected(null, feeds.first());
        }
    }

    //GetConfirmableWeightCallback
    @Override
    public void onReferenceWeightUpdated(GetWeightInterface weighing, int referenceWeight) {
        // Only the feeding-bag method keeps a running reference weight.
        if (Obj.equals(method, "feeding_bag")) {
            feedingBagWeight = referenceWeight;
        }
    }

    //GetConfirmableWeightCallback
    @Override
    public void onWeightConfirmed(GetWeightInterface weighing, int weight, Bundle args) {
        // The weighing fragment that confirmed the weight decides what the number means.
        Fragment fragment = weighing.getFragment();

        if (fragment instanceof FeedRegistrationEmptyWeightFragment) {

            Pen pen = getPen();

            if (Obj.equals(method, "bucket")) {
                // The weight is the empty bucket. If feed and feeder are already known, for
                // example from a feed plan, manual entry opens at once; otherwise the pen and
                // feeder are chosen next.
                bucketEmptyWeight = weight;

                if (feeder != null && feed != null) {
                    onFeedSelected(null, feed);
                } else if (pen == null) {
                    showSelectPenFragment();
                } else {
                    onPenSelected(null, pen.id());
                }
            } else {
                // The weight is the full bag, which becomes the reference for the first bucket.
                feedingBagWeight = weight;
                showFillBucketFragment();
            }
        } else if (fragment instanceof FeedRegistrationFillBucketFragment) {
            // Example: a reference of 25000 and a bucket of 6000 leave 19000.
            feedingBagWeight -= weight;

            // A bucket already in the list, for example after a restart, is overwritten; otherwise
            // a new one is appended.
            if (buckets.size() > currentBucket) {
                Bucket bucket = buckets.get(currentBucket);
                bucket.name = ((FeedRegistrationFillBucketFragment)fragment).getBucketName();
                bucket.weight = weight;
            } else {
                buckets.add(new Bucket(((FeedRegistrationFillBucketFragment)fragment).getBucketName(), weight));
            }

            FeedRegistrationFillBucketFragment fbFragment = (FeedRegistrationFillBucketFragment)fragment;
            if(fbFragment.fillAnotherBucket()) {
                currentBucket++;
                showFillBucketFragment();
            } else {
                this.onFinished(fbFragment);
            }
        } else {
            // Neither of the fragments we expected to be active. No idea what to do now.
            Log.e("FeedRegistration", "No idea what to do here. Current fragment: "+fragment.getClass());
        }
    }

    @Override
    public void onFinished(FeedRegistrationFillBucketFragment fragment) {
        // Drops buckets left over from an earlier round with more buckets. Example: 4 buckets with
        // currentBucket 1 removes indices 2 and 3 and keeps 2. The index then resets to 0 so
        // feeder assignment starts at the first bucket.
        while(buckets.size() > currentBucket+1)
            buckets.remove(currentBucket+1);

        currentBucket = 0;

        Long penId = getPenId();
        if(penId == null) {
            showSelectPenFragment();
        } else {
            showSelectFeederFragment(penId);
        }
    }

    //FeedRegistrationManualFragment.Callback
    @Override
    public void onFeedAdded(FeedRegistrationManualFragment fragment, int amount) {
        // Adds to the ingredient of the current feed. A subtraction goes through the same path
        // with a negated amount.
        updateConsumption(bucketConsumption, feed, amount);
        updateSideBar(fragment);
    }

    //FeedRegistrationManualFragment.Callback
    @Override
    public void onFeedSubtracted(FeedRegistrationManualFragment fragment, int amount) {
        updateConsumption(bucketConsumption, feed, -amount);
        updateSideBar(fragment);
    }

    protected void registerConsumption(Feeder feeder) {
        // Only acts when a bucket exists at currentBucket. Each bucket becomes its own consumption
        // with that bucket's weight for the current feed. The feeder is marked filled now, and the
        // feed plan is updated when a feed is known. The consumption is queued for the API, and
        // the flow moves to the next bucket.
        if(buckets.size() > currentBucket) {
            Bucket bucket = buckets.get(currentBucket);
            ApiFeedConsumption consumption = buildConsumption(feeder);
            updateConsumption(consumption, feed, bucket.weight);

            feeder.lastFilledAt(DateHelper.now()).saveChanges();

            if(feed != null) updateFeedPlan(feeder.id(), feed.id(), bucket.weight);

            boolean imperial = Obj.equals(Session.get().unitOfMeasurement(getContext()), "imperial");
            Object formattedWeight = Weight.formatWeight(getContext(), bucket.weight, imperial);
            // A feeder without a code is shown by the names of its pens, joined with commas.
            String feederIdentifier = Str.isBlank(feeder.code()) ? TextUtils.join(", ", feeder.pens().pluck("name")) : feeder.code();

            Snackbar bar = Snackbar.make(findViewById(R.id.done), getString(R.string.feedRegistration_confirmation, formattedWeight, feederIdentifier), Snackbar.LENGTH_SHORT);
            bar.show();

            ApiActions.createFeedConsumption(getContext(), consumption);

            nextBucket();
        }
    }

    /**
     * After the last bucket, synchronization starts and the method restarts for a new round.
     * Otherwise pen or feeder selection is shown for the next bucket.
     */
    private void nextBucket() {
        currentBucket++;
        if (currentBucket >= buckets.size()) {
            startSynchronization();
            restartFeedingBagMethod();
        } else {
            Long penId = getPenId();
            if(penId == null) {
                showSelectPenFragment();
            } else {
                showSelectFeederFragment(penId);
            }
        }
    }

    private void restartFeedingBagMethod() {
        // Names are kept so the next round can reuse them; only the weights are zeroed.
        for(Bucket bucket : buckets) bucket.weight = 0;

        currentBucket = 0;
        // Popping may reveal the feed list, and the back-stack listener then clears feed. Keeping
        // it here lets the selected feed survive the restart.
        Feed lastSelectedFeed = feed;

        // Removes the first bucket's weighing screen and everything above it before a new one is
        // pushed.
        getSupportFragmentManager().popBackStackImmediate("WeighBucket0", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        feed = lastSelectedFeed;

        showFillBucketFragment();
    }

    /**
     * Finds the ingredient whose feed reference matches this feed's sync id, or the feed-less
     * ingredient when feed is null, and creates one at 0 if none exists. weightDof is then added,
     * so it can be negative.
     */
    protected void updateConsumption(ApiFeedConsumption consumption, Feed feed, int weightDof) {
        ApiFeedConsumption.Ingredient selectedIngredient = null;
        Iterator<ApiFeedConsumption.Ingredient> iterator = consumption.ingredients.iterator();
        while (iterator.hasNext()) {
            ApiFeedConsumption.Ingredient ingredient = iterator.next();
            if (feed != null && ingredient.feed != null && Obj.equals(ingredient.feed.getId(), feed.syncId())) {
                selectedIngredient = ingredient;
                break;
            } else if (feed == null && ingredient.feed == null) {
                selectedIngredient = ingredient;
                break;
            }
        }
        if (selectedIngredient == null) {
            selectedIngredient = new ApiFeedConsumption.Ingredient();
            selectedIngredient.feed = (feed != null) ? new ApiItemReference(feed.syncId()) : null;
            selectedIngredient.quantity = 0;
            consumption.ingredients.add(selectedIngredient);
        }

        selectedIngredient.quantity += weightDof;

        // An ingredient whose absolute quantity is under 10 is dropped. Example: 100 then -95
        // leaves 5, and the ingredient is removed.
        if(Math.abs(selectedIngredient.quantity) < 10) consumption.ingredients.remove(selectedIngredient);
    }

    /** Sidebar **/

    private void updateSideBar() {
        // Redraws the side bar for whatever fragment the container shows now.
        updateSideBar(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    private void updateSideBar(Fragment fragment) {
        View sideBar = findViewById(R.id.side_bar);
        // Layouts without a side bar skip all side-bar updates.
        if (sideBar == null) return;

        final boolean isImperial = Obj.equals(Session.get().unitOfMeasurement(this), "imperial");
        View bucketSideBar = findViewById(R.id.side_bar_bucket);
        // While a weighed bucket is being assigned to a feeder, a bucket card replaces the side
        // bar and shows that bucket's name, weight and how many buckets remain.
        if (Obj.equals(method, "feeding_bag") && (fragment instanceof PenListFragment || fragment instanceof FeederListFragment)) {
            sideBar.setVisibility(View.GONE);
            bucketSideBar.setVisibility(View.VISIBLE);

            if (buckets.size() > currentBucket) {
                Bucket bucket = buckets.get(currentBucket);

                TextView nameText = bucketSideBar.findViewById(R.id.bucket_name);
                TextView weightText = bucketSideBar.findViewById(R.id.bucket_weight);
                TextView remainingLabel = bucketSideBar.findViewById(R.id.remaining_buckets);

                nameText.setText(Str.isEmpty(bucket.name) ? getString(R.string.feedRegistration_bucket_n, currentBucket + 1) : bucket.name);
                weightText.setText(Weight.formatWeight(this, bucket.weight, isImperial));

                if (buckets.size() == 1) {
                    remainingLabel.setVisibility(View.GONE);
                } else {
                    remainingLabel.setVisibility(View.VISIBLE);
                    // Example: with 3 buckets, index 1 shows one left and index 2 shows the
                    // last-bucket text.
                    int remainingBuckets = buckets.size() - currentBucket - 1;
                    if (remainingBuckets == 0) {
                        remainingLabel.setText(R.string.feedRegistration_lastBucket);
                    } else {
                        remainingLabel.setText(getResources().getQuantityString(R.plurals.feedRegistration_nBucketsLeft, remainingBuckets, remainingBuckets));
                    }
                }
            }
        } else {
            sideBar.setVisibility(View.VISIBLE);
            bucketSideBar.setVisibility(View.GONE);

            TextView instructionText = findViewById(R.id.instruction);
            instructionText.setVisibility(View.VISIBLE);

            if(fragment instanceof FeedRegistrationActionFragment) {
                instructionText.setText(R.string.feedRegistration_instruction_selectAction);
            } else if(fragment instanceof FeedRegistrationMethodFragment) {
                instructionText.setText(R.string.feedRegistration_instruction_selectMethod);
            } else if(fragment instanceof FeedRegistrationEmptyWeightFragment) {
                switch(method) {
                    case "bucket":
                        instructionText.setText(R.string.feedRegistration_instruction_weighBucket);
                        break;
                    case "feeding_bag":
                        instructionText.setText(R.string.feedRegistration_instruction_weighBag);
                        break;
                }
            } else if(fragment instanceof PenListFragment) {
                instructionText.setText(R.string.feedRegistration_instruction_selectPen);
            } else if(fragment instanceof FeederListFragment) {
                instructionText.setText(R.string.feedRegistration_instruction_selectFeeder);
            } else if(fragment instanceof FeedListFragment) {
                instructionText.setText(R.string.feedRegistration_instruction_selectFeed);
            } else if(fragment instanceof FeedRegistrationFillBucketFragment) {
                if(currentBucket == 0) {
                    instructionText.setText(R.string.feedRegistration_instruction_fillFirstBucket);
                } else {
                    instructionText.setText(R.string.feedRegistration_instruction_fillBucket);
                }
            } else {
                instructionText.setVisibility(View.GONE);
            }

            Integer weight = null;

            TextView feederHeader = findViewById(R.id.feeder_header);
            TextView feederNameText = findViewById(R.id.feeder);
            if (feeder != null) {
                // The view's tag remembers which feeder is shown, so the pen-name join runs only
                // when the feeder changes.
                if (!Obj.equals(feederNameText.getTag(), feeder.id())) {
                    if (Str.isEmpty(feeder.code())) {
                        feederNameText.setText(TextUtils.join(", ", feeder.pens().pluck("name")));
                    } else {
                        feederNameText.setText(feeder.code());
                    }
                    feederNameText.setTag(feeder.id());
                }
                feederNameText.setVisibility(View.VISIBLE);
                feederHeader.setVisibility(View.VISIBLE);
            } else {
                feederNameText.setVisibility(View.GONE);
                feederHeader.setVisibility(View.GONE);
            }

            if (method != null) {
                switch (method) {
                    case "bucket":
                        if (bucketConsumption != null) {
                            weight = totalWeight(bucketConsumption);
                        }
                        break;
                    case "feeding_bag":
                        // In the feeding-bag method a total appears only after the first bucket,
                        // while currentBucket is above 0.
                        if (buckets != null && currentBucket > 0) {
                            weight = totalWeight(buckets);
                        }
                        break;
                }
            }

            TextView totalWeightTextView = findViewById(R.id.total_weight);
            // The total is written only when the layout shows that view; otherwise weight is only
            // used below for the save button.
            if(totalWeightTextView.getVisibility() == View.VISIBLE)
                totalWeightTextView.setText(Weight.formatWeight(this, weight, isImperial));

            TextView feedTypeHeader = sideBar.findViewById(R.id.feed_type_header);
            TextView feedTypeText = sideBar.findViewById(R.id.feed_type);
            TextView feedPlanText = sideBar.findViewById(R.id.feed_plan);
            if (Model.feeds.exists()) {
                feedTypeHeader.setText(R.string.feed_registration_feed_type);
                feedTypeText.setVisibility(View.VISIBLE);
                if(totalWeightTextView.getVisibility() == View.VISIBLE) {
                    if (feed == null) {
                        feedTypeText.setText(null);
                    } else {
                        feedTypeText.setText(feed.translatedName());
                    }
                }

                if(feeder != null) {
                    DbSession session = DbManager.startSession();
                    // Per feed, sums over the feeder's active plans the remaining amount, target
                    // minus current with negatives clipped to 0 by SQLite's two-argument MAX.
                    // Example: plans of 1000/400 and 500/700 give 600 + 0 = 600.
                    Queryable query = Model.feedPlans.active().joinFeed()
                            .where("feedPlans.feederId=?", feeder.id())
                            .groupBy("feeds", "_id")
                            .select("feeds", true, "_id", "code")
                            .select("SUM(MAX(feedPlans.targetQuantity-feedPlans.currentQuantity,0)) remaining");

                    if (feed != null) {
                        // With a feed selected, only that feed's plans count.
                        query = query.where(new Filter("feedPlans", "feedId").is(feed));
                    }

                    try (Cursor cursor = query.all(session)) {
                        int remainingColumn = cursor.getColumnIndexOrThrow("remaining");

                        // One Feed object is reused to read each row.
                        Feed feedToReadCursorInto = new Feed();

                        StringBuilder builder = new StringBuilder();
                        while(cursor.moveToNext()) {
                            feedToReadCursorInto.readCursor(cursor);

                            String weightText = Weight.formatWeight(this, cursor.getInt(remainingColumn), isImperial).toString();

                            // Without a selected feed there can be several lines, so each line
                            // names its feed.
                            if(feed == null) {
                                weightText += " "+feedToReadCursorInto.translatedName();
                            }

                            builder.append(getString(R.string.feed_registration_feed_plan_remaining_format, weightText));

                            if(!cursor.isLast()) builder.append("\n");
                        }
                        if(builder.length() > 0) {
                            feedPlanText.setText(builder);
                            feedPlanText.setVisibility(View.VISIBLE);

                            // Without a selected feed, the plan lines take the place of the feed
                            // type line, and the header changes to match.
                            if(feed == null) {
                                feedTypeText.setVisibility(View.GONE);
                                feedTypeHeader.setText(R.string.feed_registration_feed_plan);
                            }
                        } else {
                            feedPlanText.setVisibility(View.GONE);
                        }
                    } finally {
                        session.close();
                    }
                } else {
                    feedPlanText.setVisibility(View.GONE);
                }
            } else {
                feedTypeHeader.setVisibility(View.GONE);
                feedTypeText.setVisibility(View.GONE);
                feedPlanText.setVisibility(View.GONE);
            }

            TextView bucketCount = findViewById(R.id.bucket_count);
            if (Obj.equals(method, "feeding_bag")) {
                // While buckets are being filled, the count is the number already weighed. During
                // feeder assignment it is the size of the whole list.
                int filledAnnouncementBuckets = this.currentBucket;
                if (filledAnnouncementBuckets > 0 || (fragment instanceof PenListFragment || fragment instanceof FeederListFragment)) {
                    if(fragment instanceof PenListFragment || fragment instanceof FeederListFragment) filledAnnouncementBuckets = buckets.size();
                    bucketCount.setText(getResources().getQuantityString(R.plurals.feedRegistration_nBucketsWeighed, filledAnnouncementBuckets, filledAnnouncementBuckets));
                    bucketCount.setVisibility(View.VISIBLE);
                } else {
                    bucketCount.setVisibility(View.GONE);
                }
            } else {
                bucketCount.setVisibility(View.GONE);
            }

            Button doneButton = findViewById(R.id.done);
            View finishComment = findViewById(R.id.finish_instruction);
            // The bucket method ends from the pen or feeder list. The feeding-bag method can end
            // on the first bucket's fill screen once buckets exist. Manual entry saves only with a
            // non-zero total.
            if (Obj.equals(method, "bucket") && (fragment instanceof PenListFragment || fragment instanceof FeederListFragment)) {
                doneButton.setEnabled(true);
                doneButton.setText(R.string.finish);
                doneButton.setVisibility(View.VISIBLE);
                finishComment.setVisibility(View.VISIBLE);
            } else if ((fragment instanceof FeedRegistrationFillBucketFragment)) {
                if(currentBucket == 0 && !buckets.isEmpty()) {
                    doneButton.setEnabled(true);
                    doneButton.setText(R.string.finish);
                    doneButton.setVisibility(View.VISIBLE);
                    finishComment.setVisibility(View.VISIBLE);
                } else {
                    doneButton.setVisibility(View.GONE);
                    finishComment.setVisibility(View.GONE);
                }
            } else {
                doneButton.setText(R.string.save);
                finishComment.setVisibility(View.GONE);

                if (fragment instanceof FeedRegistrationManualFragment) {
                    doneButton.setEnabled(weight != null && weight != 0);
                    doneButton.setVisibility(View.VISIBLE);
                } else {
                    doneButton.setVisibility(View.GONE);
                }
            }
        }

        // The feed-plan shortcut is offered only while a method is chosen, plans exist, the plan
        // list is not open, and the feeder or the feed is still unknown.
        if(method != null && Model.feedPlans.exists()
           && !(fragment instanceof FeedPlanListFragment)
           && (feeder == null || feed == null)) {
            sideBar.findViewById(R.id.show_feed_plans).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout once a method is chosen; GONE
            // removes it before that.
            sideBar.findViewById(R.id.show_feed_plans).setVisibility(method == null ? View.GONE : View.INVISIBLE);
        }

        // The checkbox changes only the list queries, so it appears only with those lists.
        if (fragment instanceof PenListFragment || fragment instanceof FeederListFragment || fragment instanceof FeedPlanListFragment) {
            sideBar.findViewById(R.id.show_filled_feeders).setVisibility(View.VISIBLE);
        } else {
            sideBar.findViewById(R.id.show_filled_feeders).setVisibility(View.GONE);
        }
    }

    /**
     * Sums the ingredient quantities. Subtractions are stored in the quantities, so the total can
     * be zero or negative.
     */
    private int totalWeight(ApiFeedConsumption feedConsumption) {
        int total = 0;
        for(ApiFeedConsumption.Ingredient ingredient : feedConsumption.ingredients) {
            total += ingredient.quantity;
        }
        return total;
    }

    private int totalWeight(ArrayList<Bucket> buckets) {
        int total = 0;
        for(Bucket bucket : buckets) {
            total += bucket.weight;
        }
        return total;
    }

    /** Save **/

    private void onSave() {
        // From manual entry this updates plans, marks the feeder filled, queues the consumption
        // and starts synchronization. It then resets feed and feeder and goes back to choosing:
        // the pen list without a pen, the feeder list for a pen with several feeders, or else the
        // activity finishes.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof FeedRegistrationManualFragment && bucketConsumption != null) {
            if(feeder != null && feed != null) {
                updateFeedPlan(feeder.id(), feed.id(), totalWeight(bucketConsumption));
            }
            // Marks the feeder filled even when no feed was chosen.
            if(feeder != null) {
                feeder.lastFilledAt(DateHelper.now());
                feeder.save();
            }

            ApiActions.createFeedConsumption(getContext(), bucketConsumption);
            bucketConsumption = null;

            startSynchronization();

            feeder = null;
            feed = null;
            if (getPenId() == null) showSelectPenFragment();
            else if (Model.feeders.forPen(getPenId()).count() > 1) showSelectFeederFragment(getPenId());
            else finish();
        } else if (Obj.equals(method, "bucket") && (fragment instanceof PenListFragment || fragment instanceof FeederListFragment)) {
            // Items in the bucket method are saved one at a time, so finishing from a list only
            // closes the wizard.
            finish();
        } else if (fragment instanceof FeedRegistrationFillBucketFragment) {
            finish();
        }
    }

    /**
     * Adds quantity to every active plan for this feeder and feed. A plan that reaches its target
     * is ended now, and the plans after it get today as their start. Example: target 1000, current
     * 800, plus 300 gives 1100, so the plan is ended.
     */
    private void updateFeedPlan(long feederId, long feedId, int quantity) {
        DbSession session = DbManager.startSession();
        Queryable query = Model.feedPlans.active().where("feederId=? AND feedId=?", feederId, feedId);
        try(Cursor cursor = query.all(session)) {
            // One FeedPlan object is reused to read each row.
            FeedPlan feedPlan = new FeedPlan();
            while(cursor.moveToNext()) {
                feedPlan.readCursor(cursor);
                feedPlan.currentQuantity(feedPlan.currentQuantity() + quantity);
                // Reaching the target exactly also ends the plan.
                if(feedPlan.currentQuantity() >= feedPlan.targetQuantity()) {
                    feedPlan.endedOn(DateHelper.now());
                    final ContentValues values = new ContentValues();
                    DbHelper.putDateInValues(values, "startedOn", DateHelper.today());
                    feedPlan.nextFeedPlans().update(values);
                }
                feedPlan.saveChanges();
            }
        } catch(RuntimeException e) {
            // Runtime errors while reading or saving plans are logged and do not stop the
            // registration that called this method.
            Log.e("FRA", "Could not load feed plans", e);
        }
        session.close();
    }

    /**
     * One weighed bucket, Parcelable so the list can be put in the saved-state bundle.
     * writeToParcel and the Parcel constructor must use the same order: name, then weight.
     */
    private static class Bucket implements Parcelable {
        String name;
        int weight;

        public Bucket(String name, int weight) {
            this.name = name;
            this.weight = weight;
        }

        public Bucket(Parcel in) {
            this.name = in.readString();
            this.weight = in.readInt();
        }

        /**
         * Android rebuilds Parcelable objects through this static CREATOR field.
         */
        public static final Creator<Bucket> CREATOR = new Creator<Bucket>() {
            @Override
            public Bucket createFromParcel(Parcel source) {
                return new Bucket(source);
            }

            @Override
            public Bucket[] newArray(int size) {
                return new Bucket[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(weight);
        }
    }

    /**
     * Each list type gets its own base query, then the common filter and sort from
     * queryableWithOptions.
     */
    private void setQueryableForFragment(Fragment fragment) {
        if(fragment instanceof PenListFragment) {
            Queryable pens = Model.pens.includePigsInfo();
            // Adds one feeder row per pen so the feeder filters and sorts work on pens.
            // userLastFilledAt is NULL if any of the pen's feeders was never filled, because COUNT
            // of the column is then below the row count; otherwise it is the earliest fill.
            // Example: a pen with one never-filled feeder counts as unfilled.
            Queryable feeders = Model.feeders.joinsPens().select("penId", "CASE WHEN COUNT(userLastFilledAt)<COUNT(feeders._id) THEN NULL ELSE MIN(userLastFilledAt) END userLastFilledAt", "MIN(code) code")
                    .groupBy("feedersPens", "penId");
            // An inner join, so pens without feeders do not appear in the list.
            Queryable penQuery = pens.innerJoin(feeders, "feeders", "penId", "pens", "_id");
            ((PenListFragment)fragment).setCustomQueryable(queryableWithOptions(penQuery));
        }
        if(fragment instanceof FeederListFragment) {
            ((FeederListFragment)fragment).setCustomQueryable(queryableWithOptions(Model.feeders));
        }
        if(fragment instanceof FeedPlanListFragment) {
            ((FeedPlanListFragment)fragment).setCustomQueryable(queryableWithOptions(Model.feedPlans.joinFeeder()));
        }
    }

    private Queryable queryableWithOptions(Queryable query) {
        // Hides feeders filled since the start of today; feeders never filled stay visible.
        if(!showFilledFeeders) {
            query = query.whereAny(
                    new Filter("feeders", "userLastFilledAt").before(DateHelper.startOfDay()),
                    new Filter("feeders", "userLastFilledAt").isNull()
            );
        }

        switch(selectedSortOption) {
            case 0:
                // "IS NULL" ascending puts feeders that have been filled first and never-filled
                // ones last. Filled feeders run from the oldest fill, with ties ordered by code.
                query = query.order("feeders.userLastFilledAt IS NULL", Order.Ascending)
                        .order("feeders", "userLastFilledAt", Order.Ascending)
                        .order("feeders", "code", Order.Ascending);
                break;
            case 1:
                // When pens are not already in the query, FeederModel adds the ordering by pen.
                // Otherwise the query is ordered on pens.name directly.
                if(!"pens".equals(query.getTable()) && !query.isJoined("pens")) {
                    query = new FeederModel(query).orderByPen(Order.Ascending);
                } else {
                    query = query.order("pens", "name", Order.Ascending);
                }
                break;
            case 2:
                query = query.order("feeders", "code", Order.Ascending);
                break;
        }

        return query;
    }
}
