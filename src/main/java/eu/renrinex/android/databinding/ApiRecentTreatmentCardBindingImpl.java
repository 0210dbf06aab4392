/*
 * Fills a treatment card from an ApiRecentTreatment and a clickable flag. Each of the two setters
 * marks its own dirty bit and requests a rebind. executeBindings copies and clears the bits under
 * the lock, then rewrites only the views whose inputs changed: clickable and focusable for the
 * flag, and the texts plus the active marker for the treatment. Dates are formatted with the root
 * view's context whenever the treatment bit or the invalidate-all bit is set. With a null
 * treatment, every text is set to null.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.api.leeo.v2.ApiRecentTreatment;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

import java.util.Date;

import nl.elvevex.android.shared.text.DateFormatter;

/**
 * Shows one treatment: drug, registration code, pen, pig, start and end dates and the end of the
 * withdrawal period, flagged as active while it has not ended. The card is clickable only when
 * the adapter has a listener.
 */
public class ApiRecentTreatmentCardBindingImpl extends ApiRecentTreatmentCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the guideline (slot 10) and the withdrawal period label (slot 11) are located by
        // id. mapBindings finds the other slots through their tags, which the constructor then
        // clears.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.withdrawal_period_label, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ApiRecentTreatmentCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are twelve slots, 0 to 11, one per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ApiRecentTreatmentCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. They are: card 1,
        // drug name 2, guideline 10, pen name 4, ear tag 5, registration code 3, end 7, start 6,
        // withdrawal period 8, active marker 9, label 11.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[1]
            , (TextView) bindings[2]
            , (Guideline) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            );
        // These lines clear the tags that mapBindings used to find the views. The guideline and
        // the label were found by id, so they are left alone.
        this.cardView.setTag(null);
        this.drugName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.penName.setTag(null);
        this.pigEarTag.setTag(null);
        this.registrationCode.setTag(null);
        this.treatmentEnd.setTag(null);
        this.treatmentStart.setTag(null);
        this.withdrawalPeriod.setTag(null);
        this.withdrawalPeriodActive.setTag(null);
        setRootTag(root);
        // Only bit 0x4 is set here, replacing the all-ones start value. That bit passes both the
        // 0x6 and 0x5 masks, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            // The cast unboxes the value, so this id needs a non-null Boolean.
            setClickable((boolean) variable);
        }
        else if (137 == variableId) {
            setTreatment((ApiRecentTreatment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickable(boolean Clickable) {
        this.mClickable = Clickable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setTreatment(@Nullable ApiRecentTreatment Treatment) {
        this.mTreatment = Treatment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(137);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean clickable = mClickable;
        ApiRecentTreatment treatment = mTreatment;
        String treatmentDrugName = null;
        String treatmentDrugRegistrationCode = null;
        String treatmentPenName = null;
        String treatmentPigEarTag = null;
        Date treatmentStartedAt = null;
        Date treatmentEndedAt = null;
        Date treatmentWithdrawalPeriodEnd = null;
        boolean treatmentWithdrawalPeriodEnded = false;
        String formatDateTreatmentStartedAt = null;
        String formatDateTreatmentEndedAt = null;
        String formatDateTreatmentWithdrawalPeriodEnd = null;

        // The mask 0x6 is the treatment bit 0x2 plus the invalidate-all bit 0x4. A change to
        // clickable alone (0x1) skips all reading and date formatting.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null treatment leaves every local null and the ended flag false.
                if (treatment != null) {
                    // read treatment.drugName
                    treatmentDrugName = treatment.drugName;
                    // read treatment.drugRegistrationCode
                    treatmentDrugRegistrationCode = treatment.drugRegistrationCode;
                    // read treatment.penName
                    treatmentPenName = treatment.penName;
                    // read treatment.pigEarTag
                    treatmentPigEarTag = treatment.pigEarTag;
                    // read treatment.startedAt
                    treatmentStartedAt = treatment.startedAt;
                    // read treatment.endedAt
                    treatmentEndedAt = treatment.endedAt;
                    // read treatment.withdrawalPeriodEnd
                    treatmentWithdrawalPeriodEnd = treatment.withdrawalPeriodEnd;
                    // read treatment.isWithdrawalPeriodEnded()
                    treatmentWithdrawalPeriodEnded = treatment.isWithdrawalPeriodEnded();
                }

                // A missing date leaves its text empty.
                if (treatmentStartedAt != null) {
                    // For example, a treatment with startedAt set and endedAt null gives a start
                    // text and a null end text, and the null end text clears the end view.
                    formatDateTreatmentStartedAt = DateFormatter.formatDate(getRoot().getContext(), treatmentStartedAt);
                }
                if (treatmentEndedAt != null) {
                    formatDateTreatmentEndedAt = DateFormatter.formatDate(getRoot().getContext(), treatmentEndedAt);
                }
                if (treatmentWithdrawalPeriodEnd != null) {
                    formatDateTreatmentWithdrawalPeriodEnd = DateFormatter.formatDate(getRoot().getContext(), treatmentWithdrawalPeriodEnd);
                }
        }
        // The mask 0x5 is the clickable bit 0x1 plus the invalidate-all bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {

            this.cardView.setClickable(clickable);
            // Focusable is kept equal to clickable, so the card can take focus only when it can
            // also be clicked.
            this.cardView.setFocusable(clickable);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.drugName, treatmentDrugName);
            TextViewBindingAdapter.setText(this.penName, treatmentPenName);
            TextViewBindingAdapter.setText(this.pigEarTag, treatmentPigEarTag);
            TextViewBindingAdapter.setText(this.registrationCode, treatmentDrugRegistrationCode);
            TextViewBindingAdapter.setText(this.treatmentEnd, formatDateTreatmentEndedAt);
            TextViewBindingAdapter.setText(this.treatmentStart, formatDateTreatmentStartedAt);
            TextViewBindingAdapter.setText(this.withdrawalPeriod, formatDateTreatmentWithdrawalPeriodEnd);
            // The argument is true once the withdrawal period has ended. With no treatment it
            // stays false.
            VisibilityBindingAdapters.setToGoneIf(this.withdrawalPeriodActive, treatmentWithdrawalPeriodEnded);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickable
        flag 1 (0x2L): treatment
        flag 2 (0x4L): null
    flag mapping end*/
}
