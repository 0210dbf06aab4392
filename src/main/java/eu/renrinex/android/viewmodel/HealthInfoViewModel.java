/*
 * Loads health figures for one pig, a pen or a pig group and formats them for data-bound views.
 * setEntity or reload turns the entity into a pig query and submits a background task. That task
 * runs two grouped database queries: active diseases with their open treatments, and recent drug
 * administrations. Results land in LiveData counters through postValue and in two observable
 * lists, whose contents are swapped under each list's own lock. The static methods render values
 * of the same shapes into TextViews and containers.
 */
package eu.renrinex.android.viewmodel;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Executor;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Str;

/**
 * Each instance keeps its last entity so reload can repeat the same load, and all loading work
 * goes through the shared static executor.
 */
public class HealthInfoViewModel extends ViewModel {
    /**
     * One row of the active-disease query: a disease with the number of distinct open treatments
     * and distinct pigs. treatmentName and treatmentId are filled only when treatmentCount is
     * exactly 1 and stay null otherwise.
     */
    public static class DiseaseInfo {
        public long diseaseId;
        public String diseaseName;
        public int treatmentCount;
        public String treatmentName;
        public Long treatmentId;
        public int pigCount;
    }

    /**
     * One row of the recent drug-administration query, grouped per drug, treatment and disease, so
     * a drug given for two diseases yields two rows. administrationCount counts administrations
     * and pigCount counts distinct pigs in that group.
     */
    public static class DrugAdministrationInfo {
        public long drugId;
        public String drugName;
        public String treatmentName;
        public String diseaseName;
        public int pigCount;
        public int administrationCount;
        public Date lastAdministeredAt;
    }

    /**
     * Runs both queries for one pig set inside a single DbSession, which closes when run ends.
     * Each query has its own catch, so a failure in the first still lets the second refresh its
     * list.
     */
    private class BackgroundRunnable implements Runnable {
        private final PigModel pigs;

        BackgroundRunnable(PigModel pigs) {
            this.pigs = pigs;
        }

        @Override
        public void run() {
            try (DbSession session = DbManager.startSession()) {
                // The inner join on unfinished pigDiseases keeps only pigs with an active disease.
                // Treatments are left-joined on unfinished pigTreatments, so a disease with no
                // open treatment still appears with treatmentCount 0. Rows are grouped per disease
                // with the most affected pigs first and names as tie-breakers. The cursor below
                // reads columns by position, so the select order must stay as written.
                Queryable q = pigs.innerJoin("pigDiseases",
                        new Filter("pigDiseases", "pigId").equalsColumn("pigs", "_id"),
                        new Filter("pigDiseases", "finishedAt").isNull()
                ).leftJoin(Model.diseases.includeTranslatedName(), "diseases", "_id", "pigDiseases", "diseaseId"
                ).leftJoin("pigTreatments",
                        new Filter("pigTreatments", "pigDiseaseId").equalsColumn("pigDiseases", "_id"),
                        new Filter("pigTreatments", "finishedAt").isNull()
                ).leftJoin(Model.treatments.includeTranslatedName(), "treatments", "_id", "pigTreatments", "treatmentId"
                ).groupBy("pigDiseases", "diseaseId"
                ).order("COUNT(DISTINCT pigs._id)", Order.Descending
                ).order("pigDiseases", "finishedAt", Order.Descending
                ).order("diseases", "disease_name_translation", Order.Ascending
                ).order("treatments", "treatment_name_translation", Order.Ascending
                ).select("pigDiseases", false, "diseaseId"
                ).select("diseases", false, "disease_name_translation"
                ).select("COUNT(DISTINCT treatments._id) treatmentCount"
                ).select("MIN(pigTreatments.treatmentId) firstTreatmentId"
                ).select("MIN(treatments.treatment_name_translation) firstTreatmentTranslation"
                ).select("COUNT(DISTINCT pigs._id) pigCount"
                );

                try (Cursor c = q.all(session)) {
                    List<DiseaseInfo> diseases = new ArrayList<>();
                    while (c.moveToNext()) {
                        DiseaseInfo di = new DiseaseInfo();
                        // Column positions follow the select calls: 0 diseaseId, 1 disease name, 2
                        // treatmentCount, 3 MIN treatmentId, 4 MIN treatment name, 5 pigCount.
                        di.diseaseId = c.getLong(0);
                        di.diseaseName = c.getString(1);
                        di.treatmentCount = c.getInt(2);
                        // MIN over the group equals the single treatment only when there is
                        // exactly one distinct treatment. With two, MIN would name just one of
                        // them, so columns 3 and 4 are ignored.
                        if (di.treatmentCount == 1) {
                            di.treatmentId = DbHelper.getLongFromCursor(c, 3);
                            di.treatmentName = c.getString(4);
                        }
                        di.pigCount = c.getInt(5);
                        diseases.add(di);
                    }
                    // The new rows are built outside the lock and swapped in one step, so code
                    // holding this lock sees either the old or the new list, never a half-filled
                    // one.
                    synchronized (activeDiseases) {
                        activeDiseases.clear();
                        activeDiseases.addAll(diseases);
                    }
                    // postValue is used because this runs on an executor thread, and LiveData
                    // rejects setValue off the main thread.
                    activeDiseaseCount.postValue(diseases.size());
                    // All the pigs, then those with an active disease, each counted once.
                    totalPigCount.postValue(pigs.count());
                    diseasedPigCount.postValue(pigs.innerJoin("pigDiseases",
                            new Filter("pigDiseases", "pigId").equalsColumn("pigs", "_id"),
                            new Filter("pigDiseases", "finishedAt").isNull()
                    ).distinct().count("pigs", "_id"));
                } catch (RuntimeException e) {
                    // Logs and leaves the previous disease values in place; the drug query below
                    // still runs.
                    Log.e("HIVM", "Could not load pig group info", e);
                }
                // Drug administrations are limited to the chosen pigs (pigId in the pig-id
                // subquery) and to those created after the DateHelper.ago(1, 1) cutoff. Everything
                // else is left-joined, so an administration without treatment or disease links
                // still counts, with null names.
                q = Model.drugAdministrations.leftJoin("drugs", "_id", "drugAdministrations", "drugId"
                ).leftJoin("pigTreatments", "_id", "drugAdministrations", "pigTreatmentId"
                ).leftJoin("pigDiseases", "_id", "pigTreatments", "pigDiseaseId"
                ).leftJoin(Model.diseases.includeTranslatedName(), "diseases", "_id", "pigDiseases", "diseaseId"
                ).leftJoin(Model.treatments.includeTranslatedName(), "treatments", "_id", "pigTreatments", "treatmentId"
                ).where(new Filter("drugAdministrations", "pigId").in(pigs.select("pigs", false, "_id")),
                        new Filter("drugAdministrations", "createdAt").after(DateHelper.ago(1, 1))
                ).groupBy("drugs", "_id"
                ).groupBy("treatments", "_id"
                ).groupBy("diseases", "_id"
                ).select("drugs", false, "_id", "name"
                ).select("treatments", false, "treatment_name_translation"
                ).select("diseases", false, "disease_name_translation"
                ).select("COUNT(*)", "COUNT(DISTINCT drugAdministrations.pigId)", "MAX(drugAdministrations.createdAt)"
                ).order("drugAdministrations", "createdAt", Order.Descending);
                try (Cursor c = q.all(session)) {
                    List<DrugAdministrationInfo> administrations = new ArrayList<>();
                    while (c.moveToNext()) {
                        DrugAdministrationInfo dai = new DrugAdministrationInfo();
                        // Positions again follow the selects: 0 drug id, 1 drug name, 2 treatment
                        // name, 3 disease name, 4 COUNT(*), 5 distinct pigs, 6 latest createdAt.
                        dai.drugId = c.getLong(0);
                        dai.drugName = c.getString(1);
                        dai.treatmentName = c.getString(2);
                        dai.diseaseName = c.getString(3);
                        dai.administrationCount = c.getInt(4);
                        dai.pigCount = c.getInt(5);
                        dai.lastAdministeredAt = DbHelper.getDateFromCursor(c, 6);
                        administrations.add(dai);
                    }
                    // Uses the same build-then-swap under the list's lock as the disease list.
                    synchronized (recentAdministrations) {
                        recentAdministrations.clear();
                        recentAdministrations.addAll(administrations);
                    }
                } catch (RuntimeException e) {
                    Log.e("HIVM", "Could not load pig group info", e);
                }
            }
        }
    }

    /**
     * Static, so every instance of this view model submits to one shared executor.
     */
    private final static ExecutorService SERVICE = Executor.parallel();

    /**
     * The last entity passed to setEntity; reload reuses it, and null leads to reset.
     */
    private DbEntity entity;

    private final MutableLiveData<Integer> activeDiseaseCount = new MutableLiveData<>();
    /**
     * Written from the executor thread and read by the static render methods; each write holds the
     * list's own monitor.
     */
    private final ObservableList<DiseaseInfo> activeDiseases = new ObservableArrayList<>();
    private final ObservableList<DrugAdministrationInfo> recentAdministrations = new ObservableArrayList<>();
    private final MutableLiveData<Integer> diseasedPigCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> totalPigCount = new MutableLiveData<>();

    public DbEntity getEntity() {
        return entity;
    }

    /**
     * Stores the entity and then starts a load. The exposed values change later, asynchronously,
     * not before this returns.
     */
    public void setEntity(DbEntity entity) {
        this.entity = entity;
        load(entity);
    }

    public void reload() {
        load(entity);
    }

    /**
     * Maps the entity to a PigModel: a pig becomes a query on its own id, and a pen or group uses
     * its pigs(). Any other entity type returns without resetting, so the previous figures stay as
     * they were.
     */
    private void load(DbEntity entity) {
        if (entity == null) {
            reset();
            return;
        }
        PigModel pigs;
        if (entity instanceof Pig) {
            pigs = new PigModel(new Select().where(new Filter("pigs", "_id").is(entity.id())));
        } else if (entity instanceof Pen) {
            pigs = ((Pen) entity).pigs();
        } else if (entity instanceof PigGroup) {
            pigs = ((PigGroup) entity).pigs();
        } else {
            return;
        }
        // Each call submits a new task to a parallel executor; each task replaces a list's
        // contents in one locked step, so overlapping reloads do not mix their rows.
        SERVICE.submit(new BackgroundRunnable(pigs));
    }

    /**
     * Posts null to every counter, which setHealthStatus shows as a loading hint and
     * showDiseasedPigCount as empty text. It then clears both lists under the same locks the
     * loader uses.
     */
    private void reset() {
        activeDiseaseCount.postValue(null);
        synchronized (activeDiseases) {
            activeDiseases.clear();
        }
        diseasedPigCount.postValue(null);
        totalPigCount.postValue(null);
        synchronized (recentAdministrations) {
            recentAdministrations.clear();
        }
    }

    public MutableLiveData<Integer> getActiveDiseaseCount() {
        return activeDiseaseCount;
    }

    public ObservableList<DiseaseInfo> getActiveDiseases() {
        return activeDiseases;
    }

    public MutableLiveData<Integer> getDiseasedPigCount() {
        return diseasedPigCount;
    }

    public MutableLiveData<Integer> getTotalPigCount() {
        return totalPigCount;
    }

    public ObservableList<DrugAdministrationInfo> getRecentAdministrations() {
        return recentAdministrations;
    }

    /**
     * Renders activeDiseaseCount. Null shows the loading hint. Zero shows the healthy text in the
     * success color with a check icon. Any other count shows a plural message in the theme's
     * primary text color. The null branch leaves the color and icon as they were.
     */
    public static void setHealthStatus(TextView tv, Integer activeDiseaseCount) {
        if (activeDiseaseCount == null) {
            tv.setHint(R.string.loading);
            tv.setText(null);
        } else if (activeDiseaseCount == 0) {
            tv.setHint(null);
            tv.setText(R.string.pig_health_info_healthy);
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.success));
            IconDrawableBindingAdapters.setStartIcon(tv, FontAwesome.Icon.check, tv.getResources().getDimension(R.dimen.icon_size_sm), null);
        } else {
            // The theme attribute is resolved to a resource id first because
            // ContextCompat.getColor takes a color resource, not an attribute.
            TypedValue typedValue = new TypedValue();
            tv.getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
            int color = ContextCompat.getColor(tv.getContext(), typedValue.resourceId);
            tv.setHint(null);
            tv.setText(tv.getResources().getQuantityString(R.plurals.registeredDiseaseCount, activeDiseaseCount, activeDiseaseCount));
            tv.setTextColor(color);
            // Removes the check icon that the zero branch may have set earlier on this same view.
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Shows how many pigs have an active disease relative to the total, and picks the text color
     * from that ratio.
     */
    public static void showDiseasedPigCount(TextView tv, Integer diseasedPigCount, Integer totalPigCount) {
        if (diseasedPigCount == null) {
            tv.setText(null);
            return;
        }
        Format formatter = NumberFormat.getInstance();
        // Without a usable total no ratio can be formed, so only the formatted count is shown and
        // the text color is left untouched.
        if (totalPigCount == null || totalPigCount == 0) {
            tv.setText(formatter.format(diseasedPigCount));
            return;
        }
        float percent;
        // intValue compares the numbers; == on two Integer objects compares references, which
        // differ for values outside the small cached range.
        if (diseasedPigCount.intValue() == totalPigCount.intValue()) {
            percent = 1;
            if (totalPigCount > 1) {
                tv.setText(tv.getResources().getString(R.string.all_n_pigs, diseasedPigCount));
            } else {
                tv.setText(R.string.all_pigs);
            }
        } else {
            // For example, 3 of 12 gives 0.25, which appears after the progress_format text as a
            // locale-formatted percentage.
            percent = (diseasedPigCount / ((float) totalPigCount));
            tv.setText(tv.getResources().getString(R.string.progress_format, formatter.format(diseasedPigCount), formatter.format(totalPigCount)) + " (" + NumberFormat.getPercentInstance().format(percent) + ")");
        }
        int colorSwatch;
        // The error color needs both more than one diseased pig and a ratio of at least 20%. For
        // example, 2 of 10 (0.2) gets colorError, while 1 of 2 (0.5), 1 of 1 and 3 of 20 (0.15)
        // keep the primary color.
        if (diseasedPigCount > 1 && percent >= .2f) {
            colorSwatch = R.attr.colorError;
        } else {
            colorSwatch = android.R.attr.textColorPrimary;
        }
        TypedValue typedValue = new TypedValue();
        tv.getContext().getTheme().resolveAttribute(colorSwatch, typedValue, true);
        // getColorStateList accepts both a plain color resource and a selector, so either kind of
        // theme value works here.
        ColorStateList v = ContextCompat.getColorStateList(tv.getContext(), typedValue.resourceId);
        tv.setTextColor(v);
    }

    /**
     * Replaces the container's contents with one inflated row per active disease, up to a limit,
     * and an overflow row when more remain.
     */
    public static void showActiveDiseases(ViewGroup container, List<DiseaseInfo> activeDiseases, Boolean hidePigCount) {
        // A null flag counts as false, so pig counts are shown by default.
        if (hidePigCount == null) {
            hidePigCount = false;
        }
        // Views are removed before the null check, so a null list leaves the container empty.
        container.removeAllViews();
        if (activeDiseases == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int count = activeDiseases.size();
        // With exactly 3 diseases all three rows show. Otherwise at most 2 rows show, plus an
        // overflow row: for example, 5 diseases give 2 rows and an overflow count of 3.
        int showCount = count == 3 ? 3 : 2;
        try {
            int i = 0;
            for (DiseaseInfo di : activeDiseases) {
                View v = inflater.inflate(R.layout.partial_health_card_disease_info, container, false);
                TextView diseaseTextView = v.findViewById(R.id.disease);
                TextView treatmentTextView = v.findViewById(R.id.treatment);
                TextView pigCountTextView = v.findViewById(R.id.pigCount);
                diseaseTextView.setText(di.diseaseName);
                // Treatment text is the no-treatment string for 0, the single name for 1 (the only
                // case where treatmentName is set), and otherwise the count with the plural
                // treatment label.
                if (di.treatmentCount == 0) {
                    treatmentTextView.setText(R.string.no_treatment);
                } else if (di.treatmentCount == 1) {
                    treatmentTextView.setText(di.treatmentName);
                } else {
                    treatmentTextView.setText(String.format(Locale.getDefault(), "%1$d %2$s", di.treatmentCount, v.getResources().getQuantityString(R.plurals.dbEntity_Treatment, di.treatmentCount)));
                }
                if (hidePigCount) {
                    pigCountTextView.setVisibility(View.GONE);
                } else {
                    pigCountTextView.setText(String.format(Locale.getDefault(), "%1$d %2$s", di.pigCount, v.getResources().getQuantityString(R.plurals.dbEntity_Pig, di.pigCount)));
                }
                container.addView(v);
                i++;
                if (i == showCount) {
                    break;
                }
            }
        } catch (ConcurrentModificationException e) {
            // If the loader swaps the list during iteration, rendering stops with the rows added
            // so far and no overflow row.
            return;
        }
        // Compared against the current size, so the overflow count covers every row that was not
        // inflated.
        if (activeDiseases.size() > showCount) {
            View v = inflater.inflate(R.layout.partial_health_card_disease_overflow, container, false);
            TextView moreTextView = (TextView) v;
            int moreCount = activeDiseases.size() - showCount;
            moreTextView.setText(moreTextView.getResources().getQuantityString(R.plurals.pig_health_info_plusOtherDiseases, moreCount, moreCount));
            container.addView(v);
        }
    }

    /**
     * Replaces the container's contents with recent drug administrations. All four are shown when
     * there are exactly 4, otherwise at most the first 3, and there is no overflow row.
     */
    public static void showFinishedDiseases(ViewGroup container, List<DrugAdministrationInfo> recentDrugAdministrations, Boolean hidePigCount) {
        if (hidePigCount == null) {
            hidePigCount = false;
        }
        container.removeAllViews();
        if (recentDrugAdministrations == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int count = recentDrugAdministrations.size();
        int showCount = count == 4 ? 4 : 3;
        // A concurrent swap of the list quietly ends rendering with the rows added so far.
        try {
            int i = 0;
            for (DrugAdministrationInfo dai : recentDrugAdministrations) {
                View v = inflater.inflate(R.layout.partial_health_card_drug_administration_info, container, false);
                TextView drugName = v.findViewById(R.id.drug);
                TextView administeredAt = v.findViewById(R.id.last_administered_at);
                TextView disease = v.findViewById(R.id.disease);
                TextView treatment = v.findViewById(R.id.treatment);
                TextView administrationCount = v.findViewById(R.id.administration_count);
                TextView pigCount = v.findViewById(R.id.pig_count);

                drugName.setText(dai.drugName);
                // The number of days between the last administration and now selects today,
                // yesterday, or an n-days-ago plural.
                int daysAgo = DateHelper.daysBetween(dai.lastAdministeredAt, DateHelper.now());
                if (daysAgo == 0) {
                    administeredAt.setText(R.string.elvevexShared_dateFormatter_today);
                } else if (daysAgo == 1) {
                    administeredAt.setText(R.string.elvevexShared_dateFormatter_yesterday);
                } else {
                    administeredAt.setText(v.getResources().getQuantityString(R.plurals.n_daysAgo, daysAgo, daysAgo));
                }
                // Without a disease there is no treatment context either, so both views are
                // hidden. The treatment is also hidden when it only repeats the drug or disease
                // name.
                if (Str.isBlank(dai.diseaseName)) {
                    disease.setVisibility(View.GONE);
                    treatment.setVisibility(View.GONE);
                } else {
                    disease.setText(dai.diseaseName);
                    disease.setVisibility(View.VISIBLE);
                    if (Str.isBlank(dai.treatmentName) || dai.treatmentName.equals(dai.drugName) || dai.treatmentName.equals(dai.diseaseName)) {
                        treatment.setVisibility(View.GONE);
                    } else {
                        treatment.setText(dai.treatmentName);
                        treatment.setVisibility(View.VISIBLE);
                    }
                }
                // The count shows only for repeat administrations; a single administration hides
                // the view.
                if (dai.administrationCount > 1) {
                    administrationCount.setText(v.getResources().getQuantityString(R.plurals.n_times, dai.administrationCount, dai.administrationCount));
                    administrationCount.setVisibility(View.VISIBLE);
                } else {
                    administrationCount.setVisibility(View.GONE);
                }
                if (hidePigCount) {
                    pigCount.setVisibility(View.GONE);
                } else {
                    pigCount.setText(String.format(Locale.getDefault(), "%1$d %2$s", dai.pigCount, v.getResources().getQuantityString(R.plurals.dbEntity_Pig, dai.pigCount)));
                }
                container.addView(v);
                i++;
                if (i == showCount) {
                    break;
                }
            }
        } catch (ConcurrentModificationException e) {
        }
    }
}
