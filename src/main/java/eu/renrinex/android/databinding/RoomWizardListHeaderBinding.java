/*
 * Abstract binding for room_wizard_list_header. It exposes the name TextView and holds a
 * RoomLayout and a RoomNameOptions for a subclass to render. The setters are abstract so the
 * concrete binding can mark itself dirty on each change. The inflate overloads delegate to
 * inflateInternal with that layout.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

@SuppressWarnings("unchecked")
public abstract class RoomWizardListHeaderBinding extends ViewDataBinding {
    public final TextView name;
    /**
     * Protected so the subclass's setters can write these fields and its bind pass can read them.
     * Both are null until set.
     */
    protected BarnLayoutWizardViewModel.RoomLayout mRoomLayout;
    protected BarnLayoutNameGenerator.RoomNameOptions mRoomNameOptions;

    protected RoomWizardListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
    }

    public abstract void setRoomLayout(BarnLayoutWizardViewModel.RoomLayout roomLayout);

    public abstract void setRoomNameOptions(BarnLayoutNameGenerator.RoomNameOptions roomNameOptions);

    public static RoomWizardListHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // The value returned by getDefaultComponent is discarded, and a null component is
        // forwarded.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static RoomWizardListHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<RoomWizardListHeaderBinding>inflateInternal(inflater, R.layout.room_wizard_list_header, root, attachToRoot, component);
    }
}
