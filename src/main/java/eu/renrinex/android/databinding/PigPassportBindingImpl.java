/*
 * Fills a scrollable pig passport screen from a PigInfoViewModel by turning seventeen observed
 * LiveData and list sources into text, icons, enabled state and row visibility. These sources
 * include the code, the breeds, the parents, the insemination, the teat counts, the anomalies, the
 * dates and the litter number. Change callbacks and setViewModel only OR bits into the shared
 * mDirtyFlags mask under a lock and ask for a rebind. executeBindings later takes and clears that
 * mask, re-reads the affected sources and updates only the views whose bits are set. Bits 0 to 16
 * track single sources, bit 17 a new view model and bit 18 a full invalidate, and every per-source
 * mask includes bits 17 and 18. Rows that depend on several values at once are decided through
 * extra branch bits set only in executeBindings' local copy of the mask.
 */
package eu.renrinex.android.databinding;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.PigBindingAdapter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Views with no named field are kept in the mboundView fields below. The named views handed to the
 * super constructor are reached through inherited fields such as age, code and father.
 */
public class PigPassportBindingImpl extends PigPassportBinding {

    /**
     * Both lookup tables are null, so there are no included layouts and no views found only by id.
     * All 25 bound views are located through their binding tags by mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Receives the pig-type icon, drawn on its right side with the pig type's color, whenever bits
     * 2, 17 or 18 are set.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * mboundView17 and mboundView19 form an opposite pair: the first is shown and the second
     * hidden only when an insemination exists and the father is unknown.
     */
    @NonNull
    private final android.widget.TableRow mboundView17;
    @NonNull
    private final android.widget.TableRow mboundView19;
    @NonNull
    private final android.widget.TableRow mboundView21;
    /**
     * Shows the formatted teat count text. It lives inside the row mboundView21, whose visibility
     * follows isTeatCountRegistered.
     */
    @NonNull
    private final android.widget.TextView mboundView22;
    /**
     * Anomalies row, whose visibility is decided from Model.anomalies.exists() on a full
     * invalidate only.
     */
    @NonNull
    private final android.widget.TableRow mboundView23;
    /**
     * mboundView4 and mboundView6 form an opposite pair on showParentBreeds: the breed row is
     * hidden exactly when the parent-breed row is shown.
     */
    @NonNull
    private final android.widget.TableRow mboundView4;
    @NonNull
    private final android.widget.TableRow mboundView6;
    /**
     * Displays a fixed "times" icon tinted with fatherBreed's text colors, set once per full
     * invalidate.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;

    /**
     * mapBindings walks root and returns a 25-slot array indexed by binding number, so bindings[0]
     * is the ScrollView root and bindings[24] the anomalies text view.
     */
    public PigPassportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private PigPassportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 17 is the number of observer slots, matching cases 0 to 16 in onFieldChange. The
        // casts must follow the array index each view was given by mapBindings.
        super(bindingComponent, root, 17
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags that mapBindings used to find each view, so the tags no longer
        // identify them once the references are stored.
        this.age.setTag(null);
        this.anomalies.setTag(null);
        this.bornOn.setTag(null);
        this.breed.setTag(null);
        this.breedRegistryCode.setTag(null);
        this.code.setTag(null);
        this.father.setTag(null);
        this.fatherBreed.setTag(null);
        this.inseminationBarcode.setTag(null);
        this.litterNumber.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView17 = (android.widget.TableRow) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TableRow) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (android.widget.TableRow) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TableRow) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView4 = (android.widget.TableRow) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TableRow) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mother.setTag(null);
        this.motherBreed.setTag(null);
        this.sex.setTag(null);
        this.tagNumber.setTag(null);
        this.weanedOn.setTag(null);
        // The root is tagged with this binding before invalidateAll, so the first pass binds every
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 18 alone rather than ORing it in. Any pending bits are dropped, but
                // nothing is lost because every update mask in executeBindings contains bit 18.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a source, a new view model or a full invalidate, means the views
            // lag behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 142 is the variable id this binding accepts, and setViewModel also passes it to
        // notifyPropertyChanged. Any other id leaves the binding untouched and returns false so
        // the caller knows the variable was not consumed.
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel ViewModel) {
        // The reference is stored before the flag is raised, so the pass triggered by
        // requestRebind reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 17 is part of every per-source mask, so a new view model, including null, makes
            // executeBindings re-read and re-register all sources.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration or
        // updateRegistration in executeBindings. The slots are not in view order; for example,
        // slot 5 is teatCountLeft and slot 10 is teatCountRight.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelFatherBreed((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelPigType((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelInsemination((androidx.lifecycle.LiveData) object, fieldId);
            case 4 :
                return onChangeViewModelFather((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelTeatCountLeft((androidx.lifecycle.LiveData) object, fieldId);
            case 6 :
                return onChangeViewModelAnomalies((androidx.databinding.ObservableList) object, fieldId);
            case 7 :
                return onChangeViewModelBornOn((androidx.lifecycle.LiveData) object, fieldId);
            case 8 :
                return onChangeViewModelMotherBreed((androidx.lifecycle.LiveData) object, fieldId);
            case 9 :
                return onChangeViewModelBreed((androidx.lifecycle.LiveData) object, fieldId);
            case 10 :
                return onChangeViewModelTeatCountRight((androidx.lifecycle.LiveData) object, fieldId);
            case 11 :
                return onChangeViewModelEarTag((androidx.lifecycle.LiveData) object, fieldId);
            case 12 :
                return onChangeViewModelMother((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 13 :
                return onChangeViewModelSex((androidx.lifecycle.LiveData) object, fieldId);
            case 14 :
                return onChangeViewModelPig((androidx.lifecycle.LiveData) object, fieldId);
            case 15 :
                return onChangeViewModelLitterNumber((androidx.lifecycle.LiveData) object, fieldId);
            case 16 :
                return onChangeViewModelBreedRegistryCode((androidx.lifecycle.LiveData) object, fieldId);
        }
        // Slots outside 0 to 16 are never registered, so they report no change and trigger no
        // rebind.
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.LiveData ViewModelCode, int fieldId) {
        // Field id 0 stands for a change of the whole observed value. Returning true tells the
        // base class to schedule a rebind, while other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFatherBreed(androidx.lifecycle.LiveData ViewModelFatherBreed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigType(androidx.lifecycle.LiveData ViewModelPigType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInsemination(androidx.lifecycle.LiveData ViewModelInsemination, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The father bit 0x10 is also inside the insemination mask 0x60018, so a new father
     * re-evaluates the father-unknown rows as well as the father button.
     */
    private boolean onChangeViewModelFather(androidx.lifecycle.MutableLiveData ViewModelFather, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTeatCountLeft(androidx.lifecycle.LiveData ViewModelTeatCountLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any structural change of the anomalies list reaches here, and bit 0x40 makes executeBindings
     * re-join the whole list.
     */
    private boolean onChangeViewModelAnomalies(androidx.databinding.ObservableList ViewModelAnomalies, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBornOn(androidx.lifecycle.LiveData ViewModelBornOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMotherBreed(androidx.lifecycle.LiveData ViewModelMotherBreed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBreed(androidx.lifecycle.LiveData ViewModelBreed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 shares the update block of teatCountLeft (mask 0x60420), so a change on either
     * side re-reads both counts before formatting.
     */
    private boolean onChangeViewModelTeatCountRight(androidx.lifecycle.LiveData ViewModelTeatCountRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEarTag(androidx.lifecycle.LiveData ViewModelEarTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMother(androidx.lifecycle.MutableLiveData ViewModelMother, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The sex value only feeds isTeatCountRegistered, which decides whether the teat count row is
     * shown.
     */
    private boolean onChangeViewModelSex(androidx.lifecycle.LiveData ViewModelSex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 drives age, semen barcode and the weaning date and hint together, because all of
     * them come from the one Pig value.
     */
    private boolean onChangeViewModelPig(androidx.lifecycle.LiveData ViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLitterNumber(androidx.lifecycle.LiveData ViewModelLitterNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBreedRegistryCode(androidx.lifecycle.LiveData ViewModelBreedRegistryCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step. A change arriving during this pass
        // sets fresh bits and causes a new pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PigInfoViewModel viewModel = mViewModel;
        // Evaluated only on a full invalidate (bit 18), so the anomalies row keeps its visibility
        // until the next invalidateAll.
        boolean anomaliesExist = (dirtyFlags & 0x40000L) != 0 ? Model.anomalies.exists() : false;
        CharSequence viewModelCodeValue = null;
        LiveData viewModelFatherBreed = null;
        Breed viewModelFatherBreedValue = null;
        String viewModelFatherBreedName = null;
        FontAwesome.Icon viewModelPigTypeIcon = null;
        CharSequence viewModelPigTypeName = null;
        ColorStateList viewModelPigTypeColor = null;
        boolean hasInsemination = false;
        LiveData viewModelFather = null;
        Pig viewModelFatherValue = null;
        boolean hasFather = false;
        CharSequence teatCountText = null;
        ObservableList viewModelAnomalies = null;
        boolean anomaliesNull = false;
        Date viewModelBornOnValue = null;
        LiveData viewModelMotherBreed = null;
        Breed viewModelMotherBreedValue = null;
        String viewModelMotherBreedName = null;
        boolean breedNull = false;
        String viewModelBreedName = null;
        CharSequence viewModelEarTagValue = null;
        Pig viewModelMotherValue = null;
        boolean hasMother = false;
        boolean teatCountRegistered = false;
        Pig viewModelPigValue = null;
        String weanedOnHint = null;
        String semenBarcode = null;
        Date weanedAt = null;
        Integer viewModelLitterNumberValue = null;
        boolean litterNumberNull = false;
        CharSequence viewModelBreedRegistryCodeValue = null;

        // 0x7ffff covers bits 0 to 18. Branch bits from 0x80000 upward are never in mDirtyFlags
        // and are only added to the local copy below.
        if ((dirtyFlags & 0x7ffffL) != 0) {
            // For example, a code change sets 0x1, and 0x1 & 0x60001 is non-zero, so only this
            // block and the code text update run for that source.
            if ((dirtyFlags & 0x60001L) != 0) {
                // read viewModel.code
                LiveData viewModelCode = viewModel != null ? viewModel.getCode() : null;
                // Re-registering slot 0 moves the observer to the current LiveData, or drops it
                // when the view model or LiveData is null, so changes on a replaced LiveData stop
                // reaching this binding.
                updateLiveDataRegistration(0, viewModelCode);
                if (viewModelCode != null) {
                    viewModelCodeValue = (CharSequence) viewModelCode.getValue();
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                // read viewModel.fatherBreed
                if (viewModel != null) {
                    viewModelFatherBreed = viewModel.getFatherBreed();
                }
                updateLiveDataRegistration(1, viewModelFatherBreed);
                if (viewModelFatherBreed != null) {
                    viewModelFatherBreedValue = (Breed) viewModelFatherBreed.getValue();
                }
                if (viewModelFatherBreedValue != null) {
                    viewModelFatherBreedName = viewModelFatherBreedValue.name();
                }
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                // read viewModel.pigType
                LiveData viewModelPigTypeLiveData = viewModel != null ? viewModel.getPigType() : null;
                updateLiveDataRegistration(2, viewModelPigTypeLiveData);
                PigHelper.PigType viewModelPigTypeValue = viewModelPigTypeLiveData != null
                        ? (PigHelper.PigType) viewModelPigTypeLiveData.getValue() : null;
                if (viewModelPigTypeValue != null) {
                    viewModelPigTypeIcon = viewModelPigTypeValue.getIcon();
                    // The name and color need a Context, taken from the root view. Without a pig
                    // type the icon, name and color all stay null.
                    viewModelPigTypeName = viewModelPigTypeValue.getName(getRoot().getContext());
                    viewModelPigTypeColor = viewModelPigTypeValue.getColor(getRoot().getContext());
                }
            }
            // The mask also contains the father bit 0x10, because the rows chosen here depend on
            // both the insemination and the father.
            if ((dirtyFlags & 0x60018L) != 0) {
                // read viewModel.insemination
                LiveData viewModelInsemination = viewModel != null ? viewModel.getInsemination() : null;
                updateLiveDataRegistration(3, viewModelInsemination);
                // Only the presence of an Insemination value matters here, not its contents.
                hasInsemination = (viewModelInsemination != null ? (Insemination) viewModelInsemination.getValue() : null) != null;
                if (hasInsemination) {
                    // 0x100000 marks "insemination present" for the father lookup further down.
                    // 0x80000 marks its absence and is not tested again.
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                // read viewModel.father
                if (viewModel != null) {
                    viewModelFather = viewModel.getFather();
                }
                updateLiveDataRegistration(4, viewModelFather);
                if (viewModelFather != null) {
                    viewModelFatherValue = (Pig) viewModelFather.getValue();
                }
                // A null father disables the father button at the later update step.
                hasFather = viewModelFatherValue != null;
            }
            // Both teat count sources are registered on every pass through this block, so a change
            // to either one lands here.
            if ((dirtyFlags & 0x60420L) != 0) {
                // read viewModel.teatCountLeft and viewModel.teatCountRight
                LiveData viewModelTeatCountLeft = null;
                LiveData viewModelTeatCountRight = null;
                if (viewModel != null) {
                    viewModelTeatCountLeft = viewModel.getTeatCountLeft();
                    viewModelTeatCountRight = viewModel.getTeatCountRight();
                }
                updateLiveDataRegistration(5, viewModelTeatCountLeft);
                updateLiveDataRegistration(10, viewModelTeatCountRight);
                Integer teatCountLeft = viewModelTeatCountLeft != null ? (Integer) viewModelTeatCountLeft.getValue() : null;
                Integer teatCountRight = viewModelTeatCountRight != null ? (Integer) viewModelTeatCountRight.getValue() : null;
                if (viewModel != null) {
                    // formatTeatCount receives both counts as boxed Integers, which stay null when
                    // a LiveData or its value is missing. Without a view model, teatCountText
                    // stays null.
                    teatCountText = viewModel.formatTeatCount(getRoot().getContext(), teatCountLeft, teatCountRight);
                }
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                // read viewModel.anomalies
                if (viewModel != null) {
                    viewModelAnomalies = viewModel.getAnomalies();
                }
                // The anomalies list is an ObservableList, so it uses the plain registration in
                // slot 6 instead of a LiveData observer.
                updateRegistration(6, viewModelAnomalies);
                anomaliesNull = viewModelAnomalies == null;
                if (anomaliesNull) {
                    // 0x1000000 means the list is null and 0x800000 means it exists. Only the
                    // latter later triggers the join.
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                // read viewModel.bornOn
                LiveData viewModelBornOn = viewModel != null ? viewModel.getBornOn() : null;
                updateLiveDataRegistration(7, viewModelBornOn);
                if (viewModelBornOn != null) {
                    viewModelBornOnValue = (Date) viewModelBornOn.getValue();
                }
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                // read viewModel.motherBreed
                if (viewModel != null) {
                    viewModelMotherBreed = viewModel.getMotherBreed();
                }
                updateLiveDataRegistration(8, viewModelMotherBreed);
                if (viewModelMotherBreed != null) {
                    viewModelMotherBreedValue = (Breed) viewModelMotherBreed.getValue();
                }
                if (viewModelMotherBreedValue != null) {
                    viewModelMotherBreedName = viewModelMotherBreedValue.name();
                }
            }
            // The breed is also re-checked when either parent breed changes (bits 0x2 and 0x100),
            // because showParentBreeds depends on all three breeds.
            if ((dirtyFlags & 0x60302L) != 0) {
                // read viewModel.breed
                LiveData viewModelBreed = viewModel != null ? viewModel.getBreed() : null;
                updateLiveDataRegistration(9, viewModelBreed);
                Breed viewModelBreedValue = viewModelBreed != null ? (Breed) viewModelBreed.getValue() : null;
                breedNull = viewModelBreedValue == null;
                if (breedNull) {
                    // 0x4000000 marks an unknown breed and starts the parent-breed lookup below.
                    // 0x2000000 marks a known breed.
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
                // The breed name is only needed when the breed text itself will be updated, that
                // is, when the breed bit or bit 17 or 18 is set.
                if ((dirtyFlags & 0x60200L) != 0 && viewModelBreedValue != null) {
                    viewModelBreedName = viewModelBreedValue.name();
                }
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                // read viewModel.earTag
                LiveData viewModelEarTag = viewModel != null ? viewModel.getEarTag() : null;
                updateLiveDataRegistration(11, viewModelEarTag);
                if (viewModelEarTag != null) {
                    viewModelEarTagValue = (CharSequence) viewModelEarTag.getValue();
                }
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                // read viewModel.mother
                LiveData viewModelMother = viewModel != null ? viewModel.getMother() : null;
                updateLiveDataRegistration(12, viewModelMother);
                if (viewModelMother != null) {
                    viewModelMotherValue = (Pig) viewModelMother.getValue();
                }
                hasMother = viewModelMotherValue != null;
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                // read viewModel.sex
                LiveData viewModelSex = viewModel != null ? viewModel.getSex() : null;
                updateLiveDataRegistration(13, viewModelSex);
                String viewModelSexValue = viewModelSex != null ? (String) viewModelSex.getValue() : null;
                if (viewModel != null) {
                    // Without a view model, teatCountRegistered stays false and the teat count row
                    // is hidden.
                    teatCountRegistered = viewModel.isTeatCountRegistered(viewModelSexValue);
                }
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                // read viewModel.pig
                LiveData viewModelPig = viewModel != null ? viewModel.getPig() : null;
                updateLiveDataRegistration(14, viewModelPig);
                if (viewModelPig != null) {
                    viewModelPigValue = (Pig) viewModelPig.getValue();
                }
                Insemination pigInsemination = null;
                boolean weaned = false;
                if (viewModelPigValue != null) {
                    pigInsemination = viewModelPigValue.insemination();
                    weaned = viewModelPigValue.isWeaned();
                    weanedAt = viewModelPigValue.weanedAt();
                }
                dirtyFlags |= weaned ? 0x400000L : 0x200000L;
                // The barcode stays null when there is no pig or the pig has no insemination,
                // which clears the barcode text.
                semenBarcode = pigInsemination != null ? pigInsemination.semenBarcode() : null;
                // a weaned pig without a weaning date shows "unknown", an unweaned one "not applicable"
                if (weaned) {
                    weanedOnHint = this.weanedOn.getResources().getString(R.string.hint_unknown);
                } else {
                    weanedOnHint = this.weanedOn.getResources().getString(R.string.hint_not_applicable);
                }
            }
            if ((dirtyFlags & 0x68000L) != 0) {
                // read viewModel.litterNumber
                LiveData viewModelLitterNumber = viewModel != null ? viewModel.getLitterNumber() : null;
                updateLiveDataRegistration(15, viewModelLitterNumber);
                if (viewModelLitterNumber != null) {
                    viewModelLitterNumberValue = (Integer) viewModelLitterNumber.getValue();
                }
                litterNumberNull = viewModelLitterNumberValue == null;
                if (litterNumberNull) {
                    // 0x10000000 means no litter number and 0x8000000 means one exists. Only the
                    // latter builds a string.
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x70000L) != 0) {
                // read viewModel.breedRegistryCode
                LiveData viewModelBreedRegistryCode = viewModel != null ? viewModel.getBreedRegistryCode() : null;
                updateLiveDataRegistration(16, viewModelBreedRegistryCode);
                if (viewModelBreedRegistryCode != null) {
                    viewModelBreedRegistryCodeValue = (CharSequence) viewModelBreedRegistryCode.getValue();
                }
            }
        }

        String viewModelAnomaliesJoin = null;
        if ((dirtyFlags & 0x800000L) != 0) {
            // Joins the list's entries one per line; for example, a list of "a" and "b" becomes
            // "a\nb".
            viewModelAnomaliesJoin = TextUtils.join("\n", viewModelAnomalies);
        }
        String litterNumberString = null;
        if ((dirtyFlags & 0x8000000L) != 0) {
            // Reached only when the value is non-null, so safeUnbox does not fall back to 0; for
            // example, a litter number of 3 gives "3".
            litterNumberString = Integer.toString(ViewDataBinding.safeUnbox(viewModelLitterNumberValue));
        }
        boolean fatherBreedKnown = false;
        boolean fatherUnknownWithInsemination = false;
        // Runs when the breed is unknown (0x4000000), when an insemination is present (0x100000),
        // or both.
        if ((dirtyFlags & 0x4100000L) != 0) {
            if ((dirtyFlags & 0x4000000L) != 0) {
                if (viewModel != null) {
                    // The father breed is read again because its earlier block may not have run in
                    // this pass. The read must come after breedNull is known.
                    viewModelFatherBreed = viewModel.getFatherBreed();
                }
                updateLiveDataRegistration(1, viewModelFatherBreed);
                if (viewModelFatherBreed != null) {
                    viewModelFatherBreedValue = (Breed) viewModelFatherBreed.getValue();
                }
                fatherBreedKnown = viewModelFatherBreedValue != null;
                if (fatherBreedKnown) {
                    // A known father breed is enough to show the parent breeds. Otherwise
                    // 0x20000000 triggers the mother-breed check below.
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                if (viewModel != null) {
                    // The father is re-read here because only a present insemination makes the
                    // father's absence relevant.
                    viewModelFather = viewModel.getFather();
                }
                updateLiveDataRegistration(4, viewModelFather);
                if (viewModelFather != null) {
                    viewModelFatherValue = (Pig) viewModelFather.getValue();
                }
                fatherUnknownWithInsemination = viewModelFatherValue == null;
            }
        }
        // Forced false unless the insemination block ran and found an insemination. The
        // father-unknown row therefore only shows when both hold: an insemination exists and the
        // father is missing.
        if ((dirtyFlags & 0x60018L) == 0 || !hasInsemination) {
            fatherUnknownWithInsemination = false;
        }
        String anomaliesText = null;
        if ((dirtyFlags & 0x60040L) != 0) {
            // A null list leaves the anomalies text null instead of joining.
            anomaliesText = anomaliesNull ? null : viewModelAnomaliesJoin;
        }
        String litterNumberText = null;
        if ((dirtyFlags & 0x68000L) != 0) {
            litterNumberText = litterNumberNull ? null : litterNumberString;
        }
        // the parents' breeds replace the breed row when the pig's own breed is unknown
        boolean showParentBreeds = false;
        // The mother breed is checked only when the breed is unknown and the father breed is
        // unknown. For example, with no breed, no father breed and a mother breed present,
        // showParentBreeds becomes true here.
        if ((dirtyFlags & 0x20000000L) != 0) {
            if (viewModel != null) {
                viewModelMotherBreed = viewModel.getMotherBreed();
            }
            updateLiveDataRegistration(8, viewModelMotherBreed);
            if (viewModelMotherBreed != null) {
                viewModelMotherBreedValue = (Breed) viewModelMotherBreed.getValue();
            }
            showParentBreeds = viewModelMotherBreedValue != null;
        }
        // Without the unknown-breed bit no parent lookup ran, so the flag is cleared. With it, a
        // known father breed turns the flag on.
        if ((dirtyFlags & 0x4000000L) != 0) {
            if (fatherBreedKnown) {
                showParentBreeds = true;
            }
        } else {
            showParentBreeds = false;
        }
        // The final guard keeps showParentBreeds true only when the breed block ran in this pass
        // and found no breed.
        if ((dirtyFlags & 0x60302L) == 0 || !breedNull) {
            showParentBreeds = false;
        }

        if ((dirtyFlags & 0x64000L) != 0) {
            // Everything in this group comes from the single Pig value, so a new pig refreshes
            // age, barcode and weaning together.
            PigBindingAdapter.setAge(this.age, viewModelPigValue);
            TextViewBindingAdapter.setText(this.inseminationBarcode, semenBarcode);
            // The hint chosen above is set before formatDate, so an empty weaning date shows the
            // fitting hint.
            this.weanedOn.setHint(weanedOnHint);
            DateBindingAdapter.formatDate(this.weanedOn, weanedAt, false);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            TextViewBindingAdapter.setText(this.anomalies, anomaliesText);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            DateBindingAdapter.formatDate(this.bornOn, viewModelBornOnValue, false);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            TextViewBindingAdapter.setText(this.breed, viewModelBreedName);
        }
        if ((dirtyFlags & 0x70000L) != 0) {
            TextViewBindingAdapter.setText(this.breedRegistryCode, viewModelBreedRegistryCodeValue);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            // A null code, or a missing view model, clears the text.
            TextViewBindingAdapter.setText(this.code, viewModelCodeValue);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            // The father button is filled from the Pig and disabled when there is none, so a
            // missing father cannot be tapped.
            PigBindingAdapter.showParentInfo(this.father, viewModelFatherValue);
            this.father.setEnabled(hasFather);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            TextViewBindingAdapter.setText(this.fatherBreed, viewModelFatherBreedName);
        }
        // These icons and the anomalies-row visibility depend on no view-model source, so they are
        // set only on a full invalidate.
        if ((dirtyFlags & 0x40000L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.fatherBreed, FontAwesome.Icon.mars,
                    this.fatherBreed.getResources().getDimension(R.dimen.icon_size_sm), null);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView23, anomaliesExist);
            // The tint is read from fatherBreed's text colors at binding time, so the cross
            // matches the father-breed text color.
            IconDrawableBindingAdapters.setIcon(this.mboundView8, FontAwesome.Icon.times,
                    this.mboundView8.getResources().getDimension(R.dimen.icon_size_xs), this.fatherBreed.getTextColors());
            IconDrawableBindingAdapters.setStartIcon(this.motherBreed, FontAwesome.Icon.venus,
                    this.motherBreed.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            TextViewBindingAdapter.setText(this.litterNumber, litterNumberText);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            // The sex view shows the pig type's name, not the raw sex value.
            IconDrawableBindingAdapters.setRightIcon(this.mboundView10, viewModelPigTypeIcon, 0.0F, viewModelPigTypeColor);
            TextViewBindingAdapter.setText(this.sex, viewModelPigTypeName);
        }
        if ((dirtyFlags & 0x60018L) != 0) {
            // For example, an insemination present with no father shows mboundView17 and hides
            // mboundView19. Any other combination does the reverse.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView17, fatherUnknownWithInsemination);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView19, fatherUnknownWithInsemination);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            // The row stays hidden unless the view model reports a registered teat count for the
            // current sex.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView21, teatCountRegistered);
        }
        if ((dirtyFlags & 0x60420L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView22, teatCountText);
        }
        if ((dirtyFlags & 0x60302L) != 0) {
            // When the pig's own breed is unknown but a parent's is known, the breed row is hidden
            // and the row with the parent breeds is shown.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView4, showParentBreeds);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView6, showParentBreeds);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            // Same pattern as the father: filled from the Pig and disabled when the mother is
            // null.
            PigBindingAdapter.showParentInfo(this.mother, viewModelMotherValue);
            this.mother.setEnabled(hasMother);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            TextViewBindingAdapter.setText(this.motherBreed, viewModelMotherBreedName);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            // The ear tag value goes into the tagNumber view, and a null tag clears it.
            TextViewBindingAdapter.setText(this.tagNumber, viewModelEarTagValue);
        }
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.code
        flag 1 (0x2L): viewModel.fatherBreed
        flag 2 (0x4L): viewModel.pigType
        flag 3 (0x8L): viewModel.insemination
        flag 4 (0x10L): viewModel.father
        flag 5 (0x20L): viewModel.teatCountLeft
        flag 6 (0x40L): viewModel.anomalies
        flag 7 (0x80L): viewModel.bornOn
        flag 8 (0x100L): viewModel.motherBreed
        flag 9 (0x200L): viewModel.breed
        flag 10 (0x400L): viewModel.teatCountRight
        flag 11 (0x800L): viewModel.earTag
        flag 12 (0x1000L): viewModel.mother
        flag 13 (0x2000L): viewModel.sex
        flag 14 (0x4000L): viewModel.pig
        flag 15 (0x8000L): viewModel.litterNumber
        flag 16 (0x10000L): viewModel.breedRegistryCode
        flag 17 (0x20000L): viewModel
        flag 18 (0x40000L): null
    flag mapping end*/
}
