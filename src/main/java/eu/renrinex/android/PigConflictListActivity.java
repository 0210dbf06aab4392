package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import eu.renrinex.android.adapter.PigConflictAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Queryable;

/**
 * The pigs that have a conflict with another pig (e.g. the same ear tag); a pig is opened to
 * resolve its conflicts.
 */
public class PigConflictListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Conflicts name a pig by local id or, until the pig arrives, by sync id only.
     */
    private static final String CONFLICTS_OF_PIG = "FROM pigConflicts WHERE pigConflicts.pig1Id=pigs._id OR pigConflicts.pig2Id=pigs._id"
            + " OR pigConflicts.pig1SyncId=pigs.syncId OR pigConflicts.pig2SyncId=pigs.syncId";

    private PigConflictAdapter mAdapter;
    private DbSession mDbSession;

    /**
     * Adds what PigConflictAdapter shows of each pig: its pen, the number of its conflicts and,
     * for a single conflict, its reason.
     */
    static Queryable selectConflictColumns(Queryable pigs) {
        // A left join, so pigs without a pen are still listed.
        return pigs.leftJoin("pens", "_id", "pigs", "penId")
                .select("pigs", false, "*")
                .select("pens", true, "name")
                .select("(SELECT COUNT(*) " + CONFLICTS_OF_PIG + ") AS conflict_count")
                .select("(SELECT GROUP_CONCAT(reason) " + CONFLICTS_OF_PIG + ") AS conflict_reasons");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.pig_conflict_title);
        setLogoBackground();
        setContentView(R.layout.list_activity);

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
        // Reloaded on every return, since resolving a conflict removes pigs from this list.
        mDbSession = DbManager.startSession();
        // Only pigs that are not removed and have at least one conflict are listed. A pig whose
        // last conflict was resolved drops out here.
        mAdapter.changeCursor(selectConflictColumns(Model.pigs.notRemoved())
                .where("EXISTS(SELECT 1 " + CONFLICTS_OF_PIG + ")")
                .all(mDbSession));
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
        // Releases the last cursor the adapter holds.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is the pig's _id, since the rows are selected from pigs.*.
        startActivity(new Intent(this, PigConflictActivity.class).putExtra("nl.leeo.extra.PIG_ID", id));
    }
}
