/*
 * Declares the typed view handles and the view-model variable for the current-barn layout, and
 * leaves the binding work to a subclass. A subclass looks up the views and passes them to the
 * constructor, which stores them in public final fields so screen code can reach the buttons,
 * cards and labels directly. setViewModel supplies the CurrentBarnLayoutViewModel, which is kept
 * in mViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel;

/**
 * Abstract generated class for binding `@layout/activity_current_barn_layout`.
 */
public abstract class ActivityCurrentBarnLayoutBinding extends ViewDataBinding {

    /**
     * localFieldCount is passed to ViewDataBinding unchanged. Each later argument is stored in the
     * field of the same name. The fields are final, so this constructor is the only place they can
     * be set.
     */
    protected ActivityCurrentBarnLayoutBinding(final Object bindingComponent, final View root, final int localFieldCount,
            TextView address, ExtendedFloatingActionButton configureBarnFab, MaterialCardView configuredBarnsCard,
            MaterialCardView currentLocation, TextView currentLocationLabel, TextView governmentCode,
            MaterialButton importPigs, MaterialCardView noLocationsCard, MaterialCardView penTagsCard,
            MaterialButton receiveTransport, MaterialButton support) {
        super(bindingComponent, root, localFieldCount);
        this.address = address;
        this.configureBarnFab = configureBarnFab;
        this.configuredBarnsCard = configuredBarnsCard;
        this.currentLocation = currentLocation;
        this.currentLocationLabel = currentLocationLabel;
        this.governmentCode = governmentCode;
        this.importPigs = importPigs;
        this.noLocationsCard = noLocationsCard;
        this.penTagsCard = penTagsCard;
        this.receiveTransport = receiveTransport;
        this.support = support;
    }

    public final TextView address;

    public final ExtendedFloatingActionButton configureBarnFab;

    public final MaterialCardView configuredBarnsCard;

    public final MaterialCardView currentLocation;

    public final TextView currentLocationLabel;

    public final TextView governmentCode;

    public final MaterialButton importPigs;

    public final MaterialCardView noLocationsCard;

    public final MaterialCardView penTagsCard;

    public final MaterialButton receiveTransport;

    public final MaterialButton support;

    @Bindable
    protected CurrentBarnLayoutViewModel mViewModel;

    /**
     * Sets the `viewModel` variable in the layout.
     *
     * @param viewModel the new value of `viewModel`
     */
    public abstract void setViewModel(@Nullable CurrentBarnLayoutViewModel viewModel);


}
