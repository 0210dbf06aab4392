/*
 * Base binding type for the heat-registration screen. It keeps references to two cards, a list
 * fragment container and a next button, plus bindable Pig and HeatData values, and it inflates
 * fragment_register_heat into the concrete subclass.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.performable_action.data.HeatData;

public abstract class FragmentRegisterHeatBinding extends ViewDataBinding {
    @NonNull
    public final CardView inputsCard;
    @NonNull
    public final CardView listCard;
    @NonNull
    public final FragmentContainerView listFragment;
    @NonNull
    public final MaterialButton next;
    /**
     * Set by subclasses through setPig and setData; both may be null.
     */
    @Bindable
    protected Pig mPig;
    @Bindable
    protected HeatData mData;

    /**
     * The subclass looks up the views and passes them in once; the fields are final and do not
     * change afterwards.
     */
    protected FragmentRegisterHeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView inputsCard, CardView listCard, FragmentContainerView listFragment, MaterialButton next) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputsCard = inputsCard;
        this.listCard = listCard;
        this.listFragment = listFragment;
        this.next = next;
    }

    public abstract void setPig(@Nullable Pig pig);

    public abstract void setData(@Nullable HeatData data);

    @NonNull
    public static FragmentRegisterHeatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // A null component means the default one is used.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentRegisterHeatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_register_heat and returns its binding; the view is attached to root
        // only when attachToRoot is true.
        return ViewDataBinding.<FragmentRegisterHeatBinding>inflateInternal(inflater, R.layout.fragment_register_heat, root, attachToRoot, component);
    }
}
