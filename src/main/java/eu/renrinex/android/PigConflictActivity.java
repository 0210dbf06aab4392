/*
 * Shows the pig from PIG_ID together with every pig on the other side of its conflicts, and lets
 * the user archive whichever pig should not exist. The pig is looked up once in onCreate. Each
 * resume opens a database session and gives PigConflictAdapter a fresh cursor, built with the
 * conflict columns of PigConflictListActivity. That session is closed in onPause, and the cursor
 * is detached in onDestroy. After each archive the list is queried again, until the held pig has
 * no conflicts left.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import eu.renrinex.android.adapter.PigConflictAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;

/**
 * The pig in PIG_ID and the pigs it is in conflict with. A conflict is resolved by archiving
 * (removing) the pig that should not exist; once the pig has no conflicts left, RESULT_OK goes
 * back with its PIG_ID.
 */
public class PigConflictActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PigConflictAdapter mAdapter;
    /**
     * Opened in onResume and closed in onPause, so the adapter's cursor is only queried while the
     * screen is in front.
     */
    private DbSession mDbSession;
    /**
     * The pig whose conflicts are listed. It is fixed for the life of the activity, even when
     * another pig in the list is archived.
     */
    private Pig mPig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.pig_conflict_title);
        setLogoBackground();

        mPig = Model.pigs.find(requireLongExtra("nl.leeo.extra.PIG_ID"));
        // A missing pig ends the screen before a layout or adapter exists, so mAdapter stays null;
        // onDestroy checks for that.
        if (mPig == null) {
            LeeOToastBuilder.showError(this, R.string.pig_not_found);
            finish();
            return;
        }

        setContentView(R.layout.list_activity);
        // The adapter starts without a cursor; reloadList in onResume supplies one.
        mAdapter = new PigConflictAdapter(this, null, 0);
        final ListView list = findViewById(android.R.id.list);
        final TextView empty = findViewById(android.R.id.empty);
        empty.setText(R.string.nothing_found);
        list.setEmptyView(empty);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new session on every resume, because onPause closes the previous one.
        mDbSession = DbManager.startSession();
        reloadList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDbSession != null) {
            mDbSession.close();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            // Detaches the last query's cursor. mAdapter is null only when onCreate ended early
            // for a missing pig.
            mAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    /**
     * Both sides of each conflict of the pig, so the pig itself is listed too.
     */
    private void reloadList() {
        // The four filters are joined with whereAny, so a pig matches through any one of them.
        // Each conflict names its two pigs by local id or, when a pig is only known remotely, by
        // sync id. For example, a conflict with pig1Id=5 and pig2SyncId="x" lists pig 5 and the
        // pig whose syncId is "x".
        mAdapter.changeCursor(PigConflictListActivity.selectConflictColumns(Model.pigs.whereAny(
                new Filter("pigs", "_id").in(mPig.conflicts().reselect("pigConflicts", false, "pig1Id")),
                new Filter("pigs", "_id").in(mPig.conflicts().reselect("pigConflicts", false, "pig2Id")),
                new Filter("pigs", "syncId").in(mPig.conflicts().reselect("pigConflicts", false, "pig1SyncId")),
                new Filter("pigs", "syncId").in(mPig.conflicts().reselect("pigConflicts", false, "pig2SyncId"))
        )).all(mDbSession));
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is the pig's _id, because the query selects the pigs columns. A pig that has
        // vanished since the list was loaded is ignored.
        final Pig pig = Model.pigs.find(id);
        if (pig == null) {
            return;
        }
        new LeeODialogBuilder(this, R.color.primary)
                .setTitle(R.string.pig_conflict_archive_pig)
                .setMessage(R.string.remove_pig_confirmation)
                .setNegativeButton(R.string.cancel, null, null)
                .setPositiveButton(R.string.remove_pig, FontAwesome.Icon.trash, (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog is dismissed before archiving, because archive may finish the
                    // activity.
                    archive(pig);
                })
                .show();
    }

    /**
     * Removing a pig also deletes its conflicts (PigHelper.removePig).
     */
    private void archive(Pig pig) {
        PigHelper.removePig(this, pig);
        // The conflicts are checked again after the removal. If the archived pig was mPig itself,
        // its conflicts are gone as well, so the screen closes with OK.
        if (mPig.conflicts().exists()) {
            reloadList();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("nl.leeo.extra.PIG_ID", mPig.id()));
            finish();
        }
    }
}
