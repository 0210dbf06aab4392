/*
 * Binds a heat-information card to a HeatInfoViewModel and an InfoCardHandler. Setters and
 * observable-field callbacks set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views whose inputs changed. Six viewModel
 * fields are observed under local ids 0 to 5, so a change to any of them comes back in through
 * onFieldChange. The in-heat count decides which date rows are shown, isHeatingGilt shows or hides
 * the whole card, and a non-null handler makes the card clickable, with clicks passing the
 * viewModel's current pig to the handler.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

/**
 * Implementing the listener interface lets the single click source on the root card call back into
 * _internalCallbackOnClick on this binding.
 */
public class InfoHeatCardBindingImpl extends InfoHeatCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null: the layout has no included layouts and no views that are looked up by ID
     * alone.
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
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;
    /**
     * Bit layout: 0x1 to 0x20 are viewModel fields ids 0 to 5, 0x40 is handler, 0x80 is viewModel,
     * and 0x100 is a full invalidate. 0x200 to 0x4000 exist only in executeBindings' local copy
     * and record null or non-null counts.
     */
    private long mDirtyFlags = -1L;

    public InfoHeatCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 10-slot array. The slot indexes match the
        // order of the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private InfoHeatCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable local fields, matching ids 0 to 5 handled in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tags removes the binding markers left on the views once they have been
        // mapped into fields.
        this.firstHeatLabel.setTag(null);
        this.firstHeatValue.setTag(null);
        this.header.setTag(null);
        this.heatCount.setTag(null);
        this.inHeatCount.setTag(null);
        this.lastHeatLabel.setTag(null);
        this.lastHeatValue.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.periodBetweenHeatsLabel.setTag(null);
        this.periodBetweenHeatsValue.setTag(null);
        setRootTag(root);
        // listeners
        mCallback93 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Resets the flags to the full-invalidate bit so the first executeBindings applies every
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every group mask in executeBindings includes 0x100, so this single bit forces
                // all bindings. That includes the header icon, which is bound only under this bit.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True as soon as any bit is set, including bits set by setters before the first pass
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The handler bit 0x40 appears only in mask 0x140, so a new handler refreshes just the
            // card's focus and click state.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.HeatInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The viewModel bit 0x80 is in every field mask. Replacing the viewModel re-reads all
            // six fields and re-registers their observers.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings. Each case sets the matching dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLatestInHeatRegistration((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
            case 1 :
                return onChangeViewModelHeatRegistrationCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDaysBetweenHeats((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelInHeatRegistrationCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelIsHeatingGilt((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelFirstInHeatRegistration((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
        }
        // An unknown id reports no change, so no rebind follows.
        return false;
    }
    private boolean onChangeViewModelLatestInHeatRegistration(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelLatestInHeatRegistration, int fieldId) {
        // Only fieldId 0, meaning the whole value changed, marks the field dirty. Any other
        // property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeatRegistrationCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHeatRegistrationCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDaysBetweenHeats(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDaysBetweenHeats, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInHeatRegistrationCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelInHeatRegistrationCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsHeatingGilt(androidx.databinding.ObservableBoolean ViewModelIsHeatingGilt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstInHeatRegistration(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelFirstInHeatRegistration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. Changes that arrive while bindings run
        // then land in a fresh set and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // handler and viewModel are read once into locals so the whole pass works on one
        // consistent pair.
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        eu.renrinex.android.viewmodel.HeatInfoViewModel viewModel = mViewModel;
        boolean handlerNotNull = false;
        java.util.Date viewModelLatestInHeatRegistration = null;
        java.lang.Integer viewModelHeatRegistrationCount = null;
        boolean viewModelHeatRegistrationCountValueNull = false;
        java.lang.Integer viewModelDaysBetweenHeats = null;
        boolean viewModelDaysBetweenHeatsValueNull = false;
        java.lang.Integer viewModelInHeatRegistrationCount = null;
        boolean viewModelInHeatRegistrationCountValueNull = false;
        boolean viewModelInHeatRegistrationCountGreaterThanOne = false;
        boolean viewModelInHeatRegistrationCountGreaterThanZero = false;
        boolean viewModelIsHeatingGilt = false;
        java.util.Date viewModelFirstInHeatRegistration = null;
        java.lang.String heatCountText = null;
        java.lang.String periodBetweenHeatsText = null;
        java.lang.String inHeatCountText = null;

        if ((dirtyFlags & 0x140L) != 0) {
            // read handler != null
            handlerNotNull = (handler) != (null);
        }
        // 0x1bf covers every viewModel field bit, the viewModel bit and full invalidate, so a
        // handler-only change skips all viewModel reads.
        if ((dirtyFlags & 0x1bfL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                androidx.lifecycle.LiveData viewModelLatestInHeatRegistrationLiveData = null;
                if (viewModel != null) {
                    // read viewModel.latestInHeatRegistration
                    viewModelLatestInHeatRegistrationLiveData = viewModel.latestInHeatRegistration;
                }
                // Registering the current LiveData, or null, moves the observer for id 0 when the
                // viewModel is replaced. With no viewModel the date stays null.
                updateLiveDataRegistration(0, viewModelLatestInHeatRegistrationLiveData);
                if (viewModelLatestInHeatRegistrationLiveData != null) {
                    viewModelLatestInHeatRegistration = (java.util.Date) viewModelLatestInHeatRegistrationLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                androidx.lifecycle.LiveData viewModelHeatRegistrationCountLiveData = null;
                if (viewModel != null) {
                    // read viewModel.heatRegistrationCount
                    viewModelHeatRegistrationCountLiveData = viewModel.heatRegistrationCount;
                }
                updateLiveDataRegistration(1, viewModelHeatRegistrationCountLiveData);
                if (viewModelHeatRegistrationCountLiveData != null) {
                    viewModelHeatRegistrationCount = (java.lang.Integer) viewModelHeatRegistrationCountLiveData.getValue();
                }
                // read viewModel.heatRegistrationCount == null
                viewModelHeatRegistrationCountValueNull = viewModelHeatRegistrationCount == null;
                // Null-ness is kept as extra local bits 0x1000 or 0x800, so the plural text below
                // is built only when the count exists.
                if (viewModelHeatRegistrationCountValueNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                androidx.lifecycle.LiveData viewModelDaysBetweenHeatsLiveData = null;
                if (viewModel != null) {
                    // read viewModel.daysBetweenHeats
                    viewModelDaysBetweenHeatsLiveData = viewModel.daysBetweenHeats;
                }
                updateLiveDataRegistration(2, viewModelDaysBetweenHeatsLiveData);
                if (viewModelDaysBetweenHeatsLiveData != null) {
                    viewModelDaysBetweenHeats = (java.lang.Integer) viewModelDaysBetweenHeatsLiveData.getValue();
                }
                // read viewModel.daysBetweenHeats == null
                viewModelDaysBetweenHeatsValueNull = viewModelDaysBetweenHeats == null;
                if (viewModelDaysBetweenHeatsValueNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                androidx.lifecycle.LiveData viewModelInHeatRegistrationCountLiveData = null;
                if (viewModel != null) {
                    // read viewModel.inHeatRegistrationCount
                    viewModelInHeatRegistrationCountLiveData = viewModel.inHeatRegistrationCount;
                }
                updateLiveDataRegistration(3, viewModelInHeatRegistrationCountLiveData);
                if (viewModelInHeatRegistrationCountLiveData != null) {
                    viewModelInHeatRegistrationCount = (java.lang.Integer) viewModelInHeatRegistrationCountLiveData.getValue();
                }
                // safeUnbox turns a null count into 0, so both comparisons are false. For example,
                // a value of 1 gives greaterThanZero true and greaterThanOne false.
                int intViewModelInHeatRegistrationCount = safeUnbox(viewModelInHeatRegistrationCount);
                // read viewModel.inHeatRegistrationCount == null
                viewModelInHeatRegistrationCountValueNull = viewModelInHeatRegistrationCount == null;
                if (viewModelInHeatRegistrationCountValueNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                viewModelInHeatRegistrationCountGreaterThanOne = intViewModelInHeatRegistrationCount > 1;
                viewModelInHeatRegistrationCountGreaterThanZero = intViewModelInHeatRegistrationCount > 0;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                androidx.databinding.ObservableBoolean viewModelIsHeatingGiltObservable = null;
                if (viewModel != null) {
                    // read viewModel.isHeatingGilt
                    viewModelIsHeatingGiltObservable = viewModel.isHeatingGilt;
                }
                // The ObservableBoolean is watched through updateRegistration instead of the
                // LiveData path, under local id 4.
                updateRegistration(4, viewModelIsHeatingGiltObservable);
                if (viewModelIsHeatingGiltObservable != null) {
                    // Without a viewModel or field the flag stays false, which hides the whole
                    // card below.
                    viewModelIsHeatingGilt = viewModelIsHeatingGiltObservable.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.lifecycle.LiveData viewModelFirstInHeatRegistrationLiveData = null;
                if (viewModel != null) {
                    // read viewModel.firstInHeatRegistration
                    viewModelFirstInHeatRegistrationLiveData = viewModel.firstInHeatRegistration;
                }
                updateLiveDataRegistration(5, viewModelFirstInHeatRegistrationLiveData);
                if (viewModelFirstInHeatRegistrationLiveData != null) {
                    viewModelFirstInHeatRegistration = (java.util.Date) viewModelFirstInHeatRegistrationLiveData.getValue();
                }
            }
        }
        // Bit 0x800 is set only for a non-null count, so intValue cannot throw here. The count
        // picks the plural form and is also the format argument; for example, 3 selects the
        // "other" form filled with 3.
        if ((dirtyFlags & 0x800L) != 0) {
            heatCountText = this.heatCount.getResources().getQuantityString(R.plurals.pig_notInHeatsRegistered, viewModelHeatRegistrationCount.intValue(), viewModelHeatRegistrationCount);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            periodBetweenHeatsText = this.periodBetweenHeatsValue.getResources().getQuantityString(R.plurals.days, viewModelDaysBetweenHeats.intValue(), viewModelDaysBetweenHeats);
        }
        // Guarded by bit 0x200, which is set only when the in-heat count is non-null.
        if ((dirtyFlags & 0x200L) != 0) {
            inHeatCountText = this.inHeatCount.getResources().getQuantityString(R.plurals.pig_heatsRegistered, viewModelInHeatRegistrationCount.intValue(), viewModelInHeatRegistrationCount);
        }
        // texts stay empty while their count is null
        if ((dirtyFlags & 0x188L) == 0 || viewModelInHeatRegistrationCountValueNull) {
            inHeatCountText = null;
        }
        if ((dirtyFlags & 0x182L) == 0 || viewModelHeatRegistrationCountValueNull) {
            heatCountText = null;
        }
        if ((dirtyFlags & 0x184L) == 0 || viewModelDaysBetweenHeatsValueNull) {
            periodBetweenHeatsText = null;
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // With in-heat count n, n > 0 shows the first-heat row and in-heat text and hides
            // heatCount, and n > 1 also shows the last-heat and period rows. For example, n = 0 or
            // null leaves only heatCount visible; n = 1 shows the first-heat row only.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.firstHeatLabel, viewModelInHeatRegistrationCountGreaterThanZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.firstHeatValue, viewModelInHeatRegistrationCountGreaterThanZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.heatCount, viewModelInHeatRegistrationCountGreaterThanZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.inHeatCount, viewModelInHeatRegistrationCountGreaterThanZero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inHeatCount, inHeatCountText);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.lastHeatLabel, viewModelInHeatRegistrationCountGreaterThanOne);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.lastHeatValue, viewModelInHeatRegistrationCountGreaterThanOne);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.periodBetweenHeatsLabel, viewModelInHeatRegistrationCountGreaterThanOne);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.periodBetweenHeatsValue, viewModelInHeatRegistrationCountGreaterThanOne);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // A null date occurs when there is no viewModel, no LiveData or no value yet.
            eu.renrinex.android.binding.DateBindingAdapter.formatDate(this.firstHeatValue, viewModelFirstInHeatRegistration, true);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Bound only under the full-invalidate bit because the fire icon and its size depend
            // on no variable.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.header,nl.elvevex.android.shared.font.FontAwesome.Icon.fire, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heatCount, heatCountText);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            eu.renrinex.android.binding.DateBindingAdapter.formatDate(this.lastHeatValue, viewModelLatestInHeatRegistration, true);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The whole card is gone unless isHeatingGilt reads true.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView0, viewModelIsHeatingGilt);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // The listener is attached in both cases, while focusable and clickable follow whether
            // a handler is present.
            this.mboundView0.setFocusable(handlerNotNull);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback93, handlerNotNull);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.periodBetweenHeatsValue, periodBetweenHeatsText);
        }
    }

    /**
     * Works from local copies of handler and viewModel and does nothing unless both are set. The
     * pig value read from the LiveData may be null and is passed to the handler unchanged.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        eu.renrinex.android.viewmodel.HeatInfoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if ((handlerJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {
            androidx.lifecycle.LiveData viewModelPig = viewModel.getPig();
            if (viewModelPig != null) {
                handler.onClickHeatCard((eu.renrinex.android.entity.Pig) viewModelPig.getValue());
            }
        }
    }
}
