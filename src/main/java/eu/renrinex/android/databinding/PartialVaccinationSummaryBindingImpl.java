/*
 * Binds a vaccination view model to a summary layout: room name, batch number, expiry date,
 * recorded pig count with a coloured check icon, expected total, misplaced pigs and remaining
 * extra shots. Each observed source sets its own bit in mDirtyFlags through onFieldChange, while
 * setViewModel and invalidateAll set bits that every mask includes. executeBindings snapshots and
 * clears those bits, re-reads only the sources whose masks match, re-registers observers on the
 * current LiveData and observable fields, and writes only the views whose inputs changed. Bits
 * above 0x800 exist only in the local copy and record which branch a value took.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.lifecycle.MutableInteger;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

import java.text.NumberFormat;
import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

public class PartialVaccinationSummaryBindingImpl extends PartialVaccinationSummaryBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that carry no bound expression to slots 8, 9 and 10 of the bindings array, so
     * mapBindings still finds them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slash, 8);
        sViewsWithIds.put(R.id.halfway_guideline, 9);
        sViewsWithIds.put(R.id.rfidReader_toggleDescription, 10);
    }
    /**
     * Root ConstraintLayout from slot 0. mDirtyFlags starts at -1, so every bit is set until the
     * constructor's invalidateAll narrows it to 0x800.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    // flag 0 (0x1L): viewModel.roomPigCount
    // flag 1 (0x2L): viewModel.data
    // flag 2 (0x4L): viewModel.pigsCount
    // flag 3 (0x8L): viewModel.data.batchNumber
    // flag 4 (0x10L): viewModel.data.getValue()
    // flag 5 (0x20L): viewModel.extraShotsCount
    // flag 6 (0x40L): viewModel.currentRoom
    // flag 7 (0x80L): viewModel.misplacedPigsCount
    // flag 8 (0x100L): viewModel.data.expiresOn
    // flag 9 (0x200L): viewModel.unconfirmedExtraShots
    // flag 10 (0x400L): viewModel
    // flag 11 (0x800L): invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Sizes the bindings array at 11 slots (0 to 10), matching the highest id in sViewsWithIds.
     */
    public PartialVaccinationSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PartialVaccinationSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed up is the number of observed sources, the localFieldIds 0 to 9 handled in
        // onFieldChange.
        super(bindingComponent, root, 10
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (Guideline) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.batchNumber.setTag(null);
        this.expiresOn.setTag(null);
        this.extraShots.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.misplacedQuantity.setTag(null);
        this.recordsCount.setTag(null);
        this.roomLabel.setTag(null);
        this.totalCount.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so every view is written once at construction.
        invalidateAll();
    }

    /**
     * Assigning 0x800 instead of OR-ing is enough, because 0x800 appears in every mask that
     * executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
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

    /**
     * Sets 0x400, which is also in every mask, so a new view model re-reads and re-registers all
     * sources on the next bind.
     */
    @Override
    public void setViewModel(@Nullable VaccinationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
     * executeBindings, for example 2 for pigsCount. A true return asks for a rebind, and an
     * unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRoomPigCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelData((MutableLiveData<DrugAdministrationData>) object, fieldId);
            case 2 :
                return onChangeViewModelPigsCount((MutableInteger) object, fieldId);
            case 3 :
                return onChangeViewModelDataBatchNumber((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelDataGetValue((DrugAdministrationData) object, fieldId);
            case 5 :
                return onChangeViewModelExtraShotsCount((MutableInteger) object, fieldId);
            case 6 :
                return onChangeViewModelCurrentRoom((LiveData<Room>) object, fieldId);
            case 7 :
                return onChangeViewModelMisplacedPigsCount((MutableInteger) object, fieldId);
            case 8 :
                return onChangeViewModelDataExpiresOn((ObservableField<Date>) object, fieldId);
            case 9 :
                return onChangeViewModelUnconfirmedExtraShots((MutableInteger) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, marks the source dirty. Any other fieldId
     * returns false, so no rebind follows.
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
    private boolean onChangeViewModelData(MutableLiveData<DrugAdministrationData> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigsCount(MutableInteger ViewModelPigsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataBatchNumber(ObservableField<String> ViewModelDataBatchNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The DrugAdministrationData value is observed itself, in slot 4. Its bit 0x10 lies in both
     * 0xc1a and 0xd12, so a change re-reads batch number and expiry date.
     */
    private boolean onChangeViewModelDataGetValue(DrugAdministrationData ViewModelDataValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExtraShotsCount(MutableInteger ViewModelExtraShotsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentRoom(LiveData<Room> ViewModelCurrentRoom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMisplacedPigsCount(MutableInteger ViewModelMisplacedPigsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataExpiresOn(ObservableField<Date> ViewModelDataExpiresOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnconfirmedExtraShots(MutableInteger ViewModelUnconfirmedExtraShots, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under the lock means a change that arrives during binding sets a
        // fresh bit and triggers another pass, so it is not lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VaccinationViewModel viewModel = mViewModel;
        LiveData misplacedPigsCount;
        Integer pigsCountValue;
        Integer misplacedPigsCountValue;
        boolean roomPigCountNotNull;
        boolean allPigsRecorded;
        boolean pigsCountIsNull;
        boolean misplacedPigsCountIsNull;
        LiveData extraShotsCount;
        boolean unconfirmedExtraShotsIsNull;
        boolean extraShotsCountIsNull;
        int expectedCount;
        int pigsCountUnboxed;
        Date expiresOnValue;
        String batchNumberValue;
        LiveData pigsCount;
        int roomPigCountUnboxed;
        Integer unconfirmedExtraShotsValue;
        String roomName;
        Integer extraShotsCountValue;

        // When no bit from 0 to 11 is set, every value takes its default in the final else branch
        // and no view setter below runs.
        if ((dirtyFlags & 0xfffL) != 0) {

            // 0xca5 covers room pig count, pigs count, misplaced count, extra shots, the view
            // model and invalidate-all: every input of the check icon colour.
            if ((dirtyFlags & 0xca5L) != 0) {
                LiveData roomPigCount;
                if (viewModel != null) {
                    roomPigCount = viewModel.roomPigCount;
                    pigsCount = viewModel.pigsCount;
                    misplacedPigsCount = viewModel.misplacedPigsCount;
                } else {
                    roomPigCount = null;
                    pigsCount = null;
                    misplacedPigsCount = null;
                }
                // Re-points each slot at the current view model's LiveData. Passing null
                // unregisters the slot, so an old view model stops triggering rebinds.
                updateLiveDataRegistration(0, roomPigCount);
                updateLiveDataRegistration(2, pigsCount);
                updateLiveDataRegistration(7, misplacedPigsCount);

                // getValue can be null before the LiveData is first set, so each value stays
                // nullable until unboxed.
                Integer roomPigCountValue = roomPigCount != null ? (Integer) roomPigCount.getValue() : null;
                pigsCountValue = pigsCount != null ? (Integer) pigsCount.getValue() : null;
                misplacedPigsCountValue = misplacedPigsCount != null ? (Integer) misplacedPigsCount.getValue() : null;

                // Records in 0x800000 or 0x400000 whether the room count is known. Later steps use
                // that to decide whether to build and show the total.
                if ((dirtyFlags & 0xc81L) != 0) {
                    roomPigCountNotNull = roomPigCountValue != null;
                    if(roomPigCountNotNull) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                } else {
                    roomPigCountNotNull = false;
                }

                // safeUnbox turns null into 0, so missing counts add as zero. Example: room 20,
                // misplaced null gives expectedCount 20.
                roomPigCountUnboxed = ViewDataBinding.safeUnbox(roomPigCountValue);
                pigsCountUnboxed = ViewDataBinding.safeUnbox(pigsCountValue);
                // pigs expected in the room, including misplaced ones
                expectedCount = ViewDataBinding.safeUnbox(misplacedPigsCountValue) + roomPigCountUnboxed;
                // Example: room 20 plus misplaced 2 gives expected 22. Pigs 22 sets 0x8000 (all
                // recorded), while pigs 18 sets 0x4000, and that bit later brings in the
                // extra-shots check.
                allPigsRecorded = pigsCountUnboxed >= expectedCount;
                if ((dirtyFlags & 0xca5L) != 0) {
                    if(allPigsRecorded) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                if ((dirtyFlags & 0xc04L) != 0) {
                    pigsCountIsNull = pigsCountValue == null;
                    // The pigs-count null branch is stored as 0x20000 or 0x10000. 0x10000 makes
                    // the second pass below re-read pigsCount.
                    if ((dirtyFlags & 0x8000c04L) != 0) {
                        if(pigsCountIsNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                } else {
                    pigsCountIsNull = false;
                }

                // Misplaced null status is stored as 0x80000 or 0x40000, and also when 0x800000
                // shows the total count needs it.
                if ((dirtyFlags & 0xc80L) != 0) {
                    misplacedPigsCountIsNull = misplacedPigsCountValue == null;
                    if ((dirtyFlags & 0x800c80L) != 0) {
                        dirtyFlags |= misplacedPigsCountIsNull ? 0x80000L : 0x40000L;
                    }
                } else {
                    misplacedPigsCountIsNull = false;
                }
            } else {
                // None of the count sources changed, so counts default to zero or null and their
                // guarded setters below are skipped.
                roomPigCountUnboxed = 0;
                pigsCount = null;
                pigsCountUnboxed = 0;
                expectedCount = 0;
                misplacedPigsCount = null;
                pigsCountValue = null;
                misplacedPigsCountValue = null;
                roomPigCountNotNull = false;
                allPigsRecorded = false;
                pigsCountIsNull = false;
                misplacedPigsCountIsNull = false;
            }

            // 0xd1a groups the data LiveData, its current value, batch number and expiry date.
            if ((dirtyFlags & 0xd1aL) != 0) {
                LiveData viewModelData = (viewModel != null) ? viewModel.getData() : null;
                updateLiveDataRegistration(1, viewModelData);
                DrugAdministrationData viewModelDataGetValue = viewModelData != null ? (DrugAdministrationData) viewModelData.getValue() : null;
                updateRegistration(4, viewModelDataGetValue);

                if ((dirtyFlags & 0xc1aL) != 0) {
                    // Batch number is an ObservableField registered in slot 3, so an in-place edit
                    // sets only 0x8 and rewrites only the batch number view.
                    ObservableField viewModelDataBatchNumber = viewModelDataGetValue != null ? viewModelDataGetValue.getBatchNumber() : null;
                    updateRegistration(3, viewModelDataBatchNumber);
                    batchNumberValue = viewModelDataBatchNumber != null ? (String) viewModelDataBatchNumber.get() : null;
                } else {
                    batchNumberValue = null;
                }

                if ((dirtyFlags & 0xd12L) != 0) {
                    // Expiry date is registered in slot 8. Its bit 0x100 lies only in 0xd12, so an
                    // edit refreshes only the date view.
                    ObservableField viewModelDataExpiresOn = viewModelDataGetValue != null ? viewModelDataGetValue.getExpiresOn() : null;
                    updateRegistration(8, viewModelDataExpiresOn);
                    expiresOnValue = viewModelDataExpiresOn != null ? (Date) viewModelDataExpiresOn.get() : null;
                } else {
                    expiresOnValue = null;
                }
            } else {
                batchNumberValue = null;
                expiresOnValue = null;
            }

            // 0xe20 covers extra shots, unconfirmed extra shots, the view model and
            // invalidate-all, the inputs of the extra-shots text and visibility.
            if ((dirtyFlags & 0xe20L) != 0) {
                LiveData unconfirmedExtraShots;
                if (viewModel != null) {
                    extraShotsCount = viewModel.extraShotsCount;
                    unconfirmedExtraShots = viewModel.unconfirmedExtraShots;
                } else {
                    unconfirmedExtraShots = null;
                    extraShotsCount = null;
                }
                updateLiveDataRegistration(5, extraShotsCount);
                updateLiveDataRegistration(9, unconfirmedExtraShots);

                extraShotsCountValue = extraShotsCount != null ? (Integer) extraShotsCount.getValue() : null;
                unconfirmedExtraShotsValue = unconfirmedExtraShots != null ? (Integer) unconfirmedExtraShots.getValue() : null;

                extraShotsCountIsNull = extraShotsCountValue == null;
                unconfirmedExtraShotsIsNull = unconfirmedExtraShotsValue == null;

                if((dirtyFlags & 0xe20L) != 0) {
                    dirtyFlags |= extraShotsCountIsNull ? 0x2000000L : 0x1000000L;
                }
                if((dirtyFlags & 0xe20L) != 0) {
                    dirtyFlags |= unconfirmedExtraShotsIsNull ? 0x200000L : 0x100000L;
                }
            } else {
                extraShotsCountValue = null;
                unconfirmedExtraShotsValue = null;
                extraShotsCountIsNull = false;
                extraShotsCount = null;
                unconfirmedExtraShotsIsNull = false;
            }

            // Room name is null when there is no view model, no room value or no name. The room
            // label is then given null.
            if ((dirtyFlags & 0xc40L) != 0) {
                LiveData viewModelCurrentRoom = (viewModel != null) ? viewModel.getCurrentRoom() : null;
                updateLiveDataRegistration(6, viewModelCurrentRoom);
                Room viewModelCurrentRoomGetValue = viewModelCurrentRoom != null ? (Room) viewModelCurrentRoom.getValue() : null;
                roomName = viewModelCurrentRoomGetValue != null ? viewModelCurrentRoomGetValue.name() : null;
            } else {
                roomName = null;
            }
        } else {
            roomName = null;
            extraShotsCountValue = null;
            unconfirmedExtraShotsValue = null;
            roomPigCountUnboxed = 0;
            pigsCount = null;
            batchNumberValue = null;
            expiresOnValue = null;
            pigsCountUnboxed = 0;
            expectedCount = 0;
            extraShotsCountIsNull = false;
            misplacedPigsCount = null;
            extraShotsCount = null;
            pigsCountValue = null;
            misplacedPigsCountValue = null;
            roomPigCountNotNull = false;
            allPigsRecorded = false;
            pigsCountIsNull = false;
            misplacedPigsCountIsNull = false;
            unconfirmedExtraShotsIsNull = false;
        }

        // Unconfirmed shots count as 0 when they are null or when the extra-shots block was
        // skipped.
        int unconfirmedExtraShotsCount = (dirtyFlags & 0xe20L) != 0 && !unconfirmedExtraShotsIsNull ? unconfirmedExtraShotsValue.intValue() : 0;

        int pendingRecordsColor;
        // 0x1814000 is set by extra shots present, room count known, pigs count present or not all
        // pigs recorded. Each case re-reads a source the first pass may have skipped.
        if ((dirtyFlags & 0x1814000L) != 0) {
            if ((dirtyFlags & 0x10000L) != 0) {
                if (viewModel != null) {
                    pigsCount = viewModel.pigsCount;
                }
                updateLiveDataRegistration(2, pigsCount);
                if (pigsCount != null) {
                    pigsCountValue = (Integer) pigsCount.getValue();
                }
            }
            // Needed when only pigs count changed: extraShotsCount is still null from the skipped
            // 0xe20 block. Reading it here also registers slot 5, so later extra-shot changes
            // recolour the icon.
            if ((dirtyFlags & 0x1004000L) != 0) {
                if (viewModel != null) {
                    extraShotsCount = viewModel.extraShotsCount;
                }
                updateLiveDataRegistration(5, extraShotsCount);
                if (extraShotsCount != null) {
                    extraShotsCountValue = (Integer) extraShotsCount.getValue();
                }
                // Example: expected 22, pigs 18, extra shots 4 gives 22 >= 22, so green_300. Extra
                // shots of 3 give 21, so grey_400.
                if ((dirtyFlags & 0x4000L) != 0) {
                    // extra shots make up for the pigs not yet recorded
                    boolean recordedWithExtraShots = pigsCountUnboxed + ViewDataBinding.safeUnbox(extraShotsCountValue) >= expectedCount;
                    dirtyFlags |= recordedWithExtraShots ? 0x2000L : 0x1000L;
                    pendingRecordsColor = ViewDataBinding.getColorFromResource(this.recordsCount,
                            recordedWithExtraShots ? R.color.green_300 : R.color.grey_400);
                } else {
                    pendingRecordsColor = 0;
                }
            } else {
                pendingRecordsColor = 0;
            }
            // Refreshes the misplaced value and its null flag whenever the room count is known,
            // before the total is built from them.
            if ((dirtyFlags & 0x800000L) != 0) {
                if (viewModel != null) {
                    misplacedPigsCount = viewModel.misplacedPigsCount;
                }
                updateLiveDataRegistration(7, misplacedPigsCount);
                if (misplacedPigsCount != null) {
                    misplacedPigsCountValue = (Integer) misplacedPigsCount.getValue();
                }
                misplacedPigsCountIsNull = misplacedPigsCountValue == null;
                if ((dirtyFlags & 0x800c80L) != 0) {
                    dirtyFlags |= misplacedPigsCountIsNull ? 0x80000L : 0x40000L;
                }
            }
        } else {
            pendingRecordsColor = 0;
        }

        // Success colour when all pigs are recorded, otherwise the green_300 or grey_400 chosen
        // above. It is 0 when no icon input changed, and then the icon is not rewritten.
        int recordsCountIconColor = (dirtyFlags & 0xca5L) != 0
                ? allPigsRecorded ? ViewDataBinding.getColorFromResource(this.recordsCount, R.color.success) : pendingRecordsColor
                : 0;

        int pigsCountOrZero;
        boolean hasPigs;
        // A null pigs count is treated as 0, and hasPigs sets 0x8000000, which alone enables
        // formatting the count text.
        if ((dirtyFlags & 0xc04L) != 0) {
            pigsCountOrZero = pigsCountIsNull ? 0 : pigsCountValue;
            hasPigs = pigsCountOrZero > 0;
            if(hasPigs) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
        } else {
            pigsCountOrZero = 0;
            hasPigs = false;
        }

        String extraShotsText;
        boolean hasExtraShots;
        if ((dirtyFlags & 0xe20L) != 0) {
            // Example: 5 extra shots with 2 unconfirmed leaves 3, which is formatted with the
            // plural text and shown. Any result of 0 or less hides the view.
            int remainingExtraShots = (extraShotsCountIsNull ? 0 : extraShotsCountValue.intValue()) - unconfirmedExtraShotsCount;
            hasExtraShots = remainingExtraShots > 0;
            this.extraShots.getResources()
                    .getQuantityString(R.plurals.vaccination_extraShots_shortDescription, remainingExtraShots, Integer.valueOf(remainingExtraShots));
            extraShotsText = this.extraShots.getResources()
                    .getQuantityString(R.plurals.vaccination_extraShots_shortDescription, remainingExtraShots, Integer.valueOf(remainingExtraShots));
        } else {
            extraShotsText = null;
            hasExtraShots = false;
        }

        boolean hasMisplacedPigs;
        String totalCountText;
        String misplacedQuantityText;
        // 0x800c80 means the room count is known or the misplaced count, view model or
        // invalidate-all bit is set.
        if ((dirtyFlags & 0x800c80L) != 0) {
            int misplacedPigsCountOrZero = misplacedPigsCountIsNull ? 0 : misplacedPigsCountValue;
            if ((dirtyFlags & 0x800000L) != 0) {
                // Formats room plus misplaced with the default-locale NumberFormat. Example: 20 +
                // 2 gives "22".
                totalCountText = NumberFormat.getInstance().format(roomPigCountUnboxed + misplacedPigsCountOrZero);
            } else {
                totalCountText = null;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                this.misplacedQuantity.getResources()
                        .getQuantityString(R.plurals.vaccination_misplacedPigsWarning, misplacedPigsCountOrZero, Integer.valueOf(misplacedPigsCountOrZero));
                misplacedQuantityText = this.misplacedQuantity.getResources()
                        .getQuantityString(R.plurals.vaccination_misplacedPigsWarning, misplacedPigsCountOrZero, Integer.valueOf(misplacedPigsCountOrZero));
                // Example: 0 misplaced leaves the warning hidden, and 3 gives the plural warning
                // text with the view shown.
                hasMisplacedPigs = misplacedPigsCountOrZero > 0;
            } else {
                misplacedQuantityText = null;
                hasMisplacedPigs = false;
            }
        } else {
            totalCountText = null;
            misplacedQuantityText = null;
            hasMisplacedPigs = false;
        }

        String pigsCountText;
        if ((dirtyFlags & 0x8000000L) != 0) {
            pigsCountText = NumberFormat.getInstance().format(pigsCountOrZero);
        } else {
            pigsCountText = null;
        }
        // the total is only shown once the room pig count is known
        if ((dirtyFlags & 0xc81L) == 0 || !roomPigCountNotNull) {
            totalCountText = null;
        }
        // With no pigs, or a null count, the records view gets null rather than "0".
        String recordsCountText = (dirtyFlags & 0xc04L) != 0 ? hasPigs ? pigsCountText : null : null;

        // Each view is written only when its own mask matches, so a change to one source leaves
        // unrelated views untouched.
        if ((dirtyFlags & 0xc1aL) != 0) {
                TextViewBindingAdapter.setText(this.batchNumber, batchNumberValue);
            }
        if ((dirtyFlags & 0xd12L) != 0) {
                DateBindingAdapter.formatDate(this.expiresOn, expiresOnValue, false);
            }
        if ((dirtyFlags & 0xe20L) != 0) {
                TextViewBindingAdapter.setText(this.extraShots, extraShotsText);
                // Visibility follows hasExtraShots through setToGoneUnless.
                VisibilityBindingAdapters.setToGoneUnless(this.extraShots, hasExtraShots);
            }
        if ((dirtyFlags & 0xc80L) != 0) {
                TextViewBindingAdapter.setText(this.misplacedQuantity, misplacedQuantityText);
                VisibilityBindingAdapters.setToGoneUnless(this.misplacedQuantity, hasMisplacedPigs);
            }
        if ((dirtyFlags & 0xc04L) != 0) {
                TextViewBindingAdapter.setText(this.recordsCount, recordsCountText);
            }
        // Shares 0xca5 with the colour computation, so recordsCountIconColor is always computed
        // whenever this setter runs.
        if ((dirtyFlags & 0xca5L) != 0) {
                TextView recordsCount = this.recordsCount;
                // Sets the check icon at the start of the text, sized by icon_size_md and tinted
                // with recordsCountIconColor.
                IconDrawableBindingAdapters.setStartIcon(recordsCount, FontAwesome.Icon.check,
                        recordsCount.getResources().getDimension(R.dimen.icon_size_md),
                        Converters.convertColorToColorStateList(recordsCountIconColor));
            }
        if ((dirtyFlags & 0xc40L) != 0) {
                TextViewBindingAdapter.setText(this.roomLabel, roomName);
            }
        // The total is rewritten with the view model, the room count or the misplaced count, and
        // stays null while the room count is unknown.
        if ((dirtyFlags & 0xc81L) != 0) {
                TextViewBindingAdapter.setText(this.totalCount, totalCountText);
        }
    }
}
