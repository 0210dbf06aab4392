/*
 * Extends the scanning pig list with a second kind of row: ear tags whose scans did not resolve to
 * a pig. Unsuccessful tags come from the fragment arguments, from saved state, or from the
 * activity-scoped UnsuccessfulTagsViewModel, and are kept in the adapter. Scan callbacks add tags
 * to the list, and successful pig scans or resolutions from EarTagIssueDialogFragment remove them.
 * Each change is reported to an activity that implements Callback. The "EnableReader" argument,
 * true by default, gates both the scan button and starting the reader.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.adapter.PigAndUnsuccessfulTagAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

import java.util.ArrayList;
import java.util.List;

public class PigAndUnsuccessfulTagListFragment extends PigListScanFragment implements ScanPigHelper.UnsuccessfulTagCallback, EarTagIssueDialogFragment.OnDeleteListener, EarTagIssueDialogFragment.OnIssueResolvedListener
{
    /**
     * Tags passed in the arguments win; otherwise the shared list from the activity-scoped view
     * model is used.
     */
    protected List getUnsuccessfulTags()
    {
        Bundle args = getArguments();
        if (args != null && args.containsKey("nl.leeo.extra.UNSUCCESSFUL_TAGS")) {
            return args.getParcelableArrayList("nl.leeo.extra.UNSUCCESSFUL_TAGS");
        } else {
            return getActivityViewModelProvider().get(UnsuccessfulTagsViewModel.class).getUnsuccessfulTags();
        }
    }

    @Override
    public PigModel getCustomQueryable()
    {
        // A query from the superclass takes priority. Only when it gives none, and an action is
        // set in the shared view model, are the pigs narrowed to those eligible for that action
        // and sorted by code, age, pen and creation time. If neither applies, the result stays
        // null.
        PigModel queryable = super.getCustomQueryable();

        if (queryable == null) {
            PerformableActionViewModel viewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
            PerformableAction action = viewModel.getAction();
            if (action != null) {
                queryable = action.filterEligiblePigs(getPigSelection().getModel(), viewModel.getData())
                        .orderByCode()
                        .orderByAge()
                        .orderByPen()
                        .orderByCreatedAt();
            }
        }

        return queryable;
    }

    @Override
    protected PigAndUnsuccessfulTagAdapter createAdapter(Bundle savedInstanceState)
    {
        List tags;
        // After a configuration change the saved list restores the adapter's tags in place of a
        // fresh read from the arguments or view model.
        if (savedInstanceState != null && savedInstanceState.containsKey("nl.leeo.extra.UNSUCCESSFUL_TAGS")) {
            tags = savedInstanceState.getParcelableArrayList("nl.leeo.extra.UNSUCCESSFUL_TAGS");
        } else {
            tags = getUnsuccessfulTags();
        }
        return new PigAndUnsuccessfulTagAdapter(getActivity(), null, tags);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        List tags = getAdapter().getUnsuccessfulTags();
        // An empty list is not saved, so restore falls back to getUnsuccessfulTags.
        if (tags != null && !tags.isEmpty()) {
            ArrayList tagList;
            // putParcelableArrayList requires an ArrayList, so any other List is copied into one
            // first.
            if (tags instanceof ArrayList) {
                tagList = (ArrayList)tags;
            } else {
                tagList = new ArrayList(tags.size());
                tagList.addAll(tags);
            }
            outState.putParcelableArrayList("nl.leeo.extra.UNSUCCESSFUL_TAGS", tagList);
        }
    }

    @Override
    public PigAndUnsuccessfulTagAdapter getAdapter()
    {
        return (PigAndUnsuccessfulTagAdapter)super.getAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Hides the scan button when the reader is disabled; the default of true keeps it visible
        // when the argument is absent.
        if (!getBooleanArgument("EnableReader", true)) {
            view.findViewById(R.id.scanTagFab).setVisibility(View.GONE);
        }
    }

    @Override
    public int onPig(ScanTagInterface module, Pig pig, int tagCategory)
    {
        // Any successful scan of a pig with a current ear tag clears that raw tag from the
        // unsuccessful list, unless tagCategory is 5. Category 5 is the value onPigAdded and
        // onAdapterItemClick pass in, and onPigAdded has already removed the tag itself.
        if (tagCategory != 5 && pig.currentEarTag() != null) {
            removeUnsuccessfulTag(pig.currentEarTagRaw());
        }
        return super.onPig(module, pig, tagCategory);
    }

    @Override
    public void onUnsuccessfulTag(ScanTagInterface module, UnsuccessfulTag unsuccessfulTag)
    {
        addUnsuccessfulTag(unsuccessfulTag);
    }

    /**
     * Always reports true; the tag is put in the adapter and the Callback is told.
     */
    public boolean addUnsuccessfulTag(UnsuccessfulTag unsuccessfulTag)
    {
        getAdapter().addUnsuccessfulTag(unsuccessfulTag);
        onUnsuccessfulTagsChanged();
        return true;
    }

    protected void removeUnsuccessfulTag(String tagNumber)
    {
        // The view model is cleaned whether or not the adapter held the tag. The Callback fires
        // only when the adapter actually removed one.
        getActivityViewModelProvider().get(UnsuccessfulTagsViewModel.class).removeUnsuccessfulTag(tagNumber);

        if (getAdapter().removeUnsuccessfulTag(tagNumber)) {
            onUnsuccessfulTagsChanged();
        }
    }

    /**
     * Checks the shared view model, not the adapter, so the answer can differ from what is shown.
     */
    protected boolean containsUnsuccessfulTag(String tagNumber)
    {
        return getActivityViewModelProvider().get(UnsuccessfulTagsViewModel.class).contains(tagNumber);
    }

    @Override
    public void onPigAdded(EarTagIssueDialogFragment fragment, Pig pig)
    {
        // Removes the tag and reloads so the new pig appears, then replays the pig through onPig
        // with category 5 so the normal scan handling runs.
        removeUnsuccessfulTag(fragment.getTagNumber());
        reloadList();
        onPig(getScanTagModule(), pig, 5);
    }

    @Override
    public void onConflictResolved(EarTagIssueDialogFragment fragment, Long pigId)
    {
        removeUnsuccessfulTag(fragment.getTagNumber());
        new LeeOToastBuilder(getActivity(), R.color.info)
            .setText(R.string.ear_tag_issue_conflict_resolved)
            .showShort();
    }

    @Override
    public void onDelete(EarTagIssueDialogFragment fragment, String tagNumber)
    {
        removeUnsuccessfulTag(tagNumber);
    }

    protected void onUnsuccessfulTagsChanged()
    {
        // Activities that do not implement Callback are simply not told.
        if (getActivity() instanceof Callback) {
            ((Callback)getActivity()).onUnsuccessfulTagsChanged(this, getAdapter().getUnsuccessfulTags());
        }
    }

    @Override
    protected void onAdapterItemClick(int position, Long id)
    {
        if (getAdapter().isUnsuccessfulTag(position)) {
            // Tapping an unsuccessful-tag row replays its raw tag data through onTag with category
            // 5, so the scan is tried again. The row position indexes the tag list directly.
            onTag(((UnsuccessfulTag)getAdapter().getUnsuccessfulTags().get(position)).getTag().getRawData(), 5);
        } else {
            super.onAdapterItemClick(position, id);
        }
    }

    @Override
    public void startReader()
    {
        // Keeps the reader off when "EnableReader" is false, even when the superclass would start
        // it.
        if (getBooleanArgument("EnableReader", true)) {
            super.startReader();
        }
    }

    public void clearUnsuccessfulTags()
    {
        // Clears only the adapter; the view model keeps its tags and no Callback is sent.
        getAdapter().clearUnsuccessfulTags();
    }

    /* Interfaces */

    public interface Callback extends PigListScanFragment.Callback
    {
        /**
         * Receives the adapter's current list after each add or removal that changed it.
         */
        void onUnsuccessfulTagsChanged(PigAndUnsuccessfulTagListFragment fragment, List unsuccessfulTags);
    }
}
