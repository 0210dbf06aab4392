/*
 * Collects the settings for an ear tag issue dialog into one argument Bundle through chained
 * setters, then turns them into an EarTagIssueDialogFragment in show(). The constructor must run
 * first because it stores the tag value and the manual-entry flag, and showNotFound reads that
 * flag to pick its message. The preset methods showNotFound and showHasConflicts combine a title,
 * a message and a positive action. show() pauses the caller's scan module while the dialog is up
 * and attaches the dialog to the parent fragment's manager, or to the activity's manager when no
 * fragment is set.
 */
package eu.renrinex.android.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.AbsScanTagFragment;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.rfid.RFIDTag;

import nl.elvevex.android.shared.font.FontAwesome;

public class EarTagIssueDialogBuilder {
    /**
     * Handed unchanged to the fragment as its arguments, so every key written here must match a
     * key the fragment reads.
     */
    private final Bundle arguments = new Bundle();
    private AppCompatActivity activity;
    private Fragment parentFragment;
    private ScanTagInterface scanTagModule;

    /**
     * Stores the tag's raw data with manual entry off, so the dialog parses it as an RFID tag and
     * shows the formatted number.
     */
    public EarTagIssueDialogBuilder(Context context, RFIDTag tag) {
        this(context, tag.getRawData(), false);
    }

    public EarTagIssueDialogBuilder(Context context, String value, boolean manualEntry) {
        arguments.putString("nl.leeo.extra.TAG_NUMBER", value);
        arguments.putBoolean("nl.leeo.extra.MANUAL_ENTRY", manualEntry);
    }

    private boolean isEnteredManually() {
        return arguments.getBoolean("nl.leeo.extra.MANUAL_ENTRY");
    }

    public EarTagIssueDialogBuilder setActivity(AppCompatActivity activity) {
        this.activity = activity;
        return this;
    }

    public EarTagIssueDialogBuilder setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
        return this;
    }

    public EarTagIssueDialogBuilder setScanTagModule(ScanTagInterface scanTagModule) {
        this.scanTagModule = scanTagModule;
        return this;
    }

    /**
     * Sets the parent fragment and takes the scan module from that fragment, so one call covers
     * both the dialog placement and the reader pause in show().
     */
    public EarTagIssueDialogBuilder setScanTagFragment(AbsScanTagFragment scanTagFragment) {
        this.parentFragment = scanTagFragment;
        scanTagModule = scanTagFragment.getModule();
        return this;
    }

    public EarTagIssueDialogBuilder setTitle(@StringRes int titleTextRes, FontAwesome.Icon titleIcon) {
        arguments.putInt("Title", titleTextRes);
        arguments.putSerializable("TitleIcon", titleIcon);
        return this;
    }

    /**
     * Shares the "Message" key with the CharSequence overload, so whichever call comes last wins;
     * the fragment treats an Integer as a string resource id.
     */
    public EarTagIssueDialogBuilder setMessage(@StringRes int textRes) {
        arguments.putInt("Message", textRes);
        return this;
    }

    public EarTagIssueDialogBuilder setMessage(CharSequence text1) {
        arguments.putCharSequence("Message", text1);
        return this;
    }

    /**
     * A null icon leaves any stored icon in place. The fragment applies this text after the
     * action's own label, so it replaces that label.
     */
    public EarTagIssueDialogBuilder setPositiveButton(@StringRes int textRes, FontAwesome.Icon icon) {
        arguments.putInt("PositiveActionText", textRes);
        if (icon != null) {
            arguments.putSerializable("PositiveActionIcon", icon);
        }
        return this;
    }

    public EarTagIssueDialogBuilder showLocateAction() {
        arguments.putBoolean("ShowLocateAction", true);
        return this;
    }

    public EarTagIssueDialogBuilder showDeleteAction() {
        arguments.putBoolean("ShowDeleteAction", true);
        return this;
    }

    /**
     * The pen id is stored only when given and is later passed on to the add-pig screen.
     */
    public EarTagIssueDialogBuilder showCreateNewAction(Long penId) {
        arguments.putString("PositiveAction", "CreateNew");
        if (penId != null) {
            arguments.putLong("nl.leeo.extra.PEN_ID", penId);
        }
        return this;
    }

    /**
     * For a scanned tag this shows pig_tag_number_does_not_exist; for a typed value it shows
     * search_tag_nothing_found. The Add text then replaces the create-new label, while the plus
     * icon from the CreateNew action stays because no icon is passed.
     */
    public EarTagIssueDialogBuilder showNotFound(Long penId) {
        setTitle(R.string.pig_not_found, FontAwesome.Icon.warning);
        if (isEnteredManually()) {
            setMessage(R.string.search_tag_nothing_found);
        } else {
            setMessage(R.string.pig_tag_number_does_not_exist);
        }
        showCreateNewAction(penId);
        setPositiveButton(R.string.add, null);
        return this;
    }

    public EarTagIssueDialogBuilder showHasConflicts(long pigId) {
        setTitle(R.string.pig_conflict_title, FontAwesome.Icon.warning);
        setMessage(R.string.pig_conflict_dialog_message);
        arguments.putString("PositiveAction", "ResolveConflicts");
        arguments.putLong("nl.leeo.extra.PIG_ID", pigId);
        return this;
    }

    public EarTagIssueDialogBuilder showHasConflicts(PigModel.SearchResult searchResult) {
        // A unique result gives its own id; otherwise the id comes from scalarLong on the result
        // set.
        long pigId = searchResult.isUnique()
                ? searchResult.getUniqueResult().id()
                : searchResult.getResults().scalarLong("pigs", "_id");
        return showHasConflicts(pigId);
    }

    public EarTagIssueDialogFragment show() {
        EarTagIssueDialogFragment fragment = new EarTagIssueDialogFragment();
        fragment.setArguments(arguments);

        // Pause the caller's reader while the dialog is shown and resume it once the dialog stops
        if(scanTagModule != null && scanTagModule.isEnabled()) {
            scanTagModule.pauseReader();
            // The observer stays registered, so the reader is restarted on every onStop of the
            // dialog, not only when it is dismissed.
            fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onStop(@NonNull LifecycleOwner owner) {
                    scanTagModule.startReader();
                }
            });
        }

        // A parent fragment takes precedence over the activity. Setting it as target fragment is
        // what lets the dialog's cancel, delete and resolve callbacks reach it.
        if (parentFragment != null) {
            fragment.setTargetFragment(parentFragment, -1);
            fragment.show(parentFragment.getParentFragmentManager(), "EarTagIssue");
        } else if (activity != null) {
            fragment.show(activity.getSupportFragmentManager(), "EarTagIssue");
        } else {
            // Without a fragment or an activity there is no FragmentManager to show the dialog on.
            throw new IllegalStateException("Either Activity of ScanTagFragment must be set");
        }

        return fragment;
    }
}
