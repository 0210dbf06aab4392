/*
 * Lists the groups a pig belongs to. reload counts the pig's memberships through a join on the
 * link table, reads the most recent ones into PigGroup objects and hands them to a list adapter.
 * When there are more than four, only three are listed and a plural overflow message gives the
 * remainder. With none, an empty label replaces the list. bind does not call reload, but reload
 * writes into the binding, so bind must run before it.
 */
package eu.renrinex.android.infocard;

import android.database.Cursor;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.adapter.PigGroupNameListAdapter;
import eu.renrinex.android.databinding.InfoPigGroupCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.model.Model;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;

public class GroupInfoCard extends AbsInfoCard {
    private InfoPigGroupCardBinding binding;
    private final Pig entity;

    public GroupInfoCard(FragmentActivity activity, Pig pig) {
        super(activity);
        this.entity = pig;
    }

    @Override
    public void bind(@NonNull View view) {
        binding = DataBindingUtil.bind(view);
        binding.setPig(entity);
        binding.setHandler(new InfoCardHandler(getActivity()));
        binding.setLifecycleOwner(getActivity());
    }

    @Override
    public void reload() {
        // Joins PigGroups to the PigGroupPigs rows whose groupId matches the group _id and whose
        // pigId is this pig, which gives one row per membership of the pig.
        Queryable q = Model.pigGroups.select("PigGroups", false, "*")
                .innerJoin("PigGroupPigs",
                        new Filter("PigGroupPigs", "groupId")
                                .equalsColumn("PigGroups", "_id"),
                        new Filter("PigGroupPigs", "pigId").is(entity.id()));
        int currentGroupsCount = q.count();

        if (currentGroupsCount > 0) {
            List<PigGroup> groups = new ArrayList<>(4);
            DbSession session = DbManager.startSession();
            // Show all groups when they fit, otherwise leave room for the overflow message
            boolean expand = currentGroupsCount <= 4;
            // Descending syncVersion on the link row puts the most recently synced memberships
            // first. For example, 6 memberships make expand false, so 3 rows are read and the
            // message reports 3 more, while exactly 4 are all shown with no message.
            Cursor c = q.order("PigGroupPigs", "syncVersion", Order.Descending)
                    .first(expand ? 4 : 3, session);
            while (c.moveToNext()) {
                PigGroup pg = new PigGroup();
                pg.readCursor(c);
                groups.add(pg);
            }
            c.close();
            session.close();

            binding.recyclerView.setAdapter(new PigGroupNameListAdapter(getActivity(), groups));
            binding.recyclerView.setVisibility(View.VISIBLE);

            if (currentGroupsCount > 4) {
                // The remainder is counted from the rows actually read, so the list and the
                // message always add up to the total count.
                int moreGroupCount = currentGroupsCount - groups.size();
                binding.overflowMessage.setText(
                        binding.getRoot()
                                .getResources()
                                .getQuantityString(
                                        R.plurals.infoCard_groups_overflowMessage,
                                        moreGroupCount,
                                        moreGroupCount
                                )
                );
                binding.overflowMessage.setVisibility(View.VISIBLE);
            } else {
                binding.overflowMessage.setVisibility(View.GONE);
            }

            binding.empty.setVisibility(View.GONE);
        } else {
            // This branch also hides the list and the message, so a reload after the last
            // membership is gone leaves no stale rows.
            binding.recyclerView.setVisibility(View.GONE);
            binding.overflowMessage.setVisibility(View.GONE);
            binding.empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_pig_group_card;
    }
}
