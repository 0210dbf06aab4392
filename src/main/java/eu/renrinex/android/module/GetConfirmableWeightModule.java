/*
 * Extends the weight-reading module with an optional accepted range, a lower and an upper bound
 * that may each be null. The bounds are restored from saved state, or else read from fragment
 * arguments, with a resource value as the lower-bound default. Below the lower bound, a reading
 * counts as tareable and gets a tare or too-low instruction; above the upper bound it gets a
 * too-high instruction. An in-range reading shows a Next button, which passes the weight to
 * whichever of the fragment, its parent and the activity implement the confirm callback.
 */
package eu.renrinex.android.module;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.weight.GetConfirmableWeightCallback;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;

public class GetConfirmableWeightModule extends GetWeightModule {

    /**
     * A null bound means no limit on that side; see isTareable for the lower bound's second use.
     */
    private Integer mMinAcceptedWeight;
    private Integer mMaxAcceptedWeight;

    public GetConfirmableWeightModule(Fragment fragment, Callback callback) {
        super(fragment, callback);
    }

    public Integer getMinAcceptedWeight() {
        return mMinAcceptedWeight;
    }

    public void setMinAcceptedWeight(Integer minAcceptedWeight) {
        // Obj.equals lets a null bound be compared and set, and updateView runs only when the
        // value actually changes.
        if (!Obj.equals(mMinAcceptedWeight, minAcceptedWeight)) {
            mMinAcceptedWeight = minAcceptedWeight;
            updateView();
        }
    }

    public Integer getMaxAcceptedWeight() {
        return mMaxAcceptedWeight;
    }

    public void setMaxAcceptedWeight(Integer maxAcceptedWeight) {
        if (!Obj.equals(mMaxAcceptedWeight, maxAcceptedWeight)) {
            mMaxAcceptedWeight = maxAcceptedWeight;
            updateView();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Restored values take precedence over arguments and are assigned directly, without
        // updateView. The saved keys differ from the argument keys MinWeight and MaxWeight.
        if (savedState != null) {
            if (savedState.containsKey("MinAcceptedWeight")) {
                mMinAcceptedWeight = savedState.getInt("MinAcceptedWeight");
            }
            if (savedState.containsKey("MaxAcceptedWeight")) {
                mMaxAcceptedWeight = savedState.getInt("MaxAcceptedWeight");
            }
        } else {
            Bundle args = getFragment().getArguments();

            if (args != null && args.containsKey("MinWeight")) {
                setMinAcceptedWeight(args.getInt("MinWeight"));
            } else {
                // Only the lower bound gets a resource default; without a MaxWeight argument the
                // upper bound stays null.
                setMinAcceptedWeight(getContext().getResources().getInteger(R.integer.min_accepted_weight));
            }

            if (args != null && args.containsKey("MaxWeight")) {
                setMaxAcceptedWeight(args.getInt("MaxWeight"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null bound is not written, so after a restore it stays null.
        if (mMinAcceptedWeight != null) {
            outState.putInt("MinAcceptedWeight", mMinAcceptedWeight);
        }

        if (mMaxAcceptedWeight != null) {
            outState.putInt("MaxAcceptedWeight", mMaxAcceptedWeight);
        }
    }

    @Override
    boolean isTareable(Integer weight) {
        // Narrows the base rule to readings under the lower bound; with min 500, a reading of 300
        // can be tareable but 600 cannot.
        return super.isTareable(weight) && (getMinAcceptedWeight() == null || weight < getMinAcceptedWeight());
    }

    @Override
    boolean showInstruction(TextView instructionView) {
        Integer weight = getWeight();

        if (isEnabled() && isPresent(weight)) {
            // Returning here means a reading below the lower bound never reaches the upper-bound
            // check.
            if (getMinAcceptedWeight() != null && weight < getMinAcceptedWeight()) {
                if (isTareable(weight)) {
                    // With a reference weight the tare instruction becomes a reset instruction,
                    // chosen by reference method.
                    if (getReferenceWeight() != null) {
                        // Reference method 1 subtracts the reference weight
                        if (getReferenceMethod() == 1) {
                            instructionView.setText(R.string.get_weight_invalid_resetSubtractReference);
                        } else {
                            instructionView.setText(R.string.get_weight_invalid_resetAdditionReference);
                        }
                    } else {
                        instructionView.setText(R.string.get_weight_invalid_tare);
                    }
                } else {
                    instructionView.setText(R.string.get_weight_unaccepted_too_low);
                }
                return true;
            }

            if (getMaxAcceptedWeight() != null && weight > getMaxAcceptedWeight()) {
                instructionView.setText(R.string.get_weight_unaccepted_too_high);
                return true;
            }
        }

        // Reached when disabled, when no weight is present, or when the reading is inside the
        // bounds.
        return super.showInstruction(instructionView);
    }

    @Override
    protected void showCurrentWeight(View view) {
        super.showCurrentWeight(view);

        Activity activity = getActivity();

        final Integer weight = getWeight();

        View scaleButtonBar = view.findViewById(R.id.scale_button_bar);
        Button actionButton =
            (Button) (scaleButtonBar == null ? null : scaleButtonBar.findViewById(R.id.action));
        // Both bounds are inclusive: with min 500 and max 1000, readings of 500 and 1000 show the
        // button and 1001 does not. This method only ever makes the button visible, never hides
        // it.
        if (isEnabled() && weight != null &&
            (getMinAcceptedWeight() == null || weight >= getMinAcceptedWeight()) &&
            (getMaxAcceptedWeight() == null || weight <= getMaxAcceptedWeight())
            && actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.next);
            actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, new IconDrawable.Builder(activity, FontAwesome.Icon.chevron_right).setColorResource(R.color.primary).build(), null);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the clicked view stops repeat taps from confirming again; the
                    // weight sent is the one captured when this method ran.
                    v.setEnabled(false);
                    confirmWeight(weight, null);
                }
            });
        }
    }

    void confirmWeight(int weight, Bundle args) {
        // The three checks are independent, so if more than one of fragment, parent fragment and
        // activity implements the callback, each is notified in that order.
        if (getFragment() instanceof GetConfirmableWeightCallback) {
            ((GetConfirmableWeightCallback) getFragment()).onWeightConfirmed(this, weight, args);
        }

        if (getFragment().getParentFragment() instanceof GetConfirmableWeightCallback) {
            ((GetConfirmableWeightCallback) getFragment().getParentFragment()).onWeightConfirmed(this, weight, args);
        }

        if (getActivity() instanceof GetConfirmableWeightCallback) {
            ((GetConfirmableWeightCallback) getActivity()).onWeightConfirmed(this, weight, args);
        }
    }
}
