/*
 * Holds typed references to the remove-pigs layout's three option cards, each with a header, a
 * description and an icon, and inflates that layout through the data binding runtime. It declares
 * no bindable variables, so a subclass supplies the located views and this class only stores them.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBalancePenRemovePigsBinding extends VariableSettersBinding {

    @NonNull
    public final com.google.android.material.card.MaterialCardView clearLocationCard;

    @NonNull
    public final android.widget.TextView clearLocationDescription;

    @NonNull
    public final android.widget.TextView clearLocationHeader;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView clearLocationIcon;

    @NonNull
    public final com.google.android.material.card.MaterialCardView scanCard;

    @NonNull
    public final android.widget.TextView scanDescription;

    @NonNull
    public final android.widget.TextView scanHeader;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView scanIcon;

    @NonNull
    public final com.google.android.material.card.MaterialCardView selectExtraPigsCard;

    @NonNull
    public final android.widget.TextView selectExtraPigsDescription;

    @NonNull
    public final android.widget.TextView selectExtraPigsHeader;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView selectExtraPigsIcon;

    /**
     * The views arrive already located, and the local field count is passed straight on to the
     * superclass.
     */
    protected FragmentBalancePenRemovePigsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.card.MaterialCardView clearLocationCard,
        android.widget.TextView clearLocationDescription,
        android.widget.TextView clearLocationHeader,
        androidx.appcompat.widget.AppCompatImageView clearLocationIcon,
        com.google.android.material.card.MaterialCardView scanCard,
        android.widget.TextView scanDescription,
        android.widget.TextView scanHeader,
        androidx.appcompat.widget.AppCompatImageView scanIcon,
        com.google.android.material.card.MaterialCardView selectExtraPigsCard,
        android.widget.TextView selectExtraPigsDescription,
        android.widget.TextView selectExtraPigsHeader,
        androidx.appcompat.widget.AppCompatImageView selectExtraPigsIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearLocationCard = clearLocationCard;
        this.clearLocationDescription = clearLocationDescription;
        this.clearLocationHeader = clearLocationHeader;
        this.clearLocationIcon = clearLocationIcon;
        this.scanCard = scanCard;
        this.scanDescription = scanDescription;
        this.scanHeader = scanHeader;
        this.scanIcon = scanIcon;
        this.selectExtraPigsCard = selectExtraPigsCard;
        this.selectExtraPigsDescription = selectExtraPigsDescription;
        this.selectExtraPigsHeader = selectExtraPigsHeader;
        this.selectExtraPigsIcon = selectExtraPigsIcon;
    }

    /**
     * This overload takes no binding component: it calls getDefaultComponent and then inflates
     * with a null component.
     */
    @NonNull
    public static FragmentBalancePenRemovePigsBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * inflateInternal inflates the remove-pigs layout and returns the binding for it; the cast
     * relies on that layout mapping to this binding type.
     */
    @NonNull
    public static FragmentBalancePenRemovePigsBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentBalancePenRemovePigsBinding)inflateInternal(inflater, eu.renrinex.android.demo.R.layout.fragment_balance_pen_remove_pigs, root, attachToRoot, component);
    }
}
