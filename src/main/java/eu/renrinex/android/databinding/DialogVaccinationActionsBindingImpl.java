/*
 * Binds a VaccinationViewModel to the vaccination actions dialog, turning its LiveData and
 * ObservableField values into texts, badges, icons, visibility and enabled states. Each observed
 * source has a local field id from 0 to 12, and a change to it sets dirty bit 1 << id in
 * mDirtyFlags and asks for a rebind. setViewModel sets bit 0x2000 and invalidateAll sets bit
 * 0x4000, and every section mask in executeBindings includes both. executeBindings takes and
 * clears the flags under the object lock, re-reads only the sources whose bits are set, and
 * re-registers observers on the current objects. It then writes only the views those bits affect,
 * using bits above 0x4000, kept only in its local copy, to remember null and non-null branches
 * within one pass.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.BadgeDrawableBindingAdapters;
import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.helper.DrugHelper;
import eu.renrinex.android.lifecycle.MutableInteger;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

import java.text.NumberFormat;
import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Holds the 19 mapped views of the dialog layout; 18 of them go to the superclass as typed fields,
 * and this class keeps only the root RelativeLayout itself.
 */
public class DialogVaccinationActionsBindingImpl extends DialogVaccinationActionsBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but are found by id rather than by binding tag, with their slot in the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slash view is placed at slot 18 and reaches the superclass as bindings[18], but no
        // expression in executeBindings writes to it.
        sViewsWithIds.put(R.id.slash, 18);
    }
    /**
     * Root of the dialog, at slot 0 of the bindings array; it only has its tag cleared and
     * receives no bound values.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public DialogVaccinationActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 19-slot array, slots 0 to 18,
        // which the private constructor then casts to view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogVaccinationActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable local field ids, 0 through 12, used by onFieldChange and
        // the update registration calls; the casts must stay in the order of the superclass
        // constructor's parameters.
        super(bindingComponent, root, 13
            , (TextView) bindings[13]
            , (MaterialButton) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[1]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[7]
            , (TextView) bindings[18]
            , (MaterialButton) bindings[16]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (MaterialButton) bindings[17]
            );
        // Once the views are mapped, their binding tags are cleared so the views carry no leftover
        // tag values.
        this.batchNumber.setTag(null);
        this.changeBatchInfo.setTag(null);
        this.drugHeader.setTag(null);
        this.drugName.setTag(null);
        this.expiresOn.setTag(null);
        this.extraShotQuantity.setTag(null);
        this.idalHeader.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.misplacedQuantity.setTag(null);
        this.pigsCount.setTag(null);
        this.quantity.setTag(null);
        this.roomLabel.setTag(null);
        this.showMissed.setTag(null);
        this.showVaccinated.setTag(null);
        this.startIdalSession.setTag(null);
        this.totalCount.setTag(null);
        this.vaccinatedQuantity.setTag(null);
        this.vibrate.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4000 is in every section mask of executeBindings,
                // so it alone covers any individual bits already pending.
                mDirtyFlags = 0x4000L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, a new view model or a full invalidation,
            // counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VaccinationViewModel ViewModel) {
        // The model is stored before its bit is set, so a rebind triggered by the bit always sees
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2000 is part of every data mask, so a new model makes every view-model-derived
            // value be read again and every observer be re-registered.
            mDirtyFlags |= 0x2000L;
        }
        // Notifies listeners on this binding that property id 142 changed.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps local field id n to dirty bit 1 << n; for example id 10, the misplaced pigs count,
        // sets 0x400. A true return makes the base class request a rebind, and false leaves the
        // flags untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRoomPigCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDataGetValue((DrugAdministrationData) object, fieldId);
            case 2 :
                return onChangeViewModelExtraShotsCount((MutableInteger) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentRoom((LiveData<Room>) object, fieldId);
            case 4 :
                return onChangeViewModelDataQuantity((ObservableField<Float>) object, fieldId);
            case 5 :
                return onChangeViewModelData((MutableLiveData<DrugAdministrationData>) object, fieldId);
            case 6 :
                return onChangeViewModelPigsCount((MutableInteger) object, fieldId);
            case 7 :
                return onChangeViewModelDataBatchNumber((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelDataDrugGovernmentCode((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelDataDrug((ObservableField<Drug>) object, fieldId);
            case 10 :
                return onChangeViewModelMisplacedPigsCount((MutableInteger) object, fieldId);
            case 11 :
                return onChangeViewModelDataExpiresOn((ObservableField<Date>) object, fieldId);
            case 12 :
                return onChangeViewModelIdalConnected((MutableLiveData<Boolean>) object, fieldId);
        }
        // Ids outside 0 to 12 are never registered, so they fall through as no change.
        return false;
    }
    private boolean onChangeViewModelRoomPigCount(MutableLiveData<Integer> ViewModelRoomPigCount, int fieldId) {
        // Only fieldId 0, the whole-value notification, marks the bit; any other property id from
        // the observed object returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The DrugAdministrationData value itself is registered under id 1 in executeBindings; its bit
     * 0x2 is in all data masks, so a change to it re-reads every data field.
     */
    private boolean onChangeViewModelDataGetValue(DrugAdministrationData ViewModelDataGetValue, int fieldId) {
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
    /**
     * Bit 0x8 drives only the room label.
     */
    private boolean onChangeViewModelCurrentRoom(LiveData<Room> ViewModelCurrentRoom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataQuantity(ObservableField<Float> ViewModelDataQuantity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is set when the data LiveData publishes a new DrugAdministrationData;
     * executeBindings then re-registers the nested fields on the new object.
     */
    private boolean onChangeViewModelData(MutableLiveData<DrugAdministrationData> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigsCount(MutableInteger ViewModelPigsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataBatchNumber(ObservableField<String> ViewModelDataBatchNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataDrugGovernmentCode(ObservableField<String> ViewModelDataDrugGovernmentCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataDrug(ObservableField<Drug> ViewModelDataDrug, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMisplacedPigsCount(MutableInteger ViewModelMisplacedPigsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataExpiresOn(ObservableField<Date> ViewModelDataExpiresOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 affects only the enabled state of the two session buttons.
     */
    private boolean onChangeViewModelIdalConnected(MutableLiveData<Boolean> ViewModelIdalConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against one model even if setViewModel runs
        // meanwhile.
        VaccinationViewModel viewModel = mViewModel;
        LiveData viewModelPigsCount = null;
        LiveData viewModelMisplacedPigsCount = null;
        Integer viewModelRoomPigCountGetValue = null;
        Integer viewModelPigsCountGetValue = null;
        Integer viewModelMisplacedPigsCountGetValue = null;
        Integer viewModelExtraShotsCountGetValue = null;
        boolean roomPigCountIsNotNull = false;
        boolean roomPigCountIsNull = false;
        boolean pigsCountIsNull = false;
        boolean misplacedPigsCountIsNull = false;
        boolean extraShotsCountIsNull = false;
        boolean showVaccinatedEnabled = false;
        String pigsCountText = null;
        String viewModelCurrentRoomName = null;
        boolean isUsingIdal = false;
        DrugAdministrationData viewModelDataGetValue = null;
        CharSequence viewModelDataQuantityText = null;
        String viewModelDataBatchNumberGet = null;
        String viewModelDataDrugName = null;
        boolean drugNameIsNull = false;
        Date viewModelDataExpiresOnGet = null;
        boolean idalConnected = false;

        // 0x7fff covers the 15 source bits, 0x1 through 0x4000; the branch bits above them only
        // ever exist in the local copy.
        if ((dirtyFlags & 0x7fffL) != 0) {

            // 0x6441 combines the room pig count, pigs count and misplaced count bits with the
            // model and full-invalidation bits; the three counts are read together because the
            // missed count needs all of them.
            if ((dirtyFlags & 0x6441L) != 0) {
                LiveData viewModelRoomPigCount = null;
                if (viewModel != null) {
                    viewModelRoomPigCount = viewModel.roomPigCount;
                    viewModelPigsCount = viewModel.pigsCount;
                    viewModelMisplacedPigsCount = viewModel.misplacedPigsCount;
                }

                // Passing null drops any observer on the old LiveData; passing a LiveData observes
                // it under the given id, so a later value change reaches onFieldChange with that
                // id.
                updateLiveDataRegistration(0, viewModelRoomPigCount);
                updateLiveDataRegistration(6, viewModelPigsCount);
                updateLiveDataRegistration(10, viewModelMisplacedPigsCount);

                if (viewModelRoomPigCount != null) {
                    viewModelRoomPigCountGetValue = (Integer) viewModelRoomPigCount.getValue();
                }
                if (viewModelPigsCount != null) {
                    viewModelPigsCountGetValue = (Integer) viewModelPigsCount.getValue();
                }
                if (viewModelMisplacedPigsCount != null) {
                    viewModelMisplacedPigsCountGetValue = (Integer) viewModelMisplacedPigsCount.getValue();
                }

                // Records in 0x100000 or 0x80000 whether the room pig count is present; 0x100000
                // later gates the unboxing for the total count text.
                if ((dirtyFlags & 0x6401L) != 0) {
                    roomPigCountIsNotNull = viewModelRoomPigCountGetValue != null;
                    if ((dirtyFlags & 0x6401L) != 0) {
                        if (roomPigCountIsNotNull) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                }

                roomPigCountIsNull = viewModelRoomPigCountGetValue == null;
                pigsCountIsNull = viewModelPigsCountGetValue == null;
                misplacedPigsCountIsNull = viewModelMisplacedPigsCountGetValue == null;

                // Branch bits for null versus non-null values let later sections fall back to 0
                // for a missing count.
                if ((dirtyFlags & 0x6441L) != 0) {
                    if (roomPigCountIsNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x4006441L) != 0) {
                    if (pigsCountIsNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x106441L) != 0) {
                    if (misplacedPigsCountIsNull) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }

                // Only the pigs count feeds these; safeUnbox turns null into 0, so a null count
                // disables showVaccinated and badges it "0", while 7 enables it with the badge "7"
                // in the default locale's number format.
                if ((dirtyFlags & 0x6040L) != 0) {
                    int viewModelPigsCountGetValueUnbox = ViewDataBinding.safeUnbox(viewModelPigsCountGetValue);
                    showVaccinatedEnabled = viewModelPigsCountGetValueUnbox > 0;
                    pigsCountText = NumberFormat.getInstance().format(viewModelPigsCountGetValueUnbox);
                }
            }

            // Extra shots are read on their own bit 0x4; a null value later counts as 0.
            if ((dirtyFlags & 0x6004L) != 0) {
                LiveData viewModelExtraShotsCount = null;
                if (viewModel != null) {
                    viewModelExtraShotsCount = viewModel.extraShotsCount;
                }

                updateLiveDataRegistration(2, viewModelExtraShotsCount);

                if (viewModelExtraShotsCount != null) {
                    viewModelExtraShotsCountGetValue = (Integer) viewModelExtraShotsCount.getValue();
                }

                extraShotsCountIsNull = viewModelExtraShotsCountGetValue == null;
                if ((dirtyFlags & 0x6004L) != 0) {
                    if (extraShotsCountIsNull) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            // A null room LiveData or a null room leaves the name null, which clears the room
            // label.
            if ((dirtyFlags & 0x6008L) != 0) {
                LiveData viewModelCurrentRoom = null;
                if (viewModel != null) {
                    viewModelCurrentRoom = viewModel.getCurrentRoom();
                }

                updateLiveDataRegistration(3, viewModelCurrentRoom);

                Room viewModelCurrentRoomGetValue = null;
                if (viewModelCurrentRoom != null) {
                    viewModelCurrentRoomGetValue = (Room) viewModelCurrentRoom.getValue();
                }
                if (viewModelCurrentRoomGetValue != null) {
                    viewModelCurrentRoomName = viewModelCurrentRoomGetValue.name();
                }
            }
            // isUsingIdal is a plain method call with no observer, so it is re-read only for a new
            // model or a full invalidation.
            if ((dirtyFlags & 0x6000L) != 0) {
                if (viewModel != null) {
                    isUsingIdal = viewModel.isUsingIdal();
                }
            }
            // 0x6bb2 covers the data LiveData, its value object and the quantity, batch number,
            // government code, drug and expiry fields.
            if ((dirtyFlags & 0x6bb2L) != 0) {
                LiveData viewModelData = null;
                if (viewModel != null) {
                    viewModelData = viewModel.getData();
                }

                updateLiveDataRegistration(5, viewModelData);

                if (viewModelData != null) {
                    viewModelDataGetValue = (DrugAdministrationData) viewModelData.getValue();
                }
                // Observing the value object under id 1 lets a whole-object notification from it
                // rebind all of its fields.
                updateRegistration(1, viewModelDataGetValue);

                Float viewModelDataQuantityGet = null;
                // Quantity is re-read when the drug changes too, because the formatted quantity
                // text needs both the amount and the drug's unit.
                if ((dirtyFlags & 0x6232L) != 0) {
                    ObservableField viewModelDataQuantity = null;
                    if (viewModelDataGetValue != null) {
                        viewModelDataQuantity = viewModelDataGetValue.getQuantity();
                    }
                    updateRegistration(4, viewModelDataQuantity);

                    if (viewModelDataQuantity != null) {
                        viewModelDataQuantityGet = (Float) viewModelDataQuantity.get();
                    }
                }
                if ((dirtyFlags & 0x60a2L) != 0) {
                    ObservableField viewModelDataBatchNumber = null;
                    if (viewModelDataGetValue != null) {
                        viewModelDataBatchNumber = viewModelDataGetValue.getBatchNumber();
                    }
                    updateRegistration(7, viewModelDataBatchNumber);

                    if (viewModelDataBatchNumber != null) {
                        viewModelDataBatchNumberGet = (String) viewModelDataBatchNumber.get();
                    }
                }
                if ((dirtyFlags & 0x6332L) != 0) {
                    ObservableField viewModelDataDrug = null;
                    if (viewModelDataGetValue != null) {
                        viewModelDataDrug = viewModelDataGetValue.getDrug();
                    }
                    updateRegistration(9, viewModelDataDrug);

                    Drug viewModelDataDrugGet = null;
                    if (viewModelDataDrug != null) {
                        viewModelDataDrugGet = (Drug) viewModelDataDrug.get();
                    }
                    // When the drug or its name is missing, bit 0x400000 is set so the government
                    // code is fetched further down as a fallback.
                    if ((dirtyFlags & 0x6322L) != 0) {
                        if (viewModelDataDrugGet != null) {
                            viewModelDataDrugName = viewModelDataDrugGet.name();
                        }

                        drugNameIsNull = viewModelDataDrugName == null;
                        if ((dirtyFlags & 0x6322L) != 0) {
                            if (drugNameIsNull) {
                                    dirtyFlags |= 0x400000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                            }
                        }
                    }
                    if ((dirtyFlags & 0x6232L) != 0) {
                        String viewModelDataDrugUnit = null;
                        if (viewModelDataDrugGet != null) {
                            viewModelDataDrugUnit = viewModelDataDrugGet.unit();
                        }
                        // formatQuantity receives the quantity and unit as they are, either of
                        // which may be null, together with the root view's context.
                        viewModelDataQuantityText = DrugHelper.formatQuantity(getRoot().getContext(), viewModelDataQuantityGet, viewModelDataDrugUnit);
                    }
                }
                if ((dirtyFlags & 0x6822L) != 0) {
                    ObservableField viewModelDataExpiresOn = null;
                    if (viewModelDataGetValue != null) {
                        viewModelDataExpiresOn = viewModelDataGetValue.getExpiresOn();
                    }
                    updateRegistration(11, viewModelDataExpiresOn);

                    if (viewModelDataExpiresOn != null) {
                        viewModelDataExpiresOnGet = (Date) viewModelDataExpiresOn.get();
                    }
                }
            }
            // A null connection value unboxes to false, which leaves both session buttons
            // disabled.
            if ((dirtyFlags & 0x7000L) != 0) {
                LiveData viewModelIdalConnected = null;
                if (viewModel != null) {
                    viewModelIdalConnected = viewModel.idalConnected;
                }

                updateLiveDataRegistration(12, viewModelIdalConnected);

                Boolean viewModelIdalConnectedGetValue = null;
                if (viewModelIdalConnected != null) {
                    viewModelIdalConnectedGetValue = (Boolean) viewModelIdalConnected.getValue();
                }
                idalConnected = ViewDataBinding.safeUnbox(viewModelIdalConnectedGetValue);
            }
        }

        int roomPigCountUnbox = 0;
        // The room count is unboxed here only when the non-null bit 0x100000 was set, so the total
        // count never unboxes a null.
        if ((dirtyFlags & 0x100000L) != 0) {
            roomPigCountUnbox = ViewDataBinding.safeUnbox(viewModelRoomPigCountGetValue);
        }
        long pigCountsDirtyFlags = dirtyFlags & 0x6441L;
        int roomPigCount = 0;
        // A missing room count contributes 0 to the missed count; for example null room, 3
        // misplaced and 1 vaccinated gives a missed count of 2.
        if (pigCountsDirtyFlags != 0 && !roomPigCountIsNull) {
            roomPigCount = viewModelRoomPigCountGetValue.intValue();
        }

        String extraShotsText = null;
        boolean hasExtraShots = false;
        if ((dirtyFlags & 0x6004L) != 0) {
            // A null count becomes 0; the count both selects the plural form and fills the format
            // argument, so 0 gives the zero-case string and also hides the view.
            int extraShotsCount = extraShotsCountIsNull ? 0 : viewModelExtraShotsCountGetValue;
            extraShotsText = extraShotQuantity.getResources().getQuantityString(R.plurals.vaccination_extraShots_description, extraShotsCount, extraShotsCount);
            hasExtraShots = extraShotsCount > 0;
        }

        String viewModelDataDrugGovernmentCodeGet = null;
        // The government code is observed and read only when the drug name is null, the case in
        // which it replaces the name.
        if ((dirtyFlags & 0x400000L) != 0) {
            ObservableField viewModelDataDrugGovernmentCode = null;
            if (viewModelDataGetValue != null) {
                viewModelDataDrugGovernmentCode = viewModelDataGetValue.getDrugGovernmentCode();
            }
            updateRegistration(8, viewModelDataDrugGovernmentCode);

            if (viewModelDataDrugGovernmentCode != null) {
                viewModelDataDrugGovernmentCodeGet = (String) viewModelDataDrugGovernmentCode.get();
            }
        }

        // Re-reads the pigs and misplaced counts from the model when their non-null bits are set,
        // re-registering the same ids 6 and 10.
        if ((dirtyFlags & 0x8008000L) != 0) {
            if ((dirtyFlags & 0x8000L) != 0) {
                if (viewModel != null) {
                    viewModelPigsCount = viewModel.pigsCount;
                }
                updateLiveDataRegistration(6, viewModelPigsCount);

                if (viewModelPigsCount != null) {
                    viewModelPigsCountGetValue = (Integer) viewModelPigsCount.getValue();
                }
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                if (viewModel != null) {
                    viewModelMisplacedPigsCount = viewModel.misplacedPigsCount;
                }
                updateLiveDataRegistration(10, viewModelMisplacedPigsCount);

                if (viewModelMisplacedPigsCount != null) {
                    viewModelMisplacedPigsCountGetValue = (Integer) viewModelMisplacedPigsCount.getValue();
                }
            }
        }

        int vaccinatedPigsCount = 0;
        boolean hasVaccinatedPigs = false;
        String vaccinatedText = null;
        if (pigCountsDirtyFlags != 0) {
            // A null pigs count is treated as 0 vaccinated pigs.
            vaccinatedPigsCount = pigsCountIsNull ? 0 : viewModelPigsCountGetValue;
            long vaccinatedDirtyFlags = dirtyFlags & 0x6040L;
            if (vaccinatedDirtyFlags != 0) {
                hasVaccinatedPigs = vaccinatedPigsCount > 0;
                vaccinatedText = vaccinatedQuantity.getResources().getQuantityString(R.plurals.vaccination_vaccinatedPigs_description, vaccinatedPigsCount, vaccinatedPigsCount);
                // Bit 0x4000000 marks at least one vaccinated pig and gates the formatting of the
                // vaccinated count below; 0x2000000 marks none.
                if (vaccinatedDirtyFlags != 0) {
                    if (hasVaccinatedPigs) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
        }

        // Fall back to the government code when the drug has no name
        long drugNameDirtyFlags = dirtyFlags & 0x6322L;
        String drugNameText = null;
        if (drugNameDirtyFlags != 0) {
            // Only the null test on the name chooses the source, so a drug with a name always
            // shows that name.
            drugNameText = drugNameIsNull ? viewModelDataDrugGovernmentCodeGet : viewModelDataDrugName;
        }

        String misplacedText = null;
        boolean hasMisplacedPigs = false;
        String totalCountText = null;
        String missedCountText = null;
        boolean hasMissedPigs = false;
        if ((dirtyFlags & 0x106441L) != 0) {
            // A null misplaced count is treated as 0, and the warning stays hidden unless the
            // count is above 0.
            int misplacedPigsCount = misplacedPigsCountIsNull ? 0 : viewModelMisplacedPigsCountGetValue;
            if ((dirtyFlags & 0x6400L) != 0) {
                hasMisplacedPigs = misplacedPigsCount > 0;
                misplacedText = misplacedQuantity.getResources().getQuantityString(R.plurals.vaccination_misplacedPigsWarning, misplacedPigsCount, misplacedPigsCount);
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                // Total pigs is the room count plus misplaced pigs, for example 20 + 3 formatted
                // as "23"; it is computed only when the room count was present.
                totalCountText = NumberFormat.getInstance().format(roomPigCountUnbox + misplacedPigsCount);
            }
            if ((dirtyFlags & 0x6441L) != 0) {
                // Missed pigs are room pigs plus misplaced pigs minus vaccinated ones; for example
                // 20 + 3 - 18 gives 5, which enables showMissed with the badge "5", while 20 + 0 -
                // 22 gives -2, which disables the button but still badges "-2".
                int missedPigsCount = roomPigCount + misplacedPigsCount - vaccinatedPigsCount;
                hasMissedPigs = missedPigsCount > 0;
                missedCountText = NumberFormat.getInstance().format(missedPigsCount);
            }
        }

        boolean totalCountDirty = (dirtyFlags & 0x6401L) != 0;
        // Forcing null when the room count is absent makes the later setText clear the total label
        // instead of leaving an old value.
        if (!totalCountDirty || !roomPigCountIsNotNull) {
            totalCountText = null;
        }
        String vaccinatedCountText = null;
        if ((dirtyFlags & 0x4000000L) != 0) {
            vaccinatedCountText = NumberFormat.getInstance().format(vaccinatedPigsCount);
        }
        long vaccinatedDirtyFlags = dirtyFlags & 0x6040L;
        // With no vaccinated pigs the pigsCount label gets null and is cleared, even though the
        // showVaccinated badge still shows "0".
        if (vaccinatedDirtyFlags == 0 || !hasVaccinatedPigs) {
            vaccinatedCountText = null;
        }

        if ((dirtyFlags & 0x60a2L) != 0) {
            TextViewBindingAdapter.setText(this.batchNumber, viewModelDataBatchNumberGet);
        }
        // These icons are constant, so they are set only on a full invalidation, never on data
        // changes.
        if ((dirtyFlags & 0x4000L) != 0) {
            IconDrawableBindingAdapters.setEndIcon(this.changeBatchInfo, FontAwesome.Icon.pencil, 0f, null);
            IconDrawableBindingAdapters.setEndIcon(this.drugHeader, FontAwesome.Icon.medkit, this.drugHeader.getResources().getDimension(R.dimen.icon_size_sm), null);
            // The IDAL header gets a null bottom icon drawn at the small icon size.
            IconDrawableBindingAdapters.setBottomIcon(this.idalHeader, null, this.idalHeader.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setEndIcon(this.startIdalSession, FontAwesome.Icon.bluetooth_b, 0f, null);
            IconDrawableBindingAdapters.setEndIcon(this.vibrate, FontAwesome.Icon.bolt, 0f, null);
        }
        if (drugNameDirtyFlags != 0) {
            // Updated whenever the drug, government code, data or model bits change, so switching
            // between name and code refreshes the label.
            TextViewBindingAdapter.setText(this.drugName, drugNameText);
        }
        if ((dirtyFlags & 0x6822L) != 0) {
            // A null expiry date is passed on to the date adapter unchanged.
            DateBindingAdapter.formatDate(this.expiresOn, viewModelDataExpiresOnGet, false);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            TextViewBindingAdapter.setText(this.extraShotQuantity, extraShotsText);
            VisibilityBindingAdapters.setToGoneUnless(this.extraShotQuantity, hasExtraShots);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // All three IDAL views are gone unless the model reports IDAL use; their enabled state
            // is handled separately by the connection bit.
            VisibilityBindingAdapters.setToGoneUnless(this.idalHeader, isUsingIdal);
            VisibilityBindingAdapters.setToGoneUnless(this.startIdalSession, isUsingIdal);
            VisibilityBindingAdapters.setToGoneUnless(this.vibrate, isUsingIdal);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.misplacedQuantity, misplacedText);
            VisibilityBindingAdapters.setToGoneUnless(this.misplacedQuantity, hasMisplacedPigs);
        }
        // The vaccinated label, the showVaccinated enabled state, its badge and the plural
        // description all depend on the same pigs count and are written together.
        if (vaccinatedDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.pigsCount, vaccinatedCountText);
            this.showVaccinated.setEnabled(showVaccinatedEnabled);
            BadgeDrawableBindingAdapters.setEndBadge(this.showVaccinated, pigsCountText, null);
            TextViewBindingAdapter.setText(this.vaccinatedQuantity, vaccinatedText);
        }
        if ((dirtyFlags & 0x6232L) != 0) {
            TextViewBindingAdapter.setText(this.quantity, viewModelDataQuantityText);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            TextViewBindingAdapter.setText(this.roomLabel, viewModelCurrentRoomName);
        }
        if ((dirtyFlags & 0x6441L) != 0) {
            this.showMissed.setEnabled(hasMissedPigs);
            // The missed badge uses the warning color, converted to a ColorStateList for the badge
            // adapter.
            BadgeDrawableBindingAdapters.setEndBadge(this.showMissed, missedCountText, Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.showMissed, R.color.warning)));
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            // Both session buttons follow the live connection state independently of their
            // visibility.
            this.startIdalSession.setEnabled(idalConnected);
            this.vibrate.setEnabled(idalConnected);
        }
        if (totalCountDirty) {
            // totalCountText is null here unless the room count was present, so a missing room
            // count clears the label.
            TextViewBindingAdapter.setText(this.totalCount, totalCountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
