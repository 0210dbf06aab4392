/*
 * Guides the user through choosing a pen, then a feeder, recording the feeder's empty weight if it
 * is unknown, and finally weighing it to balance it, which is queued through ApiActions and
 * followed by a sync. Each screen is a fragment swapped into one container, and the list and
 * weight fragments report back through the callback interfaces this activity implements. The
 * `feeder` field is the state they share: selection callbacks set it, saved state or launch extras
 * restore it, and back navigation to a list clears it. The side bar, when the layout has one, is
 * redrawn from that field and from the fragment currently shown.
 */
package eu.renrinex.android;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.fragment.FeedRegistrationBalanceFragment;
import eu.renrinex.android.fragment.FeedRegistrationEmptyWeightFragment;
import eu.renrinex.android.fragment.FeederListFragment;
import eu.renrinex.android.fragment.PenListFragment;
import eu.renrinex.android.fragment.weight.GetConfirmableWeightCallback;
import eu.renrinex.android.fragment.weight.GetWeightInterface;
import eu.renrinex.android.fragment.weight.OnWeightChangedListener;
import eu.renrinex.android.model.FeederModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class BalanceFeederActivity extends BaseActivity
        implements PenListFragment.Callback,
                   FeederListFragment.Callback,
                   GetConfirmableWeightCallback,
                   OnWeightChangedListener {


    /**
     * The feeder being handled. Selection callbacks and onCreate set it, the back-stack listener
     * and onSave clear it, and the side bar, onWeightConfirmed and onSave read it.
     */
    private Feeder feeder;

    /**
     * Every caller tests this against null, so a missing extra is its own case: a feeder passed in
     * at launch makes onSave finish after one balance.
     */
    private Long getFeederId() {
        return getLongExtra("nl.leeo.extra.FEEDER_ID");
    }

    private Long getPenId() {
        return getLongExtra("nl.leeo.extra.PEN_ID");
    }

    /**
     * Reloads after saving so syncId reflects what was stored. Without a sync id the local save is
     * kept, no API update is queued, and an exception is logged instead.
     */
    private void saveFeeder(Feeder feeder) {
        feeder.save();
        feeder.reload();
        if (feeder.syncId() != null) {
            ApiActions.updateFeeder(getContext(), feeder);
        } else {
            ErrorReporting.logException(new IllegalStateException("Feeder has no sync id").fillInStackTrace(), true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarHomeEnabled();
        setTitle(R.string.balance_feeder_title);
        setContentView(R.layout.balance_feeder_activity);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSave();
            }
        });

        findViewById(R.id.update_empty_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (feeder != null && !(fragment instanceof FeedRegistrationEmptyWeightFragment)) {
                    showEmptyWeightFragment(BaseActivity.FragmentAnimation.TopToBottom);
                }
            }
        });

        // Saved state is checked before the intent extras, so a feeder picked from the lists
        // survives activity recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("nl.leeo.extra.FEEDER_ID")) {
            feeder = Model.feeders.find(savedInstanceState.getLong("nl.leeo.extra.FEEDER_ID"));
        }
        if (feeder == null) {
            if (getFeederId() != null) {
                feeder = Model.feeders.find(getFeederId());
            } else if (getPenId() != null) {
                Pen pen = Model.pens.find(getPenId());
                // A pen with zero feeders or several feeders leaves `feeder` null, so a list is
                // shown. Only a pen with exactly one feeder preselects it.
                if (pen != null && pen.feeders().count() == 1) {
                    feeder = pen.feeders().first();
                }
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // The fragment is only built when the container is empty. After recreation the fragment
        // manager has already restored it, and adding again would stack a second copy.
        if (fragment == null) {
            // Example: no feeder and no pen id gives the pen list; a feeder with a null empty
            // weight gives the empty-weight screen; a feeder with a known weight goes straight to
            // balancing.
            if (feeder == null) {
                if (getPenId() == null) {
                    fragment = new PenListFragment();
                } else {
                    fragment = createSelectFeederFragment(getPenId());
                }
            } else if (feeder.emptyWeight() == null) {
                fragment = createEmptyWeightFragment();
            } else {
                fragment = createBalanceFragment(feeder);
            }
            fragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
        }
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override public void onBackStackChanged() {
                Fragment newFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // Going back to a list means the previous choice is abandoned, so the side bar
                // stops showing that feeder.
                if ((newFragment instanceof FeederListFragment) || (newFragment instanceof PenListFragment)) {
                    // Reset feeder
                    feeder = null;
                }
                updateSideBar(newFragment);
            }
        });
        updateSideBar(fragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only when a feeder is set, which is why onCreate checks containsKey before
        // reading it.
        if (feeder != null) {
            outState.putLong("nl.leeo.extra.FEEDER_ID", feeder.id());
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PenListFragment) {
            PenListFragment penList = (PenListFragment) fragment;
            // The inner join on a distinct list of penIds from feedersPens restricts the pen list
            // to pens that have at least one feeder, and lists each such pen once.
            penList.setCustomQueryable(Model.pens.includePigsInfo().innerJoin(new Select("feedersPens", false, new String[]{"penId"}).distinct(), "feedersPens", "penId", "pens", "_id"));
        }
        // Only the fragment in the main container decides what the side bar shows.
        if (fragment.getId() == R.id.fragment_container) {
            updateSideBar(fragment);
        }
    }

    private FeederListFragment createSelectFeederFragment(Long penId) {
        FeederListFragment fragment = new FeederListFragment();
        // Without a pen id the feeder list gets no arguments at all.
        if (penId != null) {
            Bundle args = new Bundle();
            args.putLong("nl.leeo.extra.PEN_ID", penId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    private FeedRegistrationEmptyWeightFragment createEmptyWeightFragment() {
        Bundle args = new Bundle();
        args.putInt("InstructionText", R.string.balanceFeeder_instruction_weighFeeder);
        FeedRegistrationEmptyWeightFragment fragment = new FeedRegistrationEmptyWeightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FeedRegistrationBalanceFragment createBalanceFragment(Feeder feeder) {
        Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.FEEDER_ID", feeder.id());
        FeedRegistrationBalanceFragment fragment = new FeedRegistrationBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showSelectPenFragment() {
        replaceFragment(R.id.fragment_container, new PenListFragment(), BaseActivity.FragmentAnimation.HorizontalForward);
    }

    private void showSelectFeederFragment(Long penId, boolean addToBackStack) {
        // The back-stack name "SelectFeeder" is passed only when addToBackStack is true. onSave
        // passes false when returning to the list for the next feeder.
        replaceFragment(R.id.fragment_container, createSelectFeederFragment(penId), addToBackStack ? "SelectFeeder" : null, BaseActivity.FragmentAnimation.HorizontalForward);
    }

    private void showEmptyWeightFragment(FragmentAnimation animation) {
        // The "EmptyWeight" name is what onWeightConfirmed pops inclusively once the weight is
        // stored.
        replaceFragment(R.id.fragment_container, createEmptyWeightFragment(), "EmptyWeight", animation);
    }

    protected void showBalanceFragment(Feeder feeder) {
        replaceFragment(R.id.fragment_container, createBalanceFragment(feeder), "Balance", BaseActivity.FragmentAnimation.HorizontalForward);
    }

    @Override
    public void onPenSelected(PenListFragment fragment, long penId) {
        // A pen with no feeders does nothing. A pen with exactly one feeder skips the feeder list
        // and calls onFeederSelected with a null fragment.
        FeederModel feeders = Model.feeders.forPen(penId);
        int numFeeders = feeders.count();
        if (numFeeders > 1) {
            showSelectFeederFragment(penId, true);
        } else if (numFeeders == 1) {
            onFeederSelected(null, feeders.first(), penId);
        }
    }

    @Override
    public void onPenScanned(PenListFragment fragment, long penId) {
        Sounds.play(1);
        onPenSelected(fragment, penId);
    }

    @Override
    public void onFeederSelected(FeederListFragment fragment, Feeder feeder, Long penId) {
        this.feeder = feeder;
        // An unknown empty weight has to be recorded before balancing, so that screen comes first.
        if (feeder.emptyWeight() == null) {
            showEmptyWeightFragment(BaseActivity.FragmentAnimation.HorizontalForward);
        } else {
            showBalanceFragment(this.feeder);
        }
    }

    @Override public void onWeightConfirmed(GetWeightInterface fragment, int emptyWeight, Bundle extras) {
        Feeder feeder = this.feeder;
        if (feeder == null) {
            Log.e("BalanceFeeder", "Feeder was null in onWeightConfirmed");
            LeeOToastBuilder.showError(getContext(), R.string.generic_error);
            return;
        }
        // Captured before the weight is overwritten. Only a first-time recording continues to the
        // balance screen. An update started from the side bar button only pops back to the screen
        // underneath.
        boolean setWeight = (feeder.emptyWeight() == null);
        feeder.emptyWeight(emptyWeight);
        saveFeeder(feeder);
        // Inclusive pop removes the empty-weight entry and anything above it.
        getSupportFragmentManager().popBackStackImmediate("EmptyWeight", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The pop can reveal a list fragment, whose back-stack listener clears this.feeder, so the
        // local copy is put back before showing the balance screen.
        this.feeder = feeder;
        if (setWeight) {
            showBalanceFragment(this.feeder);
        }
    }

    @Override public void onReferenceWeightUpdated(GetWeightInterface fragment, int referenceWeight) {
        // Nothing to do
    }

    @Override public void onWeightChanged(GetWeightInterface fragment, int weight, boolean isStable, boolean isForced) {
        if (fragment.getFragment() instanceof FeedRegistrationBalanceFragment) {
            // Done is only enabled for a stable reading above -50. The tolerance allows slightly
            // negative readings.
            findViewById(R.id.done).setEnabled(isStable && weight > -50);
        }
    }

    private void updateSideBar(Fragment fragment) {
        // Layouts without a side bar skip all of this.
        if (findViewById(R.id.side_bar) == null) {
            return;
        }

        TextView sideBarFeederHeader = (TextView) findViewById(R.id.feeder_header);
        TextView sideBarFeeder = (TextView) findViewById(R.id.feeder);
        if (feeder != null) {
            // The tag holds the id of the feeder currently displayed, so the text is rebuilt only
            // when the feeder changes. A feeder with an empty code is shown as its pens' names
            // joined by ", ".
            if (!Obj.equals(sideBarFeeder.getTag(), feeder.id())) {
                if (Str.isEmpty(feeder.code())) {
                    sideBarFeeder.setText(TextUtils.join(", ", feeder.pens().pluck("name")));
                } else {
                    sideBarFeeder.setText(feeder.code());
                }
                sideBarFeeder.setTag(feeder.id());
            }
            sideBarFeederHeader.setVisibility(View.VISIBLE);
            sideBarFeeder.setVisibility(View.VISIBLE);
        } else {
            sideBarFeederHeader.setVisibility(View.GONE);
            sideBarFeeder.setVisibility(View.GONE);
        }

        Button update = findViewById(R.id.update_empty_weight);
        // The update button appears only once an empty weight exists. It is disabled while the
        // empty-weight screen is already showing.
        if (feeder != null && feeder.emptyWeight() != null) {
            update.setEnabled(!(fragment instanceof FeedRegistrationEmptyWeightFragment));
            update.setVisibility(View.VISIBLE);
        } else {
            update.setVisibility(View.GONE);
        }

        TextView sideBarInstruction = (TextView) findViewById(R.id.instruction);
        if ((fragment instanceof FeederListFragment) || (fragment instanceof PenListFragment)) {
            sideBarInstruction.setText(R.string.balanceFeeder_instruction_selectFeeder);
        } else if (fragment instanceof FeedRegistrationEmptyWeightFragment) {
            // When the weight is still unknown, a bold notice line is placed above the normal
            // instruction.
            if (feeder != null && feeder.emptyWeight() == null) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(getText(R.string.balanceFeeder_instruction_emptyWeightUnknown));
                sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), 0);
                sb.append('\n').append(getText(R.string.balanceFeeder_instruction_emptyWeight));
                sideBarInstruction.setText(sb);
            } else {
                sideBarInstruction.setText(R.string.balanceFeeder_instruction_emptyWeight);
            }
        } else if (fragment instanceof FeedRegistrationBalanceFragment) {
            sideBarInstruction.setText(R.string.balanceFeeder_instruction_balance);
        } else {
            sideBarInstruction.setText(null);
        }

        View done = findViewById(R.id.done);
        if (fragment instanceof FeedRegistrationBalanceFragment) {
            // The initial state comes from the fragment's stability; onWeightChanged keeps it
            // updated afterwards.
            done.setEnabled(((FeedRegistrationBalanceFragment) fragment).isWeightStable());
            done.setVisibility(View.VISIBLE);
        } else {
            done.setVisibility(View.GONE);
        }
    }

    private void onSave() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment instanceof FeedRegistrationBalanceFragment) {
            FeedRegistrationBalanceFragment balanceFragment = (FeedRegistrationBalanceFragment) fragment;
            Integer totalWeight = balanceFragment.getWeight();
            // A missing, zero or negative weight, or no feeder, makes Done do nothing.
            if ((totalWeight == null || totalWeight <= 0) || (feeder == null)) {
                return;
            }
            // Queues the balance first, then starts sync so it is sent.
            ApiActions.balanceFeeder(getContext(), feeder, totalWeight, balanceFragment.isFeedRemoved());
            startSynchronization();

            // Finish if we started with a feeder or a pen with only one feeder
            if (getFeederId() != null || (getPenId() != null && Model.feeders.forPen(getPenId()).count() == 1)) {
                finish();  
            } else {
                // Otherwise the next feeder is picked. A flow started from a pen returns to that
                // pen's feeder list without a back-stack entry; otherwise it returns to the pen
                // list.
                feeder = null;
                if (getPenId() != null) {
                    showSelectFeederFragment(getPenId(), false);
                } else {
                    showSelectPenFragment();
                }
            }
        }
    }
}
