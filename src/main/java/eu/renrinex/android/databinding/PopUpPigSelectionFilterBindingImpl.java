/*
 * Binds the pig-selection filter pop-up to a FilterSelectedPigsHandler. Two buttons get click
 * listeners that forward to the handler and labels pluralised by the size of the handler's current
 * selection, plus fixed start icons. No observables are tracked, so only setHandler and
 * invalidateAll request a rebind. Each sets a bit in mDirtyFlags that executeBindings reads and
 * clears. The selection size is read only while binding, so the labels follow it only after the
 * handler is set again or the binding is invalidated.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.FilterSelectedPigsHandler;

public class PopUpPigSelectionFilterBindingImpl extends PopUpPigSelectionFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.google.android.material.circularreveal.cardview.CircularRevealCardView mboundView0;
    /**
     * Exclude button: a click calls onExcludeSelectionClick, its label comes from the
     * pigFilter_excludeSelected plurals, and it shows a minus icon in the danger colour.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView1;
    /**
     * Only-use button: a click calls onOnlyUseSelectionClick, its label comes from the
     * pigFilter_onlyUseSelected plurals, and it shows a plus icon in the success colour.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    // listeners
    private OnClickListenerImpl mHandlerOnExcludeSelectionClickAndroidViewViewOnClickListener;
    /**
     * Each holder is created with the first non-null handler and reused afterwards; only its
     * handler reference is swapped.
     */
    private OnClickListenerImpl1 mHandlerOnOnlyUseSelectionClickAndroidViewViewOnClickListener;

    public PopUpPigSelectionFilterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PopUpPigSelectionFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.circularreveal.cardview.CircularRevealCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. It is inside the 0x3 mask, so this pass sets
                // listeners and labels as well as the icons, which only this bit applies.
                mDirtyFlags = 0x2L;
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
    public void setHandler(@Nullable FilterSelectedPigsHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 refreshes listeners and labels but leaves the icons untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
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
            // The bits are copied and cleared under the lock, so a setHandler call during binding
            // sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String aAndroidStringPigfilterOnlyuseselectedPluralsCountSelectionSize = null;
        java.lang.String aAndroidStringPigfilterExcludeselectedPluralsCountSelectionSize = null;
        eu.renrinex.android.handler.FilterSelectedPigsHandler handler = mHandler;
        androidx.recyclerview.selection.Selection selection = null;
        int selectionSize = 0;
        OnClickListenerImpl handlerOnExcludeSelectionClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlerOnOnlyUseSelectionClickAndroidViewViewOnClickListener = null;

        // With a null handler both listeners stay null and selectionSize stays 0, so both labels
        // use the plural variant for a quantity of 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (handler != null) {
                    if (mHandlerOnExcludeSelectionClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnExcludeSelectionClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlerOnExcludeSelectionClickAndroidViewViewOnClickListener = mHandlerOnExcludeSelectionClickAndroidViewViewOnClickListener.setValue(handler);

                    // read handler::getSelection
                    selection = handler.getSelection();

                    if (mHandlerOnOnlyUseSelectionClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnOnlyUseSelectionClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    handlerOnOnlyUseSelectionClickAndroidViewViewOnClickListener = mHandlerOnOnlyUseSelectionClickAndroidViewViewOnClickListener.setValue(handler);
                }

                // Example: a selection of 3 pigs passes 3 to getQuantityString for both labels,
                // and each picks its plural variant for three in the current locale.
                if (selection != null) {
                    // read handler::getSelection.size
                    selectionSize = selection.size();
                }

                // read @plurals/pigFilter_onlyUseSelected :: Plurals(count=selection.size)
                aAndroidStringPigfilterOnlyuseselectedPluralsCountSelectionSize = this.mboundView2.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.pigFilter_onlyUseSelected, selectionSize);
                // read @plurals/pigFilter_excludeSelected :: Plurals(count=selection.size)
                aAndroidStringPigfilterExcludeselectedPluralsCountSelectionSize = this.mboundView1.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.pigFilter_excludeSelected, selectionSize);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener here removes any click listener set on an earlier pass.
            this.mboundView1.setOnClickListener(handlerOnExcludeSelectionClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, aAndroidStringPigfilterExcludeselectedPluralsCountSelectionSize);
            this.mboundView2.setOnClickListener(handlerOnOnlyUseSelectionClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, aAndroidStringPigfilterOnlyuseselectedPluralsCountSelectionSize);
        }
        // The icons depend on no variable, so they are set only on full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.minus_square_o, this.mboundView1.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.mboundView1.getContext(), eu.renrinex.android.demo.R.color.danger));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView2, nl.elvevex.android.shared.font.FontAwesome.Icon.plus_square_o, this.mboundView2.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.mboundView2.getContext(), eu.renrinex.android.demo.R.color.success));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.FilterSelectedPigsHandler value;
        /**
         * Returning null for a null handler makes the binding install no click listener instead of
         * one without a handler.
         */
        public OnClickListenerImpl setValue(eu.renrinex.android.handler.FilterSelectedPigsHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the handler stored by the last setValue.
            this.value.onExcludeSelectionClick(arg0); 
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl but forwards to onOnlyUseSelectionClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.FilterSelectedPigsHandler value;
        public OnClickListenerImpl1 setValue(eu.renrinex.android.handler.FilterSelectedPigsHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOnlyUseSelectionClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
