/*
 * Resolves a scanned tag or code to one pig and routes the outcome. onTag picks a Model.pigs
 * lookup by tag type and hands a unique pig to Callback.onPig. Conflicts, several matches, unknown
 * tags, pen tags and dead pigs are handled with sounds, toasts, a pig selection dialog or the
 * ear-tag issue dialog. The host activity or fragment and the callback are held weakly, and the
 * optional callback interfaces, detected with instanceof, change which branch runs. The setters
 * return this so they can be chained after construction.
 */
package eu.renrinex.android.helper;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogBuilder;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.dialog.SelectPigDialog;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.AbsScanTagFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDPreferences;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

public class ScanPigHelper {
    /**
     * Exactly one of activity and fragment is non-null, depending on the constructor; getContext
     * and the dialog helpers test which one.
     */
    private final WeakReference<AppCompatActivity> activity;
    private final WeakReference<Fragment> fragment;
    private final WeakReference<Callback> callback;
    /**
     * Defaults to true unless the callback implements PenCallback; setIgnorePenTags can override
     * it afterwards.
     */
    private boolean ignorePenTags;
    /**
     * Passed to the issue dialog for the not-found and create-new actions.
     */
    private Long currentPenId = null;
    /**
     * When true, type 1 codes longer than 24 characters are dropped after a short reader pause
     * instead of being reported.
     */
    private boolean ignoreInvalidTags = true;
    /**
     * When false, a dead pig is reported as an issue and never reaches onPig.
     */
    private boolean allowDeadPigs = false;

    public static final Pattern PIG_URL_PATTERN = Pattern.compile("^https?://(?:(?:[^/\\s]+\\.)?leeo\\.|localhost)[^/\\s]+/pigs/([a-zA-Z0-9]{6,30})$");

    public ScanPigHelper(AppCompatActivity activity) {
        // The activity must implement Callback, or the cast throws ClassCastException.
        this(activity, (Callback)activity);
    }

    public ScanPigHelper(AppCompatActivity activity, Callback callback) {
        this.activity = new WeakReference<>(activity);
        this.fragment = null;
        this.callback = new WeakReference<>(callback);
        // Pen tags are ignored unless the callback can receive them.
        this.ignorePenTags = !(callback instanceof PenCallback);
    }

    public ScanPigHelper(Fragment fragment) {
        this(fragment, (Callback)fragment);
    }

    public ScanPigHelper(Fragment fragment, Callback callback) {
        this.activity = null;
        this.fragment = new WeakReference<>(fragment);
        this.callback = new WeakReference<>(callback);
        this.ignorePenTags = !(callback instanceof PenCallback);
    }

    public ScanPigHelper setCurrentPenId(Long currentPenId) {
        this.currentPenId = currentPenId;
        return this;
    }

    public ScanPigHelper setIgnorePenTags(boolean ignore) {
        this.ignorePenTags = ignore;
        return this;
    }

    public ScanPigHelper setIgnoreInvalidTags(boolean ignore) {
        this.ignoreInvalidTags = ignore;
        return this;
    }

    public ScanPigHelper setAllowDeadPigs(boolean allowDeadPigs) {
        this.allowDeadPigs = allowDeadPigs;
        return this;
    }

    /**
     * Returns null once the host is collected, or when the fragment has no context.
     */
    private Context getContext() {
        if (this.activity != null) {
            return this.activity.get();
        } else if (this.fragment != null) {
            Fragment fragment = this.fragment.get();
            return fragment == null ? null : fragment.getContext();
        } else { // cannot happen
            return null;
        }
    }

    public int onTag(AbsScanTagFragment fragment, String tag, int type) {
        return onTag(fragment.getModule(), tag, type);
    }

    public int onTag(ScanTagInterface scanTagInterface, String tag, int type) {
        Context context = getContext();
        Callback callback = this.callback.get();
        // Returns 0 without any feedback when the host or the callback is gone.
        if (context == null || callback == null) {
            return 0;
        }

        String code = tag;
        // A type 2 code that is a pig URL is replaced by its id and treated as type 4 for the
        // lookup and every later branch.
        if (type == 2) {
            // Check if this is an url, that contains a sync id
            Matcher m = PIG_URL_PATTERN.matcher(code);
            if (m.matches()) {
                code = m.group(1);
                type = 4;
            }
        }

        PigModel.SearchResult results;

        // An unsupported type returns 0 before any lookup is made.
        switch (type) {
            case 1:
                results = Model.pigs.findByEarTag(code);
                break;
            case 2:
            case 3:
                results = Model.pigs.findByFormattedEarTagOrCode(code);
                break;
            case 4:
                results = Model.pigs.findBySyncId(code);
                break;
            case 5:
                results = Model.pigs.findByEarTag(code);
                break;
            default:
                return 0;
        }

        // Conflicts are checked before the match count, so a conflicting result never reaches the
        // selection dialog.
        if (results.hasConflicts()) {
            // While group reading with an UnsuccessfulTagCallback, a type 1 conflict is reported
            // to the callback instead of opening a dialog.
            if (type == 1 && scanTagInterface.isGroupReadingEnabled() && callback instanceof UnsuccessfulTagCallback) {
                Sounds.play(0);
                ((UnsuccessfulTagCallback)callback).onUnsuccessfulTag(scanTagInterface, new UnsuccessfulTag(RFID.parseTag(code), context.getString(R.string.pig_has_conflict)));
            } else {
                showEarTagIssueDialog(scanTagInterface, buildEarTagIssueDialog(context, code, type).showHasConflicts(results));
            }
            // Type 5 gets no sound here or in the other branches that test it.
            if (type != 5) {
                Sounds.play(3);
            }
            return -1;
        }

        if (results.getCount() > 1) {
            // Only type 3 with at most 30 matches offers a selection; for example, 31 matches
            // falls through to the error toast below.
            if (Obj.equals(type, 3) && results.getCount() <= 30) {
                // Show a dialog, asking the user to select one of the pigs
                scanTagInterface.pauseReader();
                SelectPigDialog dialog = new SelectPigDialog();
                // A fragment host is preferred, using its activity and its parent fragment
                // manager.
                if (this.fragment != null && this.fragment.get() != null) {
                    dialog.configure(this.fragment.get().getActivity(), scanTagInterface, results, callback);
                    dialog.show(this.fragment.get().getParentFragmentManager(), null);
                } else if (this.activity != null && this.activity.get() != null) {
                    dialog.configure(this.activity.get(), scanTagInterface, results, callback);
                    dialog.show(this.activity.get().getSupportFragmentManager(), null);
                } else {
                    // With both hosts gone, an error toast is shown whose callback restarts the
                    // reader paused above.
                    LeeOToastBuilder.showError(context, R.string.search_tag_multiple_results, 2000, dialogInterface -> scanTagInterface.startReader());
                    Sounds.play(0);
                    return -1;
                }

                Sounds.play(3);
                // Returns 1 once the dialog is shown; the callback has been handed to the dialog.
                return 1;
            } else if (type == 1 && scanTagInterface.isGroupReadingEnabled() && callback instanceof UnsuccessfulTagCallback) {
                ((UnsuccessfulTagCallback)callback).onUnsuccessfulTag(scanTagInterface, new UnsuccessfulTag(RFID.parseTag(code), context.getString(R.string.scan_tag_multiple_results)));
            } else {
                scanTagInterface.pauseReader();
                // The reader stays paused until the toast's callback restarts it.
                LeeOToastBuilder.showError(context, Obj.equals(type, 3) ? R.string.search_tag_multiple_results : R.string.scan_tag_multiple_results, 2000, dialogInterface -> scanTagInterface.startReader());
            }

            // With several matches, type 5 does not return here and continues to getUniqueResult
            // below.
            if (type != 5) {
                Sounds.play(0);
                return -1;
            }
        }

        Pig pig = results.getUniqueResult();
        // A null result means there is no unique pig for this code.
        if (pig == null) {
            // Type 4 lookups, including URLs rewritten above, only get a toast when nothing is
            // found.
            if (type == 4) {
                scanTagInterface.pauseReader();
                LeeOToastBuilder.showError(context, R.string.pig_not_found, 2000, dialogInterface -> scanTagInterface.startReader());
                return -1;
            }

            if (type == 1) {
                // Pens are looked up by rfidTag either to swallow pen tags or to pass them to a
                // PenCallback.
                if (this.ignorePenTags || callback instanceof PenCallback) {
                    Pen pen = Model.pens.findBy("rfidTag", code);
                    if (pen != null) {
                        // An ignored pen tag only pauses the reader briefly, so it never shows a
                        // not-found error.
                        if (this.ignorePenTags) {
                            scanTagInterface.pauseReader(RFIDPreferences.getShortDelay(context));
                            return 0;
                        } else {
                            return ((PenCallback)callback).onPen(scanTagInterface, pen);
                        }
                    }
                }

                // Only a type 1 code that matched no pen and no pig reaches this check; for
                // example, a 30-character code is dropped.
                if (this.ignoreInvalidTags && code.length() > 24) {
                    // Probably some random tag
                    scanTagInterface.pauseReader(RFIDPreferences.getShortDelay(context));
                    return 0;
                }
            }

            // An UnknownTagCallback takes over every remaining unknown code of any type, and its
            // return value is passed on.
            if (callback instanceof UnknownTagCallback) {
                return ((UnknownTagCallback)callback).onUnknownTag(scanTagInterface, code, type);
            } else if (type == 1 && code.length() > 24) {
                if (scanTagInterface.isGroupReadingEnabled()) {
                    return 0;
                } else {
                    scanTagInterface.pauseReader();
                    LeeOToastBuilder.showError(getContext(), R.string.pig_tag_number_invalid, 3500, dialogInterface -> scanTagInterface.startReader());
                    return -1;
                }
            } else {
                // Unknown type 1 tags in group reading go to the UnsuccessfulTagCallback instead
                // of a dialog.
                if (type == 1 && scanTagInterface.isGroupReadingEnabled() && callback instanceof UnsuccessfulTagCallback) {
                    Sounds.play(0);
                    ((UnsuccessfulTagCallback)callback).onUnsuccessfulTag(scanTagInterface, new UnsuccessfulTag(RFID.parseTag(code), context.getString(R.string.pig_tag_number_does_not_exist)));
                    return -1;
                }

                if (type != 5) {
                    Sounds.play(3);
                }
                // The not-found dialog receives currentPenId for its actions.
                showEarTagIssueDialog(scanTagInterface, buildEarTagIssueDialog(context, code, type).showNotFound(currentPenId));
                return -1;
            }
        } else if (!allowDeadPigs && pig.isDead()) { // dead pig
            if (type != 5) {
                Sounds.play(0);
            }

            // The report carries the pig's current ear tag rather than the scanned code.
            if (type == 1 && scanTagInterface.isGroupReadingEnabled() && callback instanceof UnsuccessfulTagCallback) {
                ((UnsuccessfulTagCallback)callback).onUnsuccessfulTag(scanTagInterface, new UnsuccessfulTag(pig.currentEarTag(), context.getString(R.string.pig_is_dead)));
            } else if (type == 4) {
                scanTagInterface.pauseReader();
                LeeOToastBuilder.showError(context, R.string.pig_is_dead, 2000, dialogInterface -> scanTagInterface.startReader());
            } else {
                // The create-new action is added only when the death report is missing or is
                // earlier than DateHelper.ago(24, 10).
                EarTagIssueDialogBuilder builder = buildEarTagIssueDialog(context, code, type).setMessage(R.string.pig_is_dead);
                if (pig.deathReportedAt() == null || pig.deathReportedAt().before(DateHelper.ago(24, 10))) {
                    // Only offer creating a new pig when the death was not reported recently
                    builder.showCreateNewAction(currentPenId);
                }
                showEarTagIssueDialog(scanTagInterface, builder);
            }
            return -1;
        }

        // A unique pig that is alive, or dead but allowed, goes to the callback, whose value
        // becomes onTag's result.
        return callback.onPig(scanTagInterface, pig, type);
    }

    private EarTagIssueDialogBuilder buildEarTagIssueDialog(Context context, String code, int type) {
        // The third argument is true for every type except 1 and 5.
        EarTagIssueDialogBuilder builder = new EarTagIssueDialogBuilder(context, code, type != 1 && type != 5);

        if (type == 5) {
            // Only type 5 gets the locate action and, possibly, the delete action.
            builder.showLocateAction();

            // Only offer deletion when the activity or fragment can handle it
            if ((this.activity != null && this.activity.get() instanceof EarTagIssueDialogFragment.OnDeleteListener)
                    || (this.fragment != null && this.fragment.get() instanceof EarTagIssueDialogFragment.OnDeleteListener)) {
                builder.showDeleteAction();
            }
        }

        return builder;
    }

    /**
     * Attaches the dialog to whichever host is set, and shows nothing if that host has been
     * collected.
     */
    private void showEarTagIssueDialog(ScanTagInterface scanTagInterface, EarTagIssueDialogBuilder builder) {
        if (this.activity != null) {
            AppCompatActivity activity = this.activity.get();
            if (activity == null) {
                return;
            }

            builder.setActivity(activity);
        } else if (this.fragment != null) { // should not be NULL
            Fragment fragment = this.fragment.get();
            if (fragment == null) {
                return;
            }

            builder.setParentFragment(fragment);
        } else { // cannot happen
            ErrorReporting.logException(new IllegalStateException("Activity and Fragment references are both NULL").fillInStackTrace(), true);
            return;
        }

        // The scan module is attached before showing, so the dialog can work with the reader.
        builder.setScanTagModule(scanTagInterface).show();
    }

    /**
     * The value returned by onPig becomes the return value of onTag.
     */
    public interface Callback {
        public int onPig(ScanTagInterface scanTagInterface, Pig pig, int tagType);
    }

    /**
     * Implementing this also switches ignorePenTags off by default in the constructors.
     */
    public interface PenCallback {
        public int onPen(ScanTagInterface scanTagInterface, Pen pen);
    }

    /**
     * Takes precedence over the built-in handling of unknown codes for every type.
     */
    public interface UnknownTagCallback {
        public int onUnknownTag(ScanTagInterface scanTagInterface, String tag, int tagType);
    }

    /**
     * Used only for type 1 scans while group reading is enabled.
     */
    public interface UnsuccessfulTagCallback {
        public void onUnsuccessfulTag(ScanTagInterface scanTagInterface, UnsuccessfulTag unsuccessfulTag);
    }
}
