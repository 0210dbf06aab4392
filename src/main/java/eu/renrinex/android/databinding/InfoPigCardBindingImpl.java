/*
 * Binds a pig info card layout to a PigInfoViewModel and an OnClickHandler. Setters and LiveData
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits, re-reads only the view-model LiveData whose bits are set, and
 * re-registers observers on them. It then pushes the values through binding adapters into the
 * card's text views. The click handler decides the hint text, whether the card is focusable, and
 * its click listener; the constructor calls invalidateAll so the first pass binds everything.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.PigBindingAdapter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.OnClickHandler;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class InfoPigCardBindingImpl extends InfoPigCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView clickHintView;
    /**
     * Listener wrapper that is reused across passes: it is created on the first bind with a
     * non-null handler and then re-pointed at the current handler, so the card is not given a new
     * listener object on each pass.
     */
    private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;

    public InfoPigCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the six views of the layout, and the private constructor reads the
        // array by index, with the card at 0 and the click hint at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InfoPigCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots this binding observes, matching the slot ids 0 to 4
        // used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.codeOrEarTag.setTag(null);
        this.clickHintView = (android.widget.TextView) bindings[5];
        this.clickHintView.setTag(null);
        this.pigAge.setTag(null);
        this.pigBreed.setTag(null);
        this.pigInfoCard.setTag(null);
        this.pigType.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x80 set, so the first executeBindings binds every view, including the
        // constant breed icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR is enough here: 0x80 is part of every mask tested
                // in executeBindings (0xa0, 0xdf, 0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0x80), so other
                // bits would add nothing.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches generic variable ids: 18 goes to setClickHandler and 142 to setViewModel. Any
     * other id is ignored and reported with false so the caller knows it was not bound here; a
     * value of the wrong type for its id throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setClickHandler((OnClickHandler) variable);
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
    public void setClickHandler(@Nullable OnClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x20 is tested only through mask 0xa0, so a new handler rebinds the hint and
            // click state but not the view-model fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PigInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every view-model mask, so a new view model re-reads and re-registers
            // all five LiveData; for example 0x40 & 0xc8 = 0x40, which rebinds the code text and
            // the age.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 main
        // identifier icon, 1 alive state, 2 pig type, 3 pig, 4 breed. An unknown slot returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMainIdentifierIcon((androidx.lifecycle.LiveData<FontAwesome.Icon>) object, fieldId);
            case 1 :
                return onChangeViewModelIsAlive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPigType((androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType>) object, fieldId);
            case 3 :
                return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 4 :
                return onChangeViewModelBreed((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Breed>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMainIdentifierIcon(androidx.lifecycle.LiveData<FontAwesome.Icon> ViewModelMainIdentifierIcon, int fieldId) {
        // Only fieldId 0 marks the slot dirty; returning true lets the base class schedule a
        // rebind, while false leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAlive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsAlive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigType(androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> ViewModelPigType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBreed(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Breed> ViewModelBreed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the pending bits and clears them under the lock, so a change that arrives while views
     * are being written sets fresh bits and leads to another pass. The first half computes values
     * only for the groups whose bits are set, and the second half writes each view only when its
     * mask matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickHandler clickHandler = mClickHandler;
        PigInfoViewModel viewModel = mViewModel;
        OnClickListenerImpl clickHandlerOnClickListener = null;
        java.lang.CharSequence clickHandlerGetClickHint = null;
        boolean clickHandlerNotNull = false;
        boolean clickHintNull = false;
        FontAwesome.Icon viewModelMainIdentifierIconGetValue = null;
        FontAwesome.Icon viewModelIsAliveIcon = null;
        PigHelper.PigType viewModelPigTypeGetValue = null;
        Pig viewModelPigGetValue = null;
        java.lang.CharSequence viewModelPigCurrentCodeOrEarTag = null;
        java.lang.String viewModelBreedGetValueName = null;

        // 0xa0 is a new click handler (0x20) or a full invalidate (0x80).
        if ((dirtyFlags & 0xa0L) != 0) {
            // With a null handler no listener or hint is read, so clickHintNull stays true and the
            // hint view is hidden; a handler whose hint is null hides it as well.
            if (clickHandler != null) {
                // read clickHandler::onClick
                if (mClickHandlerOnClickAndroidViewViewOnClickListener == null) {
                    mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                clickHandlerOnClickListener = mClickHandlerOnClickAndroidViewViewOnClickListener.setValue(clickHandler);
                // read clickHandler.getClickHint()
                clickHandlerGetClickHint = clickHandler.getClickHint();
            }
            // read clickHandler != null
            clickHandlerNotNull = clickHandler != null;
            // read clickHandler.getClickHint() == null
            clickHintNull = clickHandlerGetClickHint == null;
        }
        // 0xdf is every bit except 0x20, that is, any change that can alter view-model output.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData viewModelMainIdentifierIcon = null;
                if (viewModel != null) {
                    // read viewModel.MainIdentifierIcon
                    viewModelMainIdentifierIcon = viewModel.getMainIdentifierIcon();
                }
                // Observes the current LiveData in slot 0 in place of any earlier one; with a null
                // view model it passes null, leaving the slot unobserved and the icon null.
                updateLiveDataRegistration(0, viewModelMainIdentifierIcon);
                if (viewModelMainIdentifierIcon != null) {
                    // read viewModel.MainIdentifierIcon.getValue()
                    viewModelMainIdentifierIconGetValue = (FontAwesome.Icon) viewModelMainIdentifierIcon.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData viewModelIsAlive = null;
                if (viewModel != null) {
                    // read viewModel.IsAlive
                    viewModelIsAlive = viewModel.getIsAlive();
                }
                updateLiveDataRegistration(1, viewModelIsAlive);
                // safeUnbox turns a missing LiveData or a null value into false, so an unknown
                // state shows frown_o; only a value of true gives the calendar icon.
                boolean isAlive = safeUnbox(viewModelIsAlive != null ? (Boolean) viewModelIsAlive.getValue() : null);
                if ((dirtyFlags & 0xc2L) != 0) {
                    dirtyFlags |= isAlive ? 0x200L : 0x100L;
                }
                viewModelIsAliveIcon = isAlive ? FontAwesome.Icon.calendar : FontAwesome.Icon.frown_o;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData viewModelPigType = null;
                if (viewModel != null) {
                    // read viewModel.PigType
                    viewModelPigType = viewModel.getPigType();
                }
                updateLiveDataRegistration(2, viewModelPigType);
                if (viewModelPigType != null) {
                    // read viewModel.PigType.getValue()
                    viewModelPigTypeGetValue = (PigHelper.PigType) viewModelPigType.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData viewModelPig = null;
                if (viewModel != null) {
                    // read eu.renrinex.android.entity.Pig
                    viewModelPig = viewModel.getPig();
                }
                updateLiveDataRegistration(3, viewModelPig);
                if (viewModelPig != null) {
                    // read eu.renrinex.android.entity.Pig.getValue()
                    viewModelPigGetValue = (Pig) viewModelPig.getValue();
                }
                // With no pig, both the code text and the age adapter's input stay null.
                if (viewModelPigGetValue != null) {
                    // read eu.renrinex.android.entity.Pig.getValue().currentCodeOrEarTag()
                    viewModelPigCurrentCodeOrEarTag = viewModelPigGetValue.currentCodeOrEarTag();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData viewModelBreed = null;
                if (viewModel != null) {
                    // read eu.renrinex.android.entity.Breed
                    viewModelBreed = viewModel.getBreed();
                }
                updateLiveDataRegistration(4, viewModelBreed);
                Breed viewModelBreedGetValue = null;
                if (viewModelBreed != null) {
                    // read eu.renrinex.android.entity.Breed.getValue()
                    viewModelBreedGetValue = (Breed) viewModelBreed.getValue();
                }
                // With no breed, the breed text is bound to null.
                if (viewModelBreedGetValue != null) {
                    // read eu.renrinex.android.entity.Breed.getValue().name()
                    viewModelBreedGetValueName = viewModelBreedGetValue.name();
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0xc8L) != 0) {
            // Both views depend only on slot 3 and the view-model bit, so they share mask 0xc8.
            TextViewBindingAdapter.setText(this.codeOrEarTag, viewModelPigCurrentCodeOrEarTag);
            PigBindingAdapter.setAge(this.pigAge, viewModelPigGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            IconDrawableBindingAdapters.setLeftIcon(this.codeOrEarTag, viewModelMainIdentifierIconGetValue, 0.0f, null);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.clickHintView, clickHintNull);
            TextViewBindingAdapter.setText(this.clickHintView, clickHandlerGetClickHint);
            // Without a handler the card is neither focusable nor clickable, and setOnClick
            // receives a null listener.
            this.pigInfoCard.setFocusable(clickHandlerNotNull);
            ViewBindingAdapter.setOnClick(this.pigInfoCard, clickHandlerOnClickListener, clickHandlerNotNull);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The alive state only changes the age view's leading icon, sized by the small icon
            // dimension.
            IconDrawableBindingAdapters.setLeftIcon(this.pigAge, viewModelIsAliveIcon, this.pigAge.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.pigBreed, viewModelBreedGetValueName);
        }
        // The breed icon is constant, so it is applied only on a full invalidate.
        if ((dirtyFlags & 0x80L) != 0) {
            IconDrawableBindingAdapters.setLeftIcon(this.pigBreed, FontAwesome.Icon.sitemap, this.pigBreed.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            PigBindingAdapter.setPigType(this.pigType, viewModelPigTypeGetValue, this.pigType.getResources().getDimension(R.dimen.icon_size_sm));
        }
    }

    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private OnClickHandler value;
        /**
         * Returns null for a null handler so the caller binds no listener; otherwise returns this
         * instance, which now delegates to the new handler.
         */
        public OnClickListenerImpl setValue(OnClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is only attached after setValue received a non-null handler, and
            // setValue is only called with a non-null handler, so value is set when a click
            // arrives.
            this.value.onClick(arg0);
        }
    }
	// dirty flag
	private  long mDirtyFlags = -1L;
}
