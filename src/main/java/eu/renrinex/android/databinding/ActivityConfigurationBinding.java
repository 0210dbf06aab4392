/*
 * Abstract binding for a settings-style screen. It exposes two cards, each with an icon, header
 * and description, plus a last-sync label and five buttons as public fields. The constructor
 * passes the view count to the data-binding base class and stores every view unchanged. The
 * concrete subclass locates these views in the inflated layout and applies their fixed icons.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ActivityConfigurationBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView barnLayout;
    @NonNull
    public final TextView barnLayoutDescription;
    @NonNull
    public final TextView barnLayoutHeader;
    @NonNull
    public final ImageView barnLayoutIcon;
    @NonNull
    public final MaterialButton correctError;
    @NonNull
    public final com.google.android.material.card.MaterialCardView currentLocation;
    @NonNull
    public final TextView currentLocationDescription;
    @NonNull
    public final TextView currentLocationHeader;
    @NonNull
    public final ImageView currentLocationIcon;
    @NonNull
    public final TextView lastSync;
    @NonNull
    public final MaterialButton preferences;
    @NonNull
    public final MaterialButton rfidReader;
    @NonNull
    public final MaterialButton scaleReader;
    @NonNull
    public final MaterialButton support;
    @NonNull
    public final MaterialButton synchronize;

    /**
     * The views arrive already located, so this only assigns them. None is checked for null
     * despite the annotations.
     */
    protected ActivityConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView barnLayout, TextView barnLayoutDescription, TextView barnLayoutHeader, ImageView barnLayoutIcon, MaterialButton correctError, com.google.android.material.card.MaterialCardView currentLocation, TextView currentLocationDescription, TextView currentLocationHeader, ImageView currentLocationIcon, TextView lastSync, MaterialButton preferences, MaterialButton rfidReader, MaterialButton scaleReader, MaterialButton support, MaterialButton synchronize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barnLayout = barnLayout;
        this.barnLayoutDescription = barnLayoutDescription;
        this.barnLayoutHeader = barnLayoutHeader;
        this.barnLayoutIcon = barnLayoutIcon;
        this.correctError = correctError;
        this.currentLocation = currentLocation;
        this.currentLocationDescription = currentLocationDescription;
        this.currentLocationHeader = currentLocationHeader;
        this.currentLocationIcon = currentLocationIcon;
        this.lastSync = lastSync;
        this.preferences = preferences;
        this.rfidReader = rfidReader;
        this.scaleReader = scaleReader;
        this.support = support;
        this.synchronize = synchronize;
    }

}
