/*
 * Shows a DeathCause's translated name in a small summary layout, with a fixed icon on its title
 * view. setDeathCause stores the cause and sets a dirty bit. executeBindings then copies the name
 * into mboundView2, and on a full invalidate it also sets the title icon. Nothing inside the
 * DeathCause is observed, so only a new setDeathCause call refreshes the text.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActionSummaryDeathReportBindingImpl extends ActionSummaryDeathReportBinding {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActionSummaryDeathReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: index 0 is the root, 1 is the title handed to the base class, and 2
        // is the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionSummaryDeathReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: no part of DeathCause is registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. Both sections of executeBindings test a mask containing it,
                // so a full invalidate fills both the name and the icon.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 34, the id setDeathCause announces; any other id returns false.
        if (34 == variableId) {
            setDeathCause((eu.renrinex.android.entity.DeathCause) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeathCause(@Nullable eu.renrinex.android.entity.DeathCause DeathCause) {
        // Stored as a plain reference with no updateRegistration, unlike the observable data in
        // the other summaries.
        this.mDeathCause = DeathCause;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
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
        eu.renrinex.android.entity.DeathCause deathCause = mDeathCause;
        java.lang.String deathCauseTranslatedName = null;
        java.lang.String deathCauseTranslatedNameDeathCauseTranslatedName = null;

        // Mask 0x3: recomputed when the cause changes or on a full invalidate. A null cause leaves
        // the text null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (deathCause != null) {
                    // read DeathCause.translatedName
                    deathCauseTranslatedName = deathCause.translatedName();
                }
            // read DeathCause?.translatedName
            deathCauseTranslatedNameDeathCauseTranslatedName = deathCauseTranslatedName;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, deathCauseTranslatedNameDeathCauseTranslatedName);
        }
        // The icon depends on no data, so only a full invalidate sets it.
        if ((dirtyFlags & 0x2L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.title, nl.elvevex.android.shared.font.FontAwesome.Icon.frown_o, 0f, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deathCause
        flag 1 (0x2L): null
    flag mapping end*/
}
