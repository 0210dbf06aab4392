/*
 * Drives the survey-result screen from a SurveyResultViewModel. Each of five view-model
 * observables is registered in its own numbered slot, a change in slot n sets dirty bit 1<<n, and
 * executeBindings reads the collected bits to refresh only the views that depend on them.
 * setViewModel sets its own bit and invalidateAll sets the initial-binding bit; both bits belong
 * to every mask, so either one recomputes the whole screen.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.SurveyResultViewModel;

import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

public class ActivityShowSurveyResultBindingImpl extends ActivityShowSurveyResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only viewPager is mapped by id; slots 1 to 6 hold the tagged views that have expressions
        // and slot 0 holds the root, for the 8 views passed to mapBindings.
        sViewsWithIds.put(R.id.viewPager, 7);
    }
    // views
    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    private final TextView surveyableName;
    @NonNull
    private final TextView surveyedAt;
    @NonNull
    private final LinearLayout navigation;
    @NonNull
    private final TextView progress;

    public ActivityShowSurveyResultBindingImpl(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityShowSurveyResultBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        // A local field count of 5 reserves registration slots 0 to 4, one for each observable
        // that executeBindings registers.
        super(bindingComponent, root, 5
            , (AppCompatImageButton) bindings[6]
            , (AppCompatImageButton) bindings[4]
            , (ViewPager2) bindings[7]
            );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.surveyableName = (TextView) bindings[1];
        this.surveyableName.setTag(null);
        this.surveyedAt = (TextView) bindings[2];
        this.surveyedAt.setTag(null);
        this.navigation = (LinearLayout) bindings[3];
        this.navigation.setTag(null);
        this.progress = (TextView) bindings[5];
        this.progress.setTag(null);
        // next and previous also carry expressions, so their tags are cleared in the same way as
        // the private views.
        this.next.setTag(null);
        this.previous.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so after invalidateAll
                // each block runs, even when no view model is set.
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

    /**
     * Stores the model, sets bit 0x20, notifies property listeners and requests a rebind; the
     * observables of the new model are registered in executeBindings, which moves each slot's
     * listener over to them.
     */
    public void setViewModel(@Nullable final SurveyResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration or
        // updateRegistration in executeBindings; returning true tells the superclass to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSurveyableName((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelSurveyableIcon((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelSurveyedAt((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentIndex((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelSurveyResultIds((ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSurveyableName(final MutableLiveData ViewModelSurveyableName, final int fieldId) {
        // Only field id 0 marks the name dirty; any other id is ignored and returns false, so no
        // rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSurveyableIcon(final MutableLiveData ViewModelSurveyableIcon, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSurveyedAt(final MutableLiveData ViewModelSurveyedAt, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentIndex(final MutableLiveData ViewModelCurrentIndex, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSurveyResultIds(final ObservableList ViewModelSurveyResultIds, final int fieldId) {
        // A change to the list's contents sets 0x10, which affects both the progress text and the
        // navigation row's visibility.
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
        // The flags are copied and reset under a single lock, so a change that arrives while the
        // views are updating sets a new bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so every block below works with the same view model
        // instance.
        SurveyResultViewModel viewModel = mViewModel;
        LiveData<?> viewModelSurveyableName = null;
        CharSequence viewModelSurveyableNameGet = null;
        boolean viewModelSurveyableNameNotEmpty = false;
        LiveData<?> viewModelSurveyableIcon = null;
        FontAwesome.Icon viewModelSurveyableIconGet = null;
        LiveData<?> viewModelSurveyedAt = null;
        Date viewModelSurveyedAtGet = null;
        boolean viewModelSurveyedAtNull = false;
        LiveData<?> viewModelCurrentIndex = null;
        ObservableList<?> viewModelSurveyResultIds = null;
        Integer viewModelCurrentIndexValue = null;
        boolean viewModelCurrentIndexValueNull = false;
        int viewModelSurveyResultIdsSize = 0;
        boolean viewModelSurveyResultIdsSizeAboveOne = false;
        boolean viewModelNotFirst = false;
        boolean viewModelNotLast = false;
        String progressText = null;

        // 0x7f covers bits 0 to 6; the derived bits 0x80 and 0x100 can only be set inside this
        // block.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is the name bit (0x1) plus the view-model bit (0x20) plus the initial bit
            // (0x40); for example, a name change alone gives 0x1 & 0x61 = 0x1, so only this block
            // and its matching view update run.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        viewModelSurveyableName = viewModel.surveyableName;
                    }
                    // This runs even when the LiveData is null, so a name observed from an earlier
                    // view model is unregistered from slot 0.
                    updateLiveDataRegistration(0, viewModelSurveyableName);

                    if (viewModelSurveyableName != null) {
                        viewModelSurveyableNameGet = (CharSequence) viewModelSurveyableName.getValue();
                    }

                    // visible only for a non-empty name
                    viewModelSurveyableNameNotEmpty = (viewModelSurveyableNameGet != null ? viewModelSurveyableNameGet.length() : 0) > 0;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        viewModelSurveyableIcon = viewModel.surveyableIcon;
                    }
                    updateLiveDataRegistration(1, viewModelSurveyableIcon);

                    if (viewModelSurveyableIcon != null) {
                        viewModelSurveyableIconGet = (FontAwesome.Icon) viewModelSurveyableIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        viewModelSurveyedAt = viewModel.surveyedAt;
                    }
                    updateLiveDataRegistration(2, viewModelSurveyedAt);

                    if (viewModelSurveyedAt != null) {
                        viewModelSurveyedAtGet = (Date) viewModelSurveyedAt.getValue();
                    }

                    // A null date, which includes the case of no view model, later hides the date
                    // view through setToGoneIf.
                    viewModelSurveyedAtNull = viewModelSurveyedAtGet == null;
            }
            // 0x78 combines the index bit (0x8), the list bit (0x10) and the view-model and
            // initial bits, because the progress text and the button states need both the index
            // and the list.
            if ((dirtyFlags & 0x78L) != 0) {
                    if (viewModel != null) {
                        viewModelCurrentIndex = viewModel.currentIndex;
                        viewModelSurveyResultIds = viewModel.surveyResultIds;
                    }
                    // Both slots are registered again together, so a new view model's index and
                    // list replace the old listeners in the same pass.
                    updateLiveDataRegistration(3, viewModelCurrentIndex);
                    updateRegistration(4, viewModelSurveyResultIds);

                    if (viewModelCurrentIndex != null) {
                        viewModelCurrentIndexValue = (Integer) viewModelCurrentIndex.getValue();
                    }
                    if (viewModelSurveyResultIds != null) {
                        viewModelSurveyResultIdsSize = viewModelSurveyResultIds.size();
                    }

                    // 0x78 includes the list bit, so a list change alone also updates the
                    // button enabled states.
                    if ((dirtyFlags & 0x78L) != 0) {
                        // safeUnbox turns a null index into 0, so isFirst and isLast are evaluated
                        // for index 0 until a value arrives.
                        int viewModelCurrentIndexValueUnboxed = ViewDataBinding.safeUnbox(viewModelCurrentIndexValue);
                        boolean viewModelIsFirst = false;
                        boolean viewModelIsLast = false;
                        // With no view model, both booleans stay false, so both buttons end up
                        // enabled.
                        if (viewModel != null) {
                            viewModelIsFirst = viewModel.isFirst(viewModelCurrentIndexValueUnboxed);
                            viewModelIsLast = viewModel.isLast(viewModelCurrentIndexValueUnboxed);
                        }
                        viewModelNotFirst = !viewModelIsFirst;
                        viewModelNotLast = !viewModelIsLast;
                    }

                    viewModelCurrentIndexValueNull = viewModelCurrentIndexValue == null;
                    if (viewModelCurrentIndexValueNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }

                    // The mask 0x70 leaves out the index bit because visibility depends only on
                    // the list size: with 1 result the navigation row is hidden, and with 2 or
                    // more it is shown.
                    if ((dirtyFlags & 0x70L) != 0) {
                        viewModelSurveyResultIdsSizeAboveOne = viewModelSurveyResultIdsSize > 1;
                    }
            }
        }
        // This uses the same mask as the block that set viewModelCurrentIndexValueNull and the
        // size, so both values are current here.
        if ((dirtyFlags & 0x78L) != 0) {
            // one-based position of the current result
            int position = (viewModelCurrentIndexValueNull ? 0 : viewModelCurrentIndexValue.intValue()) + 1;
            // For example, index 2 with 5 results passes position 3 and size 5 as the format
            // arguments; a null index passes position 1.
            progressText = progress.getResources().getString(R.string.progress_format,
                    Integer.valueOf(position), Integer.valueOf(viewModelSurveyResultIdsSize));
        }
        // Each view update is guarded by the mask of the block that computed its values, so a view
        // is only touched when one of its inputs has changed.
        if ((dirtyFlags & 0x61L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.surveyableName, viewModelSurveyableNameNotEmpty);
            TextViewBindingAdapter.setText(this.surveyableName, viewModelSurveyableNameGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // This targets the same TextView as the name update but has its own mask, so an icon
            // change leaves the text untouched.
            IconDrawableBindingAdapters.setStartIcon(this.surveyableName, viewModelSurveyableIconGet, 0f, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.surveyedAt, viewModelSurveyedAtNull);
            DateBindingAdapter.formatDateTime(this.surveyedAt, viewModelSurveyedAtGet, true);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.navigation, viewModelSurveyResultIdsSizeAboveOne);
        }
        if ((dirtyFlags & 0x78L) != 0) {
            TextViewBindingAdapter.setText(this.progress, progressText);
        }
        if ((dirtyFlags & 0x78L) != 0) {
            // next is disabled at the last result and previous at the first, as decided by the
            // view model's isLast and isFirst for the current index.
            this.next.setEnabled(viewModelNotLast);
            this.previous.setEnabled(viewModelNotFirst);
        }
        // The icons depend on no observable, so they are set only under the initial-binding bit,
        // not when the view model changes.
        if ((dirtyFlags & 0x40L) != 0) {
            IconDrawableBindingAdapters.setIcon(this.next, FontAwesome.Icon.angle_right, next.getResources().getDimension(R.dimen.icon_size_md), AppCompatResources.getColorStateList(this.next.getContext(), R.color.button_text_light));
            IconDrawableBindingAdapters.setIcon(this.previous, FontAwesome.Icon.angle_left, previous.getResources().getDimension(R.dimen.icon_size_md), AppCompatResources.getColorStateList(this.previous.getContext(), R.color.button_text_light));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.surveyableName
        flag 1 (0x2L): viewModel.surveyableIcon
        flag 2 (0x4L): viewModel.surveyedAt
        flag 3 (0x8L): viewModel.currentIndex
        flag 4 (0x10L): viewModel.surveyResultIds
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): initial binding
        flag 7 (0x80L): viewModel.currentIndex.getValue() != null
        flag 8 (0x100L): viewModel.currentIndex.getValue() == null
    flag mapping end*/
}
