/*
 * Lists treatments for a set of pigs supplied by the activity, showing how many of those pigs have
 * each treatment. setPigsQueryable must run before the list loads, because getQueryable throws
 * until it has. The progress query joins the pigs to treatments that are unfinished or finished
 * after the DateHelper.ago cutoff. It groups them by treatment, counts distinct pigs, and flags
 * whether any treatment row is still unfinished. The result is left-joined to the base treatment
 * list, so treatments with no progress still appear, and treatments with at least one pig are
 * sorted first.
 */
package eu.renrinex.android.fragment;

import eu.renrinex.android.PigType;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.DateHelper;

public class GroupTreatmentListFragment extends TreatmentListFragment {
  private Queryable mPigs;

  public void setPigsQueryable(Queryable value) {
    mPigs = value.immutable();
    // Reloads immediately, so the list follows the newly set pigs.
    reloadList();
  }

  @Override
  protected Queryable getQueryable() {
    if (mPigs == null) {
      throw new IllegalStateException("Activity must set pigs queryable first with #setPigsQueryable");
    }
    Disease disease = getDiseaseId() == null ? null : Model.diseases.find(getDiseaseId());
    Queryable treatmentQueryable = mPigs.innerJoin("pigTreatments",
        new Filter("pigTreatments", "pigId").equalsColumn("pigs", "_id"),
        new Filter("pigTreatments", "finishedAt").nil().
          or(new Filter("pigTreatments", "finishedAt").after(DateHelper.ago(50, 10))))
      .groupBy("pigTreatments", "treatmentId")
      .select("pigTreatments", false, "treatmentId")
      .select("COUNT(DISTINCT pigs._id) progress_current")
      .select("MAX(pigTreatments.finishedAt IS NULL) treatment_is_active");
    // Without a disease, only treatments not linked to any disease are counted. With a disease,
    // only treatments whose linked disease matches it are counted.
    if (disease == null) {
      treatmentQueryable = treatmentQueryable.where(new Filter("pigTreatments", "pigDiseaseId").isNull());
    } else {
      treatmentQueryable = treatmentQueryable.innerJoin("pigDiseases",
        new Filter("pigTreatments", "pigDiseaseId").equalsColumn("pigDiseases", "_id"),
          new Filter("pigDiseases", "diseaseId").is(disease.id()));
    }
    return getBaseQueryable(disease, disease == null ? Boolean.TRUE : null).
      forPigTypes(PigType.get(new PigModel(mPigs))).
      leftJoin(treatmentQueryable, "progress", "treatmentId", "treatments", "_id").
      select("progress_current", mPigs.count() + " AS progress_total", "treatment_is_active").
      order("progress_current>0", Order.Descending);
  }
}
