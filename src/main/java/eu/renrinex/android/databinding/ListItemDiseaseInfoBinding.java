/*
 * Declares a disease-info list row: an included health-card binding, plus three bindable variables
 * for the item, its position and a click listener, whose setters a concrete subclass implements.
 * The inflate methods create the binding from the list_item_disease_info layout and return it
 * typed as this class.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.adapter.IBaseRecyclerViewAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.HealthInfoViewModel;

public abstract class ListItemDiseaseInfoBinding extends VariableSettersBinding {
    @NonNull
    public final PartialHealthCardDiseaseInfoBinding diseaseInfo;
    @Bindable
    protected HealthInfoViewModel.DiseaseInfo mItem;
    /**
     * A primitive int, so it reads 0 until setPosition is called.
     */
    @Bindable
    protected int mPosition;
    @Bindable
    protected IBaseRecyclerViewAdapter.OnItemClickListener mClickListener;

    /**
     * The subclass passes the included binding already cast; _localFieldCount sizes the set of
     * fields the binding observes.
     */
    protected ListItemDiseaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PartialHealthCardDiseaseInfoBinding diseaseInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diseaseInfo = diseaseInfo;
    }
    public abstract void setItem(@Nullable HealthInfoViewModel.DiseaseInfo item);
    public abstract void setPosition(int position);
    public abstract void setClickListener(@Nullable IBaseRecyclerViewAdapter.OnItemClickListener clickListener);
    @NonNull
    public static ListItemDiseaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ListItemDiseaseInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root
        // before the binding is returned.
        return (ListItemDiseaseInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_disease_info, root, attachToRoot, component);
    }
}
