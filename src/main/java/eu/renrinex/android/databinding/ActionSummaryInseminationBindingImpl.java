/*
 * Fills a table that summarises an insemination from InseminationData: its date, its type (natural
 * when a boar id is set, artificial otherwise), the boar code, AI boar identifier, ejaculate code,
 * breed and semen barcode. The data object and six of its ObservableFields are each observed under
 * a local id from 0 to 6. A change to any of them sets one dirty bit (0x1 to 0x40, with 0x80 for a
 * full invalidation) and requests a rebind. executeBindings then re-reads only the groups whose
 * mask matches, looks up entities through the static Model repositories, and writes only the views
 * those groups feed.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.entity.BoarEjaculate;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.InseminationData;

import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

public class ActionSummaryInseminationBindingImpl extends ActionSummaryInseminationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so all 13 views come from the tagged
        // slots that mapBindings fills.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TableLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TableRow mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TableRow mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TableRow mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TableRow mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActionSummaryInseminationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActionSummaryInseminationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local field slots: 0 semen barcode, 1 data, 2 boar id, 3 inseminated on, 4 AI boar
        // id, 5 ejaculate id and 6 semen breed id.
        super(bindingComponent, root, 7
            );
        this.mboundView0 = (android.widget.TableLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TableRow) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TableRow) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TableRow) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TableRow) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x80 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so a full invalidation recomputes
                // every view, including the two that are set only on full invalidation.
                mDirtyFlags = 0x80L;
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

    @Override
    public void setData(@Nullable eu.renrinex.android.performable_action.data.InseminationData Data) {
        // The data object goes at id 1 with bit 0x2; its nested fields are registered only later,
        // inside executeBindings.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches an updateRegistration call, and the cast follows from that id.
        switch (localFieldId) {
            case 0 :
                return onChangeDataSemenBarcode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeData((eu.renrinex.android.performable_action.data.InseminationData) object, fieldId);
            case 2 :
                return onChangeDataBoarId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeDataInseminatedOn((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 4 :
                return onChangeDataAiBoarId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 5 :
                return onChangeDataBoarEjaculateId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 6 :
                return onChangeDataSemenBreedId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataSemenBarcode(androidx.databinding.ObservableField<java.lang.String> DataSemenBarcode, int fieldId) {
        switch (fieldId) {
            // As in every handler below, only fieldId 0 sets the field's own bit (here 0x1); any
            // other id returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.InseminationData Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataBoarId(androidx.databinding.ObservableField<java.lang.Long> DataBoarId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataInseminatedOn(androidx.databinding.ObservableField<java.util.Date> DataInseminatedOn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataAiBoarId(androidx.databinding.ObservableField<java.lang.Long> DataAiBoarId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataBoarEjaculateId(androidx.databinding.ObservableField<java.lang.Long> DataBoarEjaculateId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataSemenBreedId(androidx.databinding.ObservableField<java.lang.Long> DataSemenBreedId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so changes made during the pass queue
            // another pass.
            mDirtyFlags = 0;
        }
        // The locals default to null or false, so a missing data object or field writes empty text
        // and the matching visibility.
        InseminationData data = mData;
        String semenBarcodeValue = null;
        Long boarIdValue = null;
        boolean boarIdNull = false;
        boolean aiBoarsExist = false;
        String inseminationType = null;
        String boarCode = null;
        ObservableField<Long> dataBoarId = null;
        Date inseminatedOnValue = null;
        String boarEjaculateCode = null;
        Long semenBreedIdValue = null;
        boolean hasSemenBreed = false;
        CharSequence aiBoarIdentifier = null;

        // 0xff matches any base bit. The derived bits 0x100 and above are ORed only into this
        // local copy below.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0x83 is barcode field 0x1, data 0x2 and full 0x80. Re-registering at id 0 moves
            // observation to the current data object's field, so a replaced data object no longer
            // drives this view.
            if ((dirtyFlags & 0x83L) != 0) {
                ObservableField<String> dataSemenBarcode = null;
                if (data != null) {
                    dataSemenBarcode = data.getSemenBarcode();
                }
                updateRegistration(0, dataSemenBarcode);
                if (dataSemenBarcode != null) {
                    semenBarcodeValue = dataSemenBarcode.get();
                }
            }
            // 0x86 is the boar id field 0x4, data 0x2 and full 0x80.
            if ((dirtyFlags & 0x86L) != 0) {
                if (data != null) {
                    dataBoarId = data.getBoarId();
                }
                updateRegistration(2, dataBoarId);
                if (dataBoarId != null) {
                    boarIdValue = dataBoarId.get();
                }
                boarIdNull = boarIdValue == null;
                boolean hasBoarId = boarIdValue != null;
                // safeUnbox turns a null id into 0 before the lookup at Model.pigs.find. boarCode
                // is set only when find returns a pig.
                long boarId = ViewDataBinding.safeUnbox(boarIdValue);
                if ((dirtyFlags & 0x86L) != 0) {
                    dirtyFlags |= boarIdNull ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x86L) != 0) {
                    dirtyFlags |= hasBoarId ? 0x200L : 0x100L;
                }
                // The AI boar repository is checked only when there is no boar id. For a natural
                // insemination the value stays false, which hides row 8.
                aiBoarsExist = boarIdNull ? Model.aiBoars.exists() : false;
                // Both type labels are read from mboundView3's resources.
                inseminationType = hasBoarId ? mboundView3.getResources().getString(R.string.insemination_type_natural)
                        : mboundView3.getResources().getString(R.string.insemination_type_artificial);
                Pig boar = (Pig) Model.pigs.find(boarId);
                if (boar != null) {
                    boarCode = boar.shortCodeOrEarTag();
                }
            }
            // 0x8a is the inseminated-on field 0x8, data and full.
            if ((dirtyFlags & 0x8aL) != 0) {
                ObservableField<Date> dataInseminatedOn = null;
                if (data != null) {
                    dataInseminatedOn = data.getInseminatedOn();
                }
                updateRegistration(3, dataInseminatedOn);
                if (dataInseminatedOn != null) {
                    inseminatedOnValue = dataInseminatedOn.get();
                }
            }
            // 0x92 is the AI boar id field 0x10, data and full. A null id unboxes to 0 before the
            // lookup, and the identifier is set only when an AI boar is found.
            if ((dirtyFlags & 0x92L) != 0) {
                ObservableField<Long> dataAiBoarId = null;
                if (data != null) {
                    dataAiBoarId = data.getAiBoarId();
                }
                updateRegistration(4, dataAiBoarId);
                long aiBoarId = ViewDataBinding.safeUnbox(dataAiBoarId != null ? dataAiBoarId.get() : null);
                AiBoar aiBoar = (AiBoar) Model.aiBoars.find(aiBoarId);
                if (aiBoar != null) {
                    aiBoarIdentifier = aiBoar.identifier();
                }
            }
            // 0xa2 is the ejaculate id field 0x20, data and full; a null id unboxes to 0 before
            // the lookup.
            if ((dirtyFlags & 0xa2L) != 0) {
                ObservableField<Long> dataBoarEjaculateId = null;
                if (data != null) {
                    dataBoarEjaculateId = data.getBoarEjaculateId();
                }
                updateRegistration(5, dataBoarEjaculateId);
                long boarEjaculateId = ViewDataBinding.safeUnbox(dataBoarEjaculateId != null ? dataBoarEjaculateId.get() : null);
                BoarEjaculate boarEjaculate = (BoarEjaculate) Model.boarEjaculates.find(boarEjaculateId);
                if (boarEjaculate != null) {
                    boarEjaculateCode = boarEjaculate.code();
                }
            }
            // 0xc6 also includes the boar id bit 0x4, because the shown breed falls back to the
            // boar's breed.
            if ((dirtyFlags & 0xc6L) != 0) {
                ObservableField<Long> dataSemenBreedId = null;
                if (data != null) {
                    dataSemenBreedId = data.getSemenBreedId();
                }
                updateRegistration(6, dataSemenBreedId);
                if (dataSemenBreedId != null) {
                    semenBreedIdValue = dataSemenBreedId.get();
                }
                hasSemenBreed = semenBreedIdValue != null;
                if ((dirtyFlags & 0xc6L) != 0) {
                    // These derived bits pick the breed source: 0x800 leads to the semen breed
                    // lookup and 0x400 to the boar's breed lookup.
                    if (hasSemenBreed) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
        }

        String breedName = null;
        if ((dirtyFlags & 0x400L) != 0) {
            // The boar group runs only for 0x86, so when just the semen breed changed (0x40)
            // dataBoarId is still null here and must be fetched and registered again.
            if (data != null) {
                dataBoarId = data.getBoarId();
            }
            updateRegistration(2, dataBoarId);
            // Falls back to boarIdValue when the field is absent; if both are null the lookup uses
            // 0.
            long boarId = ViewDataBinding.safeUnbox(dataBoarId != null ? dataBoarId.get() : boarIdValue);
            Pig boar = (Pig) Model.pigs.find(boarId);
            Breed boarBreed = null;
            if (boar != null) {
                boarBreed = boar.breed();
            }
            if (boarBreed != null) {
                breedName = boarBreed.name();
            }
        }
        String semenBreedName = null;
        if ((dirtyFlags & 0x800L) != 0) {
            long semenBreedId = ViewDataBinding.safeUnbox(semenBreedIdValue);
            // For example, a semen breed id of 5 sets 0x800 and looks up breed 5 here.
            Breed semenBreed = (Breed) Model.breeds.find(semenBreedId);
            if (semenBreed != null) {
                semenBreedName = semenBreed.name();
            }
        }
        // Worked example: a semen breed id of 5 shows breed 5's name. A null semen breed id with
        // boar id 12 sets 0x400 and shows pig 12's breed name.
        long breedFlags = dirtyFlags & 0xc6L;
        if (breedFlags != 0) {
            // The semen breed takes precedence over the boar's breed
            if (hasSemenBreed) {
                breedName = semenBreedName;
            }
        } else {
            breedName = null;
        }

        // Model.boarEjaculates is not observed, so the visibility of row 4 changes only through
        // invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            IconDrawableBindingAdapters.setEndIcon(this.mboundView1, FontAwesome.Icon.eye_dropper, 0.0f, null);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView4, Model.boarEjaculates.exists());
        }
        if (breedFlags != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, breedName);
        }
        // With no boar id, row 11 is shown and row 6 is gone. Row 8 is shown only when there is no
        // boar id and AI boars exist.
        if ((dirtyFlags & 0x86L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView11, boarIdNull);
            TextViewBindingAdapter.setText(this.mboundView3, inseminationType);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView6, boarIdNull);
            TextViewBindingAdapter.setText(this.mboundView7, boarCode);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView8, aiBoarsExist);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, semenBarcodeValue);
        }
        if ((dirtyFlags & 0x8aL) != 0) {
            // Writes the inseminated-on date into mboundView2 through DateBindingAdapter.
            DateBindingAdapter.formatDate(this.mboundView2, inseminatedOnValue, true);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, boarEjaculateCode);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            // Writes the AI boar identifier found in the 0x92 group, or null when none was found.
            TextViewBindingAdapter.setText(this.mboundView9, aiBoarIdentifier);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
