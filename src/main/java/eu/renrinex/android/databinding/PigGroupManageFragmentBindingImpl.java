package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class PigGroupManageFragmentBindingImpl extends PigGroupManageFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count of 8 sizes the include table to the layout's bound views, indexes 0 through 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root view at index 0 includes scan_tag_bar, which takes binding slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"scan_tag_bar"},
            new int[] {1},
            new int[] {R.layout.scan_tag_bar});
        // Views that have ids but no expressions take slots 2 to 7 so that the binding can still
        // hold them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_pigs, 2);
        sViewsWithIds.put(R.id.remove_pigs, 3);
        sViewsWithIds.put(R.id.rfid_multi_read, 4);
        sViewsWithIds.put(R.id.add_pigs_from_label, 5);
        sViewsWithIds.put(R.id.add_pens_button, 6);
        sViewsWithIds.put(R.id.add_groups_button, 7);
    }
}
