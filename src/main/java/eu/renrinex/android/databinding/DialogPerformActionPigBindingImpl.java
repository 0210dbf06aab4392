/*
 * Keeps the pig action dialog in step with a PigInfoViewModel. It tints and sizes the button
 * icons, hides locate when the ear tag value is null, and forwards the model to an included pig
 * passport binding. Setters and LiveData callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes those bits under the lock and updates only the views that
 * depend on them. The included passport binding is invalidated, given the same lifecycle owner and
 * executed together with this one.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class DialogPerformActionPigBindingImpl extends DialogPerformActionPigBinding {
    /**
     * Bit 0x1 means the ear tag LiveData changed, 0x2 means a new view model was set, and 0x4
     * means a full invalidation. Starting at -1 sets every bit.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots. The pig_passport layout is included inside view 1, the ScrollView,
        // and its binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"pig_passport"},
            new int[] {4},
            new int[] {R.layout.pig_passport});
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;
    private final ScrollView mboundView1;
    private final PigPassportBinding mboundView11;
    public DialogPerformActionPigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The slots map as follows: 0 is the root LinearLayout, 1 is the ScrollView, 2 is locate, 3 is
     * exclude and 4 is the passport binding. The 1 passed to super is the one observed field
     * registered at local id 0 in executeBindings. Clearing each tag removes the marker
     * mapBindings used to find that view.
     */
    private DialogPerformActionPigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[2]
            );
        this.exclude.setTag(null);
        this.locate.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (PigPassportBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x4 is set, yet it falls inside both the 0x7 and 0x6 masks. A full invalidation
            // therefore redraws the icons, recomputes locate's visibility and re-sends the model
            // to the passport.
            mDirtyFlags = 0x4L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This is the same id that setViewModel reports through notifyPropertyChanged. Any other
        // id returns false and changes nothing.
        if (142 == variableId) {
            setViewModel((PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PigInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks bit 0x2, which later triggers the ear tag read under mask 0x7 and the passport
            // update under mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included passport binding observes its LiveData with the same owner.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEarTag((LiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEarTag(LiveData<CharSequence> ViewModelEarTag, int fieldId) {
        // Only fieldId 0 dirties bit 0x1. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence viewModelEarTagJavaLangObjectNull = null;
        boolean viewModelEarTagJavaLangObjectNullBoolean0 = false;
        LiveData<String> viewModelEarTag = null;
        PigInfoViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.earTag
                    viewModelEarTag = viewModel.getEarTag();
                }
                // Re-registers local field 0 on the current ear tag LiveData. If the view model is
                // null, the value passed is null, so any earlier LiveData is no longer observed.
                updateLiveDataRegistration(0, viewModelEarTag);

                if (viewModelEarTag != null) {
                    // read viewModel.earTag.getValue()
                    viewModelEarTagJavaLangObjectNull = viewModelEarTag.getValue();
                }

                // read viewModel.earTag.getValue() == null
                viewModelEarTagJavaLangObjectNullBoolean0 = (viewModelEarTagJavaLangObjectNull) == (null);
        }
        // Static icons are applied only on invalidation. exclude gets the danger color tint, while
        // locate gets no tint.
        if ((dirtyFlags & 0x4L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.exclude, FontAwesome.Icon.minus_square_o, this.exclude.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.exclude.getContext(), R.color.danger));
            IconDrawableBindingAdapters.setStartIcon(this.locate, FontAwesome.Icon.crosshairs, this.locate.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // locate is hidden while the pig has no ear tag
            VisibilityBindingAdapters.setToGoneIf(this.locate, viewModelEarTagJavaLangObjectNullBoolean0);
        }
        // An ear tag change alone (0x1) does not resend the model to the passport.
        if ((dirtyFlags & 0x6L) != 0) {
                this.mboundView11.setViewModel(viewModel);
        }

        // Runs any pending bindings of the included passport on every pass.
        executeBindingsOn(mboundView11);
    }
}
