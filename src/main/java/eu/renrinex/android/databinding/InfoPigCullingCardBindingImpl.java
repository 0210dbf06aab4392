/*
 * Renders a PigCulling into a card showing the cull date, the translated cull reason and the
 * remark. Each part is hidden when its value is missing, and the whole card is hidden when no
 * culling is set. Nothing is observed, so only setCulling (bit 0x1) and invalidateAll (bit 0x2)
 * mark the views dirty, and executeBindings takes those bits and redraws.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class InfoPigCullingCardBindingImpl extends InfoPigCullingCardBinding  {

    /**
     * Null because the layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is collected by id alone.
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
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills 6 slots: 0 card, 1 header, 2 date text, 3 cullReason, 4 cullCommentHeader
     * and 5 cullComment.
     */
    public InfoPigCullingCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InfoPigCullingCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so later changes inside a culling
        // never trigger a rebind; only another setCulling call does.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.cullComment.setTag(null);
        this.cullCommentHeader.setTag(null);
        this.cullReason.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and it alone also sets the constant header icon.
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
        // 27 is the id setCulling notifies; any other id returns false.
        if (27 == variableId) {
            setCulling((eu.renrinex.android.entity.PigCulling) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCulling(@Nullable eu.renrinex.android.entity.PigCulling Culling) {
        this.mCulling = Culling;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are ever registered, so there is no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.entity.PigCulling culling = mCulling;
        java.lang.String cullingRemark = null;
        eu.renrinex.android.entity.CullReason cullingCullReason = null;
        java.util.Date cullingCulledOn = null;
        boolean cullCommentNull = false;
        boolean cullReasonNull = false;
        java.lang.String cullingCullReasonTranslatedName = null;

        // 0x3 covers both a new culling and a full refresh. With a null culling all three values
        // stay null, so every part is hidden along with the card.
        if ((dirtyFlags & 0x3L) != 0) {

                    if (culling != null) {
                        // read culling.remark()
                        cullingRemark = culling.remark();
                        // read culling.cullReason()
                        cullingCullReason = culling.cullReason();
                        // read culling.culledOn()
                        cullingCulledOn = culling.culledOn();
                    }
                    // For example, a null remark with a reason present hides the comment and its
                    // header, while the reason stays visible with its translated name.
                    cullCommentNull =  (cullingRemark) == (null);
                    cullReasonNull = cullingCullReason == null;
                    // The translated name is read only for a non-null reason, so a missing reason
                    // yields null text on a view that is hidden anyway.
                    cullingCullReasonTranslatedName = cullingCullReason != null ? cullingCullReason.translatedName() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.cullComment, cullCommentNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cullComment, cullingRemark);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.cullCommentHeader, cullCommentNull);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.cullReason, cullReasonNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cullReason, cullingCullReasonTranslatedName);
            // The whole card is gone whenever no culling is set.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView0, (culling) == (null));
            // A null culling passes a null date here.
            eu.renrinex.android.binding.DateBindingAdapter.formatDate(this.mboundView2, cullingCulledOn, ((boolean) true));
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The icon never depends on the culling, so it is set only on a full refresh.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.ban, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
        }
    }
}
