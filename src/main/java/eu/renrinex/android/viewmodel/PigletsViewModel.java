/*
 * Summarises the pigs in a pen that are not yet weaned and, for a farrowing pen, counts how many
 * of them are adopted. A pig counts as adopted when its motherId is not the pen's breeding female
 * or is missing. setEntity stores the pen and loads; reload reloads the pen first.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

public class PigletsViewModel extends PigCollectionSummaryViewModel {

  private Pen pen;
  private final MutableLiveData<Integer> adoptedCount = new MutableLiveData<>();

  public void setEntity(DbEntity entity) {
    if (entity instanceof Pen) {
      this.pen = (Pen)entity;
      load();
    } else {
      ErrorReporting.logException(new Throwable("entity must be of Pen type"), true);
    }
  }

  /**
   * Requires a pen from setEntity: pen is used here before load's null check.
   */
  @Override
  public void reload() {
    pen.reload();
    load();
  }

  private void load() {
    if (pen == null) {
      return;
    }

    Pig mother = null;
    final PigModel model = new PigModel(pen.pigs().where(new Filter("isWeaned").is(false)));
    super.load(model);
    // Obj.equals lets a pen with no type fall through to a count of zero.
    if (Obj.equals(pen.type(), "farrowing")) {
      mother = pen.pigs().breeding().females().first();
    }
    if (mother != null) {
      // Example: if 10 unweaned pigs are in the pen and 8 have the female's id as motherId, the
      // count is 2. postValue lets this run off the main thread.
      adoptedCount.postValue(
          model
              .where(new Filter("pigs", "motherId").not().is(mother.id())
                  .or(new Filter("pigs", "motherId").isNull()))
              .count());
    } else {
      adoptedCount.postValue(0);
    }
  }

  public MutableLiveData<Integer> getAdoptedCount() {
    return adoptedCount;
  }

  @Override
  public DbEntity getParent() {
    return pen;
  }
}
