/*
 * Edits the settings for a pig distribution and remembers them between uses. onCreateView fills
 * the form from default SharedPreferences values that saveSettings wrote, and getEntity reads the
 * form back into a new PigDistribution with weights converted to grams. Source pens and excluded
 * diseases are picked in list activities started for a result. onActivityResult stores the
 * returned ids, redraws the matching button label and reports the change to the hosting activity
 * through Callback. Both id arrays are kept across recreation in the instance state bundle.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import eu.renrinex.android.DiseaseListActivity;
import eu.renrinex.android.PenListActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.model.Model;

import java.util.HashSet;
import java.util.Set;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Obj;

public class DistributionEditFragment extends BaseFragment {
    /**
     * Null until pens are picked; it is reset only by a result from the pen list or by restored
     * state.
     */
    private long[] mSourcePenIds;
    /**
     * Null means no choice was ever made, while an empty array means none were excluded;
     * showExcludedDiseases labels the two cases differently.
     */
    private long[] mExcludedDiseaseIds;

    public long[] getExcludedDiseaseIds() {
        return mExcludedDiseaseIds;
    }

    public long[] getSourcePenIds() {
        return mSourcePenIds;
    }

    /**
     * The hosting activity must implement this, because onActivityResult casts getActivity() to it
     * without a check and would throw ClassCastException otherwise.
     */
    public interface Callback {
        void onSourceChanged(DistributionEditFragment fragment, long[] penIds);
        void onExcludedDiseasesChanged(DistributionEditFragment fragment, long[] diseaseIds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored state wins over preferences, so edits made before a rotation are not replaced
        // by the last saved settings.
        if (savedInstanceState != null) {
            mSourcePenIds = savedInstanceState.getLongArray("SourcePens");
            mExcludedDiseaseIds = savedInstanceState.getLongArray("ExcludedDiseases");
        } else {
            // SharedPreferences has no long-set type, so saveSettings stores the ids as strings;
            // Long.parseLong throws NumberFormatException on any entry that is not a number. A
            // HashSet gives no order, so the array order is arbitrary. Source pens are not
            // remembered and start null.
            Set<String> excludedDiseaseIds = PreferenceManager.getDefaultSharedPreferences(getActivity()).getStringSet("DistributionEdit:ExcludedDiseases", null);
            if (excludedDiseaseIds != null && !excludedDiseaseIds.isEmpty()) {
                mExcludedDiseaseIds = new long[excludedDiseaseIds.size()];
                int i = 0;
                for (String id : excludedDiseaseIds) {
                    mExcludedDiseaseIds[i++] = Long.parseLong(id);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLongArray("SourcePens", mSourcePenIds);
        outState.putLongArray("ExcludedDiseases", mExcludedDiseaseIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_distribution_edit, container, false);
        final CheckBox testGroupsCheckBox = (CheckBox)res.findViewById(R.id.distribution_createTestGroups);
        TextView groupSizeView = (TextView)res.findViewById(R.id.distribution_groupSize);
        TextView testGroupCountView = (TextView)res.findViewById(R.id.distribution_testGroupCount);
        TextView minWeightView = (TextView)res.findViewById(R.id.distribution_minWeight);
        TextView maxWeightVarianceView = (TextView)res.findViewById(R.id.distribution_maxWeightVariance);

        // Weights are entered in pounds when the session unit is "imperial" and in kilograms
        // otherwise; any other value is treated as metric.
        boolean imperial = (Obj.equals(Session.get().unitOfMeasurement(getActivity()), "imperial"));

        Integer defaultGroupSize, defaultTestGroupCount, defaultMinWeight, defaultMaxWeightVariance;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Each field gets a value only when its key was saved before; a missing key leaves the
        // field blank.
        if (sharedPreferences.contains("DistributionEdit:GroupSize")) {
            defaultGroupSize = sharedPreferences.getInt("DistributionEdit:GroupSize", 6);
        } else {
            defaultGroupSize = null;
        }

        if (sharedPreferences.contains("DistributionEdit:TestGroupCount")) {
            defaultTestGroupCount = sharedPreferences.getInt("DistributionEdit:TestGroupCount", 2);
        } else {
            defaultTestGroupCount = null;
        }

        if (sharedPreferences.contains("DistributionEdit:MinWeight")) {
            defaultMinWeight = sharedPreferences.getInt("DistributionEdit:MinWeight", 5 * 1000);
        } else {
            defaultMinWeight = null;
        }

        if (sharedPreferences.contains("DistributionEdit:MaxWeightVariance")) {
            defaultMaxWeightVariance = sharedPreferences.getInt("DistributionEdit:MaxWeightVariance", 500);
        } else {
            defaultMaxWeightVariance = null;
        }

        groupSizeView.setText(defaultGroupSize == null ? null : Integer.toString(defaultGroupSize));
        testGroupCountView.setText(defaultTestGroupCount == null ? null : Integer.toString(defaultTestGroupCount));

        // getView() still returns null while onCreateView runs, so this listener cannot toggle the
        // container during the initial setChecked below; the direct setVisibility call after it
        // handles the first state.
        testGroupsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View v = getView();
                if (v != null) {
                    v.findViewById(R.id.testing_container).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            }
        });
        // The test-group section starts checked only when a test group count was saved;
        // saveSettings removes that key when test groups were off.
        testGroupsCheckBox.setChecked(defaultTestGroupCount != null);
        res
                .findViewById(R.id.testing_container)
                .setVisibility(testGroupsCheckBox.isChecked() ? View.VISIBLE : View.GONE);

        // Example: a stored minimum of 5000 grams shows as 5000 / 453.59237 = 11.02, rounded to 11
        // pounds. Saving 11 pounds back gives 4990 grams, so a round trip can shift the value
        // slightly.
        if (imperial) {
            ((TextView)res.findViewById(R.id.distribution_minWeight_append)).setText(R.string.pounds);
            ((TextView)res.findViewById(R.id.distribution_maxWeightVariance_append)).setText(R.string.pounds);
            // stored weights are in grams; 453.59237 grams per pound
            minWeightView.setText(defaultMinWeight == null ? null : Integer.toString((int)Math.round(defaultMinWeight / 453.59237)));
            maxWeightVarianceView.setText(defaultMaxWeightVariance == null ? null : Integer.toString((int)Math.round(defaultMaxWeightVariance / 453.59237)));
        } else {
            // Integer division truncates, so 5500 grams shows as 5 kilograms.
            minWeightView.setText(defaultMinWeight == null ? null : Integer.toString(defaultMinWeight / 1000));
            // In metric mode the variance is shown and later stored without conversion, unlike the
            // imperial branch.
            maxWeightVarianceView.setText(defaultMaxWeightVariance == null ? null : Integer.toString(defaultMaxWeightVariance));
        }

        Button sourcePensButton = res.findViewById(R.id.distribution_sourcePens);
        showSourcePens(sourcePensButton);

        sourcePensButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 1001 and 1002 let onActivityResult tell the pen result from the
                // disease result. The current ids are passed so the list opens with them
                // preselected.
                startActivityForResult(
                        new Intent(getActivity(), PenListActivity.class)
                                .putExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_MULTIPLE)
                                .putExtra("nl.leeo.extra.PEN_IDS", mSourcePenIds),
                        1001
                );
            }
        });

        Button excludedDiseasesButton = res.findViewById(R.id.distribution_excludedDiseases);
        showExcludedDiseases(excludedDiseasesButton);

        excludedDiseasesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(
                        new Intent(getActivity(), DiseaseListActivity.class)
                                .putExtra("nl.leeo.extra.SELECTION_REQUIRED", false)
                                .putExtra("nl.leeo.extra.DISEASE_IDS", mExcludedDiseaseIds),
                        1002
                );
            }
        });

        return res;
    }

    private void showSourcePens(TextView textView) {
        // Example: 3 pens show as their names sorted and joined by commas, while 7 pens show the
        // plural "selected" format with count 7. The threshold is fewer than 5.
        if (mSourcePenIds == null || mSourcePenIds.length == 0) {
            textView.setText(R.string.tap_to_select);
        } else {
            if (mSourcePenIds.length < 5) {
                textView.setText(TextUtils.join(", ", Model.pens
                        .where(new Filter("_id").in(mSourcePenIds))
                        .order("pens", "name", Order.Ascending, true)
                        .pluck("name")));
            } else {
                textView.setText(getResources().getQuantityString(R.plurals.pens_selected_format, mSourcePenIds.length, mSourcePenIds.length));
            }
        }
    }

    private void showExcludedDiseases(TextView textView) {
        // Names are listed only for fewer than 3 diseases. From 3 upward a plural count is shown
        // instead.
        if (mExcludedDiseaseIds == null) {
            textView.setText(R.string.tap_to_select);
        } else if (mExcludedDiseaseIds.length == 0) {
            textView.setText(R.string.hint_none);
        } else {
            if (mExcludedDiseaseIds.length < 3) {
                textView.setText(TextUtils.join(", ", new Select()
                        .from(Model.diseases.includeTranslatedName(), "diseases")
                        .where(new Filter("_id").in(mExcludedDiseaseIds))
                        .order("disease_name_translation", Order.Ascending)
                        .pluck("disease_name_translation")));
            } else {
                textView.setText(getResources().getQuantityString(R.plurals.diseases_selected_format, mExcludedDiseaseIds.length, mExcludedDiseaseIds.length));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is passed to the base class unchanged.
        switch (requestCode) {
            case 1001: // Pen ID's
                if (resultCode == Activity.RESULT_OK) {
                    // A cancelled pick leaves the previous ids untouched. The label is redrawn
                    // only if the view exists, but the activity is notified either way.
                    mSourcePenIds = data.getLongArrayExtra("nl.leeo.extra.PEN_IDS");
                    View view = getView();
                    if (view != null) {
                        showSourcePens((TextView) view.findViewById(R.id.distribution_sourcePens));
                    }
                    ((Callback) getActivity()).onSourceChanged(this, mSourcePenIds);
                }
                break;
            case 1002: // Disease ID's
                if (resultCode == Activity.RESULT_OK) {
                    mExcludedDiseaseIds = data.getLongArrayExtra("nl.leeo.extra.DISEASE_IDS");
                    View view = getView();
                    if (view != null) {
                        showExcludedDiseases((TextView) view.findViewById(R.id.distribution_excludedDiseases));
                    }
                    ((Callback) getActivity()).onExcludedDiseasesChanged(this, mExcludedDiseaseIds);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a fresh entity from the current form on each call; it returns null before the view is
     * created or after it is destroyed. Integer.parseInt throws NumberFormatException if a numeric
     * field holds text that is not an integer.
     */
    public PigDistribution getEntity() {
        View v = getView();
        if (v == null) {
            return null;
        }

        boolean imperial = (Obj.equals(Session.get().unitOfMeasurement(getActivity()), "imperial"));
        EditText distributionName = (EditText)v.findViewById(R.id.distribution_name);
        EditText groupSize = (EditText)v.findViewById(R.id.distribution_groupSize);
        EditText testGroupCount = (EditText)v.findViewById(R.id.distribution_testGroupCount);
        EditText minWeight = (EditText)v.findViewById(R.id.distribution_minWeight);
        EditText maxWeightVariance = (EditText)v.findViewById(R.id.distribution_maxWeightVariance);
        CheckBox createTestGroups = (CheckBox)v.findViewById(R.id.distribution_createTestGroups);

        PigDistribution distribution = new PigDistribution();
        distribution.name(distributionName.getText().toString());
        distribution.groupSize(groupSize.length() > 0 ? Integer.parseInt(groupSize.getText().toString()) : null);

        // The customer location is taken from the first selected pen through its room and barn;
        // the other pens are assumed to share it. With no pens picked it stays unset.
        if (!Arr.isEmpty(mSourcePenIds)) {
            distribution.customerLocationId(Model.pens.find(mSourcePenIds[0]).room().barn().customerLocationId());
        }

        // With the checkbox off, every test field is stored as null whatever text it still holds,
        // and saveSettings then forgets those defaults.
        if (createTestGroups.isChecked()) {
            distribution.testGroupCount(testGroupCount.length() > 0 ? Integer.parseInt(testGroupCount.getText().toString()) : null);

            Integer min = null;
            if (minWeight.length() > 0) {
                min = Integer.parseInt(minWeight.getText().toString());
                if (imperial) {
                    min = (int) Math.round(min * 453.59237);
                } else {
                    // Example: 5 kilograms becomes 5000 grams, matching the unit that onCreateView
                    // divides by 1000.
                    min *= 1000;
                }
            }
            distribution.minWeight(min);

            Integer variance = null;
            if (maxWeightVariance.length() > 0) {
                variance = Integer.parseInt(maxWeightVariance.getText().toString());
                if (imperial) {
                    variance = (int) Math.round(variance * 453.59237);
                }
            }
            distribution.maxWeightVariance(variance);
        } else {
            distribution.testGroupCount(null);
            distribution.minWeight(null);
            distribution.maxWeightVariance(null);
        }
        return distribution;
    }

    /**
     * Every value is either written or removed, so a null in the entity clears the remembered
     * default instead of keeping an older one. An empty or null disease array removes the key, so
     * the next fresh onCreate leaves mExcludedDiseaseIds null rather than empty.
     */
    public void saveSettings(PigDistribution distribution, long[] excludedDiseaseIds) {
        SharedPreferences. Editor preferences = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        if (distribution.groupSize() != null) {
            preferences.putInt("DistributionEdit:GroupSize", distribution.groupSize());
        } else {
            preferences.remove("DistributionEdit:GroupSize");
        }

        if (distribution.testGroupCount() != null) {
            preferences.putInt("DistributionEdit:TestGroupCount", distribution.testGroupCount());
        } else {
            preferences.remove("DistributionEdit:TestGroupCount");
        }

        if (distribution.minWeight() != null) {
            preferences.putInt("DistributionEdit:MinWeight", distribution.minWeight());
        } else {
            preferences.remove("DistributionEdit:MinWeight");
        }

        if (distribution.maxWeightVariance() != null) {
            preferences.putInt("DistributionEdit:MaxWeightVariance", distribution.maxWeightVariance());
        } else {
            preferences.remove("DistributionEdit:MaxWeightVariance");
        }

        if (!Arr.isEmpty(excludedDiseaseIds)) {
            HashSet<String> excludedDiseaseIdStrings = new HashSet<>(excludedDiseaseIds.length);
            for (long id : excludedDiseaseIds) {
                excludedDiseaseIdStrings.add(Long.toString(id));
            }
            preferences.putStringSet("DistributionEdit:ExcludedDiseases", excludedDiseaseIdStrings);
        } else {
            preferences.remove("DistributionEdit:ExcludedDiseases");
        }
        // apply() commits to memory at once and writes to disk in the background without reporting
        // errors.
        preferences.apply();
    }
}
