/*
 * Abstract binding for a selection screen that offers four choices as MaterialCardView cards: scan
 * one by one, pens, pig groups and rooms. Each card has a header, a description and an icon. The
 * binding also holds a FragmentContainerView for tag scanning and the enclosing ScrollView. It
 * declares no variable or setter; FragmentAddPigSelectionBindingImpl drives card visibility and
 * icons from static configuration. The inflate overloads build it from
 * R.layout.fragment_add_pig_selection.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class FragmentAddPigSelectionBinding extends ViewDataBinding {
    /**
     * Card for the one-by-one scan option. The implementation tints its icon with
     * scanOneByOneHeader's text colors on API 21 and later.
     */
    @NonNull
    public final MaterialCardView scanOneByOneCard;
    @NonNull
    public final TextView scanOneByOneDescription;
    @NonNull
    public final TextView scanOneByOneHeader;
    @NonNull
    public final AppCompatImageView scanOneByOneIcon;
    /**
     * Container for the tag-scanning fragment; the binding keeps the reference but binds nothing
     * to it.
     */
    @NonNull
    public final FragmentContainerView scanTagFragment;
    /**
     * Root view of the layout, taken from slot 0 of the implementation's bindings array.
     */
    @NonNull
    public final android.widget.ScrollView scrollContainer;
    /**
     * Its visibility follows AppConfiguration.hasMultiplePens() through
     * VisibilityBindingAdapters.setToGoneUnless.
     */
    @NonNull
    public final MaterialCardView selectPensCard;
    @NonNull
    public final TextView selectPensDescription;
    @NonNull
    public final TextView selectPensHeader;
    /**
     * The implementation sets this icon from the icon font, sized by R.dimen.icon_size_md and
     * colored like selectPensHeader; the pig-group and room icons are set the same way.
     */
    @NonNull
    public final ImageView selectPensIcon;
    /**
     * No binding expression in the implementation touches this card, unlike the pens and rooms
     * cards.
     */
    @NonNull
    public final MaterialCardView selectPigGroupsCard;
    @NonNull
    public final TextView selectPigGroupsDescription;
    @NonNull
    public final TextView selectPigGroupsHeader;
    @NonNull
    public final ImageView selectPigGroupsIcon;
    /**
     * Its visibility follows AppConfiguration.roomsConfigured() through setToGoneUnless.
     */
    @NonNull
    public final MaterialCardView selectRoomsCard;
    @NonNull
    public final TextView selectRoomsDescription;
    @NonNull
    public final TextView selectRoomsHeader;
    @NonNull
    public final ImageView selectRoomsIcon;

    /**
     * The parameters follow field order; the implementation passes each one from its own slot of
     * the bindings array, not in slot order.
     */
    protected FragmentAddPigSelectionBinding(Object _bindingComponent, View _root,
                                             int _localFieldCount, MaterialCardView scanOneByOneCard,
                                             TextView scanOneByOneDescription,
                                             TextView scanOneByOneHeader,
                                             AppCompatImageView scanOneByOneIcon,
                                             FragmentContainerView scanTagFragment,
                                             android.widget.ScrollView scrollContainer,
                                             MaterialCardView selectPensCard,
                                             TextView selectPensDescription,
                                             TextView selectPensHeader, ImageView selectPensIcon,
                                             MaterialCardView selectPigGroupsCard,
                                             TextView selectPigGroupsDescription,
                                             TextView selectPigGroupsHeader,
                                             ImageView selectPigGroupsIcon,
                                             MaterialCardView selectRoomsCard,
                                             TextView selectRoomsDescription,
                                             TextView selectRoomsHeader, ImageView selectRoomsIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scanOneByOneCard = scanOneByOneCard;
        this.scanOneByOneDescription = scanOneByOneDescription;
        this.scanOneByOneHeader = scanOneByOneHeader;
        this.scanOneByOneIcon = scanOneByOneIcon;
        this.scanTagFragment = scanTagFragment;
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
    public static FragmentAddPigSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                         android.view.ViewGroup root,
                                                         boolean attachToParent) {
        // Supplies the default component, so both overloads reach the same inflateInternal call.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddPigSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                         android.view.ViewGroup root,
                                                         boolean attachToParent,
                                                         @Nullable Object component) {
        return inflateInternal(inflater, R.layout.fragment_add_pig_selection, root, attachToParent,
                component);
    }
}
