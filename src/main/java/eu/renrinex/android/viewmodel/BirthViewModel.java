/*
 * Holds the state of a piglet-birth registration flow for one insemination's litter. initialize
 * must run first: it reads the weighing and breed-registry preferences and copies the
 * insemination's birth date, litter number and finalized flag. The caller builds a piglet from the
 * sow and father data (requireCurrentPiglet or buildCurrentPiglet) and edits it through the
 * exposed LiveData. saveCurrentPiglet then persists it with an optional birth weight, hands it to
 * ApiActions.registerBirth, updates the sow's parity and the insemination's litter date, and moves
 * it from current to previous. validateTagNumber and validateCode check scanned identifiers and
 * return status codes, and confirmApiActions ends the flow for all offspring.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.Event;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.SowCardHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.database.DbEntityLocalization;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationError;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

public class BirthViewModel extends NavFlowViewModel {
    /**
     * Litter birth date; set from the insemination in initialize, and setBornOn will not move it
     * away from an existing insemination litter date.
     */
    private final MutableLiveData<Date> bornOn = new MutableLiveData<>();
    /**
     * currentPiglet is the piglet being edited and is null between a save and the next build;
     * previousPiglet holds the last saved one.
     */
    private final @NonNull MutableLiveData<Pig> currentPiglet = new MutableLiveData<>(),
                                                previousPiglet = new MutableLiveData<>(),
                                                adoptionSow = new MutableLiveData<>();
    /**
     * Birth weight of the current piglet; cleared after every save.
     */
    private final MutableLiveData<Integer> pigWeight = new MutableLiveData<>();
    /**
     * Remaining group weight; each save subtracts the piglet's weight, e.g. 5200 minus a 1300
     * piglet leaves 3900. Cleared when a different scale is set.
     */
    private final MutableLiveData<Integer> groupWeight = new MutableLiveData<>();
    /**
     * The value "none" turns off both shouldWeigh and the saving of a Weight record.
     */
    private final MutableLiveData<String> weightEntryMethod = new MutableLiveData<>();
    private final ObservableBoolean finalizeLitter = new ObservableBoolean();
    private final MutableLiveData<Event<Pig>> onPigletSaved = new MutableLiveData<>();

    /**
     * Null until initialize; getInsemination, getSow and buildPiglet throw IllegalStateException
     * while it is null.
     */
    private Insemination insemination;
    private boolean breedRegistryCodeEnabled = false;
    private boolean weighingEnabled = false;
    private ScaleReader scale = null;
    private boolean scalePrepared = false;
    private CustomerLocation currentLocation;
    private boolean performAdoption = false;
    private boolean registerDeaths = false;

    /**
     * Copied from the insemination and stamped on every built piglet, and passed to SowCardHelper
     * on confirmation.
     */
    @Nullable private Integer litterNumber = null;

    public boolean shouldRegisterBreedRegistryCode() {
        return breedRegistryCodeEnabled;
    }

    /**
     * True only when a location is known and it has a skin_color registry configuration for the
     * offspring breed. With a location set, the insemination is dereferenced, so initialize must
     * have run.
     */
    public boolean shouldRegisterSkinColor() {
        return currentLocation != null && currentLocation.breedRegistryConfigurations()
                .withType("skin_color")
                .forBreed(insemination.offspringBreedId())
                .exists();
    }

    /**
     * Same lookup as shouldRegisterSkinColor, for the teat_quantity configuration type.
     */
    public boolean shouldRegisterTeatQuantity() {
        return currentLocation != null && currentLocation.breedRegistryConfigurations()
                .withType("teat_quantity")
                .forBreed(insemination.offspringBreedId())
                .exists();
    }

    public boolean shouldWeigh() {
        // A null entry method still counts as weighing; only the literal "none" disables it.
        return weighingEnabled && !"none".equals(weightEntryMethod.getValue());
    }

    public ScaleReader getScale() {
        return scale;
    }

    /**
     * Passing the same reader again changes nothing, even if isScalePrepared differs. A different
     * reader replaces the prepared flag and clears the group weight.
     */
    public void setScale(final ScaleReader scale, final boolean isScalePrepared) {
        if (!Objects.equals(this.scale, scale)) {
            this.scale = scale;
            this.scalePrepared = isScalePrepared;
            groupWeight.setValue(null);
        }
    }

    public boolean shouldPrepareScale() {
        return shouldWeigh() && !scalePrepared;
    }

    public void setScalePrepared(final boolean scalePrepared) {
        this.scalePrepared = scalePrepared;
    }

    public boolean shouldPerformAdoption() {
        // Death registration overrides adoption: this is false whenever deaths are being
        // registered, whatever performAdoption says.
        return !registerDeaths && performAdoption;
    }

    public void setPerformAdoption(final boolean performAdoption) {
        this.performAdoption = performAdoption;
    }

    public boolean isRegisteringDeaths() {
        return registerDeaths;
    }

    public void setRegisterDeaths(final boolean registerDeaths) {
        this.registerDeaths = registerDeaths;
    }

    public ObservableBoolean getFinalizeLitter() {
        return finalizeLitter;
    }

    public void toggleFinalizeLitter() {
        finalizeLitter.set(!finalizeLitter.get());
    }

    public MutableLiveData<Date> getBornOn() {
        return bornOn;
    }

    /**
     * When the insemination already has a litter date, a different date is not applied. The
     * mismatch is logged, and bornOn is filled with the insemination's date only if it was empty.
     * In every other case, including before initialize, the given date is stored.
     */
    public void setBornOn(final @NonNull Date date) {
        if (insemination != null && insemination.litterBornOn() != null &&
                !Objects.equals(insemination.litterBornOn(), date)) {
            ErrorReporting.logException(new IllegalArgumentException(
                    "setBornOn called with value other than insemination#litterBornOn")
                    .fillInStackTrace(), true);
            if (bornOn.getValue() == null) {
                bornOn.setValue(insemination.litterBornOn());
            }
        } else {
            bornOn.setValue(date);
        }
    }

    public @Nullable Integer age() {
        // The local named now holds the birth date; the result is the days from it to today, or
        // null before a birth date is known.
        final Date now = bornOn.getValue();
        return now == null ? null : DateHelper.daysBetween(now, new Date());
    }

    public @NonNull MutableLiveData<Pig> getCurrentPiglet() {
        return currentPiglet;
    }

    public MutableLiveData<Pig> getPreviousPiglet() {
        return previousPiglet;
    }

    public void setPigWeight(Integer weight) {
        pigWeight.setValue(weight);
    }

    public MutableLiveData<Integer> getGroupWeight() {
        return groupWeight;
    }

    public void setGroupWeight(Integer weight) {
        groupWeight.setValue(weight);
    }

    public MutableLiveData<Pig> getAdoptionSow() {
        return adoptionSow;
    }

    public void setAdoptionSow(Pig sow) {
        adoptionSow.setValue(sow);
    }

    public MutableLiveData<String> getWeightEntryMethod() {
        return weightEntryMethod;
    }

    public void setWeightEntryMethod(String value) {
        weightEntryMethod.setValue(value);
    }

    public LiveData<Event<Pig>> getOnPigletSaved() {
        return onPigletSaved;
    }

    public PigModel getLitter() {
        // Without an insemination, this returns a model on an empty selection, so the validators'
        // litter lookups can still run.
        return insemination == null ? new PigModel(new Select().none()) : insemination.offspring();
    }

    @Override
    public void onFlowEnded(Context context) {
        // Saves any piglet still being edited when the flow ends.
        saveCurrentPiglet(context);
    }

    public Pig saveCurrentPiglet(Context context) {
        final Pig piglet = currentPiglet.getValue();
        // Returns null when there is no current piglet to save.
        if (piglet == null) { return piglet; }
        // Runs before the first save, so the duplicate handling happens before the piglet is
        // written.
        PigHelper.removeDuplicatesForDeadPigs(piglet, true, false);
        piglet.save();

        final Integer pigWeight = this.pigWeight.getValue();
        final Weight weight;
        // A Weight is only written when a weight was entered and the method is not "none". It is
        // dated on the piglet's birth date with type "birth"; otherwise null is passed to
        // registerBirth.
        if (pigWeight != null && !"none".equals(weightEntryMethod.getValue())) {
            weight = new Weight().pigId(piglet.id()).weight(pigWeight).weighedOn(piglet
                    .bornOn()).type("birth").entryType(weightEntryMethod
                    .getValue());
            weight.save();

            final Integer groupWeight = this.groupWeight.getValue();
            if (groupWeight != null) {
                this.groupWeight.setValue(groupWeight - pigWeight);
            }
        } else {
            weight = null;
        }

        ApiActions.registerBirth(context, piglet, weight, false);

        final Pig mother = piglet.mother();
        // Raises the sow's recorded parity to this piglet's litter number whenever the two differ.
        if (mother != null && piglet.litterNumber() != null && !Obj.equals(mother.currentParity(),
                piglet.litterNumber())) {
            mother.updateAttribute("sowParity", piglet.litterNumber());
        }
        final Insemination insemination = piglet.insemination();
        if (insemination != null && piglet.bornOn() != null && insemination.litterBornOn() !=
                piglet.bornOn()) {
            insemination.updateAttribute("litterBornOn", piglet.bornOn());
        }

        // Clearing the current piglet makes the next requireCurrentPiglet build a fresh one. The
        // saved piglet becomes previous, the weight is reset, and the saved event is posted.
        currentPiglet.setValue(null);
        previousPiglet.setValue(piglet);
        this.pigWeight.setValue(null);
        emitOnPigletsSaved(piglet);
        return piglet;
    }

    public void emitOnPigletsSaved(final Pig piglet) {
        // postValue delivers the event on the main thread, so this may be called from a background
        // thread.
        onPigletSaved.postValue(new Event<>(piglet));
    }

    /**
     * Lazily builds and stores a piglet when none is being edited, so callers always get one.
     */
    public @NonNull Pig requireCurrentPiglet() {
        final Pig piglet = currentPiglet.getValue();
        return piglet == null ? buildCurrentPiglet() : piglet;
    }

    public @NonNull Pig buildCurrentPiglet() {
        final Pig currentPiglet = buildPiglet();
        this.currentPiglet.setValue(currentPiglet);
        return currentPiglet;
    }

    /**
     * Builds but does not store a piglet; buildCurrentPiglet stores it. Requires an initialized
     * insemination with a sow and a birth date, and throws IllegalStateException otherwise.
     */
    public @NonNull Pig buildPiglet() {
        if (insemination == null) {
            throw new IllegalStateException("Insemination is null");
        }
        final Date bornOn = this.bornOn.getValue();
        if (bornOn == null) {
            throw new IllegalStateException("Birth date is null");
        }
        final Pig mother = insemination.sow();
        if (mother == null) {
            throw new IllegalStateException("Insemination sow is null");
        }
        final Long breedId = insemination.offspringBreedId();
        final Long motherBreedId = mother.breedId();
        // Father breed fallback: the insemination's own breed, else the natural boar's breed, else
        // the AI boar's breed; it stays null if none is set.
        Long fatherBreedId = insemination.breedId();
        if (fatherBreedId == null) {
            if (insemination.boarId() != null) {
                fatherBreedId = insemination.boar().breedId();
            } else if (insemination.aiBoarId() != null) {
                fatherBreedId = insemination.aiBoar().breedId();
            }
        }
        //noinspection ConstantConditions
        return new Pig().mother(mother).fatherId(insemination.boarId()).fatherSyncId(insemination
                .boarSyncId()).inseminationId(insemination.id()).currentLocationId(mother
                .currentLocationId()).currentPenId(mother.currentPenId()).litterNumber
                (litterNumber).breedId(breedId).motherBreedId(motherBreedId).fatherBreedId
                (fatherBreedId).bornOn(bornOn).currentEarTag(null).currentCode(null)
                .breedRegistryCode(null).sex(null).deathType(null).skinColorId(null)
                .teatsLeft(null).teatsRight(null);
    }

    /**
     * Preferences are read first, and the insemination must be non-null because it is dereferenced
     * immediately.
     */
    public void initialize(Context context, Insemination insemination) {
        readPreferences(context);
        this.insemination = insemination;
        this.finalizeLitter.set(insemination.isLitterFinalized());
        this.bornOn.setValue(insemination.litterBornOn());
        this.litterNumber = insemination.getLitterNumber();
    }

    public boolean isInitialized() {
        return insemination != null;
    }

    public void readPreferences(Context context) {
        this.weighingEnabled = Preferences.isWeighingEnabled(context);
        this.breedRegistryCodeEnabled = Preferences.isBreedRegistryCodeEnabled(context);
        this.currentLocation = Session.get().currentLocation(context);
    }

    public @NonNull Insemination getInsemination() {
        if (insemination == null) { throw new IllegalStateException("Not initialized yet"); }
        return insemination;
    }

    public @NonNull Pig getSow() {
        if (insemination == null) { throw new IllegalStateException("Not initialized yet"); }
        return insemination.sow();
    }

    /**
     * Returns 2 for a tag already in this litter (sound 2, short reader pause). It returns -1 for
     * a tag over 24 characters or already in use, showing an error whose dismissal restarts the
     * reader. It returns 0 for a pen RFID tag (reader restarted) and 1 when the tag is acceptable.
     * The litter check runs first, so a litter duplicate always gives 2. The reader module may be
     * null.
     */
    public int validateTagNumber(Context context, final ScanTagModule scanTagModule, final String
            earTag) {
        if (getLitter().where(new Filter("earTag").is(earTag)).exists()) {
            Sounds.play(2);
            if (scanTagModule != null) {
                scanTagModule.pauseReader(RFIDPreferences.getShortDelay(context));
            }
            return 2;
        }
        if (earTag.length() > 24) {
            if (scanTagModule != null) {
                scanTagModule.pauseReader();
            }
            Sounds.play(0);
            LeeOToastBuilder.showError(context, R.string.pig_tag_number_invalid, 3500,
                    dialogInterface -> {
                    if (scanTagModule != null) {
                        scanTagModule.startReader();
                    }
                    });
            return -1;
        }
        if (PigHelper.isEarTagAlreadyInUse(earTag)) {
            if (scanTagModule != null) {
                scanTagModule.pauseReader();
            }
            Sounds.play(0);
            LeeOToastBuilder.showError(context, R.string.pig_tag_number_already_exists, 3500,
                    dialogInterface -> {
                    if (scanTagModule != null) {
                        scanTagModule.startReader();
                    }
                    });
            return -1;
        }
        if (Model.pens.where(new Filter("rfidTag").is(earTag)).exists()) {
            if (scanTagModule != null) {
                scanTagModule.startReader();
            }
            return 0;
        }
        return 1;
    }

    /**
     * Same return codes as validateTagNumber, with a 40-character limit and no pen check. Here the
     * reader module is used without null checks, so it must be non-null on every rejecting path.
     */
    public int validateCode(Context context, final ScanTagModule scanTagModule, final String code) {
        if (getLitter().where(new Filter("code").is(code)).exists()) {
            Sounds.play(2);
            scanTagModule.pauseReader(RFIDPreferences.getShortDelay(context));
            return 2;
        }
        if (code.length() > 40) {
            LeeOToastBuilder.showError(context,
                    new ValidationError(new DbEntityLocalization("Pig"), "code", "tooLong",
                        String.valueOf(40)).getFullMessage(context),
                    3500,
                    dialogInterface -> scanTagModule.startReader()
            );
            return -1;
        }
        if (PigHelper.isCodeAlreadyInUse(code)) {
            Sounds.play(0);
            LeeOToastBuilder.showError(context, R.string.pig_code_already_exists, 3500,
                    dialogInterface -> scanTagModule.startReader());
            return -1;
        }
        return 1;
    }

    /**
     * Returns false before initialize. Otherwise it reports the births to SowCardHelper with the
     * sow id, litter number and birth date, then returns the result of confirming the
     * registerBirth actions for the ids of every offspring pig.
     */
    public boolean confirmApiActions() {
        if (insemination == null) { return false; }
        SowCardHelper.onBirthsRegistered(insemination.sowId(), litterNumber,
                bornOn.getValue());
        return ApiActions.confirmForRelation("leeo/v2/registerBirth", "Pig", Arr
                .toPrimitives(insemination.offspring().pluckLong("_id")));
    }
}
