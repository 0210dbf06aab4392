/*
 * Publishes one pig's display fields as LiveData for views to observe. setEntity stores the pig
 * and calls load, which reads each attribute from the entity and pushes it into its own
 * MutableLiveData; reload calls reload on the stored entity and runs load again. The
 * seven-argument setEntity runs load first and then overwrites the breeds, parents and
 * insemination with values the caller already holds. Anomaly names live in one ObservableList that
 * is edited in place rather than replaced. Every update uses setValue, so these methods must run
 * on the main thread.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.rfid.RFIDTag;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Str;

public class PigInfoViewModel extends ViewModel {

    private final MutableLiveData<Pig> pig = new MutableLiveData<>();
    /**
     * Holds the name of the attribute shown as the pig's main identifier ("code",
     * "breedRegistryCode" or "earTag"), chosen by load together with the matching icon in
     * mainIdentifierIcon.
     */
    private final MutableLiveData<String> mainIdentifierAttribute = new MutableLiveData<>();
    private final MutableLiveData<String> mainIdentifier = new MutableLiveData<>();
    private final MutableLiveData<FontAwesome.Icon> mainIdentifierIcon = new MutableLiveData<>();
    private final MutableLiveData<String> earTag = new MutableLiveData<>();
    private final MutableLiveData<String> code = new MutableLiveData<>();
    private final MutableLiveData<String> breedRegistryCode = new MutableLiveData<>();
    private final MutableLiveData<Date> bornOn = new MutableLiveData<>();
    private final MutableLiveData<Integer> ageInDays = new MutableLiveData<>();
    private final MutableLiveData<Integer> litterNumber = new MutableLiveData<>();
    private final MutableLiveData<Integer> teatCountLeft = new MutableLiveData<>();
    private final MutableLiveData<Integer> teatCountRight = new MutableLiveData<>();
    private final MutableLiveData<String> sex = new MutableLiveData<>();
    private final MutableLiveData<PigHelper.PigType> pigType = new MutableLiveData<>();
    private final MutableLiveData<Breed> breed = new MutableLiveData<>();
    private final MutableLiveData<Breed> fatherBreed = new MutableLiveData<>();
    private final MutableLiveData<Breed> motherBreed = new MutableLiveData<>();
    private final MutableLiveData<Weight> currentWeight = new MutableLiveData<>();
    private final MutableLiveData<Pen> pen = new MutableLiveData<>();
    private final MutableLiveData<Pig> mother = new MutableLiveData<>();
    private final MutableLiveData<Pig> father = new MutableLiveData<>();

    private final MutableLiveData<Insemination> insemination = new MutableLiveData<>();

    /**
     * These flags start with a value, so observers see false (or true for isAlive) before any pig
     * is loaded.
     */
    private final MutableLiveData<Boolean> isSow = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> isCurrentlySick = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> isAlive = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> hasConflict = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showReproductionActions = new MutableLiveData<>(false);

    /**
     * An ObservableArrayList reports single-item inserts and removals to data binding, which is
     * why getAnomalies edits this instance instead of swapping in a new list.
     */
    private final ObservableList<String> anomalies = new ObservableArrayList<>();

    /**
     * Null is accepted and stored. load then only logs, so the other fields keep their previous
     * values. Any non-Pig entity is reported through ErrorReporting and changes nothing.
     */
    public void setEntity(DbEntity entity) {
        if (entity == null || entity instanceof Pig) {
            // The cast also holds for null, which the condition lets through.
            Pig pig = (Pig)entity;
            this.pig.setValue(pig);
            load(pig);
        } else {
          ErrorReporting.logException(new Throwable("Entity has to be a pig, was a " + entity.getClass()), true);
        }
    }

    /**
     * Only the pig LiveData becomes null; the derived fields keep the last loaded values because
     * load does nothing for null.
     */
    public void clearEntity() {
        setEntity(null);
    }

    /**
     * The order matters: setEntity(pig) runs load, which fills breed, parent breeds, parents and
     * insemination from the pig. The lines after it then replace those values with the arguments,
     * so the caller's values win, even when they are null.
     */
    public void setEntity(Pig pig, Breed pigBreed, Pig mother, Insemination insemination, Pig father, Breed fatherBreed, Breed motherBreed) {
        setEntity(pig);
        this.breed.setValue(pigBreed);
        this.fatherBreed.setValue(fatherBreed);
        this.motherBreed.setValue(motherBreed);
        this.mother.setValue(mother);
        this.insemination.setValue(insemination);
        this.father.setValue(father);
    }

    /**
     * Does nothing until a pig has been set.
     */
    public void reload() {
        Pig pig = this.pig.getValue();
        if (pig != null) {
            pig.reload();
            load(pig);
        }
    }

    protected void load(final Pig pig) {
      if (pig == null) {
        Log.e("PIVM", "Whoops pig is gone");
      } else {
        final RFIDTag earTag = pig.currentEarTag();
        // Stores the formatted tag data as text, or null when the pig has no current ear tag.
        this.earTag.setValue(earTag == null ? null : earTag.formatData().toString());
        // blankAsNull makes an empty code show as absent rather than as an empty string.
        code.setValue(Str.blankAsNull(pig.currentCode()));
        breedRegistryCode.setValue(Str.blankAsNull(pig.breedRegistryCode()));
        teatCountLeft.setValue(pig.teatsLeft());
        teatCountRight.setValue(pig.teatsRight());
        // Picks the main identifier by priority: code first, then breed registry code, then ear
        // tag. For example, a blank code with a registry code present gives "breedRegistryCode"
        // and the book icon.
        if (!Str.isBlank(pig.currentCode())) {
          mainIdentifierAttribute.setValue("code");
          mainIdentifierIcon.setValue(FontAwesome.Icon.tag);
        }
        else if (!Str.isBlank(pig.breedRegistryCode())) {
          mainIdentifierAttribute.setValue("breedRegistryCode");
          mainIdentifierIcon.setValue(FontAwesome.Icon.book);
        } else {
          mainIdentifierAttribute.setValue("earTag");
          mainIdentifierIcon.setValue(FontAwesome.Icon.dot_circle_o);
        }
        // Objects.toString with a null default keeps a missing value as null rather than the text
        // "null".
        mainIdentifier.setValue(Objects.toString(pig.currentCodeOrEarTag(), null));
        isCurrentlySick.setValue(pig.diseases().active().exists());
        currentWeight.setValue(pig.currentWeight());
        pen.setValue(pig.currentPen());
        bornOn.setValue(pig.bornOn());
        ageInDays.setValue(pig.ageInDays());
        litterNumber.setValue(pig.litterNumber());
        isAlive.setValue(pig.isAlive());
        hasConflict.setValue(pig.hasConflicts());
        sex.setValue(pig.sex());

        // The pig type is only derived when the sex is known; otherwise it is cleared to null.
        if (pig.sex() != null)
          pigType.setValue(PigHelper.getPigType(pig, true));
        else
          pigType.setValue(null);

        breed.setValue(pig.breed());
        Breed fatherBreed = null;
        // Both checks are needed: the attribute may be absent from the loaded row, and find is
        // only called with a non-null id. Without a match the parent breed is published as null.
        if (pig.hasAttribute("fatherBreedId") && pig.fatherBreedId() != null) {
          fatherBreed = Model.breeds.find(pig.fatherBreedId());
        }
        this.fatherBreed.setValue(fatherBreed);

        Breed motherBreed = null;
        if (pig.hasAttribute("motherBreedId") && pig.motherBreedId() != null) {
          motherBreed = Model.breeds.find(pig.motherBreedId());
        }
        this.motherBreed.setValue(motherBreed);
        isSow.setValue(pig.isBreedingSow());

        final Insemination pigInsemination = pig.insemination();
        insemination.setValue(pigInsemination);

        Pig mother = pig.mother();
        // When the parent entity cannot be loaded but its sync id is known, a placeholder Pig
        // carrying only that sync id is published, so the view still has a parent to refer to.
        if (mother == null && pig.motherSyncId() != null) {
          mother = new Pig();
          mother.syncId(pig.motherSyncId());
        }
        this.mother.setValue(mother);

        Pig father = pig.father();
        if (father == null && pig.fatherSyncId() != null) {
          father = new Pig();
          father.syncId(pig.fatherSyncId());
        }
        this.father.setValue(father);

        // Updates the shared anomalies list in place so bound views receive item-level changes.
        getAnomalies(anomalies, pig);

        // Reproduction actions show for a breeding sow, or for a female whose age is unknown or
        // above 220 days. A female of 221 days gets true; one of exactly 220 gets false. Because
        // of short-circuiting, ageInDays is only read when age is present.
        showReproductionActions.setValue(
            pig.isBreedingSow() || (pig.isFemale() && (pig.age() == null || pig.ageInDays() > 220)));
      }
    }

    /**
     * Left-joins pig anomalies to their translated names and keeps this pig's rows whose
     * translated name or remark is present. Sorting on "anomalyId IS NULL" puts rows linked to an
     * anomaly before free-text remarks, then sorts by name and by remark.
     */
    private void getAnomalies(final ObservableList<String> anomaliesList, Pig pig) {
        Queryable result = Model.pigAnomalies
                .leftJoin(Model.anomalies.includeTranslatedName(), "anomalies", "_id", "pigAnomalies", "anomalyId")
                .where(
                        new Filter("pigId").is(pig),
                        new Filter("COALESCE(anomaly_name_translation,remark)").not().isNull())
                .order("anomalyId IS NULL", Order.Ascending)
                .order("anomaly_name_translation", Order.Ascending)
                .order("remark", Order.Ascending);
        // COALESCE yields the translated name and falls back to the remark for each row.
        final String[] array = result.pluck("COALESCE(anomaly_name_translation,remark)");
        if (array.length == 0) {
          anomaliesList.clear();
        }
        else {
          // Reconciles the list with the query result instead of rebuilding it. Entries not in the
          // result are dropped, then each missing name is inserted at its result index. Example:
          // the list [A, C] and the result [A, B, C] give [A, C] after retainAll; B is missing at
          // index 1, and the size 2 is greater than 1, so B goes in at 1, giving [A, B, C]. A name
          // repeated in the result is added only once because of the contains check.
          anomaliesList.retainAll(Arrays.asList(array));
          for (int i = 0, n = array.length; i < n; ++i) {
              if (!anomaliesList.contains(array[i])) {
                if (anomaliesList.size() > i) {
                  anomaliesList.add(i, array[i]);
                } else {
                  anomaliesList.add(array[i]);
                }
              }
          }
        }
    }

    public LiveData<Pig> getPig() { return pig; }
    public LiveData<String> getMainIdentifierAttribute() { return mainIdentifierAttribute; }
    public LiveData<FontAwesome.Icon> getMainIdentifierIcon() { return mainIdentifierIcon; }
    public LiveData<String> getEarTag() { return earTag; }
    public LiveData<String> getCode() { return code; }
    public LiveData<String> getBreedRegistryCode() { return breedRegistryCode; }
    public LiveData<String> getMainIdentifier() { return mainIdentifier; }
    public LiveData<Weight> getCurrentWeight() { return currentWeight; }
    public LiveData<Integer> getLitterNumber() { return litterNumber; }
    public LiveData<Integer> getTeatCountLeft() { return teatCountLeft; }
    public LiveData<Integer> getTeatCountRight() { return teatCountRight; }
    public LiveData<Date> getBornOn() { return bornOn; }
    public LiveData<String> getSex() { return sex; }
    public LiveData<PigHelper.PigType> getPigType() { return pigType; }
    public LiveData<Breed> getBreed() { return breed; }
    public LiveData<Breed> getFatherBreed() { return fatherBreed; }
    public LiveData<Breed> getMotherBreed() { return motherBreed; }
    public LiveData<Pen> getPen() { return pen; }
    public MutableLiveData<Pig> getMother() { return mother; }
    public MutableLiveData<Pig> getFather() { return father; }
    public LiveData<Insemination> getInsemination() { return insemination; }
    public LiveData<Boolean> getIsAlive() { return isAlive; }
    public LiveData<Boolean> getHasConflict() { return hasConflict; }
    public LiveData<Boolean> getShowReproductionActions() { return showReproductionActions; }
    public ObservableList<String> getAnomalies() { return anomalies; }

    /**
     * Checks all pigs in the model, not just the current one, for any recorded left or right teat
     * count. A non-null sex restricts the check to pigs of that sex, and null checks every pig.
     */
    public boolean isTeatCountRegistered(final @Nullable String sex) {
      Queryable query = (Queryable)Model.pigs;
      if (sex != null) {
        query = query.where(new Filter("pigs", "sex").is(sex));
      }
      return query.whereAny(
          new Filter("pigs", "teatsLeft").not().nil(),
          new Filter("pigs", "teatsRight").not().nil()).exists();
    }

    /**
     * With both counts it returns the sum followed by the breakdown: left 7 and right 6 give "13
     * (" plus the formatted left/right text plus ")". With only one count, the missing side shows
     * the unknown hint. With neither it returns null.
     */
    public CharSequence formatTeatCount(final Context context, final Integer left, final Integer right) {
      if (left != null || right != null) {
        if (left != null && right != null) {
          return String.valueOf(left + right) + " (" + context.getString(R.string.left_right_value, String.valueOf(left), String.valueOf(right)) + ")";
        } else {
          return context.getString(R.string.left_right_value,
              left == null ? context.getString(R.string.hint_unknown) : String.valueOf(left),
              right == null ? context.getString(R.string.hint_unknown) : String.valueOf(right));
        }
      } else {
        return null;
      }
    }
}
