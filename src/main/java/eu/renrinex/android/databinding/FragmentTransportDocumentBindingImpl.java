/*
 * Fills the transport document binding. It maps seven views from the layout, and on each pass it
 * chooses the confirm description text from the transporter flag. The icon and the height-based
 * visibility call are applied only on a full refresh. Dirty bits are 0x1 for the flag and 0x2 for
 * full refresh. There are no observed fields, so rebinds come only from the setter or from
 * invalidateAll.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTransportDocumentBindingImpl extends FragmentTransportDocumentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // This layout has no included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 6 hold views found by id; mapBindings fills slots 0 to 2 from the layout's
        // binding tags.
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.transportForm_name, 3);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.transportDocument_values, 4);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.confirmCard, 5);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.confirm_header, 6);
    }
    // views
    private final android.widget.ScrollView mboundView0;

    public FragmentTransportDocumentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentTransportDocumentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange is never given a registered object and
        // always answers false.
        super(bindingComponent, root, 0
                , (com.google.android.material.card.MaterialCardView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TableLayout) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.confirmDescription.setTag(null);
        this.confirmIcon.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is in mask 0x3 and in both 0x2 checks, so a full refresh redoes every step.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIsTransporter(boolean IsTransporter) {
        this.mIsTransporter = IsTransporter;
        synchronized (this) {
            // The flag bit 0x1 alone reruns only the text choice, not the icon or the visibility
            // call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTransporter = mIsTransporter;
        java.lang.String stringValue = null;

        // Mask 0x3 reruns the text choice when the flag changes or on a full refresh. Example:
        // true selects transport_send_description_transporter, false selects
        // transport_send_description.
        if ((dirtyFlags & 0x3L) != 0) {


            if (isTransporter) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }

            // read context.string.transport_send_description_transporter : context.string.transport_send_description
            stringValue = ((isTransporter) ? (this.confirmDescription.getResources().getString(eu.renrinex.android.demo.R.string.transport_send_description_transporter)) : (this.confirmDescription.getResources().getString(eu.renrinex.android.demo.R.string.transport_send_description)));
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The value 500 is passed unchanged to setToGoneBelowHeight. This call runs only on a
            // full refresh, never on a flag change alone.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneBelowHeight(this.confirmDescription, 500);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The road icon takes the medium icon size and the confirm header's text colors.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.confirmIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.road, this.confirmIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.confirmHeader.getTextColors());
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // stringValue is set only inside the earlier 0x3 block, and this check uses the same
            // mask, so setText always receives the text chosen in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmDescription, stringValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
