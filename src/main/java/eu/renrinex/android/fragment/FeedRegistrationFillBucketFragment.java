/*
 * Handles one bucket in a bucket-based feed registration: the user names the bucket, weighs it
 * through a confirmable module, and chooses whether to fill another. The arguments BucketName,
 * BucketNumber and LastBucket set the initial view state. The getters read the live widgets when a
 * view exists and fall back to the arguments otherwise. Each weight update sets the checkbox state
 * and shows either the scale button bar or a finish button. Finish reports to the hosting
 * activity, which must implement Callback.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.module.GetConfirmableWeightModule;
import eu.renrinex.android.module.GetWeightModule;

public class FeedRegistrationFillBucketFragment extends LegacyGetWeightFragment {

    public interface Callback {
        void onFinished(FeedRegistrationFillBucketFragment fragment);
    }

    /**
     * Before the view exists or after it is destroyed, the name comes from the BucketName argument
     * rather than the text field.
     */
    public String getBucketName() {
        View view = getView();
        return view == null ? getStringArgument("BucketName") : ((EditText)view.findViewById(R.id.bucket_name_input)).getText().toString();
    }

    /**
     * Returns true when there is no view, so a missing view is treated as a request to fill
     * another bucket.
     */
    public boolean fillAnotherBucket() {
        View view = getView();
        return view == null || ((CheckBox)view.findViewById(R.id.fillAnotherBucket)).isChecked();
    }

    @Override
    protected GetWeightModule createModule() {
        GetConfirmableWeightModule module = new GetConfirmableWeightModule(this, this);
        module.setMinAcceptedWeight(250);
        module.setReferenceMethod(1);
        return module;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_registration_fill_bucket, container, false);
        TextView bucketNameInput = view.findViewById(R.id.bucket_name_input);
        Bundle args = getArguments();
        // With no arguments the field is left empty.
        bucketNameInput.setText(args == null ? null : args.getString("BucketName"));
        if (args != null && args.containsKey("BucketNumber")) {
            // The hint is numbered; for example, BucketNumber 3 formats feedRegistration_bucket_n
            // with the value 3.
            bucketNameInput.setHint(getString(R.string.feedRegistration_bucket_n,
                    Integer.valueOf(args.getInt("BucketNumber"))));
        }
        CheckBox fillAnotherBucket = view.findViewById(R.id.fillAnotherBucket);
        // The box starts checked unless LastBucket is true, which defaults to false.
        fillAnotherBucket.setChecked(!getBooleanArgument("LastBucket", false));

        // requireActivity throws if the fragment is detached, and the cast fails if the activity
        // does not implement Callback.
        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Callback)requireActivity()).onFinished(FeedRegistrationFillBucketFragment.this);
            }
        });

        return view;
    }

    @Override
    public void onWeightChanged(int weight, int netWeight, boolean isStable, boolean isForced) {
        super.onWeightChanged(weight, netWeight, isStable, isForced);

        View view = getView();
        if (view != null) {
            CheckBox fillAnotherBucket = view.findViewById(R.id.fillAnotherBucket);

            // The box is re-checked only on the first positive reading after it was disabled. For
            // example, a net weight of 0 unchecks and disables it, and a following net weight of
            // 500 finds it disabled, checks it, then enables it. A user's later untick is kept
            // while the weight stays positive.
            if (netWeight > 0 && !fillAnotherBucket.isEnabled() && !getBooleanArgument("LastBucket", false)) {
                fillAnotherBucket.setChecked(true);
            } else if (netWeight == 0) {
                fillAnotherBucket.setChecked(false);
            }
            fillAnotherBucket.setEnabled(netWeight > 0);

            // Finish replaces the scale bar only at zero net weight, and never for BucketNumber 1
            // or below. For example, BucketNumber 1 at net 0 keeps the scale bar visible, while
            // BucketNumber 2 at net 0 shows Finish.
            boolean showEmptyButton = netWeight == 0;
            if (showEmptyButton) {
                Bundle args = getArguments();
                if (args != null && args.containsKey("BucketNumber")) {
                    if (args.getInt("BucketNumber") <= 1) {
                        showEmptyButton = false;
                    }
                }
            }

            View scaleButtonBar = view.findViewById(R.id.scale_button_bar);
            View finish = view.findViewById(R.id.finish);

            // Exactly one of the scale button bar and the finish button is visible at any time.
            scaleButtonBar.setVisibility(showEmptyButton ? View.GONE : View.VISIBLE);
            finish.setVisibility(showEmptyButton ? View.VISIBLE : View.GONE);
        }
    }
}
