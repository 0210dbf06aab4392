/*
 * Abstract binding for room_wizard_list_item. It extends VariableSettersBinding rather than
 * ViewDataBinding directly, exposes no view fields, and holds a RoomLayout and a RoomNameOptions
 * for a subclass. The constructor passes everything to the superclass, and the inflate overloads
 * delegate to inflateInternal with that layout.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

@SuppressWarnings("unchecked")
public abstract class RoomWizardListItemBinding extends VariableSettersBinding {
    /**
     * Stored by the concrete binding's setters for its bind pass. Both start null.
     */
    protected BarnLayoutWizardViewModel.RoomLayout mRoomLayout;
    protected BarnLayoutNameGenerator.RoomNameOptions mRoomNameOptions;

    protected RoomWizardListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setRoomLayout(BarnLayoutWizardViewModel.RoomLayout roomLayout);

    public abstract void setRoomNameOptions(BarnLayoutNameGenerator.RoomNameOptions roomNameOptions);

    public static RoomWizardListItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // The value returned by getDefaultComponent is discarded. The null component lets
        // inflateInternal apply the default.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static RoomWizardListItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<RoomWizardListItemBinding>inflateInternal(inflater, R.layout.room_wizard_list_item, root, attachToRoot, component);
    }
}
