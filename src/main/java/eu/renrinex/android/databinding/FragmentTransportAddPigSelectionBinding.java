/*
 * Base type for the pig-selection transport screen. It exposes the back button, the error panel,
 * the background-action button and the progress row, and holds a ProgressViewModel for the
 * concrete subclass to render.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ProgressViewModel;

public abstract class FragmentTransportAddPigSelectionBinding extends VariableSettersBinding {
    @NonNull
    public final Button back;
    @NonNull
    public final LinearLayout error;
    @NonNull
    public final Button moveActionToBackground;
    @NonNull
    public final LinearLayoutCompat progress;
    @Bindable
    protected ProgressViewModel mProgressViewModel;
    /**
     * Receives views already resolved by the subclass. _localFieldCount tells the base how many
     * observable slots the subclass uses.
     */
    protected FragmentTransportAddPigSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, Button back,
                                                      LinearLayout error, Button moveActionToBackground, LinearLayoutCompat progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.error = error;
        this.moveActionToBackground = moveActionToBackground;
        this.progress = progress;
    }
    /**
     * Implemented by the subclass, which stores the model and schedules a rebind.
     */
    public abstract void setProgressViewModel(@Nullable ProgressViewModel progressViewModel);
    @NonNull
    public static FragmentTransportAddPigSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                  boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // This overload passes a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentTransportAddPigSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                  boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_transport_add_pig_selection and returns the binding attached to it,
        // typed as this class.
        return ViewDataBinding.<FragmentTransportAddPigSelectionBinding>inflateInternal(inflater, R.layout.fragment_transport_add_pig_selection, root, attachToRoot, component);
    }
}
