/*
 * Records one weight for a whole pen or pig group, chosen by an intent extra. onCreate shows a
 * scale preparation fragment, whose callbacks swap in either a scale-reading fragment or a manual
 * entry fragment. Weight callbacks enable the confirm button and keep the last stable weight in
 * mWeight. Confirming saves a scale reading at once, but asks a yes/no question first for a manual
 * entry. Saving queues an API action, starts synchronization and finishes, and for pens it may
 * also open feed registration, storing the checkbox choice in shared preferences. A cursor loader
 * with id 1001 feeds the pig count info bar from the group's pigs.
 */
package eu.renrinex.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.GetGroupWeightFragment;
import eu.renrinex.android.fragment.ManualWeightFragment;
import eu.renrinex.android.fragment.PrepareScaleFragment;
import eu.renrinex.android.fragment.weight.GetWeightCallback;
import eu.renrinex.android.fragment.weight.GetWeightInterface;
import eu.renrinex.android.fragment.weight.OnWeightChangedListener;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome.Icon;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;

public class AddGroupWeightsActivity extends BaseActivity implements PrepareScaleFragment.Callback, GetWeightCallback, LoaderManager.LoaderCallbacks<Cursor>, OnWeightChangedListener {
    /**
     * Holds the last weight reported as both positive and stable, and the confirm button reads it.
     * It starts at 0, and saveWeight ignores 0.
     */
    private int mWeight;

    /**
     * The pen extra is checked first, so it wins if both extras are present. Each call looks the
     * entity up again. An intent with neither extra fails here, which stops onCreate.
     */
    private SyncEntity getWeighable() {
        if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
            return Model.pens.find(getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
        }

        if (getIntent().hasExtra("nl.leeo.extra.PIG_GROUP_ID")) {
            return Model.pigGroups.find(getIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0));
        }

        throw new IllegalStateException("Intent did not specify weighable");
    }

    /**
     * Returns null for any other entity type.
     */
    private String weighableName() {
        SyncEntity weighable = getWeighable();
        if (weighable instanceof PigGroup) {
            return ((PigGroup)weighable).name();
        } else if(weighable instanceof Pen) {
            return ((Pen)weighable).name();
        } else {
            // Unknown weighable
            return null;
        }
    }

    /**
     * Returns null for an unknown type, and onCreateLoader then builds a loader with no query.
     */
    private Queryable getPigsQueryable() {
        SyncEntity weighable = getWeighable();
        if (weighable instanceof Pen) {
            return ((Pen)weighable).pigs();
        } else if (weighable instanceof PigGroup) {
            return ((PigGroup)weighable).pigs();
        } else {
            return null;
        }
    }

    /**
     * Reads and writes the same preference key; the setter is used by saveWeight. Until the first
     * save with a pen, the default is unchecked.
     */
    private boolean getDefaultWeighFeeder() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("AddGroupWeights:WeighFeeder", false);
    }

    private void setDefaultWeighFeeder(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("AddGroupWeights:WeighFeeder", value).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.add_group_weight_title);
        setContentView(R.layout.add_group_weights_activity);

        DbEntity weighable = getWeighable();
        findViewById(R.id.confirm).setOnClickListener((v) -> {
            // The fragment currently in the container decides the path. A manually typed weight
            // must be confirmed in a dialog, while a scale reading is saved directly.
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ManualWeightFragment) {
                confirmWeight(mWeight);
            } else {
                saveWeight(mWeight);
            }
        });

        CheckBox openFeedRegistrationCheckbox = findViewById(R.id.open_feed_registration);
        // The feed registration option exists only for pens that have at least one feeder.
        if (weighable instanceof Pen && Model.feeders.forPen(weighable.id()).exists()) {
            openFeedRegistrationCheckbox.setVisibility(View.VISIBLE);
            // The stored default is applied only on a fresh start. After recreation the checkbox
            // keeps the state it restored itself, so the user's choice is not overwritten.
            if (savedInstanceState == null) {
                openFeedRegistrationCheckbox.setChecked(getDefaultWeighFeeder());
            }
        } else {
            openFeedRegistrationCheckbox.setVisibility(View.GONE);
        }

        PigGroupInfoBar.initialize(this, findViewById(R.id.pig_count_bar));
        // Loader id 1001 must match the checks in onCreateLoader and onLoadFinished.
        LoaderManager.getInstance(this).initLoader(1001, null, this);

        TextView groupNameTextView = findViewById(R.id.group_title);
        groupNameTextView.setText(weighableName());
        // A pig group gets the th_large icon and a pen gets the inbox icon, both small and tinted
        // with the title's text colors.
        groupNameTextView.setCompoundDrawablesWithIntrinsicBounds(
                weighable instanceof PigGroup
                    ? new IconDrawable.Builder(this, Icon.th_large)
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .setColor(groupNameTextView.getTextColors())
                    .build()
                    : new IconDrawable.Builder(this, Icon.inbox)
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .setColor(groupNameTextView.getTextColors())
                    .build(),
                null, null, null
        );

        // Runs on every creation of the activity. It uses replace, so whatever fragment the
        // container holds is swapped for a new preparation step.
        showPrepareScaleFragment();
    }

    private void showPrepareScaleFragment() {
        Bundle args = new Bundle();
        // Skipping is switched off here, so a weight must be taken before anything can be saved.
        args.putBoolean("Skippable", false);

        Fragment fragment = new PrepareScaleFragment();
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public void onSkipWeighing(PrepareScaleFragment fragment) {
        // Cannot be true
    }

    @Override
    public void onPrepared(PrepareScaleFragment fragment) {
        // The scale is ready, so the live reading fragment slides in.
        replaceFragment(
            R.id.fragment_container,
            new GetGroupWeightFragment(),
            FragmentAnimation.HorizontalForward
        );
    }

    @Override
    public void onWeighManually(PrepareScaleFragment fragment) {
        replaceFragment(
            R.id.fragment_container,
            new ManualWeightFragment(),
            FragmentAnimation.HorizontalForward
        );
    }

    @Override
    public void onReferenceWeightUpdated(GetWeightInterface activeFragment, int weight) {}

    @Override
    public void onWeightChanged(GetWeightInterface activeFragment, int weight, boolean stable, boolean isForced) {
        // A reading of 0 or an unstable one disables confirm. A stable positive reading such as
        // 5400 enables it and stores 5400. An unstable reading leaves mWeight at its previous
        // value, but the button stays disabled.
        if (weight > 0 && stable) {
            findViewById(R.id.confirm).setEnabled(true);
            mWeight = weight;
        } else {
            findViewById(R.id.confirm).setEnabled(false);
        }
    }

    private void confirmWeight(int weight) {
        // Imperial formatting is used only when the session's unit string equals "imperial".
        boolean imperial = Obj.equals(Session.get().unitOfMeasurement(getContext()), "imperial");
        // The pig count picks the plural form and is also the first format argument, followed by
        // the formatted weight. For example, with 12 pigs the plural form for 12 is used with 12
        // and the weight filled in.
        final int pigCount = getPigsQueryable().count();
        new LeeODialogBuilder(getContext(), R.color.primary)
                .setMessage(
                        getResources().getQuantityString(
                                R.plurals.manualWeight_confirmMessage,
                                pigCount,
                                pigCount,
                                Weight.formatWeight(getContext(), weight, imperial))
                )
                .setPositiveButton(R.string.yes, Icon.check, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveWeight(weight);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, null, null)
                .show();
    }

    private void saveWeight(int weight) {
        // A non-positive weight saves nothing and leaves the screen open.
        if (weight <= 0) {
            return;
        }

        SyncEntity weighable = getWeighable();
        ApiActions.createGroupWeight(this, weighable, weight);
        startSynchronization();
        // finish only schedules the activity to close, so the code below still runs and can launch
        // feed registration from this context.
        finish();
        if (weighable instanceof Pen) {
            final CheckBox openFeedRegistrationCheckbox = findViewById(R.id.open_feed_registration);
            // The current checkbox state becomes the new default whether it is checked or not.
            setDefaultWeighFeeder(openFeedRegistrationCheckbox.isChecked());
            if (openFeedRegistrationCheckbox.isChecked()) {
                startActivity(
                        new Intent(getContext(), FeedRegistrationActivity.class)
                                .putExtra("nl.leeo.extra.PEN_ID", weighable.id())
                );
            }
        }
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, @Nullable Bundle args) {
        // Only id 1001 is supported; any other id throws.
        if (id == 1001) {
            Queryable queryable = getPigsQueryable();
            if (queryable != null) {
                return new AsyncCursorLoader(
                        this,
                        PigGroupInfoBar.getQueryable(
                                new PigModel(queryable)
                        )
                );
            }

            // With no pig query, the loader is still created, with a null queryable.
            return new AsyncCursorLoader(this, null);
        } else {
            throw new IllegalStateException("Loader id not implemented");
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Cursor data) {
        // Null or already closed cursors are skipped so the info bar is never filled from unusable
        // data.
        if (loader.getId() == 1001 && data != null && !data.isClosed()) {
            PigGroupInfoBar.showInfo(this, findViewById(R.id.pig_count_bar), data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }
}
