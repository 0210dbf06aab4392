/*
 * Binds the transport-scan screen's views to a TailboardViewModel, a ScanTagViewModel, a
 * ScanTagHandler, an UnsuccessfulTagsViewModel and a transporter flag, and turns taps on the add
 * and remove buttons into calls on the view model. Every setter, and every observed LiveData or
 * ObservableBoolean change, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the lock, recomputes only the values whose bits are set,
 * and writes them to the views. The two included layouts are held as contained bindings, and
 * invalidation, pending checks, lifecycle and binding are all passed on to both.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.TailboardViewModel;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Implements OnClickListener.Listener so that the two button listeners, each tagged with a source
 * id, call back into _internalCallbackOnClick.
 */
public class FragmentTransportScanBindingImpl extends FragmentTransportScanBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout maps 23 slots. Index 1 holds the unsuccessful-tags include at slot 15, and
        // index 10 holds the scan-tag include at slot 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"card_unsuccessful_tags"},
            new int[] {15},
            new int[] {R.layout.card_unsuccessful_tags});
        sIncludes.setIncludes(10, 
            new String[] {"partial_scan_tag"},
            new int[] {16},
            new int[] {R.layout.partial_scan_tag});
        // Views that have ids but no bound expressions get slots 17 to 22, after the bound views
        // and includes, so the superclass can still expose them as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 17);
        sViewsWithIds.put(R.id.action_holder, 18);
        sViewsWithIds.put(R.id.complete_header, 19);
        sViewsWithIds.put(R.id.complete_description, 20);
        sViewsWithIds.put(R.id.finish_header, 21);
        sViewsWithIds.put(R.id.finish_description, 22);
    }
    // views
    @NonNull
    private final ScrollView boundScrollView;
    @NonNull
    private final LinearLayout boundLinearLayout;
    @NonNull
    private final MaterialCardView boundCardView;
    @NonNull
    private final TextView boundTextView;
    // click listeners
    private final View.OnClickListener addPigsClickListener;
    private final View.OnClickListener removePigsClickListener;

    /**
     * Bits 0x1 to 0x40 are the observed fields with local ids 0 to 6, bits 0x80 to 0x800 are the
     * five setters, and 0x1000 forces a full rebind. Higher bits exist only in executeBindings'
     * local copy. The initial all-ones value is narrowed to 0x1000 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentTransportScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 23-element array, using the
        // include and id tables built in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentTransportScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local field ids that onFieldChange handles, 0 through 6.
        super(bindingComponent, root, 7
            , (FrameLayout) bindings[18]
            , (MaterialButton) bindings[8]
            , (MaterialCardView) bindings[11]
            , (TextView) bindings[20]
            , (TextView) bindings[19]
            , (ImageView) bindings[12]
            , (TextView) bindings[6]
            , (MaterialCardView) bindings[13]
            , (TextView) bindings[22]
            , (TextView) bindings[21]
            , (ImageView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[5]
            , (MaterialButton) bindings[9]
            , (PartialScanTagBinding) bindings[16]
            , (TextView) bindings[3]
            , (MaterialCardView) bindings[2]
            , (TextView) bindings[4]
            , (CardUnsuccessfulTagsBinding) bindings[15]
            );
        // Each bound view's tag is reset to null once its slot has been read from the mapped
        // array.
        this.addPigs.setTag(null);
        this.completeCard.setTag(null);
        this.completeIcon.setTag(null);
        this.femaleCount.setTag(null);
        this.finishCard.setTag(null);
        this.finishIcon.setTag(null);
        this.maleCount.setTag(null);
        this.boundScrollView = (ScrollView) bindings[0];
        this.boundScrollView.setTag(null);
        this.boundLinearLayout = (LinearLayout) bindings[1];
        this.boundLinearLayout.setTag(null);
        this.boundCardView = (MaterialCardView) bindings[10];
        this.boundCardView.setTag(null);
        this.boundTextView = (TextView) bindings[7];
        this.boundTextView.setTag(null);
        this.removePigs.setTag(null);
        // Marks the included scan-tag binding as owned by this one. Its pending work is then run
        // from executeBindings.
        setContainedBinding(this.scanTag);
        this.tailboardNumber.setTag(null);
        this.tailboardSummaryCard.setTag(null);
        this.totalCount.setTag(null);
        setContainedBinding(this.unsuccessfulTagsCard);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        this.removePigsClickListener = new OnClickListener(this, 2);
        this.addPigsClickListener = new OnClickListener(this, 1);
        // Makes the first executeBindings write every view, including the icons and click
        // listeners that are only set under bit 0x1000.
        invalidateAll();
    }

    /**
     * 0x1000 is part of every group mask tested in executeBindings (0x1402, 0x1408, 0x1800 and the
     * rest), so setting it alone recomputes everything. The included bindings keep their own
     * flags, so they must be invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        unsuccessfulTagsCard.invalidateAll();
        scanTag.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's own bits are non-zero or either included binding still has
     * work. Only the own bits are read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (unsuccessfulTagsCard.hasPendingBindings()) {
            return true;
        }
        if (scanTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter follows the same pattern: store the value, set its bit, notify observers with
     * the setter's property id, and request a rebind. The views change only on the next
     * executeBindings.
     */
    @Override
    public void setIsTransporter(boolean IsTransporter) {
        this.mIsTransporter = IsTransporter;
        synchronized(this) {
            // 0x80 appears in mask 0x1488, which controls summary-card clickability, and in mask
            // 0x1080, which controls visibility of the gender counts.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel) {
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            // 0x100 only drives handing the model to scanTag, under mask 0x1100.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable ScanTagHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x200 only drives handing the handler to scanTag, under mask 0x1200.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable TailboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is in every view-model mask, because a new view model means each LiveData and
            // ObservableBoolean it exposes must be fetched and registered again.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    @Override
    public void setUnsuccessfulTagsViewModel(@Nullable UnsuccessfulTagsViewModel UnsuccessfulTagsViewModel) {
        this.mUnsuccessfulTagsViewModel = UnsuccessfulTagsViewModel;
        synchronized(this) {
            // 0x800 only drives passing this view model to the unsuccessful-tags include, under
            // mask 0x1800.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    /**
     * Passes the owner to both includes so their LiveData observers follow the same lifecycle as
     * this binding's observers.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        unsuccessfulTagsCard.setLifecycleOwner(lifecycleOwner);
        scanTag.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
     * executeBindings. Slots 1, 2, 3 and 5 are LiveData, and slot 6 is the removing-pigs
     * ObservableBoolean. Slots 0 and 4 carry changes from the two included bindings. An unknown id
     * returns false, which requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUnsuccessfulTagsCard((CardUnsuccessfulTagsBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTailboardNumber((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelFemaleCount((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelTotalPigCount((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeScanTag((PartialScanTagBinding) object, fieldId);
            case 5 :
                return onChangeViewModelMaleCount((MutableLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelRemovingPigs((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets bit 1 shifted left by its local id: id 0 gives 0x1 and id 5 gives 0x20.
     * Only fieldId 0, the whole-object change, sets a bit and returns true. Any other field id
     * returns false.
     */
    private boolean onChangeUnsuccessfulTagsCard(CardUnsuccessfulTagsBinding UnsuccessfulTagsCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTailboardNumber(MutableLiveData<Integer> ViewModelTailboardNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(MutableLiveData<Integer> ViewModelFemaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(MutableLiveData<Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTag(PartialScanTagBinding ScanTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(MutableLiveData<Integer> ViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemovingPigs(ObservableBoolean ViewModelRemovingPigs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so a change arriving mid-pass sets fresh
     * bits and triggers another pass instead of being lost. The fields are also copied to locals
     * so the whole pass uses one consistent set of inputs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTransporter = mIsTransporter;
        ScanTagViewModel scanTagModel = mScanTagModel;
        ScanTagHandler handler = mHandler;
        TailboardViewModel viewModel = mViewModel;
        UnsuccessfulTagsViewModel unsuccessfulTagsViewModel = mUnsuccessfulTagsViewModel;
        boolean notTransporter = false;
        String tailboardNumberText = null;
        Integer femaleCountValue = null;
        boolean femaleCountIsNull = false;
        LiveData<Integer> totalPigCountData = null;
        Integer totalPigCountValue = null;
        boolean totalPigCountIsNull = false;
        int totalPigCountInt = 0;
        boolean totalPigCountIsZero = false;
        boolean totalPigCountPositive = false;
        boolean totalPigCountAbove25 = false;
        Integer maleCountValue = null;
        boolean maleCountIsNull = false;
        boolean removingPigs = false;
        boolean notRemovingPigs = false;
        boolean femaleCountPositive = false;
        boolean maleCountPositive = false;
        boolean showFinishCard = false;
        boolean showTotalCount = false;
        boolean summaryCardClickable = false;

        // 0x1488 covers full rebind, view model, transporter and total count. The branch bit it
        // picks, 0x40000 for a non-transporter or 0x20000 otherwise, tells the later total-count
        // block which case applies.
        if ((dirtyFlags & 0x1488L) != 0) {
            notTransporter = !isTransporter;
            if (notTransporter) {
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }
        }
        // 0x146e covers any view-model value. Each inner block fetches one value, moves its
        // observer registration onto the current object (or clears it when null), and reads the
        // value.
        if ((dirtyFlags & 0x146eL) != 0) {
            if ((dirtyFlags & 0x1402L) != 0) {
                LiveData<Integer> tailboardNumberData = viewModel != null ? viewModel.getTailboardNumber() : null;
                updateLiveDataRegistration(1, tailboardNumberData);
                // safeUnbox turns a null value into 0, so a missing tailboard number is shown as
                // "0".
                tailboardNumberText = String.valueOf(ViewDataBinding.safeUnbox(tailboardNumberData != null ? tailboardNumberData.getValue() : null));
            }
            if ((dirtyFlags & 0x1404L) != 0) {
                LiveData<Integer> femaleCountData = viewModel != null ? viewModel.getFemaleCount() : null;
                updateLiveDataRegistration(2, femaleCountData);
                femaleCountValue = femaleCountData != null ? femaleCountData.getValue() : null;
                femaleCountIsNull = femaleCountValue == null;
                if (femaleCountIsNull) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x1408L) != 0) {
                totalPigCountData = viewModel != null ? viewModel.getTotalPigCount() : null;
                updateLiveDataRegistration(3, totalPigCountData);
                totalPigCountValue = totalPigCountData != null ? totalPigCountData.getValue() : null;
                totalPigCountIsNull = totalPigCountValue == null;
                // Example: a count of 30 gives isZero false (bit 0x2000), positive true and
                // above25 true. A null count unboxes to 0, giving isZero true (bit 0x4000) and
                // positive false.
                totalPigCountInt = ViewDataBinding.safeUnbox(totalPigCountValue);
                if (totalPigCountIsNull) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
                totalPigCountIsZero = totalPigCountInt == 0;
                totalPigCountPositive = totalPigCountInt > 0;
                totalPigCountAbove25 = totalPigCountInt > 25;
                if (totalPigCountIsZero) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x1420L) != 0) {
                LiveData<Integer> maleCountData = viewModel != null ? viewModel.getMaleCount() : null;
                updateLiveDataRegistration(5, maleCountData);
                maleCountValue = maleCountData != null ? maleCountData.getValue() : null;
                maleCountIsNull = maleCountValue == null;
                if (maleCountIsNull) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x1440L) != 0) {
                ObservableBoolean removingPigsObservable = viewModel != null ? viewModel.getRemovingPigs() : null;
                updateRegistration(6, removingPigsObservable);
                removingPigs = removingPigsObservable != null ? removingPigsObservable.get() : false;
                notRemovingPigs = !removingPigs;
            }
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            // A null female count is treated as 0. A count of 3 gives true and bit 0x10000; a
            // count of 0 or null gives false and bit 0x8000.
            femaleCountPositive = (femaleCountIsNull ? 0 : femaleCountValue.intValue()) > 0;
            if (femaleCountPositive) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            // Same rule for the male count. Any count above 0 sets bit 0x4000000, which later
            // allows its text to be built.
            maleCountPositive = (maleCountIsNull ? 0 : maleCountValue.intValue()) > 0;
            if (maleCountPositive) {
                dirtyFlags |= 0x4000000L;
            }
            else {
                dirtyFlags |= 0x2000000L;
            }
        }
        // 0xc4000 is 0x80000, 0x40000 and 0x4000 combined. When only isTransporter changed, the
        // total-count block above did not run. In that case a non-transporter (0x40000) fetches
        // and registers the count again here, to get totalPigCountPositive for clickability.
        if ((dirtyFlags & 0xc4000L) != 0) {
            if ((dirtyFlags & 0xc0000L) != 0) {
                LiveData<Integer> data = viewModel != null ? viewModel.getTotalPigCount() : totalPigCountData;
                updateLiveDataRegistration(3, data);
                if (data != null) {
                    totalPigCountValue = data.getValue();
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    totalPigCountInt = ViewDataBinding.safeUnbox(totalPigCountValue);
                    totalPigCountPositive = totalPigCountInt > 0;
                }
            }
            // This runs only for a zero count. showFinishCard is true when
            // transport.isEmpty(false) returns false, and also when there is no transport, because
            // transportIsEmpty then defaults to false.
            if ((dirtyFlags & 0x4000L) != 0) {
                Transport transport = viewModel != null ? viewModel.getTransport() : null;
                boolean transportIsEmpty = transport != null ? transport.isEmpty(false) : false;
                showFinishCard = !transportIsEmpty;
            }
        }
        if ((dirtyFlags & 0x1408L) != 0) {
            // the finish card only shows while no pigs have been scanned
            if (!totalPigCountIsZero) {
                showFinishCard = false;
            }
            // A null count counts as 0, so showTotalCount needs a non-null count above zero. Its
            // branch bit 0x10000000 decides whether totalCountText is built.
            showTotalCount = (totalPigCountIsNull ? 0 : totalPigCountValue.intValue()) > 0;
            if (showTotalCount) {
                dirtyFlags |= 0x10000000L;
            }
            else {
                dirtyFlags |= 0x8000000L;
            }
        }
        // The summary card becomes clickable and focusable only for a non-transporter with at
        // least one pig. For a transporter the value stays false.
        boolean summaryCardChanged = (dirtyFlags & 0x1488L) != 0;
        if (summaryCardChanged && notTransporter) {
            summaryCardClickable = totalPigCountPositive;
        }
        // Texts are first built from the branch bits. They are then set to null unless their group
        // was dirty in this pass and the count is positive. Example: female count 3 gives "3",
        // while 0 gives null.
        String totalCountText = (dirtyFlags & 0x10000000L) != 0 ? String.valueOf(totalPigCountInt) : null;
        String maleCountText = (dirtyFlags & 0x4000000L) != 0 ? String.valueOf(ViewDataBinding.safeUnbox(maleCountValue)) : null;
        String femaleCountText = (dirtyFlags & 0x10000L) != 0 ? String.valueOf(ViewDataBinding.safeUnbox(femaleCountValue)) : null;
        if ((dirtyFlags & 0x1404L) == 0 || !femaleCountPositive) {
            femaleCountText = null;
        }
        if ((dirtyFlags & 0x1420L) == 0 || !maleCountPositive) {
            maleCountText = null;
        }
        if ((dirtyFlags & 0x1408L) == 0 || !showTotalCount) {
            totalCountText = null;
        }

        // The two buttons mirror removingPigs, so exactly one of them is checked. With no view
        // model, removingPigs is false and addPigs is checked.
        if ((dirtyFlags & 0x1440L) != 0) {
            this.addPigs.setChecked(notRemovingPigs);
            this.removePigs.setChecked(removingPigs);
        }
        // Set only on a full rebind, because these click listeners and icons depend on no
        // variable. Icon tints come from the header text colours or from colour resources.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.addPigs.setOnClickListener(addPigsClickListener);
            IconDrawableBindingAdapters.setIcon(this.completeIcon, FontAwesome.Icon.truck, this.completeIcon.getResources().getDimension(R.dimen.icon_size_md), this.completeHeader.getTextColors());
            IconDrawableBindingAdapters.setStartIcon(this.femaleCount, FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(getColorFromResource(this.femaleCount, R.color.female_pink)));
            IconDrawableBindingAdapters.setIcon(this.finishIcon, FontAwesome.Icon.check, this.finishIcon.getResources().getDimension(R.dimen.icon_size_md), this.finishHeader.getTextColors());
            IconDrawableBindingAdapters.setStartIcon(this.maleCount, FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(getColorFromResource(this.maleCount, R.color.male_blue)));
            this.removePigs.setOnClickListener(removePigsClickListener);
            IconDrawableBindingAdapters.setStartIcon(this.totalCount, FontAwesome.Icon.github_alt, 0.0F, null);
        }
        if ((dirtyFlags & 0x1408L) != 0) {
            // The complete card shows when the count is above 0. boundTextView shows only above
            // 25: 26 shows it, 25 hides it.
            VisibilityBindingAdapters.setToGoneUnless(this.completeCard, totalPigCountPositive);
            VisibilityBindingAdapters.setToGoneUnless(this.finishCard, showFinishCard);
            VisibilityBindingAdapters.setToGoneUnless(this.boundTextView, totalPigCountAbove25);
            TextViewBindingAdapter.setText(this.totalCount, totalCountText);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            // Both gender counts are hidden for a transporter and shown otherwise.
            VisibilityBindingAdapters.setToGoneIf(this.femaleCount, isTransporter);
            VisibilityBindingAdapters.setToGoneIf(this.maleCount, isTransporter);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            TextViewBindingAdapter.setText(this.femaleCount, femaleCountText);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            TextViewBindingAdapter.setText(this.maleCount, maleCountText);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            // The handler and model are forwarded to scanTag only when their own bits are set, so
            // the include rebinds only on real changes.
            this.scanTag.setHandler(handler);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            this.scanTag.setScanTagModel(scanTagModel);
        }
        if ((dirtyFlags & 0x1402L) != 0) {
            TextViewBindingAdapter.setText(this.tailboardNumber, tailboardNumberText);
        }
        if (summaryCardChanged) {
            this.tailboardSummaryCard.setClickable(summaryCardClickable);
            this.tailboardSummaryCard.setFocusable(summaryCardClickable);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            this.unsuccessfulTagsCard.setViewModel(unsuccessfulTagsViewModel);
        }
        // The includes run their pending bindings after this binding, so values just passed to
        // them appear in the same pass.
        executeBindingsOn(unsuccessfulTagsCard);
        executeBindingsOn(scanTag);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
            TailboardViewModel viewModel = mViewModel;
        // Source 2 (removePigs) puts the view model into removing mode, and source 1 (addPigs)
        // turns it off. With no view model the tap is ignored. The local copy makes the null check
        // and the call use the same object.
        switch(sourceId) {
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setRemovingPigs(true);
                }
                break;
            }
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setRemovingPigs(false);
                }
                break;
            }
        }
    }
}
