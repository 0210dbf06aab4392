/*
 * Declares the views and bindable variables of a transport-locations layout: two location cards
 * with icons, a route line and a guideline. They are bound to source and destination view models
 * and a transporter flag. A concrete subclass implements the three setters and the binding logic.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;

public abstract class PartialTransportLocationsBinding extends VariableSettersBinding {

    @NonNull
    public final Guideline centerGuideline;
    @NonNull
    public final MaterialCardView recipientLocationCard;
    @NonNull
    public final ImageView recipientLocationIcon;
    @NonNull
    public final View routeLine;
    @NonNull
    public final MaterialCardView sourceLocationCard;
    @NonNull
    public final ImageView sourceLocationIcon;

    @Bindable
    protected CustomerLocationListItemViewModel mDestinationViewModel;
    @Bindable
    protected boolean mIsTransporter;
    @Bindable
    protected CustomerLocationListItemViewModel mSourceViewModel;

    /**
     * _localFieldCount is passed straight to the superclass and sets how many observable slots the
     * subclass can register.
     */
    protected PartialTransportLocationsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline centerGuideline
        , MaterialCardView recipientLocationCard
        , ImageView recipientLocationIcon
        , View routeLine
        , MaterialCardView sourceLocationCard
        , ImageView sourceLocationIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerGuideline = centerGuideline;
        this.recipientLocationCard = recipientLocationCard;
        this.recipientLocationIcon = recipientLocationIcon;
        this.routeLine = routeLine;
        this.sourceLocationCard = sourceLocationCard;
        this.sourceLocationIcon = sourceLocationIcon;
    }

    public abstract void setDestinationViewModel(@Nullable CustomerLocationListItemViewModel DestinationViewModel);

    public abstract void setIsTransporter(boolean IsTransporter);

    public abstract void setSourceViewModel(@Nullable CustomerLocationListItemViewModel SourceViewModel);

}
