/*
 * Declares the typed view handles and the two bindable variables, the next Room and the
 * VaccinationViewModel, for the room-summary layout. The variable setters and all binding logic
 * are left to a concrete subclass, which fills every handle through the protected constructor. The
 * static inflate methods inflate R.layout.fragment_vaccination_room_summary through
 * ViewDataBinding.inflateInternal and cast the result to this type, so callers get the handles
 * without knowing the subclass.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

public abstract class FragmentVaccinationRoomSummaryBinding extends VariableSettersBinding {
    public final MaterialCardView FinishCard;
    public final MaterialCardView extraShotsCard;
    public final TextView extraShotsCount;
    public final TextView extraShotsHeader;
    public final TextView finishDescription;
    public final TextView finishHeader;
    public final ImageView finishIcon;
    public final MaterialCardView misplacedPigsCard;
    public final MaterialCardView missedCard;
    public final TextView missedCount;
    public final TextView missedHeader;
    public final MaterialCardView nextCard;
    public final TextView nextDescription;
    public final TextView nextHeader;
    public final ImageView nextIcon;
    public final MaterialCardView openRoomListCard;
    public final TextView openRoomListDescription;
    public final TextView openRoomListHeader;
    public final ImageView openRoomListIcon;
    public final TextView roomName;
    public final MaterialCardView successCard;
    public final TextView successCount;
    public final TextView successHeader;
    /**
     * Protected so the subclass can read them while binding; they change only through the abstract
     * setters.
     */
    protected Room mNextRoom;
    protected VaccinationViewModel mViewModel;

    /**
     * Each handle is assigned exactly once here and is final afterwards; a subclass must pass the
     * views in exactly this parameter order, because adjacent parameters share types and a swap
     * would compile but wire the wrong view.
     */
    protected FragmentVaccinationRoomSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialCardView FinishCard
        , MaterialCardView extraShotsCard
        , TextView extraShotsCount
        , TextView extraShotsHeader
        , TextView finishDescription
        , TextView finishHeader
        , ImageView finishIcon
        , MaterialCardView misplacedPigsCard
        , MaterialCardView missedCard
        , TextView missedCount
        , TextView missedHeader
        , MaterialCardView nextCard
        , TextView nextDescription
        , TextView nextHeader
        , ImageView nextIcon
        , MaterialCardView openRoomListCard
        , TextView openRoomListDescription
        , TextView openRoomListHeader
        , ImageView openRoomListIcon
        , TextView roomName
        , MaterialCardView successCard
        , TextView successCount
        , TextView successHeader
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.FinishCard = FinishCard;
        this.extraShotsCard = extraShotsCard;
        this.extraShotsCount = extraShotsCount;
        this.extraShotsHeader = extraShotsHeader;
        this.finishDescription = finishDescription;
        this.finishHeader = finishHeader;
        this.finishIcon = finishIcon;
        this.misplacedPigsCard = misplacedPigsCard;
        this.missedCard = missedCard;
        this.missedCount = missedCount;
        this.missedHeader = missedHeader;
        this.nextCard = nextCard;
        this.nextDescription = nextDescription;
        this.nextHeader = nextHeader;
        this.nextIcon = nextIcon;
        this.openRoomListCard = openRoomListCard;
        this.openRoomListDescription = openRoomListDescription;
        this.openRoomListHeader = openRoomListHeader;
        this.openRoomListIcon = openRoomListIcon;
        this.roomName = roomName;
        this.successCard = successCard;
        this.successCount = successCount;
        this.successHeader = successHeader;
    }
    /**
     * Implementations store the value, mark it dirty and request a rebind rather than updating
     * views directly.
     */
    public abstract void setNextRoom(Room nextRoom);
    public abstract void setViewModel(VaccinationViewModel viewModel);
    /**
     * Forwards to the four-argument form with a null binding component.
     */
    public static FragmentVaccinationRoomSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * The cast holds because inflateInternal returns the binding created for this layout id, which
     * extends this class.
     */
    public static FragmentVaccinationRoomSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentVaccinationRoomSummaryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vaccination_room_summary, root, attachToRoot, bindingComponent);
    }
}
