/*
 * Assigns sequential slaughter tag numbers to pigs as they are linked into a slaughter transport,
 * within a series bounded by the transport's from and to tags. setSeries creates or updates the
 * transport and fires the initialized event. createLink takes the current tag, advances it and
 * saves a new link. updateLink changes the ear tag and pig of an existing link but keeps its
 * number. The current tag is derived lazily by requireCurrentTag, so a transport must be set
 * before any tag is requested.
 */
package eu.renrinex.android.viewmodel;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Event;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SlaughterTransport;
import eu.renrinex.android.entity.SlaughterTransportPig;

import java.util.Locale;
import java.util.Objects;

import nl.elvevex.android.shared.util.Str;

public class LinkSlaughterTagViewModel extends ViewModel {
    MutableLiveData<SlaughterTransport> slaughterTransport;
    /**
     * Next tag to hand out. It stays null until setSeries sets it or requireCurrentTag derives and
     * caches it.
     */
    MutableLiveData<Integer> currentTag;
    MutableLiveData<Event<SlaughterTransport>> initializedEvent;
    MutableLiveData<Event<SavedLink>> tagSavedEvent;

    /**
     * Payload of the tag-saved event: wasNew is true when createLink made the link and false when
     * updateLink changed one.
     */
    public static final class SavedLink {
        public final SlaughterTransportPig transportPig;
        public boolean wasNew;

        private SavedLink(SlaughterTransportPig transportPig, boolean wasNew) {
            this.transportPig = transportPig;
            this.wasNew = wasNew;
        }
    }

    public LinkSlaughterTagViewModel() {
        slaughterTransport = new MutableLiveData<>();
        currentTag = new MutableLiveData<>();
        initializedEvent = new MutableLiveData<>();
        tagSavedEvent = new MutableLiveData<>();
    }

    /**
     * True for a tag that Str.isEmpty reports as empty, or for one ending in twelve zeros.
     */
    public boolean isDiscardTag(String earTag) {
        return Str.isEmpty(earTag)
                || earTag.endsWith("000000000000");
    }

    public MutableLiveData<SlaughterTransport> slaughterTransport() {
        return slaughterTransport;
    }

    public MutableLiveData<Integer> getCurrentTag() {
        return currentTag;
    }

    public MutableLiveData<Event<SlaughterTransport>> getInitializedEvent() {
        return initializedEvent;
    }

    public MutableLiveData<Event<SavedLink>> getTagSavedEvent() {
        return tagSavedEvent;
    }

    /**
     * Require the current tag. If this has not yet been set, then either take it from the
     * currently loaded slaughter transport, which will be the first slaughter tag in this series.
     * Or, if there has already been pigs added to this transport, then determine what the next
     * slaughter tag should be.
     *
     * @return The current slaughter tag
     */
    public int requireCurrentTag() {
        // A cached value wins even if pigs were saved after it was set; only a null cache leads to
        // the database lookup below.
        Integer currentTag = this.currentTag.getValue();
        if (currentTag != null) {
            return currentTag;
        }
        SlaughterTransport slaughterTransport = this.slaughterTransport.getValue();
        if (slaughterTransport == null) {
            throw new IllegalStateException("Current tag cannot be determined");
        }

        // Check if any pigs were already added to this transport.
        // If so, determine the next tag number.
        Integer maxTag = slaughterTransport.slaughterPigs().scalarInteger("MAX(slaughterTag)");
        // Example: saved tags 100 to 105 give a max of 105, so the current tag becomes 106. With
        // no saved pigs the MAX query yields null and the series start is used.
        if (maxTag != null) {
            currentTag = maxTag + 1;
        } else {
            // No pigs added yet, so start at the beginning of the series
            currentTag = slaughterTransport.fromTag();
        }
        this.currentTag.setValue(currentTag);

        return currentTag;
    }

    public int incrementCurrentTag() {
        // Going through requireCurrentTag makes sure the lazy derivation has run before adding
        // one, e.g. 106 becomes 107.
        int currentTag = requireCurrentTag();
        currentTag++;
        this.currentTag.setValue(currentTag);
        return currentTag;
    }

    public boolean allowUnknownTags() {
        // This and the next two accessors throw NullPointerException while no transport is loaded.
        return Objects.requireNonNull(slaughterTransport.getValue()).allowUnknownTags();
    }

    public int toTagNumber() {
        return Objects.requireNonNull(slaughterTransport.getValue()).toTag();
    }

    public void updateToTagNumber(int toTagNumber) {
        Objects.requireNonNull(slaughterTransport.getValue()).updateAttribute("toTag", toTagNumber);
    }

    /**
     * Unlike slaughterTransport(), this creates and publishes an empty transport when none is
     * held, so setSeries always has one to fill.
     */
    public SlaughterTransport requireSlaughterTransport() {
        SlaughterTransport slaughterTransport = this.slaughterTransport.getValue();
        if (slaughterTransport == null) {
            slaughterTransport = new SlaughterTransport();
            this.slaughterTransport.setValue(slaughterTransport);
        }
        return slaughterTransport;
    }

    public void setSeries(int fromTag, int toTag, boolean allowUnknownTags) {
        SlaughterTransport slaughterTransport = requireSlaughterTransport();
        slaughterTransport
                .fromTag(fromTag)
                .toTag(toTag)
                .allowUnknownTags(allowUnknownTags)
                .save();

        // If pigs already exist, the cached tag is left as it is. When that cache is null,
        // requireCurrentTag later resumes after the highest saved tag instead of restarting at
        // fromTag.
        if (!slaughterTransport.slaughterPigs().exists()) {
            // We can set the current tag, as long as we know no tags have been saved yet
            this.currentTag.setValue(fromTag);
        }

        initializedEvent.setValue(new Event<>(slaughterTransport));
    }

    public boolean isSeriesComplete() {
        SlaughterTransport slaughterTransport = this.slaughterTransport.getValue();
        Integer currentTag = this.currentTag.getValue();
        if (currentTag == null || slaughterTransport == null) {
            return false;
        }
        // The series is complete once the current tag lies past its end, e.g. toTag 200 and
        // current tag 201. An unset current tag is not derived here, so it reads as incomplete.
        return currentTag > slaughterTransport.toTag();
    }

    public SlaughterTransportPig findSlaughterTransportPig(String earTag, Pig pig) {
        SlaughterTransport slaughterTransport = Objects.requireNonNull(this.slaughterTransport.getValue());
        // Looks up by ear tag first, then by pig id when the ear tag is null or finds nothing.
        // Returns null when neither matches in this transport.
        SlaughterTransportPig slaughterTransportPig = (earTag != null)
                ? slaughterTransport.slaughterPigs().findBy("earTag", earTag)
                : null;
        if (slaughterTransportPig == null && pig != null) {
            slaughterTransportPig = slaughterTransport.slaughterPigs().findBy("pigId", pig.id());
        }
        return slaughterTransportPig;
    }

    public boolean isLinked(String earTag, Pig pig) {
        // With both arguments null no lookup is made and the result is false.
        return (earTag != null || pig != null)
                && findSlaughterTransportPig(earTag, pig) != null;
    }

    public SlaughterTransportPig createLink(String earTag, Pig pig) {
        // Returns null without saving or firing an event when the ear tag or the pig is already
        // linked in this transport.
        if (isLinked(earTag, pig)) {
            return null;
        }

        // Note: at this point, we know the pig did not yet exist in the current `slaughterTransport`.
        int currentTag = requireCurrentTag();
        incrementCurrentTag();

        SlaughterTransportPig slaughterTransportPig = new SlaughterTransportPig();
        slaughterTransportPig.slaughterTransportId(Objects.requireNonNull(slaughterTransport.getValue()).id());
        slaughterTransportPig.earTag(earTag);
        slaughterTransportPig.pigId(pig == null ? null : pig.id());
        slaughterTransportPig.slaughterTag(currentTag);
        slaughterTransportPig.save();

        tagSavedEvent.setValue(new Event<>(new SavedLink(slaughterTransportPig, true)));
        return slaughterTransportPig;
    }

    public boolean updateLink(SlaughterTransportPig slaughterTransportPig, String earTag, Pig pig) {
        // Rejected when the new ear tag or pig is already linked anywhere in the transport,
        // including on this same link. In that case nothing changes and false is returned.
        if (isLinked(earTag, pig)) {
            return false;
        }

        // The previously linked pig loses its slaughter number through a bare Pig that carries
        // only the id. The new pig then gets this link's formatted tag, whose number is unchanged.
        if (slaughterTransportPig.pigId() != null) {
            new Pig().setId(slaughterTransportPig.pigId()).updateAttribute("slaughterNumber", null);
        }
        if (pig != null) {
            pig.updateAttribute("slaughterNumber", slaughterTransportPig.formattedSlaughterTag());
        }

        slaughterTransportPig.earTag(earTag);
        slaughterTransportPig.pigId(pig == null ? null : pig.id());
        slaughterTransportPig.save();

        tagSavedEvent.setValue(new Event<>(new SavedLink(slaughterTransportPig, false)));
        return true;
    }

    public CharSequence formatSlaughterTag(Integer slaughterTag) {
        if (slaughterTag == null) {
            return null;
        }
        // Zero-pads to six digits and bolds the last three, e.g. 1234 becomes "001234" with "234"
        // in bold. Longer numbers are not cut, so 1234567 keeps all seven digits and bolds "567".
        SpannableString formatted = new SpannableString(String.format(Locale.ROOT, "%06d", slaughterTag));
        formatted.setSpan(new StyleSpan(Typeface.BOLD), formatted.length() - 3, formatted.length(), 0);
        return formatted;
    }
}
