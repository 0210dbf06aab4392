/*
 * Binds the move-out pig-selection layout: a header whose text includes the summary view model's
 * name, three option cards with icons, and an included balance-summary layout. Setters and the
 * name LiveData only set bits in mDirtyFlags. executeBindings takes and clears those bits, formats
 * the header when the name, the summary view model or everything changed, and sets the icons only
 * on a full invalidation. It then forwards the instruction and pig-selection view models into the
 * included summary binding and executes it.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBalancePigSelectionMoveOutBindingImpl extends FragmentBalancePigSelectionMoveOutBinding  {

    /**
     * Slot 1, the constraint layout, contains the included balance-summary partial, whose binding
     * goes to slot 6 of the 16-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by id: the three cards with their headers and descriptions, in slots 7 to 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"partial_balance_summary"},
            new int[] {6},
            new int[] {eu.renrinex.android.demo.R.layout.partial_balance_summary});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.moveOut_card, 7);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.moveOut_header, 8);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.moveOut_description, 9);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.unknown_card, 10);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.unknown_header, 11);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.unknown_description, 12);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.delete_card, 13);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.delete_header, 14);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.delete_description, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * mapBindings fills a 16-element slot array from the inflated root; the private constructor
     * casts each slot to its typed field.
     */
    public FragmentBalancePigSelectionMoveOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Two local observed fields: 0 for the included summary binding and 1 for the name LiveData.
     * The header comes from slot 2 and the icons from slots 3, 4 and 5.
     */
    private FragmentBalancePigSelectionMoveOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (eu.renrinex.android.databinding.PartialBalanceSummaryBinding) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        // Tags are cleared only on the views found by tag during mapping; the id-mapped cards and
        // texts keep whatever tag they have.
        this.currentPigCountHeader.setTag(null);
        this.deleteIcon.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.moveOutIcon.setTag(null);
        // Links the included summary binding to this one as its container.
        setContainedBinding(this.summary);
        this.unknownIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the dirty bits to exactly 0x20. Every mask in executeBindings includes 0x20, and the
     * icon block runs on 0x20 alone, so only a full invalidation, such as the constructor's, sets
     * the icons.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        summary.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the included summary binding counts as pending here, since executeBindings
     * ends by running it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (summary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4: a new summary view model recomputes the header and re-registers its name LiveData
     * under local id 1.
     */
    public void setSummaryViewModel(@Nullable eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel SummaryViewModel) {
        this.mSummaryViewModel = SummaryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }
    /**
     * Bit 0x8: this model is only forwarded to the included summary binding.
     */
    public void setInstructionViewModel(@Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 0x10: forwarded as the included summary's view model; this binding reads nothing from
     * it.
     */
    public void setPigSelectionViewModel(@Nullable eu.renrinex.android.viewmodel.PigSelectionViewModel PigSelectionViewModel) {
        this.mPigSelectionViewModel = PigSelectionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included binding so its LiveData observations follow the same
     * lifecycle as this one's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        summary.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local id 0 is the included summary binding and 1 the name LiveData. Their handlers act only
     * on fieldId 0 and set bits 0x1 and 0x2; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSummary((eu.renrinex.android.databinding.PartialBalanceSummaryBinding) object, fieldId);
            case 1 :
                return onChangeSummaryViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSummary(eu.renrinex.android.databinding.PartialBalanceSummaryBinding Summary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummaryViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> SummaryViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and zeroes the dirty bits under the lock, so changes arriving mid-pass are kept
     * for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel summaryViewModel = mSummaryViewModel;
        androidx.lifecycle.LiveData<java.lang.String> summaryViewModelName = null;
        java.lang.String summaryViewModelNameGetValue = null;
        boolean summaryViewModelNameGetValueNotNull = false;
        eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
        eu.renrinex.android.viewmodel.PigSelectionViewModel pigSelectionViewModel = mPigSelectionViewModel;
        java.lang.String summaryViewModelNameAndroidStringBalancePigSelectionSelectedPigsSummaryViewModelNameSummaryViewModelNameGetValue = null;

        // 0x26 joins the full-invalidation bit 0x20, the summary view model bit 0x4 and the name
        // bit 0x2.
        if ((dirtyFlags & 0x26L) != 0) {


            if ((dirtyFlags & 0x26L) != 0) {

                    // read summaryViewModel.name
                    summaryViewModelName = summaryViewModel != null ? summaryViewModel.getName() : null;
                    // Registers the current name LiveData under local id 1, so its next change
                    // arrives as onFieldChange with local id 1 and fieldId 0 and sets 0x2.
                    updateLiveDataRegistration(1, summaryViewModelName);


                    // read summaryViewModel.name.getValue()
                    summaryViewModelNameGetValue = summaryViewModelName != null ? summaryViewModelName.getValue() : null;


                    // read summaryViewModel.name.getValue() != null
                    summaryViewModelNameGetValueNotNull = (summaryViewModelNameGetValue) != (null);
                // Sets 0x80 when a name is present and 0x40 when it is not, in the local copy
                // only.
                if((dirtyFlags & 0x26L) != 0) {
                    if(summaryViewModelNameGetValueNotNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }


        // A missing view model, LiveData or value falls back to an empty string before formatting,
        // so the header's format argument is never null. For example, with no name set, the
        // selected-pigs string is formatted with an empty string.
        if ((dirtyFlags & 0x26L) != 0) {

                // read summaryViewModel.name.getValue() != null ? summaryViewModel.name.getValue() : ""
                summaryViewModelNameGetValue = ((summaryViewModelNameGetValueNotNull) ? (summaryViewModelNameGetValue) : (""));
                // read @string/balancePigSelection_selectedPigs[summaryViewModel.name.getValue() != null ? summaryViewModel.name.getValue() : ""]
                summaryViewModelNameAndroidStringBalancePigSelectionSelectedPigsSummaryViewModelNameSummaryViewModelNameGetValue = currentPigCountHeader.getResources().getString(eu.renrinex.android.demo.R.string.balancePigSelection_selectedPigs, summaryViewModelNameGetValue);
        }

        if ((dirtyFlags & 0x26L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentPigCountHeader, summaryViewModelNameAndroidStringBalancePigSelectionSelectedPigsSummaryViewModelNameSummaryViewModelNameGetValue);
        }
        // Icons are sized from the icon_size_md dimension and coloured with the matching header's
        // text colours as they are at bind time.
        if ((dirtyFlags & 0x20L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.deleteIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.trash, this.deleteIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.deleteHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.moveOutIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.moveOutIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.moveOutHeader.getTextColors());
            // setImageTintList exists only from API 21, so on older builds the unknown icon keeps
            // its untinted image.
            if (getBuildSdkInt() >= 21) {

                this.unknownIcon.setImageTintList(this.unknownHeader.getTextColors());
            }
        }
        // Forwarded under 0x28: a new instruction model or a full invalidation.
        if ((dirtyFlags & 0x28L) != 0) {

            this.summary.setInstructionViewModel(instructionViewModel);
        }
        // Under 0x30 the pig-selection model becomes the included summary's view model.
        if ((dirtyFlags & 0x30L) != 0) {

            this.summary.setViewModel(pigSelectionViewModel);
        }
        // Runs the included summary's pending work in this same pass, so the models just forwarded
        // reach its views now.
        executeBindingsOn(summary);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
