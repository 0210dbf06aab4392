/*
 * Binds a survey list item: a name text view plus pen, pig-group and pig icons, each of whose
 * visibility follows the matching applicability flag. Each setter stores its value, ORs in its own
 * dirty bit (0x1 pens, 0x2 name, 0x4 pigs, 0x8 pig groups) and requests a rebind. invalidateAll
 * sets 0x10, which every mask in executeBindings includes. The icon drawables and colours never
 * change, so they are applied only on that 0x10 pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class SurveyListItemBindingImpl extends SurveyListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are mapped by id; the constructor takes all five views from the tag-mapped slots
     * and clears their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The name text view in slot 1. It has no public field in the parent class.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public SurveyListItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array length, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SurveyListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.penIcon.setTag(null);
        this.pigGroupIcon.setTag(null);
        this.pigIcon.setTag(null);
        this.selectableView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies above the four per-variable bits, so it alone triggers every branch in
                // executeBindings, including the one-time icon setup.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids must equal the ones the setters pass to notifyPropertyChanged. For the boolean
        // ids, a null value throws NullPointerException on unboxing, and a value of the wrong type
        // throws ClassCastException.
        if (10 == variableId) {
            setApplicableToPens((boolean) variable);
        }
        else if (83 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setApplicableToPigs((boolean) variable);
        }
        else if (11 == variableId) {
            setApplicableToPigGroups((boolean) variable);
        }
        else {
            // Returns false for an unknown id, so a caller can detect a variable this layout does
            // not declare.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApplicableToPens(boolean ApplicableToPens) {
        // The field is stored before the bit is set, so the bind that the bit triggers reads the
        // new value.
        this.mApplicableToPens = ApplicableToPens;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            // Bit 0x2 updates only the name text, through mask 0x12.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setApplicableToPigs(boolean ApplicableToPigs) {
        this.mApplicableToPigs = ApplicableToPigs;
        synchronized(this) {
            // Bit 0x4 updates only the pig icon visibility, through mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setApplicableToPigGroups(boolean ApplicableToPigGroups) {
        this.mApplicableToPigGroups = ApplicableToPigGroups;
        synchronized(this) {
            // Bit 0x8 updates only the pig-group icon visibility, through mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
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
        // The fields are read once, after the flags were cleared. A setter that runs after this
        // point sets a new bit and gets another pass.
        boolean applicableToPens = mApplicableToPens;
        java.lang.String name = mName;
        boolean applicableToPigs = mApplicableToPigs;
        boolean applicableToPigGroups = mApplicableToPigGroups;
        // 0x12 is the name bit 0x2 plus the full-bind bit 0x10. For example, if only setName ran,
        // the flags are 0x2: 0x2 & 0x12 is nonzero, so the text updates, while 0x2 & 0x11 is 0, so
        // pen visibility is left alone.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, name);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.penIcon, applicableToPens);
        }
        // Runs only on a full bind. Each icon gets a fixed glyph, a small size from resources and
        // a colour resource turned into a ColorStateList tint.
        if ((dirtyFlags & 0x10L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.penIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.penIcon.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.penIcon, R.color.pen_color_900)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.pigGroupIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.th_large, this.pigGroupIcon.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.pigGroupIcon, R.color.pigGroup_color_900)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.pigIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.pigIcon.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.pigIcon, R.color.pigs_color_900)));
        }
        // 0x18 is the pig-group bit 0x8 plus the full-bind bit 0x10.
        if ((dirtyFlags & 0x18L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.pigGroupIcon, applicableToPigGroups);
        }
        // 0x14 is the pig bit 0x4 plus the full-bind bit 0x10.
        if ((dirtyFlags & 0x14L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.pigIcon, applicableToPigs);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
