/*
 * Base binding type for the lost-ear-tag recovery screen. It holds final references to six views
 * and a bindable LostEarTagViewModel, and its static inflate methods build the concrete binding
 * for the layout fragment_recover_lost_ear_tag. Subclasses supply setViewModel and decide how the
 * model reaches the views.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.LostEarTagViewModel;

public abstract class FragmentRecoverLostEarTagBinding extends ViewDataBinding {
    @NonNull
    public final Button createNewPig;
    @NonNull
    public final RecyclerView pigList;
    @NonNull
    public final MaterialCardView pigListCard;
    @NonNull
    public final TextView pigListHeader;
    @NonNull
    public final FragmentContainerView scanTagFragmentHolder;
    @NonNull
    public final MaterialCardView summaryCard;
    /**
     * Model last passed to setViewModel; marked bindable, and written by subclasses.
     */
    @Bindable
    protected LostEarTagViewModel mViewModel;

    /**
     * The view arguments come from the subclass after view lookup; _localFieldCount tells the base
     * class how many observed fields to track.
     */
    protected FragmentRecoverLostEarTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button createNewPig, RecyclerView pigList, MaterialCardView pigListCard, TextView pigListHeader,
        FragmentContainerView scanTagFragmentHolder, MaterialCardView summaryCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createNewPig = createNewPig;
        this.pigList = pigList;
        this.pigListCard = pigListCard;
        this.pigListHeader = pigListHeader;
        this.scanTagFragmentHolder = scanTagFragmentHolder;
        this.summaryCard = summaryCard;
    }

    /**
     * Implementations store the model and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable LostEarTagViewModel viewModel);

    @NonNull
    public static FragmentRecoverLostEarTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so the default component is used.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentRecoverLostEarTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding attached to its root view.
        // The view is added to root only when attachToRoot is true.
        return ViewDataBinding.<FragmentRecoverLostEarTagBinding>inflateInternal(inflater, R.layout.fragment_recover_lost_ear_tag, root, attachToRoot, component);
    }
}
