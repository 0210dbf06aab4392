/*
 * Runs the weaning of the unweaned pigs in one pen, either one at a time (scanned, picked from a
 * list, or identified by a scale tag) or all at once, and can move them to a chosen finisher or
 * nursery pen. The weight entry mode ("digital", "manual", "none", or null when not yet chosen)
 * together with mGroupWeight and the RFID setting decides which fragment fills the container.
 * Those fragments report back through the callback methods, which all end in markAsWeaned. Each
 * weaning updates the pig rows, optionally saves a weaning weight, and queues a wean API action.
 * When getPigs() no longer finds any pig, the finished screen opens.
 */
package eu.renrinex.android;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogBuilder;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.dialog.GetPigWeightDialogFragment;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.GetGroupReferenceWeightFragment;
import eu.renrinex.android.fragment.LegacyGetWeightFragment;
import eu.renrinex.android.fragment.ManualWeightFragment;
import eu.renrinex.android.fragment.OldGetPigWeightFragment;
import eu.renrinex.android.fragment.PerformActionPigDashboardFragment;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.fragment.PigListScanFragment;
import eu.renrinex.android.fragment.PrepareScaleFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.fragment.WeanPigDashboardFragment;
import eu.renrinex.android.fragment.weight.GetPigWeightCallback;
import eu.renrinex.android.fragment.weight.GetPigWeightInterface;
import eu.renrinex.android.fragment.weight.GetWeightInterface;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.action.v2.Wean;

import java.util.Date;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;

public class WeaningActivity extends BaseActivity implements PigListScanFragment.Callback,
        PrepareScaleFragment.Callback,
        GetPigWeightCallback,
        WeanPigDashboardFragment.Callback,
        GetPigWeightDialogFragment.Callback,
        EarTagIssueDialogFragment.OnCancelListener,
        EarTagIssueDialogFragment.OnIssueResolvedListener {
    /**
     * Pen types offered as move targets; sent to the pen picker and used by onResume to choose a
     * default target and to decide whether the picker button is enabled.
     */
    public static final String[] PEN_TYPES = new String[]{
            "finisher",
            "nursery"
    };

    /**
     * Id of the destination pen used when the move switch is on; null means no pen is known, and
     * markAsWeaned then refuses to wean while the switch is on.
     */
    private Long mMovePigletsTo;
    /**
     * Weight read before the pig is known (group scale, RFID or weigh-again dialog without a pig);
     * the scan and dashboard paths attach it to the next pig they wean, and markAsWeaned(long,
     * ...) and onSkip reset it to null.
     */
    private Integer mWeight;
    /**
     * Remaining weight on a group scale: set from the reference weight and reduced by each weighed
     * pig, e.g. 5000 minus a 1200 piglet leaves 3800; non-null keeps the flow on the weight screen
     * instead of the list.
     */
    private Integer mGroupWeight;

    /**
     * Last tag reported by the scale; onTagScanned ignores a tag equal to this one, and it is
     * handed to each new weight fragment and kept across recreation.
     */
    private String mLastScaleTagNumber;

    /**
     * "digital", "manual", "none", or null while the user has not chosen yet; null with weighing
     * enabled leads to the scale preparation screen.
     */
    private String weightEntryMethod;

    /**
     * Replaces the weight of a pig whose wean action is still queued. With no action, or a status
     * other than "unconfirmed", nothing is written and false is returned. Otherwise the existing
     * weaning weight, or a new "weaning" Weight, is saved with today's date before the action is
     * updated. An IllegalStateException from Wean.updateWeight therefore returns false with the
     * weight row already saved.
     */
    static boolean updateWeaningWeight(long pigId, int weight) {
        Pig pig = Model.pigs.readFirst(
                Model.pigs.select("_id", "syncId")
                        .where("_id=?", pigId)
        );
        ApiAction action = Model.apiActions.findForRelation("leeo/v2/wean", pig);
        if (action == null || !Obj.equals(action.status(), "unconfirmed")) return false;
        Weight w = getWeaningWeight(pigId);
        if (w == null) {
            w = new Weight().pigId(pigId).type("weaning");
        }
        w.weight(weight).weighedOn(DateHelper.today()).save();
        try {
            Wean.updateWeight(action, w);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Builds a Pig carrying only the id and asks it for its weaning weight; callers treat null as
     * no weight recorded yet.
     */
    static Weight getWeaningWeight(long pigId) {
        Pig pig = new Pig();
        pig.setId(pigId);
        return pig.weaningWeight();
    }

    /**
     * Reads the pen id from the PEN_ID extra; 0 counts as absent, and the first pen of the pig
     * selection extra is used instead. Every pen-based query calls this, so the pen is always
     * taken from the intent.
     */
    private long getPenId() {
        long penId = getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0);
        if (penId == 0) {
            PigSelection selection = getIntent().getParcelableExtra("nl.leeo.extra.PIG_SELECTION");
            penId = (Long) selection.getPenIds().get(0);
        }
        return penId;
    }

    private Pen getPen() {
        return Model.pens.find(getPenId());
    }

    /**
     * First breeding female in the pen; used when leaving early to decide whether to start
     * synchronization.
     */
    private Pig getSow() {
        return Model.pigs.readFirst(
                Model.pigs.breeding()
                        .females()
                        .where(new Filter("penId").is(getPenId()))
        );
    }

    /**
     * Unweaned pigs of the pen. Because markAsWeaned sets isWeaned (and may change penId), weaned
     * pigs drop out, so exists() and count() on this query tell whether weaning is done.
     */
    private Queryable getPigs() {
        return Model.pigs.where(
                new Filter("pigs", "penId").is(getPenId()),
                new Filter("pigs", "isWeaned").is(false)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setLogoBackground();
        setContentView(R.layout.weaning_activity);

        Pen pen = getPen();
        // Without a pen there is no title or pig query to build, so setup stops here.
        if (pen == null) {
            LeeOToastBuilder.showError(this, R.string.location_not_found);
            navigateHome();
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getText(R.string.weaning_title))
                .append(" - ")
                .append(pen.name());
        setTitle(builder);

        View movePigletsHeader = findViewById(R.id.move_pigs_header);
        SwitchCompat movePigletsSwitch = (SwitchCompat) findViewById(R.id.move_pigs_switch);
        Button moveTo = (Button) findViewById(R.id.move);
        // A fresh start reads the switch and target pen defaults from preferences and the mode
        // from the intent; a recreated activity takes its fields back from the bundle, where
        // absent keys leave them null.
        if (savedInstanceState == null) {
            movePigletsSwitch.setChecked(getDefaultMovePiglets());
            mMovePigletsTo = getDefaultMovePigletsTo();
            weightEntryMethod = getIntent().getStringExtra("nl.leeo.extra.WEIGHT_ENTRY_TYPE");
        } else {
            if (savedInstanceState.containsKey("WeaningActivity:MovePigletsTo")) {
                mMovePigletsTo = savedInstanceState.getLong("WeaningActivity:MovePigletsTo");
            }
            if (savedInstanceState.containsKey("LastScaleTag")) {
                mLastScaleTagNumber = savedInstanceState.getString("LastScaleTag");
            }
            weightEntryMethod = savedInstanceState.getString("nl.leeo.extra.WEIGHT_ENTRY_TYPE");
        }
        // Prepares the last-weight area for the mode chosen above.
        onWeightEntryTypeChanged();
        movePigletsHeader.setVisibility(movePigletsSwitch.isChecked() ? View.VISIBLE : View.GONE);
        moveTo.setVisibility(movePigletsSwitch.isChecked() ? View.VISIBLE : View.GONE);

        // Keeps the move header and pen button visible only while moving is switched on.
        movePigletsSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            movePigletsHeader.setVisibility(checked ? View.VISIBLE : View.GONE);
            moveTo.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
        moveTo.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PenListActivity.class);
            intent.putExtra("nl.leeo.extra.PEN_TYPES", PEN_TYPES);
            // Request 9001 brings the chosen pen back in onActivityResult.
            startActivityForResult(intent, 9001);
        });
        // The confirmation states the number of unweaned pigs in the plural form, with a separate
        // text when they will also be moved.
        findViewById(R.id.wean_all).setOnClickListener(v -> {
            LeeODialogBuilder dialogBuilder = new LeeODialogBuilder(getContext(), R.color.info);
            int numOfPigs = getPigs().count();
            if (movePigletsSwitch.isChecked()) {
                dialogBuilder.setMessage(getResources().getQuantityString(R.plurals.wean_and_move_pigs_confirm, numOfPigs, numOfPigs));
            } else {
                dialogBuilder.setMessage(getResources().getQuantityString(R.plurals.wean_pigs_confirm, numOfPigs, numOfPigs));
            }
            dialogBuilder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
            dialogBuilder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
                weanAll();
                dialog.dismiss();
            });
            dialogBuilder.show();
        });

        // An empty container means first creation; after recreation the fragment manager has
        // already restored the previous screen, and replacing it would lose its progress.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // Weighing counts only when enabled in settings and the user has not already chosen
            // "none".
            boolean promptWeigh = Preferences.isWeighingEnabled(this)
                    && !Obj.equals(weightEntryMethod, "none");
            // No mode chosen yet: let the user prepare the scale or pick a mode; non-group scales
            // are told not to ask for a piglet container.
            if (promptWeigh && weightEntryMethod == null) {
                Bundle args = new Bundle();
                if (!Scale.isGroupScale(getContext())) {
                    args.putBoolean("PlacePigletContainer", false);
                }
                Fragment f = new PrepareScaleFragment();
                f.setArguments(args);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, f)
                        .commit();
            } else if (Obj.equals(weightEntryMethod, "digital") && Scale.isGroupScale(getContext()) && mGroupWeight == null) {
                // Digital mode on a group scale needs a reference weight first, because each pig's
                // weight is later subtracted from it.
                Fragment f = new GetGroupReferenceWeightFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, f)
                        .commit();
            } else if (promptWeigh && mGroupWeight != null && Scale.useRFIDReader(this)) {
                showLegacyGetWeightFragment(null, false);
            } else {
                // Otherwise start with the scanning pig list, without animation.
                showPigListFragment(false, false);
            }
        }
    }

    /**
     * Digital mode gives the last-weight label a tachometer icon and wires the weigh-again button.
     * Its tag, set by showLastWeight, holds the pig id: null opens the weight screen for the next
     * tag, and an id opens the reweigh dialog for that pig. Other modes hide the last-weight
     * views. Each PrepareScaleFragment callback calls this again after changing the mode.
     */
    private void onWeightEntryTypeChanged() {
        if (Obj.equals(weightEntryMethod, "digital")) {
            TextView lastWeightLabel = (TextView) findViewById(R.id.last_weight);
            lastWeightLabel.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(this, FontAwesome.Icon.tachometer)
                            .setIconSizeDimen(R.dimen.icon_size_sm)
                            .build(),
                    null,
                    null,
                    null
            );
            findViewById(R.id.weigh_again).setOnClickListener(view -> {
                // The button stays disabled until onDismiss of the dialog or a new showLastWeight
                // enables it again.
                view.setEnabled(false);
                Long pigId = (Long) view.getTag();
                if (pigId == null) {
                    showLegacyGetWeightFragment(null, true);
                } else {
                    getWeight(pigId);
                }
            });
        } else {
            findViewById(R.id.last_weight_header).setVisibility(View.GONE);
            findViewById(R.id.last_weight_container).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        // Only non-null values are written; onCreate checks the keys, so missing entries leave the
        // fields null.
        super.onSaveInstanceState(out);
        if (mMovePigletsTo != null) {
            out.putLong("WeaningActivity:MovePigletsTo", mMovePigletsTo);
        }
        if (mLastScaleTagNumber != null) {
            out.putString("LastScaleTag", mLastScaleTagNumber);
        }
        if (weightEntryMethod != null) out.putString("nl.leeo.extra.WEIGHT_ENTRY_TYPE", weightEntryMethod);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Every pig list attached here, including restored ones and the scan variant, gets the
        // pen's unweaned pigs sorted by code, then age, then creation time.
        if (childFragment instanceof PigListFragment) {
            ((PigListFragment) childFragment).setQueryable(
                    new PigModel(getPigs())
                            .orderByCode()
                            .orderByAge()
                            .orderByCreatedAt()

            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Pen picker result: remember the pen and show its full name on the button.
            case 9001:
                if (resultCode == RESULT_OK) {
                    Pen pen = Model.pens.find(intent.getLongExtra("nl.leeo.extra.PEN_ID", 0));
                    mMovePigletsTo = pen.id();
                    ((Button) findViewById(R.id.move)).setText(pen.fullName(this));
                }
                break;
            // When pigs remain, the list is shown through executeOnPostResume rather than
            // directly, because onActivityResult runs before the activity resumes; with none left,
            // weaning ends.
            case 9002:
                if (resultCode == RESULT_OK) {
                    if (getPigs().exists()) {
                        executeOnPostResume(() -> showPigListFragment(false, false));
                    } else {
                        onWeaningFinished(null);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Opens the finished screen with the pen, the mode and, when known, the last weaned pig, then
     * finishes so going back does not return to an empty weaning screen.
     */
    private void onWeaningFinished(Long lastWeanedPig) {
        LeeOToastBuilder.showSuccess(this, R.string.weaning_finished_confirmation, false);
        Intent intent = new Intent(this, WeaningFinishedActivity.class);
        intent.putExtra("nl.leeo.extra.PEN_ID", getPenId());
        if (weightEntryMethod != null) intent.putExtra("nl.leeo.extra.WEIGHT_ENTRY_TYPE", weightEntryMethod);
        if (lastWeanedPig != null) {
            intent.putExtra("nl.leeo.extra.LAST_PIG_ID", lastWeanedPig);
        }
        startActivity(intent);
        finish();
    }

    /**
     * All pigs are weaned with a single timestamp. If the move switch is on and no valid pen is
     * set, markAsWeaned returns early and the finished screen is not opened.
     */
    private void weanAll() {
        Date now = DateHelper.now();
        long[] pigIds = Arr.toPrimitives(getPigs().pluckLong("_id"));
        markAsWeaned(pigIds, now);
        // Checked by querying again, so the finished screen opens only when the update really left
        // no unweaned pig in the pen.
        if (!getPigs().exists()) {
            onWeaningFinished(null);
        }
    }

    /**
     * Weans one pig. With a weight, it updates the existing weaning weight (keeping its date) or
     * creates one dated today, stamps the entry type, and subtracts the weight from mGroupWeight.
     * It then weans the pig and clears mWeight. The next screen is the finished screen when no
     * pigs remain, the pig list for a single-pig scale without RFID, or otherwise the weight
     * screen waiting for the next pig.
     */
    private void markAsWeaned(long pigId, Integer weight, String weightEntryType) {
        Date now = DateHelper.now();
        if (weight != null) {
            Weight weaningWeight = getWeaningWeight(pigId);
            if (weaningWeight == null) {
                weaningWeight = new Weight()
                        .pigId(pigId)
                        .type("weaning")
                        .weighedOn(DateHelper.today());
            }
            weaningWeight.entryType(weightEntryType);
            weaningWeight.weight(weight)
                    .save();
            if (mGroupWeight != null) {
                // Example: 5000 before, 1200 weighed, 3800 left; the next weight screen receives
                // the remaining value.
                mGroupWeight -= weight;
            }
        }
        markAsWeaned(new long[]{pigId}, now);
        mWeight = null;
        if (!getPigs().exists()) {
            onWeaningFinished(pigId);
        } else if (mGroupWeight == null && !Scale.useRFIDReader(this)) {
            // In case of a single pig/piglet scale, prompt the weigh scale screen after each scanned pig
            showPigListFragment();
        } else {
            // Stay on weigh screen for group weighing or an RFID reader
            showLegacyGetWeightFragment(null, false);
        }
    }

    /**
     * Weans a batch. An empty array only logs. With the switch on, a missing or unknown target pen
     * shows an error before anything is written. One bulk update sets isWeaned, weanedAt and, when
     * moving, penId. The pigs are then read back with their weaning weight id, and one wean action
     * is queued per pig. Finally the switch state and target pen are stored as the defaults for
     * next time.
     */
    private void markAsWeaned(long[] pigIds, Date now) {
        if (pigIds.length == 0) {
            Log.e("WeaningActivity", "No pigs to mark as weaned");
            return;
        }

        SwitchCompat moveWithPiglets = (SwitchCompat) findViewById(R.id.move_pigs_switch);
        Pen moveTo = null;
        if (moveWithPiglets.isChecked()) {
            moveTo = mMovePigletsTo != null ? Model.pens.find(mMovePigletsTo) : null;
            if (moveTo == null) {
                LeeOToastBuilder.showError(this, R.string.select_pen_title);
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("isWeaned", true);
        DbHelper.putDateTimeInValues(values, "weanedAt", now);
        if (moveTo != null) values.put("penId", moveTo.id());
        // The update comes first, so the cursor below reads each pig with its weaned state and new
        // pen.
        Model.pigs.where(new Filter("_id").in(pigIds)).update(values);

        DbSession session = DbManager.startSession();
        Cursor cursor = Model.pigs.joinWeaningWeight()
                .where(new Filter("pigs", "_id").in(pigIds))
                .select("pigs", false, new String[]{"*"})
                .select("weaningWeight", true, new String[]{"_id"})
                .all(session);
        // One Pig object is reused for every row, because readCursor overwrites its fields; each
        // weight is loaded fresh by id.
        Pig pig = new Pig();
        Pen sourcePen = getPen();
        Weight weight;
        // Column produced by selecting the weaningWeight id with the table prefix; it is null for
        // pigs without a weaning weight, which then queue their action with a null weight.
        int columnIndex = cursor.getColumnIndexOrThrow("weaningWeight__id");
        while (cursor.moveToNext()) {
            pig.readCursor(cursor);
            if (!cursor.isNull(columnIndex)) {
                weight = new Weight();
                weight.setId(cursor.getLong(columnIndex));
                weight.reload();
            } else {
                weight = null;
            }
            // Without a move, the source pen is passed as the target as well.
            ApiActions.wean(getContext(), pig, weight, sourcePen, moveTo == null ? sourcePen : moveTo, false);
        }
        // The cursor is closed before the session it was read in.
        cursor.close();
        session.close();
        setDefaultMovePiglets(moveWithPiglets.isChecked());
        if (moveTo != null) setDefaultMovePigletsTo(moveTo.id());
    }

    private boolean getDefaultMovePiglets() {
        // Moving is on by default until a choice has been stored.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("WeaningActivity:MovePiglets", true);
    }

    private void setDefaultMovePiglets(boolean movePiglets) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("WeaningActivity:MovePiglets", movePiglets).apply();
    }

    /**
     * Returns null when nothing is stored, so an absent preference is not mistaken for pen id 0.
     */
    private Long getDefaultMovePigletsTo() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.contains("WeaningActivity:MovePigletsTo")) {
            return preferences.getLong("WeaningActivity:MovePigletsTo", 0);
        } else {
            return null;
        }
    }

    private void setDefaultMovePigletsTo(Long pigletsTo) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if (pigletsTo != null) {
            editor.putLong("WeaningActivity:MovePigletsTo", pigletsTo);
        } else {
            editor.remove("WeaningActivity:MovePigletsTo");
        }
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Pen moveTo = null;
        Queryable penQueryable = Model.pens.where(new Filter("type").in(PEN_TYPES));
        if (mMovePigletsTo != null) {
            moveTo = Model.pens.find(mMovePigletsTo);
        }
        if (moveTo == null) {
            moveTo = Model.pens.readFirst(penQueryable.order("pens", "name", Order.Ascending, true));
            if (moveTo != null) {
                mMovePigletsTo = moveTo.id();
            }
        }
        Button moveToButton = (Button) findViewById(R.id.move);
        if (moveTo != null) {
            moveToButton.setText(moveTo.fullName(getContext()));
            moveToButton.setEnabled(penQueryable.count() > 1);
        } else {
            moveToButton.setText(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Notifications.refreshActions(this);
    }

    @Override
    public void onBackPressed() {
        if (getPigs().exists()) {
            confirmAbort((dialog, which) -> {
                dialog.dismiss();
                if (WeaningFinishedActivity.confirmApiActions(getSow())) {
                    startSynchronization();
                }
                super.onBackPressed();
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void navigateUp() {
        if (getPigs().exists()) {
            confirmAbort((dialog, which) -> {
                dialog.dismiss();
                if (WeaningFinishedActivity.confirmApiActions(getSow())) {
                    startSynchronization();
                }
                super.navigateUp();
            });
        } else {
            super.navigateUp();
        }
    }

    @Override
    protected void navigateHome() {
        if (getPigs().exists()) {
            confirmAbort((dialog, which) -> {
                dialog.dismiss();
                if (WeaningFinishedActivity.confirmApiActions(getSow())) {
                    startSynchronization();
                }
                super.navigateHome();
            });
        } else {
            super.navigateHome();
        }
    }

    /**
     * OK runs the caller's leave action; cancel keeps the user on this screen.
     */
    protected void confirmAbort(DialogInterface.OnClickListener listener) {
        LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.info);
        builder.setTitle(R.string.please_note);
        builder.setMessage(R.string.weaning_not_finished_confirm);
        builder.setPositiveButton(android.R.string.ok, FontAwesome.Icon.pause, listener);
        builder.setNegativeButton(android.R.string.cancel, FontAwesome.Icon.times, null);
        builder.show();
    }

    /**
     * Resumes whatever input the current fragment uses, tag reader or scale; other fragments are
     * left alone. stopReader is its mirror.
     */
    private void startReader() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof ScanTagFragment) {
            ((ScanTagFragment) fragment).startReader();
        } else if (fragment instanceof LegacyGetWeightFragment) {
            ((LegacyGetWeightFragment) fragment).startWeighing();
        } else if (fragment instanceof OldGetPigWeightFragment) {
            ((OldGetPigWeightFragment) fragment).startWeighing();
        }
    }

    private void stopReader() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof ScanTagFragment) {
            ((ScanTagFragment) fragment).stopReader();
        } else if (fragment instanceof LegacyGetWeightFragment) {
            ((LegacyGetWeightFragment) fragment).stopWeighing();
        } else if (fragment instanceof OldGetPigWeightFragment) {
            ((OldGetPigWeightFragment) fragment).stopWeighing();
        }
    }

    private void replaceFragment(Fragment f) {
        replaceFragment(f, true, false);
    }

    /**
     * The animation direction depends on scanNext: start-side slide-in for going back to scanning,
     * end-side slide-in for moving forward.
     */
    private void replaceFragment(Fragment fragment, boolean animated, boolean scanNext) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animated) {
            if (scanNext) {
                transaction.setCustomAnimations(R.animator.slide_in_start, R.animator.slide_out_end);
            } else {
                transaction.setCustomAnimations(R.animator.slide_in_end, R.animator.slide_out_start);
            }
        }
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Reuses a list that is already showing, refreshing its rows and restarting its reader; any
     * other fragment is replaced by a new scan list.
     */
    private void reloadPigListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof PigListFragment)) {
            showPigListFragment();
        } else {
            ((PigListFragment) fragment).reloadList();
            if (fragment instanceof PigListScanFragment) ((PigListScanFragment) fragment).startReader();
        }
    }

    private void showPigListFragment() {
        showPigListFragment(true, false);
    }

    /**
     * Always a new scan list; its query is set in onAttachFragment.
     */
    private void showPigListFragment(boolean animated, boolean scanNext) {
        PigListScanFragment fragment = new PigListScanFragment();
        replaceFragment(fragment, animated, scanNext);
    }

    /**
     * The dashboard reports back through onWean, onCancel or onDeathReported.
     */
    private void showPigDashboardFragment(long pigId) {
        WeanPigDashboardFragment fragment = new WeanPigDashboardFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("nl.leeo.extra.PIG_ID", pigId);
        fragment.setArguments(arguments);
        replaceFragment(fragment);
    }

    /**
     * Manual mode gets the manual entry fragment and every other mode the scale fragment, with the
     * same arguments: a flag for whether a pig is known, the pig, the remaining group weight and
     * the last scale tag. A null pig id makes the fragment wait for a tag. PIG_ID lets
     * onWeightConfirmed and onSkip tell which pig was weighed.
     */
    private void showLegacyGetWeightFragment(Long pigId, boolean scanNext) {
        Fragment fragment;
        if (Obj.equals(weightEntryMethod, "manual")) {
            fragment = new ManualWeightFragment();
        } else {
            fragment = new OldGetPigWeightFragment();
        }
        Bundle arguments = OldGetPigWeightFragment.createArguments(
                pigId != null, true, pigId == null ? null : Model.pigs.find(pigId), mGroupWeight, mLastScaleTagNumber
        );
        if (pigId != null) {
            arguments.putLong("nl.leeo.extra.PIG_ID", pigId);
        }
        fragment.setArguments(arguments);
        replaceFragment(fragment, true, scanNext);
    }

    /**
     * Opens the reweigh dialog. The wean action id is 0 when none is queued for the pig. The
     * reader is stopped while the dialog is open and restarted by onDismiss.
     */
    private void getWeight(Long pigId) {
        Pig pig = pigId == null ? null : Model.pigs.find(pigId);
        GetPigWeightDialogFragment fragment = new GetPigWeightDialogFragment();
        Bundle arguments = OldGetPigWeightFragment.createArguments(true, false, pig, mGroupWeight, null);
        if (pig != null) {
            arguments.putLong("nl.leeo.extra.PIG_ID", pigId);
            ApiAction action = Model.apiActions.findForRelation("leeo/v2/wean", pig);
            arguments.putLong("nl.leeo.extra.API_ACTION_ID", action == null ? 0 : action.id());
        }
        fragment.setArguments(arguments);
        fragment.show(getSupportFragmentManager(), null);
        stopReader();
    }

    @Override
    public void onPigScanned(PigListScanFragment sender, Pig pig, int tagType) {
        validatePig(pig, new PigSender() {
            @Override
            public void onValidPig(Pig pig, boolean adoptAndWean) {
                if (adoptAndWean) {
                    adoptAndWean(pig);
                } else {
                    String weightEntryType = null;
                    if (Obj.equals(weightEntryMethod, "digital")) {
                        weightEntryType = "digital";
                    } else if (Obj.equals(weightEntryMethod, "manual")) {
                        weightEntryType = "manual";
                    }
                    if (weightEntryType == null || mGroupWeight != null) {
                        markAsWeaned(pig.id(), weightEntryType == null ? null : mWeight, weightEntryType);
                        if (mGroupWeight != null) {
                            showLegacyGetWeightFragment(null, false);
                        } else {
                            reloadPigListFragment();
                        }
                    } else {
                        showLegacyGetWeightFragment(pig.id(), false);
                    }
                }
            }

            @Override
            public void startReader() {
                sender.startReader();
            }
        });
    }

    /**
     * Shared checks for list scans and scale tags. An already weaned pig gets an error, and the
     * reader restarts when the toast closes. A pig in this pen is valid. A pig without a pen is
     * valid with adoption. A pig in another pen gets a dialog naming that pen, where yes means
     * adopt and no or cancel restarts the reader.
     */
    private void validatePig(Pig pig, PigSender sender) {
        if (pig.isWeaned()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pig_already_weaned, 2000, (d) -> sender.startReader());
        } else if (Obj.equals(pig.currentPenId(), getPenId())) {
            Sounds.play(1);
            sender.onValidPig(pig, false);
        } else if (pig.currentPenId() == null) {
            Sounds.play(1);
            sender.onValidPig(pig, true);
        } else {
            Sounds.play(3);
            LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.info);
            builder.setMessage(getString(R.string.weaning_adopt_and_move_pig_prompt, pig.currentPen().name()));
            // cancel() rather than dismiss() so the cancel listener below restarts the reader.
            builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, (dialog, which) -> dialog.cancel());
            builder.setPositiveButton(R.string.yes, R.color.primary, FontAwesome.Icon.check, (dialog, which) -> {
                dialog.dismiss();
                sender.onValidPig(pig, true);
            });
            builder.getDialog().setOnCancelListener(d -> sender.startReader());
            builder.show();
        }
    }

    /**
     * Lets validatePig report to either the list scan flow or the scale tag flow.
     */
    private interface PigSender {
        void onValidPig(Pig pig, boolean adoptAndWean);

        void startReader();
    }

    /**
     * Puts the pig in this pen, then queues an adopt action when the pen has a sow, or a move
     * action when there is no sow and moving is off. Weighing follows the same choice as
     * onPigScanned, except that after weaning without weighing the list is always reloaded and a
     * confirmation is shown.
     */
    private void adoptAndWean(Pig pig) {
        SwitchCompat moveWithPiglets = (SwitchCompat) findViewById(R.id.move_pigs_switch);
        Pen pen = getPen();
        Pig sow = pen.pigs()
                .breeding()
                .females()
                .first();
        // Read before penId is overwritten, so the adopt or move action records where the pig came
        // from.
        Pen sourcePen = pig.currentPen();
        pig.updateAttribute("penId", pen.id());
        if (sow != null) {
            ApiActions.adopt(this, sow, new long[]{pig.id()}, sourcePen);
        } else if (!moveWithPiglets.isChecked()) {
            ApiActions.move(this, pig.id(), sourcePen, pen);
        }
        String weightEntryType = null;
        if (Obj.equals(weightEntryMethod, "digital")) {
            weightEntryType = "digital";
        } else if (Obj.equals(weightEntryMethod, "manual")) {
            weightEntryType = "manual";
        }
        if (weightEntryType == null || mGroupWeight != null) {
            markAsWeaned(pig.id(), weightEntryType == null ? null : mWeight, weightEntryType);
            reloadPigListFragment();
            LeeOToastBuilder.showSuccess(getContext(), R.string.weaning_pig_adopted_and_moved_confirmation, true);
        } else {
            showLegacyGetWeightFragment(pig.id(), false);
        }
    }

    @Override
    public void onPigSelected(PigListFragment fragment, long pigId) {
        // Tapping a pig in the list opens its dashboard.
        showPigDashboardFragment(pigId);
    }

    @Override
    public void onDelete(GetPigWeightDialogFragment fragment, Pig pig) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onShowInfo(GetPigWeightDialogFragment fragment, Pig pig) {
        // The dialog is closed before the pig's detail screen opens.
        fragment.dismiss();
        startActivity(
                new Intent(getContext(), PigActivity.class)
                        .putExtra("nl.leeo.extra.PIG_ID", pig.id())
        );
    }

    @Override
    public void onDismiss(GetPigWeightDialogFragment fragment) {
        // Restores what getWeight and the weigh-again click turned off.
        findViewById(R.id.weigh_again).setEnabled(true);
        startReader();
    }

    @Override
    public void onDeathReported(PerformActionPigDashboardFragment fragment, long pigId) {
        if (getPigs().exists()) {
            onCancel(fragment);
        } else {
            onWeaningFinished(pigId);
        }
    }

    @Override
    public void onCancel(PerformActionPigDashboardFragment fragment) {
        // Back to scanning, animated as a return.
        showPigListFragment(true, true);
    }

    @Override
    public void onWean(WeanPigDashboardFragment fragment, long pigId) {
        String weightEntryType = null;
        if (Obj.equals(weightEntryMethod, "digital")) {
            weightEntryType = "digital";
        } else if (Obj.equals(weightEntryMethod, "manual")) {
            weightEntryType = "manual";
        }
        if (weightEntryType == null || mGroupWeight != null) {
            markAsWeaned(pigId, weightEntryType == null ? null : mWeight, weightEntryType);
            showPigListFragment();
        } else {
            showLegacyGetWeightFragment(pigId, false);
        }
    }

    @Override
    public void onPrepared(PrepareScaleFragment fragment) {
        weightEntryMethod = "digital";
        onWeightEntryTypeChanged();
        if (Scale.isGroupScale(getContext()) && mGroupWeight == null) {
            replaceFragment(new GetGroupReferenceWeightFragment());
        } else if (mGroupWeight != null || Scale.useRFIDReader(this)) {
            showLegacyGetWeightFragment(null, false);
        } else {
            showPigListFragment();
        }
    }

    @Override
    public void onSkipWeighing(PrepareScaleFragment fragment) {
        weightEntryMethod = "none";
        onWeightEntryTypeChanged();
        showPigListFragment();
    }

    @Override
    public void onWeighManually(PrepareScaleFragment fragment) {
        weightEntryMethod = "manual";
        onWeightEntryTypeChanged();
        showPigListFragment();
        findViewById(R.id.last_weight_header).setVisibility(View.GONE);
        findViewById(R.id.last_weight_container).setVisibility(View.GONE);
    }

    @Override
    public void onReferenceWeightUpdated(GetWeightInterface fragment, int weight) {
        // Keeps the running reference so later confirmations subtract from the latest value.
        mGroupWeight = weight;
    }

    @Override
    public void onWeightConfirmed(GetWeightInterface fragment, int weight, Bundle extras) {
        Fragment parent = fragment.getFragment();
        // Confirmations are routed by the fragment that produced them: reference weight, scale
        // weight screen, manual entry, or reweigh dialog.
        if (parent instanceof GetGroupReferenceWeightFragment) {
            mGroupWeight = weight;
            showLegacyGetWeightFragment(null, false);
        } else {
            String scaleTag = null;
            if (extras != null && extras.containsKey("nl.leeo.extra.ConfirmationTagNumber")) {
                scaleTag = extras.getString("nl.leeo.extra.ConfirmationTagNumber");
            }
            Long pigId = null;
            if (parent instanceof OldGetPigWeightFragment) {
                // Group or RFID mode: the pig comes from the PIG_ID extra or from a scale tag that
                // matches exactly one pig without conflicts. If no pig is found, the weight stays
                // in mWeight for the next pig scanned from the list.
                if (mGroupWeight != null || Scale.useRFIDReader(this)) {
                    mWeight = weight;
                    Pig pig = null;
                    if (extras != null && extras.containsKey("nl.leeo.extra.PIG_ID")) {
                        pig = Model.pigs.find(extras.getLong("nl.leeo.extra.PIG_ID"));
                    } else if (scaleTag != null) {
                        PigModel.SearchResult searchResult = Model.pigs.findByEarTag(scaleTag);
                        if (searchResult.isUnique() && !searchResult.hasConflicts()) {
                            Sounds.play(1);
                            pig = searchResult.getUniqueResult();
                        }
                    }
                    if (pig != null) {
                        markAsWeaned(pig.id(), weight, "digital");
                        showLegacyGetWeightFragment(null, false);
                    } else {
                        showPigListFragment();
                    }
                } else {
                    // Single-pig scale: the weight screen was opened for a known pig, whose id is
                    // in its arguments.
                    pigId = parent.getArguments().getLong("nl.leeo.extra.PIG_ID");
                    markAsWeaned(pigId, weight, "digital");
                    showPigListFragment();
                }
            } else if (parent instanceof ManualWeightFragment) {
                pigId = parent.getArguments().getLong("nl.leeo.extra.PIG_ID");
                markAsWeaned(pigId, weight, "manual");
                showPigListFragment();
            } else if (parent instanceof GetPigWeightDialogFragment) {
                ((GetPigWeightDialogFragment) parent).dismiss();
                fragment.stopWeighing();
                Bundle arguments = fragment.getFragment().getArguments();
                pigId = null;
                if (arguments != null && arguments.containsKey("nl.leeo.extra.PIG_ID")) {
                    pigId = arguments.getLong("nl.leeo.extra.PIG_ID");
                }
                // Reweigh without a pig keeps the weight for the next scanned pig.
                if (pigId == null) {
                    mWeight = weight;
                    startReader();
                } else {
                    // false means the wean action is gone or already confirmed; the error is
                    // shown, weigh-again is disabled, and the last weight display is not updated.
                    if (updateWeaningWeight(pigId, weight)) {
                        startReader();
                    } else {
                        LeeOToastBuilder.showError(this, R.string.weaning_api_action_confirmed);
                        findViewById(R.id.weigh_again).setEnabled(false);
                        startReader();
                        return;
                    }
                }
            } else {
                // Unknown senders change nothing.
                return;
            }
            // pigId stays null in group or RFID mode, so weigh-again then opens the weight screen
            // for the next tag.
            showLastWeight(pigId, weight);
        }
    }

    @Override
    public void onTagScanned(GetPigWeightInterface sender, String tagNumber) {
        // The tag is recorded before any checks, so a tag that failed is not processed again until
        // a different tag arrives. Conflicts stop the scale and open the ear tag issue dialog,
        // whose callbacks restart it. Several matches or none only play a sound. A unique pig is
        // validated and, when valid (including the adopt case), handed to the weight screen as the
        // scanned pig.
        if (!Obj.equals(mLastScaleTagNumber, tagNumber)) {
            mLastScaleTagNumber = tagNumber;
            PigModel.SearchResult pigs = Model.pigs.findByEarTag(tagNumber);
            if (pigs.hasConflicts()) {
                Sounds.play(3);
                sender.stopWeighing();
                new EarTagIssueDialogBuilder(getContext(), tagNumber, false)
                        .setActivity(this)
                        .showHasConflicts(pigs)
                        .show();
                return;
            } else if (pigs.getCount() > 1) {
                Sounds.play(0);
                return;
            }
            Pig pig = pigs.getUniqueResult();
            if (pig != null) {
                Sounds.play(1);
                validatePig(pig, new PigSender() {
                    @Override
                    public void onValidPig(Pig pig, boolean adoptAndWean) {
                        sender.setScannedPig(pig);
                    }

                    @Override
                    public void startReader() {
                        sender.startWeighing();
                    }
                });
            } else {
                Sounds.play(0);
            }
        }
    }

    @Override
    public void onSkip(GetPigWeightInterface fragment) {
        // Skipping drops any pending weight, and the pig from the sender's arguments (or the
        // current container fragment's) is weaned without a weight.
        mWeight = null;
        Fragment parent;
        if (fragment == null) {
            parent = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        } else {
            parent = fragment.getFragment();
        }
        if (parent != null) {
            Bundle arguments = parent.getArguments();
            if (arguments != null) {
                markAsWeaned(arguments.getLong("nl.leeo.extra.PIG_ID"), null, null);
            } else {
                LeeOToastBuilder.showError(this, R.string.generic_error);
            }
            showPigListFragment();
        }
    }

    @Override
    public void onCancel(GetPigWeightInterface fragment) {
        // Cancelling the reweigh dialog leaves the current screen in place; other cancels return
        // to the scan list.
        if (!(fragment != null && fragment.getFragment() instanceof GetPigWeightDialogFragment)) {
            showPigListFragment(true, true);
        }
    }

    /**
     * Shows the weight in imperial or metric units according to the session setting, and stores
     * the pig id on weigh-again for the next click.
     */
    private void showLastWeight(Long pigId, int weight) {
        TextView lastWeight = (TextView) findViewById(R.id.last_weight);
        View weighAgain = findViewById(R.id.weigh_again);
        boolean imperial = Obj.equals(Session.get().unitOfMeasurement(this), "imperial");
        lastWeight.setText(Weight.formatWeight(this, weight, imperial));
        weighAgain.setTag(pigId);
        weighAgain.setEnabled(true);
    }

    @Override
    public void onCancel(EarTagIssueDialogFragment dialogFragment) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof OldGetPigWeightFragment) {
            ((OldGetPigWeightFragment) fragment).clearScaleTag();
        }
        startReader();
    }

    @Override
    public void onPigAdded(EarTagIssueDialogFragment dialogFragment, Pig pig) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof OldGetPigWeightFragment) {
            ((OldGetPigWeightFragment) fragment).setScannedPig(pig);
        }
        startReader();
    }

    @Override
    public void onConflictResolved(EarTagIssueDialogFragment dialogFragment, Long pigId) {
        startReader();
    }
}
