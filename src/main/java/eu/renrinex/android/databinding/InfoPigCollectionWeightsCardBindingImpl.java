/*
 * Binds a weight-collection info card. It pushes a WeightCollectionViewModel's average weight, age
 * range, weighed and total pig counts, weight-type header and chart data into seven tagged views.
 * It also makes the card clickable so that the InfoCardHandler can open a weight activity. Setters
 * and observer callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views whose bits are set. The PigSelection
 * and seven view-model LiveData are observed as local fields 0 to 7, and clicks reach
 * _internalCallbackOnClick through mCallback17.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

/**
 * Implements the click Listener interface so that mCallback17 can route card clicks back into
 * _internalCallbackOnClick on this binding.
 */
public class InfoPigCollectionWeightsCardBindingImpl extends InfoPigCollectionWeightsCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is collected by id alone, so mapBindings relies only on binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an array of 7 views indexed by their binding tags,
     * which the private constructor then unpacks.
     */
    public InfoPigCollectionWeightsCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InfoPigCollectionWeightsCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the card root, 1 header, 2 weightTypeHeader, 3 averageWeight, 4
        // averageWeightAge, 5 weightCount and 6 weightsChart. The 8 passed to super is the number
        // of observable fields, one per local field id 0 to 7 handled in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (eu.renrinex.android.charts.PatchedLineChart) bindings[6]
            );
        // Tags are cleared once mapping is done, so the views no longer carry the layout tags
        // mapBindings used to find them.
        this.averageWeight.setTag(null);
        this.averageWeightAge.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.weightCount.setTag(null);
        this.weightTypeHeader.setTag(null);
        this.weightsChart.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // mDirtyFlags already starts at -1 with every bit set, and this call schedules the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the full-refresh bit. Every section mask in executeBindings includes
                // it, so all views are rebound, including the constant header icon that only this
                // bit triggers.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means the views are out of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter; 97, 53 and 142 are the same ids those
     * setters pass to notifyPropertyChanged. Any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (97 == variableId) {
            setPigSelection((eu.renrinex.android.PigSelection) variable);
        }
        else if (53 == variableId) {
            setHandler((eu.renrinex.android.handler.InfoCardHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.WeightCollectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPigSelection(@Nullable eu.renrinex.android.PigSelection PigSelection) {
        // Registers the selection as observable field 0 so its change notifications reach
        // onChangePigSelection. The handler and view model are not observed themselves; only the
        // view model's LiveData are, from executeBindings.
        updateRegistration(0, PigSelection);
        this.mPigSelection = PigSelection;
        synchronized(this) {
            // Bit 0x1 lies in the 0x703 clickability mask, because a missing selection disables
            // clicks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x100 is the handler bit, also in the 0x703 mask, since a null handler makes the
            // card unclickable.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeightCollectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is part of every view-model section mask, so a new view model re-reads all its
            // LiveData and re-registers their observers.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to its dirty bit: 0 selection 0x1, 1 averageWeight 0x2, 2
        // maximumWeightAge 0x4, 3 minimumWeightAge 0x8, 4 pigCount 0x10, 5 weightChartDataSet
        // 0x20, 6 weightType 0x40 and 7 weighedPigCount 0x80. True means a rebind is needed; an
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePigSelection((eu.renrinex.android.PigSelection) object, fieldId);
            case 1 :
                return onChangeViewModelAverageWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMaximumWeightAge((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMinimumWeightAge((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelWeightChartDataSet((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onChangeViewModelWeightType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelWeighedPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePigSelection(eu.renrinex.android.PigSelection PigSelection, int fieldId) {
        // Only a whole-object change (field id 0) marks the selection dirty. Notifications about
        // any other property of it return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAverageWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelAverageWeight, int fieldId) {
        // 0x2 sits in both the 0x602 text mask and the 0x703 clickability mask, so a new average
        // weight can change the card's clickability as well as its text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaximumWeightAge(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaximumWeightAge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // The maximum and minimum age bits share the 0x60c section, so either change
                // reformats the range from both values.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMinimumWeightAge(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMinimumWeightAge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // pigCount (0x10) and weighedPigCount (0x80) share the 0x690 section, because
                // weightCount shows both numbers.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeightChartDataSet(androidx.lifecycle.MutableLiveData ViewModelWeightChartDataSet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeightType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWeightType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeighedPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeighedPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two stages: first it reads the values for each dirty section into locals, then it
     * writes to the views, with each write guarded by the same mask. Bits 0x800 to 0x4000 are only
     * ever set in the local copy, to record which way a null check went.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied into locals so a setter running meanwhile cannot swap them
        // halfway through the pass.
        eu.renrinex.android.PigSelection pigSelection = mPigSelection;
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        eu.renrinex.android.viewmodel.WeightCollectionViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData viewModelAverageWeight = null;
        java.lang.Integer viewModelAverageWeightGetValue = null;
        androidx.lifecycle.LiveData viewModelMaximumWeightAge = null;
        java.lang.Integer viewModelMaximumWeightAgeGetValue = null;
        androidx.lifecycle.LiveData viewModelMinimumWeightAge = null;
        java.lang.Integer viewModelMinimumWeightAgeGetValue = null;
        androidx.lifecycle.LiveData viewModelPigCount = null;
        java.lang.Integer viewModelPigCountGetValue = null;
        androidx.lifecycle.LiveData viewModelWeighedPigCount = null;
        java.lang.Integer viewModelWeighedPigCountGetValue = null;
        androidx.lifecycle.LiveData viewModelWeightChartDataSet = null;
        java.util.ArrayList viewModelWeightChartDataSetGetValue = null;
        androidx.lifecycle.LiveData viewModelWeightType = null;
        java.lang.String viewModelWeightTypeGetValue = null;
        java.lang.CharSequence viewModelGetAverageWeightHeaderViewModel = null;
        boolean viewModelAverageWeightNull = false;
        boolean handlerNotNull = false;
        boolean pigSelectionNotNull = false;
        boolean clickable = false;

        // Mask 0x703 (full refresh, view model, handler, average weight, selection) covers
        // everything clickability depends on. The handler's null check is recorded as 0x1000 when
        // present or 0x800 when absent.
        if ((dirtyFlags & 0x703L) != 0) {
            handlerNotNull = (handler) != (null);
            if (handlerNotNull) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        // Mask 0x6fe holds every view-model-derived bit plus 0x200 and 0x400. Inside it, each
        // sub-block reads only the LiveData whose bit is set.
        if ((dirtyFlags & 0x6feL) != 0) {

            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.averageWeight
                        viewModelAverageWeight = viewModel.getAverageWeight();
                    }
                    // Registering on every pass, including with null when there is no view model,
                    // keeps field 1 tied to the current view model's LiveData.
                    updateLiveDataRegistration(1, viewModelAverageWeight);


                    if (viewModelAverageWeight != null) {
                        // read viewModel.averageWeight.getValue()
                        viewModelAverageWeightGetValue = (java.lang.Integer) viewModelAverageWeight.getValue();
                    }

                    // True when the view model, its LiveData or its value is missing; it later
                    // hides averageWeightAge.
                    viewModelAverageWeightNull = (viewModelAverageWeightGetValue) == (null);
            }
            if (((dirtyFlags & 0x60cL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.maximumWeightAge
                        viewModelMaximumWeightAge = viewModel.getMaximumWeightAge();
                        // read viewModel.minimumWeightAge
                        viewModelMinimumWeightAge = viewModel.getMinimumWeightAge();
                    }
                    // Both ages are read in one section because lowHighAgeFormatter always takes
                    // the pair.
                    updateLiveDataRegistration(2, viewModelMaximumWeightAge);
                    updateLiveDataRegistration(3, viewModelMinimumWeightAge);


                    if (viewModelMaximumWeightAge != null) {
                        // read viewModel.maximumWeightAge.getValue()
                        viewModelMaximumWeightAgeGetValue = (java.lang.Integer) viewModelMaximumWeightAge.getValue();
                    }
                    if (viewModelMinimumWeightAge != null) {
                        // read viewModel.minimumWeightAge.getValue()
                        viewModelMinimumWeightAgeGetValue = (java.lang.Integer) viewModelMinimumWeightAge.getValue();
                    }
            }
            if (((dirtyFlags & 0x690L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.pigCount
                        viewModelPigCount = viewModel.getPigCount();
                        // read viewModel.weighedPigCount
                        viewModelWeighedPigCount = viewModel.getWeighedPigCount();
                    }
                    updateLiveDataRegistration(4, viewModelPigCount);
                    updateLiveDataRegistration(7, viewModelWeighedPigCount);


                    if (viewModelPigCount != null) {
                        // read viewModel.pigCount.getValue()
                        viewModelPigCountGetValue = (java.lang.Integer) viewModelPigCount.getValue();
                    }
                    if (viewModelWeighedPigCount != null) {
                        // read viewModel.weighedPigCount.getValue()
                        viewModelWeighedPigCountGetValue = (java.lang.Integer) viewModelWeighedPigCount.getValue();
                    }
            }
            if (((dirtyFlags & 0x620L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.weightChartDataSet
                        viewModelWeightChartDataSet = viewModel.getWeightChartDataSet();
                    }
                    updateLiveDataRegistration(5, viewModelWeightChartDataSet);


                    if (viewModelWeightChartDataSet != null) {
                        // read viewModel.weightChartDataSet.getValue()
                        viewModelWeightChartDataSetGetValue = (java.util.ArrayList) viewModelWeightChartDataSet.getValue();
                    }
            }
            if (((dirtyFlags & 0x640L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.weightType
                        viewModelWeightType = viewModel.getWeightType();
                    }
                    updateLiveDataRegistration(6, viewModelWeightType);


                    if (viewModelWeightType != null) {
                        // read viewModel.weightType.getValue()
                        viewModelWeightTypeGetValue = (java.lang.String) viewModelWeightType.getValue();
                    }


                    // The header depends on the weight type value, which may still be null here.
                    // With no view model the header text stays null.
                    if (viewModel != null) {
                        // read viewModel.getAverageWeightHeader(context, viewModel.weightType.getValue())
                        viewModelGetAverageWeightHeaderViewModel = viewModel.getAverageWeightHeader(getRoot().getContext(), viewModelWeightTypeGetValue);
                    }
            }
        }

        // 0x1000 is set only when the handler was present, so this is the first half of the check
        // that handler and selection are both non-null.
        if ((((dirtyFlags & 0x1000L) != 0) && ((pigSelection) != (null)))) {

                pigSelectionNotNull = true;
        }
        if (((dirtyFlags & 0x703L) != 0)) {

                // handler != null && pigSelection != null
                pigSelectionNotNull = (handlerNotNull) ? (pigSelectionNotNull) : (false);
                if (pigSelectionNotNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
        }
        else {
                // Outside the click mask nothing uses clickability, so it stays false.
                pigSelectionNotNull = false;
        }

        // the card is only clickable when an average weight is known
        if ((dirtyFlags & 0x4000L) != 0) {
                // The average weight is read again because this path can run with only 0x1 or
                // 0x100 dirty, where the 0x602 block above was skipped. After only setHandler, for
                // example, the value would otherwise still be null.
                if (viewModel != null) {
                    // read viewModel.averageWeight
                    viewModelAverageWeight = viewModel.getAverageWeight();
                }
                updateLiveDataRegistration(1, viewModelAverageWeight);
                if (viewModelAverageWeight != null) {
                    // read viewModel.averageWeight.getValue()
                    viewModelAverageWeightGetValue = (java.lang.Integer) viewModelAverageWeight.getValue();
                }
                // For example, with handler and selection present, an average weight of 42 gives
                // true and a null value gives false.
                clickable = (viewModelAverageWeightGetValue) != (null);
        }
        // Forces false whenever the handler or selection is missing, whatever the average weight.
        if (((dirtyFlags & 0x703L) == 0) || !pigSelectionNotNull) {
                clickable = false;
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // averageWeightAge is hidden when no average weight exists, though the 0x60c block
            // below still sets its text.
            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.averageWeight, viewModelAverageWeightGetValue, null);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.averageWeightAge, viewModelAverageWeightNull);
        }
        if ((dirtyFlags & 0x60cL) != 0) {

            eu.renrinex.android.binding.PigBindingAdapter.lowHighAgeFormatter(this.averageWeightAge, viewModelMinimumWeightAgeGetValue, viewModelMaximumWeightAgeGetValue);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // The icon and its size never depend on data, so they are set only on a full refresh
            // (0x400).
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.tachometer, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
        }
        if ((dirtyFlags & 0x703L) != 0) {

            // Focusability follows clickability, so a card that cannot be clicked is not a focus
            // stop either; setOnClick gets the same flag along with mCallback17.
            this.mboundView0.setFocusable(clickable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback17, clickable);
        }
        if ((dirtyFlags & 0x690L) != 0) {

            // The weighed count goes first and the total pig count second; either is null when
            // there is no view model or no value.
            eu.renrinex.android.binding.WeightBindingAdapter.showWeightCount(this.weightCount, viewModelWeighedPigCountGetValue, viewModelPigCountGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Receives null when there is no view model, since the header is only computed when
            // one exists.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightTypeHeader, viewModelGetAverageWeightHeaderViewModel);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // The chart is rebuilt only when the data-set LiveData changes, the view model is
            // replaced or a full refresh runs.
            eu.renrinex.android.binding.WeightBindingAdapter.buildWeightHistoryChart(this.weightsChart, viewModelWeightChartDataSetGetValue, java.lang.Boolean.TRUE);
        }
    }
    /**
     * sourceId is not checked because mCallback17, with id 1, is the only callback. Fields are
     * copied to locals so the null check and the call use the same handler. The selection passed
     * is whichever one is current at click time.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // pigSelection
        eu.renrinex.android.PigSelection pigSelection = mPigSelection;
        // handler
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;

        handlerJavaLangObjectNull = (handler) != (null);
        // With no handler the click does nothing.
        if (handlerJavaLangObjectNull) {

            handler.startPigCollectionWeightActivity(pigSelection);
        }
    }
}
