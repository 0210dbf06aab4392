/*
 * Fills the room-summary screen from a VaccinationViewModel and the next Room. Setters and
 * LiveData callbacks each OR a bit into mDirtyFlags and request a rebind; executeBindings then
 * snapshots those bits and recomputes only the texts and visibilities whose inputs changed. Bits
 * 0x1, 0x2, 0x4 and 0x8 track the room pig, vaccinated pig, extra shot and misplaced pig counts,
 * 0x10 the next room, 0x20 the view model and 0x40 a full invalidation. The four counts are
 * re-registered on every pass that reads them, so observation follows whichever view model is
 * current, and icons are drawn only on a full invalidation.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.lifecycle.MutableInteger;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentVaccinationRoomSummaryBindingImpl extends FragmentVaccinationRoomSummaryBinding {

    /**
     * sViewsWithIds gives slots 21 to 27 to views found by id; the other slots are filled from the
     * views' binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.successCard, 21);
        sViewsWithIds.put(R.id.next_header, 22);
        sViewsWithIds.put(R.id.openRoomListCard, 23);
        sViewsWithIds.put(R.id.openRoomList_description, 24);
        sViewsWithIds.put(R.id.FinishCard, 25);
        sViewsWithIds.put(R.id.finish_header, 26);
        sViewsWithIds.put(R.id.finish_description, 27);
    }
    // views
    private final ScrollView mboundView0;
    /**
     * Bound text views with no public handle; the number in each name is the slot it is read from
     * in bindings.
     */
    private final TextView mboundView10;
    private final TextView mboundView13;
    private final TextView mboundView2;
    private final TextView mboundView6;

    public FragmentVaccinationRoomSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 is the size of the bindings array, covering slots 0 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentVaccinationRoomSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, ids 0 to 3 as handled in onFieldChange; the casts must
        // follow the base constructor's parameter order, for example slot 25 becomes FinishCard
        // and slot 1 successHeader.
        super(bindingComponent, root, 4
            , (MaterialCardView) bindings[25]
            , (MaterialCardView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[27]
            , (TextView) bindings[26]
            , (ImageView) bindings[20]
            , (MaterialCardView) bindings[12]
            , (MaterialCardView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (MaterialCardView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[22]
            , (ImageView) bindings[15]
            , (MaterialCardView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[19]
            , (ImageView) bindings[18]
            , (TextView) bindings[16]
            , (MaterialCardView) bindings[21]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // The binding tags used to locate these views are cleared once they are resolved.
        this.extraShotsCard.setTag(null);
        this.extraShotsCount.setTag(null);
        this.extraShotsHeader.setTag(null);
        this.finishIcon.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.misplacedPigsCard.setTag(null);
        this.missedCard.setTag(null);
        this.missedCount.setTag(null);
        this.missedHeader.setTag(null);
        this.nextCard.setTag(null);
        this.nextDescription.setTag(null);
        this.nextIcon.setTag(null);
        this.openRoomListHeader.setTag(null);
        this.openRoomListIcon.setTag(null);
        this.roomName.setTag(null);
        this.successCount.setTag(null);
        this.successHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x40, which every mask tested in
                // executeBindings contains, so the next pass recomputes everything, icons
                // included.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setNextRoom(Room NextRoom) {
        this.mNextRoom = NextRoom;
        synchronized(this) {
            // Only the 0x50 mask contains 0x10, so a new room redoes just the room name, the hint,
            // the list header text and the next card's visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setViewModel(VaccinationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 appears in every count mask (0x6f, 0x6b, 0x64, 0x68, 0x62) but not in 0x50, so
            // a new view model re-reads all four counts and leaves the next-room views alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings, and the
        // casts depend on that pairing; returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRoomPigCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPigsCount((MutableInteger) object, fieldId);
            case 2 :
                return onChangeViewModelExtraShotsCount((MutableInteger) object, fieldId);
            case 3 :
                return onChangeViewModelMisplacedPigsCount((MutableInteger) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers treats only fieldId 0 as a change; any other id sets no bit and
     * returns false.
     */
    private boolean onChangeViewModelRoomPigCount(MutableLiveData<Integer> ViewModelRoomPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigsCount(MutableInteger ViewModelPigsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExtraShotsCount(MutableInteger ViewModelExtraShotsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMisplacedPigsCount(MutableInteger ViewModelMisplacedPigsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so changes arriving mid-pass set new bits
        // and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass works on a single pair of values even if
        // a setter runs meanwhile.
        Room nextRoom = mNextRoom;
        VaccinationViewModel viewModel = mViewModel;
        String nextRoomName = null;
        boolean nextRoomNull = false;
        boolean nextRoomNameNull = false;
        String openRoomListHeaderText = null;
        Integer roomPigCountValue = null;
        Integer pigsCountValue = null;
        Integer misplacedPigsCountValue = null;
        Integer extraShotsCountValue = null;
        boolean roomPigCountValueNull = false;
        boolean pigsCountValueNull = false;
        boolean misplacedPigsCountValueNull = false;
        boolean extraShotsCountValueNull = false;
        boolean misplacedPigsCardVisible = false;
        boolean extraShotsCardVisible = false;
        String successCountText = null;
        String successDescriptionText = null;
        String misplacedPigsWarningText = null;
        boolean missedCardVisible = false;
        String missedCountText = null;
        String missedDescriptionText = null;
        String nextDescriptionText = null;
        String extraShotsCountText = null;
        String extraShotsDescriptionText = null;

        // 0x50 means the next room changed or everything was invalidated; with no next room the
        // list header gets action_goToNextRoom, otherwise action_selectOtherRoom.
        if ((dirtyFlags & 0x50L) != 0) {
            nextRoomNull = nextRoom == null;
            dirtyFlags |= nextRoomNull ? 0x10000L : 0x8000L;
            nextRoomName = (nextRoom != null) ? nextRoom.name() : null;
            openRoomListHeaderText = openRoomListHeader.getResources().getString(nextRoomNull ? R.string.action_goToNextRoom : R.string.action_selectOtherRoom);
            nextRoomNameNull = nextRoomName == null;
            dirtyFlags |= nextRoomNameNull ? 0x4000L : 0x2000L;
        }
        // 0x6f is any count bit plus view model or full invalidation; the inner masks separate the
        // extra-shot count (0x4, mask 0x64) from the other three (mask 0x6b).
        if ((dirtyFlags & 0x6fL) != 0) {
            if ((dirtyFlags & 0x6bL) != 0) {
                LiveData roomPigCount = null;
                LiveData pigsCount = null;
                LiveData misplacedPigsCount = null;
                if (viewModel != null) {
                    roomPigCount = viewModel.roomPigCount;
                    pigsCount = viewModel.pigsCount;
                    misplacedPigsCount = viewModel.misplacedPigsCount;
                }
                // Registration ids must match the cases in onFieldChange; with no view model null
                // is registered, which stops observing the previous LiveData.
                updateLiveDataRegistration(0, roomPigCount);
                updateLiveDataRegistration(1, pigsCount);
                updateLiveDataRegistration(3, misplacedPigsCount);

                if (roomPigCount != null) {
                    roomPigCountValue = (Integer) roomPigCount.getValue();
                }
                if (pigsCount != null) {
                    pigsCountValue = (Integer) pigsCount.getValue();
                }
                if (misplacedPigsCount != null) {
                    misplacedPigsCountValue = (Integer) misplacedPigsCount.getValue();
                }
                // These flags let the later blocks treat a missing value as 0 without unboxing
                // null.
                roomPigCountValueNull = roomPigCountValue == null;
                pigsCountValueNull = pigsCountValue == null;
                misplacedPigsCountValueNull = misplacedPigsCountValue == null;
                dirtyFlags |= roomPigCountValueNull ? 0x1000L : 0x800L;
                dirtyFlags |= pigsCountValueNull ? 0x100L : 0x80L;
                dirtyFlags |= misplacedPigsCountValueNull ? 0x400L : 0x200L;

                // True only when the misplaced inputs (0x68) are dirty and the count is above
                // zero; safeUnbox turns a null count into 0.
                misplacedPigsCardVisible = (dirtyFlags & 0x68L) != 0 && ViewDataBinding.safeUnbox(misplacedPigsCountValue) > 0;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData extraShotsCount = null;
                if (viewModel != null) {
                    extraShotsCount = viewModel.extraShotsCount;
                }
                updateLiveDataRegistration(2, extraShotsCount);

                if (extraShotsCount != null) {
                    extraShotsCountValue = (Integer) extraShotsCount.getValue();
                }
                // A null extra-shot count unboxes to 0, so the card's visibility flag is false.
                int extraShots = ViewDataBinding.safeUnbox(extraShotsCountValue);
                extraShotsCountValueNull = extraShotsCountValue == null;
                dirtyFlags |= extraShotsCountValueNull ? 0x40000L : 0x20000L;
                extraShotsCardVisible = extraShots > 0;
            }
        }

        // 0x6b is contained in 0x6f and tested by the block at 448, so whenever this runs the
        // values and null flags are already set; null counts become 0.
        if ((dirtyFlags & 0x6bL) != 0) {
            int pigs = pigsCountValueNull ? 0 : pigsCountValue;
            int misplacedPigs = misplacedPigsCountValueNull ? 0 : misplacedPigsCountValue;
            int roomPigs = roomPigCountValueNull ? 0 : roomPigCountValue.intValue();
            if ((dirtyFlags & 0x62L) != 0) {
                // NumberFormat.getInstance() formats for the default locale, so large counts get
                // that locale's grouping; the same count picks the plural form and fills its
                // placeholder.
                successCountText = NumberFormat.getInstance().format(pigs);
                successDescriptionText = mboundView2.getResources().getQuantityString(R.plurals.vaccination_vaccinatedPigs_description, pigs, pigs);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                misplacedPigsWarningText = mboundView13.getResources().getQuantityString(R.plurals.vaccination_misplacedPigsWarning, misplacedPigs, misplacedPigs);
            }
            // pigs expected in the room (including misplaced ones) that were not vaccinated
            int missedPigs = roomPigs + misplacedPigs - pigs;
            // Example: 20 room pigs plus 3 misplaced minus 18 vaccinated gives 5, so the card is
            // marked visible with "5"; with 25 vaccinated the result is -2 and missedCardVisible
            // is false.
            missedCardVisible = missedPigs > 0;
            missedCountText = NumberFormat.getInstance().format(missedPigs);
            missedDescriptionText = mboundView6.getResources().getQuantityString(R.plurals.vaccination_missedPigs_description, missedPigs, missedPigs);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // A null room or room name is passed as an empty string so the format argument is
            // never null.
            nextDescriptionText = nextDescription.getResources().getString(R.string.vaccination_nextRoom_hint, nextRoomNameNull ? "" : nextRoomName);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Same mask as the block at 479, so extraShotsCountValueNull is already set; e.g. 2
            // extra shots gives the text "2" and the plural form for 2.
            int extraShots = extraShotsCountValueNull ? 0 : extraShotsCountValue;
            extraShotsCountText = NumberFormat.getInstance().format(extraShots);
            extraShotsDescriptionText = mboundView10.getResources().getQuantityString(R.plurals.vaccination_extraShots_description, extraShots, extraShots);
        }

        // Views are written only for groups whose bits are dirty; groups that are not dirty keep
        // their earlier text and visibility.
        if ((dirtyFlags & 0x64L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.extraShotsCard, extraShotsCardVisible);
            TextViewBindingAdapter.setText(this.extraShotsCount, extraShotsCountText);
            TextViewBindingAdapter.setText(this.mboundView10, extraShotsDescriptionText);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Start icons are passed size 0.0f and null colours, while the standalone icons use
            // the medium icon size and take their tint from a nearby text view, nextIcon from
            // roomName.
            IconDrawableBindingAdapters.setStartIcon(this.extraShotsHeader, FontAwesome.Icon.plus, 0.0f, null);
            IconDrawableBindingAdapters.setIcon(this.finishIcon, FontAwesome.Icon.check, finishIcon.getResources().getDimension(R.dimen.icon_size_md), finishHeader.getTextColors());
            IconDrawableBindingAdapters.setStartIcon(this.missedHeader, FontAwesome.Icon.warning, 0.0f, null);
            IconDrawableBindingAdapters.setIcon(this.nextIcon, FontAwesome.Icon.arrow_right, nextIcon.getResources().getDimension(R.dimen.icon_size_md), roomName.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.openRoomListIcon, FontAwesome.Icon.inbox, openRoomListIcon.getResources().getDimension(R.dimen.icon_size_md), openRoomListHeader.getTextColors());
            IconDrawableBindingAdapters.setStartIcon(this.successHeader, FontAwesome.Icon.medkit, 0.0f, null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, misplacedPigsWarningText);
            VisibilityBindingAdapters.setToGoneUnless(this.misplacedPigsCard, misplacedPigsCardVisible);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, successDescriptionText);
            TextViewBindingAdapter.setText(this.successCount, successCountText);
        }
        if ((dirtyFlags & 0x6bL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, missedDescriptionText);
            VisibilityBindingAdapters.setToGoneUnless(this.missedCard, missedCardVisible);
            TextViewBindingAdapter.setText(this.missedCount, missedCountText);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // When there is no next room the next card goes through setToGoneIf with true and
            // roomName receives null.
            VisibilityBindingAdapters.setToGoneIf(this.nextCard, nextRoomNull);
            TextViewBindingAdapter.setText(this.nextDescription, nextDescriptionText);
            TextViewBindingAdapter.setText(this.openRoomListHeader, openRoomListHeaderText);
            TextViewBindingAdapter.setText(this.roomName, nextRoomName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
