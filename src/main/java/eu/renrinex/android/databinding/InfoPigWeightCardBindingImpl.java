/*
 * Binds a weight view model and a card handler to a card that shows a pig's birth, weaning and
 * last normal weights, the age of the last weighing, and a weight history chart. Each setter or
 * observed LiveData change sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits, reads only the LiveData whose bits are set, derives visibility and
 * clickability, and pushes the results into the views. Bits 0x1 to 0x10 track the five observed
 * LiveData slots, 0x20 the handler, 0x40 the view model and 0x80 a full rebind; higher bits are
 * set locally to record which branch of a condition needs further reads. A click on the card goes
 * through the single callback back to the handler with the current pig.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;

import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Implements the click listener interface so the card's callback with id 1 arrives in
 * _internalCallbackOnClick; local field slots 0 to 4 are the observed LiveData.
 */
public class InfoPigWeightCardBindingImpl extends InfoPigWeightCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings gets no included layouts and no id-to-index table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x80
     * before any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public InfoPigWeightCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 9 views into the array: index 0 is the root card and indices 1 to 8
        // are the text views and the chart handed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private InfoPigWeightCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable slots, matching the LiveData ids 0 to 4 used in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (eu.renrinex.android.charts.PatchedLineChart) bindings[8]
            );
        // Tags are cleared once each view is held in a field.
        this.birthWeight.setTag(null);
        this.birthWeightHeader.setTag(null);
        this.header.setTag(null);
        this.lastNormalWeight.setTag(null);
        this.lastNormalWeightAge.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.weaningWeight.setTag(null);
        this.weaningWeightHeader.setTag(null);
        this.weightsChart.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass with only the full-rebind bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 lies in every mask tested in executeBindings, so
                // it alone forces every value to be recomputed, and any pending narrower bits add
                // nothing.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the all-ones start value, means the views are out of
            // date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // A handler change recomputes only results under masks that contain 0x20, that is
            // 0xeb: handler presence, clickability and the click listener.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every mask that depends on the view model, so swapping it rereads all
            // five LiveData and re-registers observers on the new ones.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 last normal weight, 1
        // birth weight, 2 last normal weight age, 3 weaning weight, 4 pig. Returning true marks
        // the change as relevant so a rebind is requested; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLastNormalWeight((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 1 :
                return onChangeViewModelBirthWeight((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 2 :
                return onChangeViewModelLastNormalWeightAge((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelWeaningWeight((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 4 :
                return onChangeViewModelPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLastNormalWeight(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight> ViewModelLastNormalWeight, int fieldId) {
        // Only field id 0, the LiveData value as a whole, sets the bit; any other id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBirthWeight(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight> ViewModelBirthWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastNormalWeightAge(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLastNormalWeightAge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeaningWeight(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight> ViewModelWeaningWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are copied and cleared under the lock, so changes that arrive while the
        // views are updated set fresh bits and trigger another pass instead of being lost. The
        // local copy also gains branch bits below that never reach mDirtyFlags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        eu.renrinex.android.viewmodel.WeightViewModel viewModel = mViewModel;
        boolean handlerNotNull = false;
        LiveData<Weight> viewModelLastNormalWeight = null;
        Weight viewModelLastNormalWeightValue = null;
        boolean viewModelLastNormalWeightValueNotNull = false;
        Date viewModelLastNormalWeightWeighedOn = null;
        LiveData<Weight> viewModelBirthWeight = null;
        Weight viewModelBirthWeightValue = null;
        boolean viewModelBirthWeightValueNotNull = false;
        LiveData<Integer> viewModelLastNormalWeightAge = null;
        Integer viewModelLastNormalWeightAgeValue = null;
        LiveData<Weight> viewModelWeaningWeight = null;
        Weight viewModelWeaningWeightValue = null;
        boolean viewModelWeaningWeightValueNotNull = false;
        LiveData<Pig> viewModelPig = null;
        Pig viewModelPigValue = null;
        boolean viewModelPigInseminationIdNotNull = false;
        boolean viewModelPigIsWeaned = false;
        boolean showWeaningWeight = false;
        boolean hasLastNormalOrWeaningWeight = false;
        boolean showLastNormalWeight = false;
        boolean hasAnyWeight = false;
        boolean clickable = false;
        int birthWeightVisibility = 0;
        int weaningWeightVisibility = 0;
        int lastNormalWeightVisibility = 0;

        // Handler presence matters only for clickability. A non-null handler sets 0x80000, which
        // later reads the weights one by one to find whether any exists; a null handler sets
        // 0x40000, and those reads are skipped.
        if ((dirtyFlags & 0xebL) != 0) {
                // read handler != null
                handlerNotNull = (handler) != (null);
            if ((dirtyFlags & 0xebL) != 0) {
                if (handlerNotNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        // 0xdf covers every bit except the handler's; each sub-mask names the LiveData slots, plus
        // the view model and full-rebind bits, that a value depends on.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xd5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lastNormalWeight
                    viewModelLastNormalWeight = viewModel.getLastNormalWeight();
                }
                // Registers the LiveData in slot 0 so its later changes arrive as
                // onFieldChange(0); this also runs when the view model is null, so the slot is
                // updated to null.
                updateLiveDataRegistration(0, viewModelLastNormalWeight);

                if (viewModelLastNormalWeight != null) {
                    // read viewModel.lastNormalWeight.value
                    viewModelLastNormalWeightValue = viewModelLastNormalWeight.getValue();
                }
                // weighedOn feeds only the age text, so it is read under 0xc5, the same mask as
                // the age update.
                if ((dirtyFlags & 0xc5L) != 0 && viewModelLastNormalWeightValue != null) {
                    // read viewModel.lastNormalWeight.value.weighedOn
                    viewModelLastNormalWeightWeighedOn = viewModelLastNormalWeightValue.weighedOn();
                }
                if ((dirtyFlags & 0xd1L) != 0) {
                    // read viewModel.lastNormalWeight.value != null
                    viewModelLastNormalWeightValueNotNull = (viewModelLastNormalWeightValue) != (null);
                    // With a handler, a null last normal weight sets 0x400 so the weaning weight
                    // is read to decide clickability; a non-null one sets 0x800, and the weaning
                    // weight is not needed for that.
                    if ((dirtyFlags & 0x80000L) != 0) {
                        if (viewModelLastNormalWeightValueNotNull) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if ((dirtyFlags & 0xd1L) != 0) {
                        // A null last normal weight sets 0x100000, which later reads isWeaned to
                        // decide whether the last-weight row is still shown.
                        if (viewModelLastNormalWeightValueNotNull) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0xd2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.birthWeight
                    viewModelBirthWeight = viewModel.getBirthWeight();
                }
                updateLiveDataRegistration(1, viewModelBirthWeight);

                if (viewModelBirthWeight != null) {
                    // read viewModel.birthWeight.value
                    viewModelBirthWeightValue = viewModelBirthWeight.getValue();
                }
            }
            if ((dirtyFlags & 0xc5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lastNormalWeightAge
                    viewModelLastNormalWeightAge = viewModel.getLastNormalWeightAge();
                }
                updateLiveDataRegistration(2, viewModelLastNormalWeightAge);

                if (viewModelLastNormalWeightAge != null) {
                    // read viewModel.lastNormalWeightAge.value
                    viewModelLastNormalWeightAgeValue = viewModelLastNormalWeightAge.getValue();
                }
            }
            if ((dirtyFlags & 0xd8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.weaningWeight
                    viewModelWeaningWeight = viewModel.getWeaningWeight();
                }
                updateLiveDataRegistration(3, viewModelWeaningWeight);

                if (viewModelWeaningWeight != null) {
                    // read viewModel.weaningWeight.value
                    viewModelWeaningWeightValue = viewModelWeaningWeight.getValue();
                }
            }
            if ((dirtyFlags & 0xdbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.pig
                    viewModelPig = viewModel.getPig();
                }
                updateLiveDataRegistration(4, viewModelPig);

                if (viewModelPig != null) {
                    // read viewModel.pig.value
                    viewModelPigValue = viewModelPig.getValue();
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.pig.value.inseminationId != null
                    viewModelPigInseminationIdNotNull = ((viewModelPigValue != null) ? viewModelPigValue.inseminationId() : null) != (null);
                    if ((dirtyFlags & 0xd0L) != 0) {
                        // A non-null insemination id sets 0x20000 so isWeaned is read for the
                        // weaning-weight test; otherwise that test is false without the read.
                        if (viewModelPigInseminationIdNotNull) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    // The birth weight and its header show only when the pig has an insemination
                    // id.
                    birthWeightVisibility = (viewModelPigInseminationIdNotNull) ? View.VISIBLE : View.GONE;
                }
            }
        }

        // With a handler, the last normal weight is read here even if its own slot did not change,
        // because clickability depends on it. For example, if only the handler changed (0x20) to
        // non-null, the block at 0xdf is skipped and this is the first read.
        if ((dirtyFlags & 0x80000L) != 0) {

            if (viewModel != null) {
                // read viewModel.lastNormalWeight
                viewModelLastNormalWeight = viewModel.getLastNormalWeight();
            }
            updateLiveDataRegistration(0, viewModelLastNormalWeight);

            if (viewModelLastNormalWeight != null) {
                // read viewModel.lastNormalWeight.value
                viewModelLastNormalWeightValue = viewModelLastNormalWeight.getValue();
            }
            viewModelLastNormalWeightValueNotNull = (viewModelLastNormalWeightValue) != (null);
            if ((dirtyFlags & 0x80000L) != 0) {
                if (viewModelLastNormalWeightValueNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xd1L) != 0) {
                if (viewModelLastNormalWeightValueNotNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        // isWeaned is read only where a branch needs it: here for a pig with an insemination id,
        // and under 0x100000 when the last normal weight is null.
        if ((dirtyFlags & 0x20000L) != 0 && viewModelPigValue != null) {
            // read viewModel.pig.value.isWeaned
            viewModelPigIsWeaned = viewModelPigValue.isWeaned();
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // weaning weight is only shown for inseminated pigs that are weaned
            showWeaningWeight = (viewModelPigInseminationIdNotNull) ? viewModelPigIsWeaned : false;
            if ((dirtyFlags & 0xd0L) != 0) {
                dirtyFlags |= showWeaningWeight ? 0x200L : 0x100L;
            }
            weaningWeightVisibility = (showWeaningWeight) ? View.VISIBLE : View.GONE;
        }
        // Reached only with a handler and no last normal weight; the weaning weight then decides
        // hasLastNormalOrWeaningWeight.
        if ((dirtyFlags & 0x400L) != 0) {

            if (viewModel != null) {
                // read viewModel.weaningWeight
                viewModelWeaningWeight = viewModel.getWeaningWeight();
            }
            updateLiveDataRegistration(3, viewModelWeaningWeight);

            if (viewModelWeaningWeight != null) {
                // read viewModel.weaningWeight.value
                viewModelWeaningWeightValue = viewModelWeaningWeight.getValue();
            }
            viewModelWeaningWeightValueNotNull = (viewModelWeaningWeightValue) != (null);
        }
        if ((dirtyFlags & 0x100000L) != 0 && viewModelPigValue != null) {
            // read viewModel.pig.value.isWeaned
            viewModelPigIsWeaned = viewModelPigValue.isWeaned();
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            // Short-circuit OR: the weaning flag stays false when it was not read, and it is read
            // whenever the last normal weight is null.
            hasLastNormalOrWeaningWeight = (viewModelLastNormalWeightValueNotNull) ? true : viewModelWeaningWeightValueNotNull;
            if ((dirtyFlags & 0x80000L) != 0) {
                // False sets 0x4000 so the birth weight is read as the last candidate.
                if (hasLastNormalOrWeaningWeight) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            // Shows the last-weight row when a last normal weight exists or, lacking one, when the
            // pig is weaned. Example: weight null and pig weaned gives VISIBLE; weight null with
            // the pig not weaned or null gives GONE.
            showLastNormalWeight = (viewModelLastNormalWeightValueNotNull) ? true : viewModelPigIsWeaned;
            if ((dirtyFlags & 0xd1L) != 0) {
                dirtyFlags |= showLastNormalWeight ? 0x800000L : 0x400000L;
            }
            lastNormalWeightVisibility = (showLastNormalWeight) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x4000L) != 0) {

            if (viewModel != null) {
                // read viewModel.birthWeight
                viewModelBirthWeight = viewModel.getBirthWeight();
            }
            updateLiveDataRegistration(1, viewModelBirthWeight);

            if (viewModelBirthWeight != null) {
                // read viewModel.birthWeight.value
                viewModelBirthWeightValue = viewModelBirthWeight.getValue();
            }
            viewModelBirthWeightValueNotNull = (viewModelBirthWeightValue) != (null);
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            // Example: handler set, last normal weight null, weaning weight present. This sets
            // 0x80000 then 0x400, the weaning weight reads non-null, hasLastNormalOrWeaningWeight
            // becomes true, the birth weight is never read, hasAnyWeight is true and the card is
            // clickable.
            hasAnyWeight = (hasLastNormalOrWeaningWeight) ? true : viewModelBirthWeightValueNotNull;
        }
        if ((dirtyFlags & 0xebL) != 0) {
            // the card is only clickable with a handler and at least one known weight
            clickable = (handlerNotNull) ? hasAnyWeight : false;
        }

            // View writes follow, each gated by the mask of the values it uses, so views whose
            // inputs did not change are left alone.
            if ((dirtyFlags & 0xd0L) != 0) {

                this.birthWeight.setVisibility(birthWeightVisibility);
                this.birthWeightHeader.setVisibility(birthWeightVisibility);
                this.weaningWeight.setVisibility(weaningWeightVisibility);
                this.weaningWeightHeader.setVisibility(weaningWeightVisibility);
                // The chart is rebuilt from the pig value whenever the pig or the view model
                // changes, or on a full rebind.
                eu.renrinex.android.binding.WeightBindingAdapter.buildWeightHistoryChart(this.weightsChart, viewModelPigValue, java.lang.Boolean.TRUE, 2);
            }
            if ((dirtyFlags & 0xd2L) != 0) {

                // Each weight is formatted together with the pig value; the pig was already read
                // here, because every bit of 0xd2 also lies in 0xdb.
                eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.birthWeight, viewModelBirthWeightValue, viewModelPigValue);
            }
            // The header icon depends on no variable, so it is set only on a full rebind.
            if ((dirtyFlags & 0x80L) != 0) {

                eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.header, FontAwesome.Icon.tachometer, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
            }
            if ((dirtyFlags & 0xd1L) != 0) {

                // The value and its age text share one visibility flag, so they appear and hide
                // together.
                this.lastNormalWeight.setVisibility(lastNormalWeightVisibility);
                eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.lastNormalWeight, viewModelLastNormalWeightValue, viewModelPigValue);
                this.lastNormalWeightAge.setVisibility(lastNormalWeightVisibility);
            }
            if ((dirtyFlags & 0xc5L) != 0) {

                // Recomputed when the age or the last normal weight, the source of weighedOn,
                // changes; either may be null here.
                eu.renrinex.android.binding.WeightBindingAdapter.setWeightAge(this.lastNormalWeightAge, viewModelLastNormalWeightAgeValue, viewModelLastNormalWeightWeighedOn);
            }
            if ((dirtyFlags & 0xebL) != 0) {

                // Focusability follows clickability, and the adapter attaches mCallback1 and
                // applies the same flag to the card.
                this.mboundView0.setFocusable(clickable);
                ViewBindingAdapter.setOnClick(this.mboundView0, mCallback1, clickable);
            }
            if ((dirtyFlags & 0xd8L) != 0) {

                eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.weaningWeight, viewModelWeaningWeightValue, viewModelPigValue);
            }
    }

    /**
     * Fields are copied to locals so a concurrent setter cannot change them between the null check
     * and their use. Nothing happens unless both the handler and the view model are set, and the
     * pig value passed on may still be null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        // viewModel
        eu.renrinex.android.viewmodel.WeightViewModel viewModel = mViewModel;

        if (handler != null && viewModel != null) {
            // read viewModel.pig
            LiveData<Pig> viewModelPig = viewModel.getPig();
            if (viewModelPig != null) {
                handler.startPigWeightActivity(viewModelPig.getValue());
            }
        }
    }
}
