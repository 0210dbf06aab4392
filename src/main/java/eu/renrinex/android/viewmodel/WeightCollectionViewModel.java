/*
 * Computes weight statistics for a group of pigs on a background thread and publishes them through
 * LiveData for the UI. load hands a PigModel to BackgroundRunnable. That task counts the pigs and
 * decides which kind of weight to summarize (recent normal, birth or weaning) by comparing weight
 * counts with the pig count. It then runs one aggregate query for the weighed count, average,
 * spread and age range. The same query is copied to find the lightest and heaviest pig and then
 * rewritten into a 20-bucket histogram for the chart, with results posted via postValue so
 * observers receive them asynchronously.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.mikephil.charting.data.Entry;

import eu.renrinex.android.Executor;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.WeightModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

public class WeightCollectionViewModel extends ViewModel {
    /**
     * Shared by every instance; each load call submits a new task and nothing cancels an earlier
     * one.
     */
    private static final ExecutorService SERVICE = Executor.parallel();

    /**
     * Written only by BackgroundRunnable via postValue; the raw types mean readers cast, e.g.
     * Integer for counts and ages and String for weightType.
     */
    private final MutableLiveData pigCount = new MutableLiveData();
    private final MutableLiveData weighedPigCount = new MutableLiveData();
    private final MutableLiveData weightType = new MutableLiveData();
    private final MutableLiveData averageWeight = new MutableLiveData();
    private final MutableLiveData lightestPig = new MutableLiveData();
    private final MutableLiveData heaviestPig = new MutableLiveData();
    private final MutableLiveData minimumWeightAge = new MutableLiveData();
    private final MutableLiveData maximumWeightAge = new MutableLiveData();

    private final MutableLiveData weightChartDataSet = new MutableLiveData();

    /**
     * imperial switches the SQL weights to hundredths of a pound for spread and histogram, while
     * averageWeight is still posted in grams; returns at once and results arrive later.
     */
    public void load(PigModel pigs, boolean imperial) {
        SERVICE.submit(new BackgroundRunnable(pigs, imperial));
    }

    public MutableLiveData getWeightType() {
        return weightType;
    }

    public MutableLiveData getAverageWeight() {
        return averageWeight;
    }

    public MutableLiveData getLightestPig() {
        return lightestPig;
    }

    public MutableLiveData getHeaviestPig() {
        return heaviestPig;
    }

    public MutableLiveData getMinimumWeightAge() {
        return minimumWeightAge;
    }

    public MutableLiveData getMaximumWeightAge() {
        return maximumWeightAge;
    }

    public MutableLiveData getWeighedPigCount() {
        return weighedPigCount;
    }

    public MutableLiveData getPigCount() {
        return pigCount;
    }

    public MutableLiveData getWeightChartDataSet() {
        return weightChartDataSet;
    }

    /**
     * Returns the midpoint age in days only when both ages are known and at most 5 apart, using
     * integer division: min 10 and max 14 give 12, min 10 and max 16 give null; also null before
     * any load has posted.
     */
    public Integer getWeightBoundsAge() {
        Integer min = (Integer) minimumWeightAge.getValue(), max = (Integer) maximumWeightAge.getValue();

        if ((min != null) && (max != null) && ((max - min) <= 5))
        {
            return (min + max) / 2;
        }

        return null;
    }

    /**
     * A null type, as posted when the group has no weights, falls back to the generic header, as
     * does any unrecognized value.
     */
    public CharSequence getAverageWeightHeader(Context context, String weightType) {
        switch (weightType == null ? "normal" : weightType) {
            case "birth":
                return context.getText(R.string.averageBirthWeight);

            case "weaning":
                return context.getText(R.string.averageWeaningWeight);

            default:
                return context.getText(R.string.averageWeight);
        }
    }

    /**
     * Does all database work inside one DbSession, closed both on the no-weights early return and
     * at the normal end.
     */
    private class BackgroundRunnable implements Runnable {
        private final PigModel pigs;
        private final boolean imperial;

        BackgroundRunnable(PigModel pigs, boolean imperial) {
            this.pigs = pigs;
            this.imperial = imperial;
        }

        @Override
        public void run() {
            DbSession session = DbManager.startSession();
            // Distinct pig count is the denominator for every 0.75 coverage check below; those
            // checks count weight rows, so several weights per pig also raise the ratio.
            int pigCount = pigs.distinct().count("pigs", "_id");

            WeightCollectionViewModel.this.pigCount.postValue(pigCount);

            WeightModel weights = new WeightModel(Model.weights.innerJoin(pigs, "pigs", "_id", "weights", "pigId"));

            // Earliest weight across the group; null means no pig has any weight.
            Date firstWeight = weights.scalarDateTime("MIN(weights.createdAt)");

            // No weights: post empty statistics and a weighed count of 0, then stop before any
            // date-based query runs.
            if (firstWeight == null)
            {
                WeightCollectionViewModel.this.weightType.postValue(null);
                WeightCollectionViewModel.this.averageWeight.postValue(null);
                WeightCollectionViewModel.this.minimumWeightAge.postValue(null);
                WeightCollectionViewModel.this.maximumWeightAge.postValue(null);
                WeightCollectionViewModel.this.weighedPigCount.postValue(0);
                session.close();
                return;
            }
            else if (firstWeight.before(DateHelper.ago(3, 2)))
            {
                firstWeight = DateHelper.getDate(DateHelper.ago(3, 2));
            }

            Date head = DateHelper.now();
            // Fraction of the pig count a weight count must reach; with 40 pigs that is at least
            // 30.
            double threshold = 0.75;
            Date tail;
            String weightType;

            // Walk back in time until a window with enough normal weights is found
            do {
                // Each pass checks the window from DateHelper.add(head, 3, -2) up to head, then
                // slides back by one window, so windows are contiguous and start at now.
                tail = DateHelper.add(head, 3, -2);
                Integer actual = pigs.innerJoin("weights",
                        new Filter("weights", "pigId").equalsColumn("pigs", "_id"),
                        new Filter("weights", "type").is("normal"),
                        new Filter("weights", "createdAt").between(tail, head)).scalarInteger("COUNT(weights._id)");
                // actual is null when nothing matches; e.g. 40 pigs with 29 normal weights give
                // 0.725, below 0.75, so the search goes on.
                if ((actual != null) && (((float) actual / pigCount) >= threshold)) {
                    weightType = "normal";
                    break;
                }

                // While the window still starts on or after the first weight there is older data
                // to try; the 100 ms sleep spaces out the repeated queries.
                if (!tail.before(firstWeight)) {
                    try { Thread.sleep(100); } catch (InterruptedException ignored) {}
                    head = tail;
                    continue;
                }

                // Past the oldest data without a well-covered window: if under 75% of pigs count
                // as weaned (SUM of isWeaned), birth weights are used.
                Integer weaned = pigs.scalarInteger("SUM(pigs.isWeaned)");
                if ((weaned == null) || !(((float) weaned / pigCount) >= threshold)) {
                    weightType = "birth";
                    break;
                }

                // A mostly weaned group uses weaning weights when they are numerous enough, with
                // no date limit.
                Integer weaningWeights = pigs.innerJoin("weights",
                        new Filter("weights", "pigId").equalsColumn("pigs", "_id"),
                        new Filter("weights", "type").is("weaning")).scalarInteger("COUNT(weights._id)");
                if ((weaningWeights != null) && (((float) weaningWeights / pigCount) >= threshold)) {
                    weightType = "weaning";
                    break;
                }

                // Fallback window of DateHelper.add(head, 3, -4) ending at the newest weight,
                // labelled normal.
                head = weights.scalarDateTime("MAX(weights.createdAt)");
                tail = DateHelper.add(head, 3, -4);
                weightType = "normal";
                break;
            } while (true);

            Queryable forAverageWeight;
            // Birth and weaning take every weight of that type regardless of date.
            switch (weightType) {
                case "birth":
                    forAverageWeight = pigs.innerJoin("weights",
                            new Filter("weights", "pigId").equalsColumn("pigs", "_id"),
                            new Filter("weights", "type").is("birth"));
                    break;

                case "weaning":
                    forAverageWeight = pigs.innerJoin("weights",
                            new Filter("weights", "pigId").equalsColumn("pigs", "_id"),
                            new Filter("weights", "type").is("weaning"));
                    break;

                default:
                case "normal":
                    // The normal case filters only by date, so weights of any type inside
                    // tail..head are averaged.
                    forAverageWeight = pigs.innerJoin("weights",
                            new Filter("weights", "pigId").equalsColumn("pigs", "_id"),
                            new Filter("weights", "createdAt").between(tail, head));
                    break;
            }

            // Age in days at weighing: createdAt minus the offset DateHelper reports between the
            // UTC-converted and local now, minus bornOn, divided by 86400000 ms per day.
            String ageClause = "(weights.createdAt-" + DateHelper.getDurationMillis(DateHelper.getUtcDateFromLocalDate(DateHelper.now()), DateHelper.now()) + "-pigs.bornOn)/86400000";
            // Imperial turns stored weights into hundredths of a pound, taking grams as lbsToGram
            // implies: 1000 g gives about 220.46.
            String weightClause = imperial ? "weight / 453.59237*100" : "weight";
            // -1 marks not computed; the histogram runs only once the cursor has set both.
            int averageWeight = -1;
            int weightSpread = -1;

            // Variance is the population formula (n·Σx² − (Σx)²)/n² done in SQL; weights 2 and 4
            // give (2·20 − 36)/4 = 1.
            Queryable query = forAverageWeight.select(
                    "COUNT(DISTINCT pigs._id) pigCount",
                    "AVG(" + weightClause + ") averageWeight",
                    "MIN(" + weightClause + ") minimumWeight",
                    "MAX(" + weightClause + ") maximumWeight",
                    "(COUNT(weight)*SUM(" + weightClause + "*" + weightClause + ") - (SUM(" + weightClause + ")*SUM(" + weightClause + ")))/((COUNT(weight))*(COUNT(weight))) weightVariance",
                    "MIN(" + ageClause + ") minimumWeightAge",
                    "MAX(" + ageClause + ") maximumWeightAge"
            );

            try (Cursor cursor = query.all(session)) {
                if (cursor.moveToFirst()) {
                    WeightCollectionViewModel.this.weightType.postValue(weightType);

                    // Only pigs with a matching weight survive the join, so this can be below
                    // pigCount.
                    int weighedPigCount = cursor.getInt(cursor.getColumnIndexOrThrow("pigCount"));
                    WeightCollectionViewModel.this.weighedPigCount.postValue(weighedPigCount);

                    if (weighedPigCount > 0) {
                        if (imperial)
                        {
                            double imperialAverage = cursor.getDouble(cursor.getColumnIndexOrThrow("averageWeight"));
                            // lbsToGram undoes the imperial scaling so the posted average stays in
                            // grams, while the local averageWeight keeps hundredths of a pound to
                            // match weightClause in the histogram.
                            WeightCollectionViewModel.this.averageWeight.postValue(lbsToGram(imperialAverage));
                            averageWeight = (int) imperialAverage;
                        }
                        else
                        {
                            averageWeight = cursor.getInt(cursor.getColumnIndexOrThrow("averageWeight"));
                            WeightCollectionViewModel.this.averageWeight.postValue(averageWeight);
                        }

                        // getInt truncates the variance and abs keeps sqrt defined if rounding
                        // makes it slightly negative; 2499.6 becomes 2499 and a spread of 50.
                        int variance = cursor.getInt(cursor.getColumnIndexOrThrow("weightVariance"));
                        weightSpread = (int) Math.round(Math.sqrt(Math.abs(variance)));

                        // Copies of the aggregate query ordered by weight and reselecting pigs.*,
                        // so the first row is the pig with the lowest or highest matching weight;
                        // they are built before query is rewritten below.
                        WeightCollectionViewModel.this.lightestPig.postValue(Model.pigs.readFirst(new Select(query).order("weights", "weight", Order.Ascending).reselect("pigs", false, "*")));
                        WeightCollectionViewModel.this.heaviestPig.postValue(Model.pigs.readFirst(new Select(query).order("weights", "weight", Order.Descending).reselect("pigs", false, "*")));
                        WeightCollectionViewModel.this.minimumWeightAge.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("minimumWeightAge")));
                        WeightCollectionViewModel.this.maximumWeightAge.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("maximumWeightAge")));
                    } else {
                        WeightCollectionViewModel.this.averageWeight.postValue(null);
                        WeightCollectionViewModel.this.minimumWeightAge.postValue(null);
                        WeightCollectionViewModel.this.maximumWeightAge.postValue(null);
                        WeightCollectionViewModel.this.lightestPig.postValue(null);
                        WeightCollectionViewModel.this.heaviestPig.postValue(null);
                    }
                } else {
                    Log.e("WCVM", "Cursor did not contain any rows!");
                }
            } catch (RuntimeException exc) {
                Log.e("WCVM", "Could not load pig group info", exc);
            }

            if ((averageWeight > 0) && (weightSpread >= 0)) {
                // Build a histogram of 20 buckets centered around the average weight
                int baseSpacing = (int) Math.pow(10, Math.floor(Math.log10(averageWeight)));
                int optimalBaseSpacing = Math.round((float) averageWeight / baseSpacing);
                int multiplier = (int) Math.round(Math.max(optimalBaseSpacing / (double) 20 * baseSpacing, 10));
                // Bucket width is about a fifth of the spread rounded to a multiple of multiplier,
                // and never below one multiplier.
                long roundedSpacing = Math.round(weightSpread * 0.2 / multiplier) * multiplier;
                int spacing = (int) Math.max(roundedSpacing, multiplier);
                int start = Math.round((float) averageWeight / multiplier) * multiplier - 10 * spacing;
                int end = start + 20 * spacing;

                // Bucket 0 is open below and bucket 19 open above, so outliers fall into the
                // edges, and buckets 1–18 are half-open; in the trace: under 600, 600–700 up to
                // 2300–2400, then 2400 and over. SUM of a comparison counts the rows where it
                // holds.
                query.reselect("SUM(" + weightClause + " < " + (start + spacing) + ")");
                for (int x = 1; x < 19; x++) {
                    double lower = spacing * x + start;
                    query.select("SUM(" + weightClause + " >= " + lower + " AND " + weightClause + " < " + (lower + spacing) + ")");
                }
                query.select("SUM(" + weightClause + " >= " + (end - spacing) + ")");

                // The rewritten query keeps the same join and filters and returns the 20 SUM
                // columns, read back by index 0–19.
                try (Cursor cursor2 = query.all(session)) {
                    ArrayList<Entry> entries = new ArrayList<>(cursor2.getCount());

                    if (cursor2.moveToFirst()) {
                        // X values are bucket centres, bucket 0 at 550 in the trace; imperial
                        // divides by 100 to plot pounds.
                        double interpolatedSpacing = spacing, interpolatedX = start;
                        if (imperial)
                        {
                            interpolatedSpacing /= 100f;
                            interpolatedX /= 100f;
                        }

                        for (int x = 0; x < 20; x++) {
                            float v = (float) (interpolatedX + (interpolatedSpacing * x) + (interpolatedSpacing / 2f));
                            int count = cursor2.getInt(x);
                            // Empty buckets are skipped, so the posted list can be empty but is
                            // not null here.
                            if (count > 0) {
                                entries.add(new Entry(v, count));
                            }
                        }
                    } else {
                        Log.e("WCVM", "Cursor did not contain any rows!");
                    }

                    WeightCollectionViewModel.this.weightChartDataSet.postValue(entries);
                } catch (RuntimeException exc) {
                    Log.e("WCVM", "Could not load pig group info", exc);
                    WeightCollectionViewModel.this.weightChartDataSet.postValue(null);
                }
            } else {
                // Null tells observers there is no chart to draw.
                WeightCollectionViewModel.this.weightChartDataSet.postValue(null);
            }

            session.close();
        }

        /**
         * Input is hundredths of a pound: 330.69 gives 1500 g.
         */
        private int lbsToGram(double lbs)
        {
            return (int) Math.round(lbs / 100.0 * 453.59237);
        }
    }
}
