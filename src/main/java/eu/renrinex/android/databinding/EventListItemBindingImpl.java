/*
 * Concrete binding for an event list row: it fills a five-slot array from the layout and passes
 * the four text views to the parent in parameter order. Its single binding pass, triggered by the
 * constructor's invalidateAll, puts a small venus icon tinted with the female colour before the
 * female count and a mars icon tinted with the male colour before the male count. The layout has
 * no variables, so later passes only repeat this icon work.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class EventListItemBindingImpl extends EventListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the time and message views are looked up by id; slots 1 and 2, the two count views,
        // carry binding expressions, which is why their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.occurred_at, 3);
        sViewsWithIds.put(R.id.message, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public EventListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EventListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is femaleCount, maleCount, message, occurredAt, taken from slots 1, 2, 4 and 3
        // respectively.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.femaleCount.setTag(null);
        this.maleCount.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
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
        if ((dirtyFlags & 0x1L) != 0) {
            // Icon size comes from the icon_size_sm dimension and the tint from a colour state
            // list resolved against the view's own context, so theme-dependent colours follow the
            // row's theme.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.femaleCount, FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.femaleCount.getContext(), R.color.female_pink));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.maleCount, FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.maleCount.getContext(), R.color.male_blue));
        }
    }
    /**
     * All bits set at construction keeps hasPendingBindings true until the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
