/*
 * Exposes the six id-bearing views of the idal_progress_view layout: a RippleView and image views
 * named check, pigScanned and vaccinationGiven, the last two each with a background and an icon.
 * It declares no binding variables, so a subclass only sets fixed content. The static inflate
 * methods create the binding from that layout.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class holds all view variables that have an id in the layout.
 * New instances are created by using IdalProgressViewBinding.inflate(...).
 */
public abstract class IdalProgressViewBinding extends VariableSettersBinding {

    // views
    @NonNull
    public final android.widget.ImageView check;
    @NonNull
    public final android.widget.ImageView pigScannedBackground;
    @NonNull
    public final android.widget.ImageView pigScannedIcon;
    @NonNull
    public final eu.renrinex.android.widget.RippleView ripple;
    @NonNull
    public final android.widget.ImageView vaccinationGivenBackground;
    @NonNull
    public final android.widget.ImageView vaccinationGivenIcon;

    /**
     * Only stores the views the subclass extracted and passes the local field count on to the base
     * binding.
     */
    protected IdalProgressViewBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.ImageView check, @NonNull android.widget.ImageView pigScannedBackground, @NonNull android.widget.ImageView pigScannedIcon
        , @NonNull eu.renrinex.android.widget.RippleView ripple, @NonNull android.widget.ImageView vaccinationGivenBackground, @NonNull android.widget.ImageView vaccinationGivenIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.check = check;
        this.pigScannedBackground = pigScannedBackground;
        this.pigScannedIcon = pigScannedIcon;
        this.ripple = ripple;
        this.vaccinationGivenBackground = vaccinationGivenBackground;
        this.vaccinationGivenIcon = vaccinationGivenIcon;
    }
    @NonNull
    public static IdalProgressViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static IdalProgressViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on idal_progress_view inflating to this binding type. When attachToRoot
        // is true, the view is added to root.
        return (IdalProgressViewBinding) inflateInternal(inflater, eu.renrinex.android.demo.R.layout.idal_progress_view, root, attachToRoot, bindingComponent);
    }
}
