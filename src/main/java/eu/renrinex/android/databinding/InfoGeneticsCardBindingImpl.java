package eu.renrinex.android.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.PigBindingAdapter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Binds the genetics card of a pig: type, age, breed (or the parents' breeds when the pig's own
 * breed is unknown), litter number and anomalies; a tap opens the pig through the handler. Each
 * view model input owns one dirty bit (0x1 to 0x80), the handler 0x100, the view model 0x200 and
 * a full rebind 0x400.
 */
public class InfoGeneticsCardBindingImpl extends InfoGeneticsCardBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts and no id-only views, so every mapped view takes part in a
     * binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public InfoGeneticsCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten views are mapped, bindings[0] (the card) to bindings[9].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private InfoGeneticsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed fields, local ids 0 to 7, handled in onFieldChange.
        super(bindingComponent, root, 8
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings found these views by their tags. The tags are cleared afterwards so they
        // don't stay on the views.
        this.cardGeneticsInfo.setTag(null);
        this.fatherBreed.setTag(null);
        this.header.setTag(null);
        this.motherBreed.setTag(null);
        this.parentBreeds.setTag(null);
        this.pigAge.setTag(null);
        this.pigAnomalies.setTag(null);
        this.pigBreed.setTag(null);
        this.pigLitterNumber.setTag(null);
        this.pigType.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x400, so this bit alone rebinds
                // everything.
                mDirtyFlags = 0x400L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 53 is handler and 142 is viewModel, the same ids passed to notifyPropertyChanged. Any
        // other id returns false.
        boolean variableSet = true;
        if (53 == variableId) {
            setHandler((InfoCardHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x100 only appears in the 0x500 mask, so a new handler updates just the card's
            // focusability and click, nothing else.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PigInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model marks every LiveData block, so each is re-read and re-registered.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 means the value itself changed; the local id is the slot given to
        // updateLiveDataRegistration / updateRegistration, and slot n owns dirty bit 1 << n.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 8) {
            synchronized(this) {
                    // For example, a change in the litter number LiveData (slot 6) sets 0x40, and
                    // only the 0x640 block then rebinds.
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells the base class the change matters and a rebind is scheduled.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InfoCardHandler handler = mHandler;
        PigInfoViewModel viewModel = mViewModel;
        PigHelper.PigType viewModelPigTypeValue = null;
        Pig viewModelPigValue = null;
        FontAwesome.Icon viewModelIsAliveIcon = null;
        String viewModelBreedName = null;
        String viewModelFatherBreedName = null;
        String viewModelMotherBreedName = null;
        boolean showParentBreeds = false;
        String litterNumberText = null;
        String anomaliesText = null;

        // 0x601 is pigType (0x1) plus the view model bit (0x200) and the full-rebind bit (0x400).
        // Every LiveData block below follows this pattern.
        if ((dirtyFlags & 0x601L) != 0) {
            // read viewModel.pigType
            LiveData viewModelPigType = viewModel != null ? viewModel.getPigType() : null;
            // This runs even when the view model is null. A null registration drops the slot, so a
            // replaced view model's LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, viewModelPigType);
            if (viewModelPigType != null) {
                viewModelPigTypeValue = (PigHelper.PigType) viewModelPigType.getValue();
            }
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // read viewModel.pig, which the age is formatted from
            LiveData viewModelPig = viewModel != null ? viewModel.getPig() : null;
            updateLiveDataRegistration(1, viewModelPig);
            if (viewModelPig != null) {
                viewModelPigValue = (Pig) viewModelPig.getValue();
            }
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // read viewModel.isAlive; a missing value unboxes to false and shows the not-alive icon
            LiveData viewModelIsAlive = viewModel != null ? viewModel.getIsAlive() : null;
            updateLiveDataRegistration(2, viewModelIsAlive);
            boolean isAlive = safeUnbox(viewModelIsAlive != null ? (Boolean) viewModelIsAlive.getValue() : null);
            viewModelIsAliveIcon = isAlive ? FontAwesome.Icon.calendar : FontAwesome.Icon.frown_o;
        }
        // The breed row and the parent breed rows depend on all three breeds, so a change to any
        // of them (0x8, 0x10, 0x20) recomputes the group.
        if ((dirtyFlags & 0x638L) != 0) {
            LiveData viewModelBreed = null;
            LiveData viewModelFatherBreed = null;
            LiveData viewModelMotherBreed = null;
            if (viewModel != null) {
                viewModelBreed = viewModel.getBreed();
                viewModelFatherBreed = viewModel.getFatherBreed();
                viewModelMotherBreed = viewModel.getMotherBreed();
            }
            // All three slots are re-registered whenever any of their bits is set, because they
            // share one block.
            updateLiveDataRegistration(3, viewModelBreed);
            updateLiveDataRegistration(4, viewModelFatherBreed);
            updateLiveDataRegistration(5, viewModelMotherBreed);
            Breed breed = viewModelBreed != null ? (Breed) viewModelBreed.getValue() : null;
            Breed fatherBreed = viewModelFatherBreed != null ? (Breed) viewModelFatherBreed.getValue() : null;
            Breed motherBreed = viewModelMotherBreed != null ? (Breed) viewModelMotherBreed.getValue() : null;
            viewModelBreedName = breed != null ? breed.name() : null;
            viewModelFatherBreedName = fatherBreed != null ? fatherBreed.name() : null;
            viewModelMotherBreedName = motherBreed != null ? motherBreed.name() : null;
            // the parents' breeds replace the breed row when the pig's own breed is unknown and
            // at least one parent's breed is known
            showParentBreeds = breed == null && (fatherBreed != null || motherBreed != null);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // read viewModel.litterNumber; a null number clears the row, 3 gives "Litter 3"
            LiveData viewModelLitterNumber = viewModel != null ? viewModel.getLitterNumber() : null;
            updateLiveDataRegistration(6, viewModelLitterNumber);
            Integer litterNumber = viewModelLitterNumber != null ? (Integer) viewModelLitterNumber.getValue() : null;
            if (litterNumber != null) {
                litterNumberText = this.pigLitterNumber.getResources().getString(R.string.pig_formattedLitterNumber, litterNumber);
            }
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // read viewModel.anomalies: an ObservableList, so it goes through updateRegistration
            ObservableList viewModelAnomalies = viewModel != null ? viewModel.getAnomalies() : null;
            updateRegistration(7, viewModelAnomalies);
            // An empty list is treated like a null list: anomaliesText stays null, so the row is
            // hidden.
            if (viewModelAnomalies != null && !viewModelAnomalies.isEmpty()) {
                // one anomaly per line
                anomaliesText = TextUtils.join("\n", viewModelAnomalies);
            }
        }
        // The handler is a plain field, not observed, so this is recomputed on every pass. It is
        // only applied under the 0x500 mask.
        boolean handlerNotNull = handler != null;

        if ((dirtyFlags & 0x601L) != 0) {
            // viewModelPigTypeValue is null while the view model or its LiveData is missing, and
            // it is passed to the adapter as null.
            PigBindingAdapter.setPigType(this.pigType, viewModelPigTypeValue, this.pigType.getResources().getDimension(R.dimen.icon_size_sm));
        }
        if ((dirtyFlags & 0x602L) != 0) {
            PigBindingAdapter.setAge(this.pigAge, viewModelPigValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            IconDrawableBindingAdapters.setLeftIcon(this.pigAge, viewModelIsAliveIcon, this.pigAge.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x638L) != 0) {
            TextViewBindingAdapter.setText(this.pigBreed, viewModelBreedName);
            TextViewBindingAdapter.setText(this.fatherBreed, viewModelFatherBreedName);
            TextViewBindingAdapter.setText(this.motherBreed, viewModelMotherBreedName);
            // The breed row and the parent breed rows are opposites.
            VisibilityBindingAdapters.setToGoneIf(this.pigBreed, showParentBreeds);
            VisibilityBindingAdapters.setToGoneUnless(this.parentBreeds, showParentBreeds);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.pigLitterNumber, litterNumberText);
            VisibilityBindingAdapters.setToGoneUnless(this.pigLitterNumber, litterNumberText != null);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.pigAnomalies, anomaliesText);
            VisibilityBindingAdapters.setToGoneUnless(this.pigAnomalies, anomaliesText != null);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            // Without a handler the card is neither focusable nor clickable.
            this.cardGeneticsInfo.setFocusable(handlerNotNull);
            // The same mCallback1 instance is always passed. handlerNotNull decides whether the
            // card is clickable.
            ViewBindingAdapter.setOnClick(this.cardGeneticsInfo, mCallback1, handlerNotNull);
        }
        // The icons that never change are only set on a full rebind.
        if ((dirtyFlags & 0x400L) != 0) {
            IconDrawableBindingAdapters.setRightIcon(this.header, FontAwesome.Icon.sitemap, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
            IconDrawableBindingAdapters.setLeftIcon(this.pigBreed, FontAwesome.Icon.sitemap, this.pigBreed.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setStartIcon(this.fatherBreed, FontAwesome.Icon.mars, this.fatherBreed.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setStartIcon(this.motherBreed, FontAwesome.Icon.venus, this.motherBreed.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        InfoCardHandler handler = mHandler;
        PigInfoViewModel viewModel = mViewModel;
        // The pig comes from the view model; a click does nothing until both are set.
        if (handler != null && viewModel != null) {
            // The pig is the LiveData's current value, which is null if no value has been set yet.
            handler.onClickGeneticsCard(viewModel.getPig().getValue());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pigType
        flag 1 (0x2L): viewModel.pig
        flag 2 (0x4L): viewModel.isAlive
        flag 3 (0x8L): viewModel.breed
        flag 4 (0x10L): viewModel.fatherBreed
        flag 5 (0x20L): viewModel.motherBreed
        flag 6 (0x40L): viewModel.litterNumber
        flag 7 (0x80L): viewModel.anomalies
        flag 8 (0x100L): handler
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
