/*
 * Binds a VaccinationSessionSummaryViewModel to the summary layout. It watches five sources on the
 * view model (missed, pigs and extra-shot counts, room count and room names) and turns them into
 * localized numbers, plural descriptions, a joined room list, icons and visibility. Each setter or
 * change handler sets one bit in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears the flags under the lock, re-reads only the sources whose bits are set, re-registers
 * observers on them and writes only the affected views.
 */
package eu.renrinex.android.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.lifecycle.MutableInteger;
import eu.renrinex.android.viewmodel.summary.VaccinationSessionSummaryViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentVaccinationSessionSummaryBindingImpl extends FragmentVaccinationSessionSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array. Slots 15 to 20 come from this map,
        // and the lower slots come from the binding tags the bound views carry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.roomsCard, 15);
        sViewsWithIds.put(R.id.successCard, 16);
        sViewsWithIds.put(R.id.missedCard, 17);
        sViewsWithIds.put(R.id.FinishCard, 18);
        sViewsWithIds.put(R.id.finish_header, 19);
        sViewsWithIds.put(R.id.finish_description, 20);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * These bound views have no public field. Slot 12 shows the extra-shot description, 2 the
     * joined room names, 5 the vaccinated description and 8 the missed description.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView8;

    public FragmentVaccinationSessionSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 21 slots. The private
        // constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentVaccinationSessionSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed sources, matching local field ids 0 to 4 in onFieldChange.
        // The casts take each view from its slot: for example, slot 18 becomes FinishCard and slot
        // 14 becomes finishIcon.
        super(bindingComponent, root, 5
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to find the bound views once they
        // have been captured into fields.
        this.extraShotsCard.setTag(null);
        this.extraShotsCount.setTag(null);
        this.extraShotsHeader.setTag(null);
        this.finishIcon.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.missedCount.setTag(null);
        this.missedHeader.setTag(null);
        this.roomCount.setTag(null);
        this.roomsHeader.setTag(null);
        this.successCount.setTag(null);
        this.successHeader.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first bind. Without it, no view would get its text until some source
        // changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones starting value of
                // mDirtyFlags. Bit 0x40 alone is enough because every read mask and the icon block
                // include it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a change callback before the
            // scheduled rebind has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 142 is the only variable id this binding accepts. Any other id returns false, so the
        // caller knows nothing was set.
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.summary.VaccinationSessionSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.VaccinationSessionSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 marks a new view model. Every read mask in executeBindings includes it, so
            // each source is re-read and re-registered on the new object.
            mDirtyFlags |= 0x20L;
        }
        // Announces property 142, the same id setVariable routes here, before scheduling the
        // rebind.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots given to the registration calls in executeBindings: 0
        // missed, 1 pigs, 2 extra shots, 3 room count, 4 room names. Returning true tells the base
        // class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMissedCount((eu.renrinex.android.lifecycle.MutableInteger) object, fieldId);
            case 1 :
                return onChangeViewModelPigsCount((eu.renrinex.android.lifecycle.MutableInteger) object, fieldId);
            case 2 :
                return onChangeViewModelExtraShotsCount((eu.renrinex.android.lifecycle.MutableInteger) object, fieldId);
            case 3 :
                return onChangeViewModelRoomCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelRoomNames((androidx.databinding.ObservableList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMissedCount(eu.renrinex.android.lifecycle.MutableInteger ViewModelMissedCount, int fieldId) {
        // Field id 0 is the whole-value change reported for the source. It sets bit 0x1, which the
        // 0x61 mask picks up. The other four handlers follow the same pattern with bits 0x2, 0x4,
        // 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigsCount(eu.renrinex.android.lifecycle.MutableInteger ViewModelPigsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExtraShotsCount(eu.renrinex.android.lifecycle.MutableInteger ViewModelExtraShotsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoomCount(androidx.lifecycle.MutableLiveData ViewModelRoomCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoomNames(androidx.databinding.ObservableList<java.lang.String> ViewModelRoomNames, int fieldId) {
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
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets changes that arrive while views are
        // being written set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every block works on the same view model even if setViewModel
        // runs meanwhile.
        VaccinationSessionSummaryViewModel viewModel = mViewModel;
        MutableInteger viewModelMissedCount = null;
        Integer viewModelMissedCountGetValue = null;
        boolean viewModelMissedCountGetValueIsNull = false;
        MutableInteger viewModelPigsCount = null;
        Integer viewModelPigsCountGetValue = null;
        boolean viewModelPigsCountGetValueIsNull = false;
        MutableInteger viewModelExtraShotsCount = null;
        Integer viewModelExtraShotsCountGetValue = null;
        boolean viewModelExtraShotsCountGetValueIsNull = false;
        boolean viewModelExtraShotsCountGreaterThan0 = false;
        MutableLiveData viewModelRoomCount = null;
        Integer viewModelRoomCountGetValue = null;
        boolean viewModelRoomCountGetValueIsNull = false;
        boolean viewModelRoomCountGreaterThan1 = false;
        ObservableList<String> viewModelRoomNames = null;
        String viewModelRoomNamesJoined = null;

        // 0x7f covers bits 0x1 to 0x40. Each inner block tests its own mask: for example, 0x61 is
        // missed count 0x1 plus the new-view-model bit 0x20 and the invalidate bit 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.missedCount
                    viewModelMissedCount = viewModel.missedCount;
                }
                // Re-registering with the current object moves the observer to a replaced source
                // and drops it when the source is null. Later missed-count changes then arrive as
                // local field 0.
                updateLiveDataRegistration(0, viewModelMissedCount);

                if (viewModelMissedCount != null) {
                    // read viewModel.missedCount.getValue()
                    viewModelMissedCountGetValue = (Integer) viewModelMissedCount.getValue();
                }
                // read (viewModel.missedCount.getValue()) == (null)
                viewModelMissedCountGetValueIsNull = viewModelMissedCountGetValue == null;
                // These branch bits go only into the local copy, after mDirtyFlags was cleared, so
                // they never carry into the next pass.
                if (viewModelMissedCountGetValueIsNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pigsCount
                    viewModelPigsCount = viewModel.pigsCount;
                }
                updateLiveDataRegistration(1, viewModelPigsCount);

                if (viewModelPigsCount != null) {
                    // read viewModel.pigsCount.getValue()
                    viewModelPigsCountGetValue = (Integer) viewModelPigsCount.getValue();
                }
                // read (viewModel.pigsCount.getValue()) == (null)
                viewModelPigsCountGetValueIsNull = viewModelPigsCountGetValue == null;
                if (viewModelPigsCountGetValueIsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Besides the value, this block computes whether the count is above zero. safeUnbox
            // turns null into 0, so a null count gives false.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.extraShotsCount
                    viewModelExtraShotsCount = viewModel.extraShotsCount;
                }
                updateLiveDataRegistration(2, viewModelExtraShotsCount);

                if (viewModelExtraShotsCount != null) {
                    // read viewModel.extraShotsCount.getValue()
                    viewModelExtraShotsCountGetValue = (Integer) viewModelExtraShotsCount.getValue();
                }
                // read (viewModel.extraShotsCount.getValue()) == (null)
                viewModelExtraShotsCountGetValueIsNull = viewModelExtraShotsCountGetValue == null;
                if (viewModelExtraShotsCountGetValueIsNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }

                // read safeUnbox(viewModel.extraShotsCount.getValue()) > 0
                viewModelExtraShotsCountGreaterThan0 = ViewDataBinding.safeUnbox(viewModelExtraShotsCountGetValue) > 0;
            }
            // The room count is compared with 1, not 0: with 1 room the flag is false, and with 2
            // it is true.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.roomCount
                    viewModelRoomCount = viewModel.roomCount;
                }
                updateLiveDataRegistration(3, viewModelRoomCount);

                if (viewModelRoomCount != null) {
                    // read viewModel.roomCount.getValue()
                    viewModelRoomCountGetValue = (Integer) viewModelRoomCount.getValue();
                }
                // read (viewModel.roomCount.getValue()) == (null)
                viewModelRoomCountGetValueIsNull = viewModelRoomCountGetValue == null;
                if (viewModelRoomCountGetValueIsNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // read safeUnbox(viewModel.roomCount.getValue()) > 1
                viewModelRoomCountGreaterThan1 = ViewDataBinding.safeUnbox(viewModelRoomCountGetValue) > 1;
            }
            // Room names are an ObservableList, so they use updateRegistration rather than the
            // LiveData variant, and list edits come back as local field 4. TextUtils.join
            // separates entries with a comma and a space: for example, A and B become "A, B".
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.roomNames
                        viewModelRoomNames = viewModel.roomNames;
                    }
                    updateRegistration(4, viewModelRoomNames);

                    // read TextUtils.join(", ", viewModel.roomNames)
                    viewModelRoomNamesJoined = TextUtils.join(", ", viewModelRoomNames);
            }
        }
        // batch finished
        String viewModelPigsCountFormatted = null;
        String mboundView5Text = null;
        // Each computation block uses the same mask as its read block, so it runs only when its
        // inputs were re-read. A null count becomes 0 before formatting.
        if ((dirtyFlags & 0x62L) != 0) {
            int pigsCount = viewModelPigsCountGetValueIsNull ? 0 : viewModelPigsCountGetValue;
            // Example: with a pigs count of 1234 and a US English default locale, NumberFormat
            // gives "1,234" for successCount. getQuantityString picks the plural form for 1234 and
            // also passes it as the format argument.
            viewModelPigsCountFormatted = NumberFormat.getInstance().format(pigsCount);
            mboundView5Text = mboundView5.getResources().getQuantityString(R.plurals.vaccination_session_summary_vaccinatedPigs_description, pigsCount, Integer.valueOf(pigsCount));
        }
        String viewModelRoomCountFormatted = null;
        String roomsHeaderText = null;
        if ((dirtyFlags & 0x68L) != 0) {
            int roomCount = viewModelRoomCountGetValueIsNull ? 0 : viewModelRoomCountGetValue;
            // Unlike the other plurals, the room header passes no format argument, so the header
            // is the plural form that roomCount selects for the current locale.
            roomsHeaderText = roomsHeader.getResources().getQuantityString(R.plurals.dbEntity_room, roomCount);
            viewModelRoomCountFormatted = NumberFormat.getInstance().format(roomCount);
        }
        String viewModelMissedCountFormatted = null;
        String mboundView8Text = null;
        if ((dirtyFlags & 0x61L) != 0) {
            int missedCount = viewModelMissedCountGetValueIsNull ? 0 : viewModelMissedCountGetValue;
            viewModelMissedCountFormatted = NumberFormat.getInstance().format(missedCount);
            mboundView8Text = mboundView8.getResources().getQuantityString(R.plurals.vaccination_session_summary_missedPigs_description, missedCount, Integer.valueOf(missedCount));
        }
        String viewModelExtraShotsCountFormatted = null;
        String mboundView12Text = null;
        if ((dirtyFlags & 0x64L) != 0) {
            int extraShotsCount = viewModelExtraShotsCountGetValueIsNull ? 0 : viewModelExtraShotsCountGetValue;
            viewModelExtraShotsCountFormatted = NumberFormat.getInstance().format(extraShotsCount);
            mboundView12Text = mboundView12.getResources().getQuantityString(R.plurals.vaccination_extraShots_description, extraShotsCount, Integer.valueOf(extraShotsCount));
        }

        // Views are written only after all values are computed, each under the same mask as its
        // inputs, so views for unchanged sources are left as they are.
        if ((dirtyFlags & 0x64L) != 0) {
            // The card's visibility is given by whether the extra-shots count is above zero.
            VisibilityBindingAdapters.setToGoneUnless(this.extraShotsCard, viewModelExtraShotsCountGreaterThan0);
            TextViewBindingAdapter.setText(this.extraShotsCount, viewModelExtraShotsCountFormatted);
            TextViewBindingAdapter.setText(this.mboundView12, mboundView12Text);
        }
        // The icons read no source, so only a full invalidation (0x40) sets them. Setting a new
        // view model does not redraw them.
        if ((dirtyFlags & 0x40L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.extraShotsHeader, FontAwesome.Icon.plus, 0.0F, null);
            // The check icon is sized from the icon_size_md dimension and is passed finishHeader's
            // text colours.
            IconDrawableBindingAdapters.setIcon(this.finishIcon, FontAwesome.Icon.check, this.finishIcon.getResources().getDimension(R.dimen.icon_size_md), this.finishHeader.getTextColors());
            IconDrawableBindingAdapters.setStartIcon(this.missedHeader, FontAwesome.Icon.warning, 0.0F, null);
            IconDrawableBindingAdapters.setStartIcon(this.successHeader, FontAwesome.Icon.medkit, 0.0F, null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelRoomNamesJoined);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, mboundView5Text);
            TextViewBindingAdapter.setText(this.successCount, viewModelPigsCountFormatted);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, mboundView8Text);
            TextViewBindingAdapter.setText(this.missedCount, viewModelMissedCountFormatted);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // roomCount is handed the greater-than-one flag for its visibility, while its text is
            // set regardless of the count.
            VisibilityBindingAdapters.setToGoneUnless(this.roomCount, viewModelRoomCountGreaterThan1);
            TextViewBindingAdapter.setText(this.roomCount, viewModelRoomCountFormatted);
            TextViewBindingAdapter.setText(this.roomsHeader, roomsHeaderText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
