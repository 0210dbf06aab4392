/*
 * Declares the view fields of the pig selection layout and inflates that layout into a binding.
 * The views form four cards inside a scroll container: scan one by one, pens, rooms and pig
 * groups, each with a header, a description and an icon. The concrete subclass decides which cards
 * are shown and how the icons are drawn. No bindable variables are declared here.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTransportPigSelectionBinding extends VariableSettersBinding {
    @NonNull
    public final com.google.android.material.card.MaterialCardView scanOneByOneCard;
    @NonNull
    public final TextView scanOneByOneDescription;
    @NonNull
    public final TextView scanOneByOneHeader;
    /**
     * Typed as AppCompatImageView, while the other three icons are plain ImageView.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView scanOneByOneIcon;
    /**
     * The root of the layout; the subclass takes it from slot 0.
     */
    @NonNull
    public final android.widget.ScrollView scrollContainer;
    /**
     * The pens and rooms cards are the only cards whose visibility the subclass changes.
     */
    @NonNull
    public final com.google.android.material.card.MaterialCardView selectPensCard;
    @NonNull
    public final TextView selectPensDescription;
    @NonNull
    public final TextView selectPensHeader;
    @NonNull
    public final ImageView selectPensIcon;
    @NonNull
    public final com.google.android.material.card.MaterialCardView selectPigGroupsCard;
    @NonNull
    public final TextView selectPigGroupsDescription;
    @NonNull
    public final TextView selectPigGroupsHeader;
    @NonNull
    public final ImageView selectPigGroupsIcon;
    @NonNull
    public final com.google.android.material.card.MaterialCardView selectRoomsCard;
    @NonNull
    public final TextView selectRoomsDescription;
    @NonNull
    public final TextView selectRoomsHeader;
    @NonNull
    public final ImageView selectRoomsIcon;

    /**
     * Takes every view already located by the subclass and stores it in a final field.
     * _localFieldCount tells the base class how many observed fields the subclass registers.
     */
    protected FragmentTransportPigSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.google.android.material.card.MaterialCardView scanOneByOneCard,
            TextView scanOneByOneDescription, TextView scanOneByOneHeader,
            androidx.appcompat.widget.AppCompatImageView scanOneByOneIcon,
            android.widget.ScrollView scrollContainer,
            com.google.android.material.card.MaterialCardView selectPensCard,
            TextView selectPensDescription, TextView selectPensHeader, ImageView selectPensIcon,
            com.google.android.material.card.MaterialCardView selectPigGroupsCard,
            TextView selectPigGroupsDescription, TextView selectPigGroupsHeader,
            ImageView selectPigGroupsIcon, com.google.android.material.card.MaterialCardView selectRoomsCard,
            TextView selectRoomsDescription, TextView selectRoomsHeader, ImageView selectRoomsIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scanOneByOneCard = scanOneByOneCard;
        this.scanOneByOneDescription = scanOneByOneDescription;
        this.scanOneByOneHeader = scanOneByOneHeader;
        this.scanOneByOneIcon = scanOneByOneIcon;
        this.scrollContainer = scrollContainer;
        this.selectPensCard = selectPensCard;
        this.selectPensDescription = selectPensDescription;
        this.selectPensHeader = selectPensHeader;
        this.selectPensIcon = selectPensIcon;
        this.selectPigGroupsCard = selectPigGroupsCard;
        this.selectPigGroupsDescription = selectPigGroupsDescription;
        this.selectPigGroupsHeader = selectPigGroupsHeader;
        this.selectPigGroupsIcon = selectPigGroupsIcon;
        this.selectRoomsCard = selectRoomsCard;
        this.selectRoomsDescription = selectRoomsDescription;
        this.selectRoomsHeader = selectRoomsHeader;
        this.selectRoomsIcon = selectRoomsIcon;
    }

    @NonNull
    public static FragmentTransportPigSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        // Discards the default component and delegates to the overload below with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attach, null);
    }

    @NonNull
    public static FragmentTransportPigSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach, Object bindingComponent) {
        // inflateInternal inflates fragment_transport_pig_selection under root, attaching only
        // when attach is true, and returns its binding cast to this type.
        return (FragmentTransportPigSelectionBinding) ViewDataBinding.inflateInternal(inflater, eu.renrinex.android.demo.R.layout.fragment_transport_pig_selection, root, attach, bindingComponent);
    }
}
