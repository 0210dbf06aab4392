/*
 * Manages group membership, starting from the group found in the intent, from the saved state, or
 * from a new unsaved PigGroup. Only a saved group is put in the result and in the saved state.
 * addPigs is the single path for adding pigs; extras, scans, pens and the pen and group pickers
 * all feed it. It first saves and queues a new group, then links and queues each pig that is not
 * yet a member. Removals delete the link and queue a delete. Sounds.play gets 1 for an accepted
 * scan and 0 for a refused one. Synchronization starts once a saved group is left.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigGroupPig;
import eu.renrinex.android.fragment.PigGroupManageFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Str;

/**
 * Managing the pigs of a group (PIG_GROUP_ID), or of a new group when it is left out: pigs are
 * scanned in or out, or added by pen or by group. Pigs given as PIG_ID, PIG_IDS, PEN_ID or
 * PIG_SELECTION are added at once, and with QUICK_ADD that is all, the screen closes. Each change is
 * stored and queued right away; the result holds the group's PIG_GROUP_ID once it exists.
 */
public class PigGroupActivity extends SingleFragmentActivity<PigGroupManageFragment> implements PigGroupManageFragment.Callback {
    /**
     * The two request codes tell the pen picker's result apart from the group picker's in
     * onActivityResult.
     */
    private static final int REQUEST_PENS = 1001;
    private static final int REQUEST_PIG_GROUPS = 1002;

    /**
     * This is null only when the given id was not found and the activity is finishing;
     * onSaveInstanceState and onDestroy check for that.
     */
    private PigGroup mPigGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setLogoBackground();

        // A new group gets its id when its first pig is added, which a recreation must not lose.
        Long pigGroupId = getLongExtra("nl.leeo.extra.PIG_GROUP_ID");
        // Saved state is only consulted when the intent carries no id, as with a new group that
        // was saved before a recreation.
        if (pigGroupId == null && savedInstanceState != null && savedInstanceState.containsKey("nl.leeo.extra.PIG_GROUP_ID")) {
            pigGroupId = savedInstanceState.getLong("nl.leeo.extra.PIG_GROUP_ID");
        }
        if (pigGroupId == null) {
            mPigGroup = new PigGroup();
        } else {
            mPigGroup = Model.pigGroups.find(pigGroupId);
            if (mPigGroup == null) {
                // An unknown group ends the screen before any content is set.
                LeeOToastBuilder.showError(this, R.string.pig_group_not_found);
                finish();
                return;
            }
            // An existing group is put in the result at once, so the caller gets its id even when
            // nothing changes.
            setResultGroup();
        }
        // A new group has no name attribute yet.
        setTitle(!mPigGroup.hasAttribute("name") || Str.isBlank(mPigGroup.name()) ? getString(R.string.pig_group_title) : mPigGroup.name());

        // Pigs from the extras are added only on first creation, not again after a recreation.
        // With QUICK_ADD the screen finishes before any content is set.
        if (savedInstanceState == null) {
            addPigsFromIntent();
            if (getIntent().getBooleanExtra("nl.leeo.extra.QUICK_ADD", false)) {
                finish();
                return;
            }
        }
        setDefaultContentView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPigGroup != null && !mPigGroup.isNew()) {
            outState.putLong("nl.leeo.extra.PIG_GROUP_ID", mPigGroup.id());
        }
    }

    @Override
    protected PigGroupManageFragment createFragment() {
        return new PigGroupManageFragment();
    }

    private void addPigsFromIntent() {
        // PIG_SELECTION, when present, is the base; PIG_ID, PEN_ID and PIG_IDS are added to it.
        final PigSelection selection = getIntent().hasExtra("nl.leeo.extra.PIG_SELECTION")
                ? getIntent().getParcelableExtra("nl.leeo.extra.PIG_SELECTION")
                : new PigSelection();
        if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            selection.addPigId(getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0));
        }
        if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
            selection.addPenId(getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
        }
        final long[] pigIds = getIntent().getLongArrayExtra("nl.leeo.extra.PIG_IDS");
        // A missing (null) or empty array adds nothing.
        if (!Arr.isEmpty(pigIds)) {
            for (long pigId : pigIds) {
                selection.addPigId(pigId);
            }
        }
        // An empty selection is skipped, because addPigs saves a new group even when no pig is
        // added.
        if (!selection.isEmpty()) {
            addPigs(selection.getModel());
        }
    }

    private void setResultGroup() {
        setResult(RESULT_OK, new Intent().putExtra("nl.leeo.extra.PIG_GROUP_ID", mPigGroup.id()));
    }

    /**
     * Pigs already in the group are skipped; returns how many were added.
     */
    private int addPigs(Queryable pigs) {
        // The group must be saved before any link, since each PigGroupPig needs the group's id.
        if (mPigGroup.isNew()) {
            mPigGroup.save();
            // Read back, so that the columns never set (syncId) are known to the API action.
            mPigGroup.reload();
            ApiActions.savePigGroup(getContext(), mPigGroup, false);
            setResultGroup();
        }

        final DbSession session = DbManager.startSession();
        // The NOT EXISTS filter drops pigs already linked to this group. Only pig columns are
        // selected so readCursor fills a Pig. For example, a pen with pigs 3, 4 and 7, where 4 is
        // already a member, links 3 and 7 and returns 2.
        final Cursor cursor = pigs.where(Filter.notExists(mPigGroup.pigGroupPigs().where(new Filter("PigGroupPigs", "pigId").equalsColumn("pigs", "_id"))))
                .select("pigs", false, new String[] { "*" })
                .all(session);
        // A single Pig is refilled from each row instead of creating one per pig.
        final Pig pig = new Pig();
        int count = 0;
        while (cursor.moveToNext()) {
            pig.readCursor(cursor);
            // The link is stored locally first, and then the matching API action is queued.
            new PigGroupPig().groupId(mPigGroup.id()).pigId(pig.id()).save();
            ApiActions.createPigGroupPig(getContext(), mPigGroup, pig);
            count++;
        }
        // The cursor is closed before the session it was read in.
        cursor.close();
        session.close();
        return count;
    }

    @Override
    public void onAddPig(PigGroupManageFragment fragment, Pig pig) {
        // Sound 1 when the pig was added; 0 when it was already a member or matched no row.
        Sounds.play(addPigs(Model.pigs.where(new Filter("pigs", "_id").is(pig.id()))) > 0 ? 1 : 0);
    }

    @Override
    public void onRemovePig(PigGroupManageFragment fragment, Pig pig, boolean multiRead) {
        // A new group has no members. Checking membership first means that scanning a pig outside
        // the group queues no delete and plays the refusal sound.
        if (mPigGroup.isNew() || !mPigGroup.pigGroupPigs().where(new Filter("PigGroupPigs", "pigId").is(pig.id())).exists()) {
            Sounds.play(0);
            return;
        }
        mPigGroup.pigGroupPigs().where(new Filter("PigGroupPigs", "pigId").is(pig.id())).deleteAll();
        ApiActions.deletePigGroupPig(getContext(), mPigGroup, pig);
        Sounds.play(1);
    }

    /**
     * Transporters scan tags of pigs this device does not hold, which cannot be linked to a group.
     */
    @Override
    public void onAddTagNumber(PigGroupManageFragment fragment, String tagNumber) {
        // Tag numbers are always refused, here and on removal.
        Sounds.play(0);
    }

    @Override
    public void onRemoveTagNumber(PigGroupManageFragment fragment, String tagNumber, boolean multiRead) {
        Sounds.play(0);
    }

    @Override
    public void onAddPen(PigGroupManageFragment fragment, Pen pen) {
        // All pigs whose pen matches are added; duplicates are skipped by addPigs, and no sound is
        // played.
        addPigs(Model.pigs.where(new Filter("pigs", "penId").is(pen.id())));
    }

    @Override
    public void onRequestPensToAdd(PigGroupManageFragment fragment) {
        // Multiple choice lets several pens be picked; they come back as PEN_IDS.
        startActivityForResult(new Intent(getContext(), PenListActivity.class)
                .putExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_MULTIPLE), REQUEST_PENS);
    }

    @Override
    public void onRequestPigGroupsToAdd(PigGroupManageFragment fragment) {
        startActivityForResult(new Intent(getContext(), PigGroupListActivity.class)
                .putExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_MULTIPLE), REQUEST_PIG_GROUPS);
    }

    @Override
    public boolean onAddUnsuccessfulTag(PigGroupManageFragment fragment, UnsuccessfulTag t) {
        // The view model's answer is passed back to the fragment unchanged.
        return getViewModel(UnsuccessfulTagsViewModel.class).addUnsuccessfulTag(t);
    }

    @Override
    public boolean onRemoveUnsuccessfulTag(PigGroupManageFragment fragment, UnsuccessfulTag t) {
        return getViewModel(UnsuccessfulTagsViewModel.class).removeUnsuccessfulTag(t.getTag());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PENS && resultCode == RESULT_OK && data != null) {
            // All picked pens go into one selection, so addPigs runs a single query for them.
            final long[] penIds = data.getLongArrayExtra("nl.leeo.extra.PEN_IDS");
            if (!Arr.isEmpty(penIds)) {
                final PigSelection selection = new PigSelection();
                for (long penId : penIds) {
                    selection.addPenId(penId);
                }
                addPigs(selection.getModel());
            }
        } else if (requestCode == REQUEST_PIG_GROUPS && resultCode == RESULT_OK && data != null) {
            // Picked groups are combined the same way, so pigs already in this group are skipped.
            final long[] pigGroupIds = data.getLongArrayExtra("nl.leeo.extra.PIG_GROUP_IDS");
            if (!Arr.isEmpty(pigGroupIds)) {
                final PigSelection selection = new PigSelection();
                for (long pigGroupId : pigGroupIds) {
                    selection.addGroupId(pigGroupId);
                }
                addPigs(selection.getModel());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The changes were queued one by one; they are sent once the group is left.
        if (isFinishing() && mPigGroup != null && !mPigGroup.isNew()) {
            startSynchronization();
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
