/*
 * Binds one room row of a layout wizard: a full-name text with an optional pencil end icon, a
 * room-type label, a "no pens" marker, a pen-count text and a pen-number range. The inputs are a
 * RoomLayout, whose LiveData fields are observed, and a RoomNameOptions object. Setters and
 * observer callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, recomputes only the values whose input bits are set, and writes
 * them to the views. Bits 0x1 to 0x40 mark inputs (options, roomType, customFullName, penCount,
 * firstPenName, roomLayout, full invalidation), while bits from 0x80 upward are set only inside
 * one pass, to record which side of a condition was taken.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class RoomWizardListItemBindingImpl extends RoomWizardListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // dirty flag bits
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings collects the six tagged views into an array indexed by binding slot; with no
     * included layouts and no id-only views, both static tables stay null.
     */
    public RoomWizardListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Five local observer slots are reserved: 0 for the options object and 1 to 4 for the
     * roomType, customFullName, penCount and firstPenName LiveData. Each view's binding tag is
     * cleared once it is captured, and invalidateAll schedules the first full pass.
     */
    private RoomWizardListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 falls inside every mask tested in executeBindings, so a full invalidation
                // recomputes and rewrites every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setRoomNameOptions(@Nullable BarnLayoutNameGenerator.RoomNameOptions RoomNameOptions) {
        // Registers the options object on slot 0 so that its change notifications reach
        // onFieldChange; a new object takes over that slot from the previous one.
        updateRegistration(0, RoomNameOptions);
        this.mRoomNameOptions = RoomNameOptions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }
    public void setRoomLayout(@Nullable BarnLayoutWizardViewModel.RoomLayout RoomLayout) {
        // RoomLayout itself is not observed, only its LiveData fields are, and those are
        // registered during executeBindings; setting a new layout marks bit 0x20 so the next pass
        // moves the observers to the new layout's fields.
        this.mRoomLayout = RoomLayout;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps an observer slot to the handler that sets that input's dirty bit, using the same
        // slot numbers as the updateRegistration and updateLiveDataRegistration calls; an unknown
        // slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRoomNameOptions((BarnLayoutNameGenerator.RoomNameOptions) object, fieldId);
            case 1 :
                return onChangeRoomLayoutRoomType((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeRoomLayoutCustomFullName((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeRoomLayoutPenCount((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeRoomLayoutFirstPenName((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoomNameOptions(BarnLayoutNameGenerator.RoomNameOptions RoomNameOptions, int fieldId) {
        // Only fieldId 0 counts as a change here; notifications for any other property id return
        // false and leave the row as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomLayoutRoomType(MutableLiveData RoomLayoutRoomType, int fieldId) {
        // Each LiveData handler follows the same rule: fieldId 0 sets its own bit (0x2 here, then
        // 0x4, 0x8 and 0x10) and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomLayoutCustomFullName(MutableLiveData RoomLayoutCustomFullName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomLayoutPenCount(MutableLiveData RoomLayoutPenCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomLayoutFirstPenName(MutableLiveData RoomLayoutFirstPenName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the bits under the lock means that a change arriving while views
        // are being written sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BarnLayoutNameGenerator.RoomNameOptions roomNameOptions = mRoomNameOptions;
        BarnLayoutWizardViewModel.RoomLayout roomLayout = mRoomLayout;
        CharSequence roomLayoutFullNameRoomNameOptions = null;
        String roomTypeLabel = null;
        FontAwesome.Icon customFullNameIcon = null;
        String roomPenNumbersText = null;
        String pensAddedText = null;
        LiveData roomLayoutFirstPenName = null;
        String roomLayoutFirstPenNameValue = null;
        LiveData roomLayoutPenCount = null;
        Integer roomLayoutPenCountValue = null;
        boolean roomLayoutPenCountIsNull = false;
        boolean noPensAdded = false;
        boolean singlePen = false;
        boolean multiplePens = false;
        boolean showPensAdded = false;
        boolean showPenNumbers = false;
        boolean multiplePensWithoutFirstPenName = false;

        // 0x7f covers every input bit; when none is set, the derived values keep their defaults
        // and the later blocks that test branch bits do nothing.
        if ((dirtyFlags & 0x7fL) != 0) {
            // The pen-number text needs the first and last pen names, so it is rebuilt for the
            // layout, firstPenName or full-invalidation bits (0x70); lastPenName is read as a
            // plain value and is not observed. With a null layout both names are null, but the
            // format string is still filled.
            if ((dirtyFlags & 0x70L) != 0) {
                String roomLayoutLastPenName = null;
                if (roomLayout != null) {
                    // read roomLayout.lastPenName
                    roomLayoutLastPenName = roomLayout.getLastPenName();
                    // read roomLayout.firstPenName
                    roomLayoutFirstPenName = roomLayout.getFirstPenName();
                }
                // Re-registering slot 4 on each pass keeps the observer on the current layout's
                // firstPenName; with no layout, null is registered and nothing is observed there.
                updateLiveDataRegistration(4, roomLayoutFirstPenName);
                if (roomLayoutFirstPenName != null) {
                    // read roomLayout.firstPenName.getValue()
                    roomLayoutFirstPenNameValue = (String) roomLayoutFirstPenName.getValue();
                }
                roomPenNumbersText = mboundView5.getResources().getString(R.string.barnLayout_roomPenNumbers, roomLayoutFirstPenNameValue, roomLayoutLastPenName);
            }

            // The full name depends on both the layout and the options (mask 0x61); with a null
            // layout the text stays null.
            if ((dirtyFlags & 0x61L) != 0 && roomLayout != null) {
                // read roomLayout.fullName
                roomLayoutFullNameRoomNameOptions = roomLayout.getFullName(getRoot().getContext(), roomNameOptions);
            }

            if ((dirtyFlags & 0x62L) != 0) {
                LiveData roomLayoutRoomType = null;
                if (roomLayout != null) {
                    // read roomLayout.roomType
                    roomLayoutRoomType = roomLayout.getRoomType();
                }
                updateLiveDataRegistration(1, roomLayoutRoomType);
                // A missing LiveData or a missing value is passed on to Pen.typeLabel as null.
                String roomLayoutRoomTypeValue = roomLayoutRoomType != null ? (String) roomLayoutRoomType.getValue() : null;
                roomTypeLabel = Pen.typeLabel(getRoot().getContext(), roomLayoutRoomTypeValue);
            }

            if ((dirtyFlags & 0x64L) != 0) {
                LiveData roomLayoutCustomFullName = null;
                if (roomLayout != null) {
                    // read roomLayout.customFullName
                    roomLayoutCustomFullName = roomLayout.getCustomFullName();
                }
                updateLiveDataRegistration(2, roomLayoutCustomFullName);
                String roomLayoutCustomFullNameValue = null;
                if (roomLayoutCustomFullName != null) {
                    // read roomLayout.customFullName.getValue()
                    roomLayoutCustomFullNameValue = (String) roomLayoutCustomFullName.getValue();
                }
                // A null or empty custom name counts as absent: "" has length 0 and gets no icon,
                // while "A" has length 1 and gets the pencil. Bits 0x400 and 0x200 record which
                // branch was taken.
                boolean hasCustomFullName = (roomLayoutCustomFullNameValue != null ? roomLayoutCustomFullNameValue.length() : 0) > 0;
                if(hasCustomFullName) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                customFullNameIcon = hasCustomFullName ? FontAwesome.Icon.pencil : null;
            }

            // The pen count feeds noPensAdded, the count text and both visibility flags, so it is
            // recomputed for the penCount, firstPenName, layout or full-invalidation bits (0x78).
            if ((dirtyFlags & 0x78L) != 0) {
                if (roomLayout != null) {
                    // read roomLayout.penCount
                    roomLayoutPenCount = roomLayout.getPenCount();
                }
                updateLiveDataRegistration(3, roomLayoutPenCount);
                if (roomLayoutPenCount != null) {
                    // read roomLayout.penCount.getValue()
                    roomLayoutPenCountValue = (Integer) roomLayoutPenCount.getValue();
                }
                // read roomLayout.penCount.getValue() == null
                roomLayoutPenCountIsNull = roomLayoutPenCountValue == null;
                // Bit 0x4000 records a null pen count and 0x2000 a present one; only the 0x2000
                // side needs the value read again below.
                if ((dirtyFlags & 0x78L) != 0) {
                    if(roomLayoutPenCountIsNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
        }
        // Reached only when the pen count was non-null in this pass; it reads the Integer again so
        // that the next block unboxes a present value.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (roomLayout != null) {
                // read roomLayout.penCount
                roomLayoutPenCount = roomLayout.getPenCount();
            }
            updateLiveDataRegistration(3, roomLayoutPenCount);
            if (roomLayoutPenCount != null) {
                // read roomLayout.penCount.getValue()
                roomLayoutPenCountValue = (Integer) roomLayoutPenCount.getValue();
            }
        }
        // A null pen count is treated as 0. For example, 3 pens give singlePen false (bit 0x80)
        // and then multiplePens true (bits 0x1000 and 0x10000); 1 pen gives bits 0x100 and 0x8000;
        // 0 pens give 0x80, 0x800 and 0x8000.
        if ((dirtyFlags & 0x78L) != 0) {
            // read roomLayout.penCount.getValue() == null ? 0 : roomLayout.penCount.getValue()
            int roomLayoutPenCount1 = roomLayoutPenCountIsNull ? 0 : roomLayoutPenCountValue;
            if ((dirtyFlags & 0x68L) != 0) {
                noPensAdded = roomLayoutPenCount1 == 0;
                // getQuantityString chooses the plural form from the count and also formats the
                // count into it, so 0, 1 and 3 can each get different wording.
                pensAddedText = mboundView4.getResources().getQuantityString(R.plurals.barnLayout_xPensAdded, roomLayoutPenCount1, Integer.valueOf(roomLayoutPenCount1));
            }
            singlePen = roomLayoutPenCount1 == 1;
            multiplePens = roomLayoutPenCount1 > 1;
            if(singlePen) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            if ((dirtyFlags & 0x80L) != 0) {
                if(multiplePens) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if(multiplePens) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }
        // The first pen name matters only when there are several pens, so it is read here only if
        // bit 0x1000 or 0x10000 was set. With 3 pens and firstPenName "A" the range is shown; with
        // 3 pens and no first name the count text is shown instead.
        if ((dirtyFlags & 0x11000L) != 0) {
            if (roomLayout != null) {
                // read roomLayout.firstPenName
                roomLayoutFirstPenName = roomLayout.getFirstPenName();
            }
            updateLiveDataRegistration(4, roomLayoutFirstPenName);
            if (roomLayoutFirstPenName != null) {
                // read roomLayout.firstPenName.getValue()
                roomLayoutFirstPenNameValue = (String) roomLayoutFirstPenName.getValue();
            }
            showPenNumbers = (dirtyFlags & 0x10000L) != 0 && roomLayoutFirstPenNameValue != null;
            multiplePensWithoutFirstPenName = (dirtyFlags & 0x1000L) != 0 && roomLayoutFirstPenNameValue == null;
        }
        // Forces the flag off in every case except several pens, so a single-pen or no-pen row
        // never treats itself as having several unnamed pens.
        if ((dirtyFlags & 0x80L) == 0 || !multiplePens) {
            multiplePensWithoutFirstPenName = false;
        }
        if ((dirtyFlags & 0x78L) == 0 || !multiplePens) {
            showPenNumbers = false;
        }
        if ((dirtyFlags & 0x78L) != 0) {
            // the pen count is shown for a single pen, or for several pens without pen names
            showPensAdded = singlePen ? true : multiplePensWithoutFirstPenName;
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {
            // Each write below uses the same mask as the value it writes, so a view is touched
            // only when one of its inputs was flagged; view 1 receives the full name here.
            TextViewBindingAdapter.setText(this.mboundView1, roomLayoutFullNameRoomNameOptions);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Icon size and tint come from fixed resources read at bind time; only the icon
            // varies, and it is null when there is no custom name.
            IconDrawableBindingAdapters.setEndIcon(this.mboundView1, customFullNameIcon, this.mboundView1.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.mboundView1, R.color.secondary)));
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, roomTypeLabel);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // View 3 is visible only for a count of 0, and view 4 carries the plural count text.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView3, noPensAdded);
            TextViewBindingAdapter.setText(this.mboundView4, pensAddedText);
        }
        if ((dirtyFlags & 0x78L) != 0) {
            // Views 4 and 5 are alternatives. One pen, or several pens with no first name, show
            // view 4; several pens with a first name show the range in view 5; 0 pens hide both.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView4, showPensAdded);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, showPenNumbers);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, roomPenNumbersText);
        }
    }
}
