/*
 * Binds the move-to-pen screen's views to four view models: scan progress, instruction, pen and
 * unsuccessful tags. Setters and LiveData observers set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock, recomputes only the
 * values whose bits are set, writes them to the views, and then runs the three included card
 * bindings. Bit 0x200 stands for a full refresh and is part of every mask checked, so
 * invalidateAll makes every view update. Construction maps twelve view slots, adopts the included
 * cards and forces the first full pass.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.ScanProgressViewModel;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentMoveToPenBindingImpl extends FragmentMoveToPenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 8 and 10 are cards included inside the view at slot 1, and slot 9 is a card inside
        // slot 2. The fragment container has no binding expression and only gets slot 11 through
        // its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"card_pen_header", "card_unsuccessful_tags"},
            new int[] {8, 10},
            new int[] {R.layout.card_pen_header,
                R.layout.card_unsuccessful_tags});
        sIncludes.setIncludes(2, 
            new String[] {"card_instruction"},
            new int[] {9},
            new int[] {R.layout.card_instruction});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scan_tag_fragment, 11);
    }
    // views
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final FrameLayout mboundView2;
    private final CardInstructionBinding mboundView21;
    private final TextView mboundView4;

    /**
     * mapBindings walks root and fills a 12-element array indexed by the slot numbers declared in
     * the static block; the private constructor then casts each entry to its view type.
     */
    public FragmentMoveToPenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMoveToPenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the count of observed local fields, matching localFieldId 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (Button) bindings[7]
            , (CardPenHeaderBinding) bindings[8]
            , (LinearProgressIndicator) bindings[5]
            , (MaterialCardView) bindings[3]
            , (FragmentContainerView) bindings[11]
            , (Button) bindings[6]
            , (CardUnsuccessfulTagsBinding) bindings[10]
            );
        // Clearing each tag removes the marker mapBindings used to locate the view.
        this.done.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (CardInstructionBinding) bindings[9];
        // Registers the included card as a child binding, so rebind requests from the card are
        // routed through this binding.
        setContainedBinding(this.mboundView21);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.penCard);
        this.progress.setTag(null);
        this.progressCard.setTag(null);
        this.transferPigs.setTag(null);
        setContainedBinding(this.unsuccessfulTagsCard);
        setRootTag(root);
        // Forces the first pass; without it no view would be written until a setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x200 alone reaches every branch of
                // executeBindings.
                mDirtyFlags = 0x200L;
        }
        // Included cards keep their own flags, so each must be invalidated separately.
        penCard.invalidateAll();
        mboundView21.invalidateAll();
        unsuccessfulTagsCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts here or in any of the three included cards.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (penCard.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (unsuccessfulTagsCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter stores its model and sets its own bit: 0x20 progress, 0x40 instruction, 0x80
     * pen, 0x100 unsuccessful tags. It then notifies observers of the variable's numeric id and
     * schedules a rebind; the views change only when executeBindings runs.
     */
    @Override
    public void setProgressViewModel(ScanProgressViewModel ProgressViewModel) {
        this.mProgressViewModel = ProgressViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setInstructionViewModel(InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setPenViewModel(PenViewModel PenViewModel) {
        this.mPenViewModel = PenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setUnsuccessfulTagsViewModel(UnsuccessfulTagsViewModel UnsuccessfulTagsViewModel) {
        this.mUnsuccessfulTagsViewModel = UnsuccessfulTagsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    /**
     * Passing the owner to the included cards lets their LiveData observers follow the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        penCard.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        unsuccessfulTagsCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePenViewModelTotalPigCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeUnsuccessfulTagsCard((CardUnsuccessfulTagsBinding) object, fieldId);
            case 2 :
                return onChangeProgressViewModelTotal((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeProgressViewModelProgress((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangePenCard((CardPenHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePenViewModelTotalPigCount(MutableLiveData<Integer> PenViewModelTotalPigCount, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the slot dirty; returning true tells
        // the caller that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnsuccessfulTagsCard(CardUnsuccessfulTagsBinding UnsuccessfulTagsCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressViewModelTotal(LiveData<Integer> ProgressViewModelTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressViewModelProgress(MutableLiveData<Integer> ProgressViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePenCard(CardPenHeaderBinding PenCard, int fieldId) {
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
        // Taking and clearing the flags in one locked step means any change arriving during this
        // pass sets fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Integer> penViewModelTotalPigCount = null;
        MutableLiveData<Integer> progressViewModelProgress = null;
        LiveData<Integer> progressViewModelTotal = null;
        Integer progressViewModelTotalGet = null;
        Integer progressViewModelProgressGet = null;
        int progressMax = 0;
        boolean progressCardVisible = false;
        boolean progressComplete = false;
        int progressCardColor = 0;
        FontAwesome.Icon progressIcon = null;
        // Local copies keep one consistent set of models for the whole pass, even if a setter runs
        // meanwhile.
        ScanProgressViewModel progressViewModel = mProgressViewModel;
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        PenViewModel penViewModel = mPenViewModel;
        UnsuccessfulTagsViewModel unsuccessfulTagsViewModel = mUnsuccessfulTagsViewModel;

        // 0x22c is full refresh, progress model, progress count and progress total; any of them
        // changing recomputes all progress-derived values.
        if ((dirtyFlags & 0x22cL) != 0) {
            if (progressViewModel != null) {
                progressViewModelTotal = progressViewModel.getTotal();
                progressViewModelProgress = progressViewModel.getProgress();
            }
            // Re-registering moves the observers to the current LiveData objects, so their later
            // changes arrive as slots 2 and 3.
            updateLiveDataRegistration(2, progressViewModelTotal);
            updateLiveDataRegistration(3, progressViewModelProgress);

            if (progressViewModelTotal != null) {
                progressViewModelTotalGet = progressViewModelTotal.getValue();
            }
            if (progressViewModelProgress != null) {
                progressViewModelProgressGet = progressViewModelProgress.getValue();
            }
            // safeUnbox turns a null Integer into 0, so a missing model or an unset value counts
            // as zero.
            progressMax = safeUnbox(progressViewModelTotalGet);
            int progressCount = safeUnbox(progressViewModelProgressGet);
            // With progress 3 of total 10 the card shows, since 3 > 0; with progress 0 it stays
            // gone.
            progressCardVisible = (dirtyFlags & 0x228L) != 0 && progressCount > 0;
            // With progress 3 and total 10 this is false. With 10 of 10 it is true, and with both
            // values missing it is also true, since 0 >= 0.
            progressComplete = progressCount >= progressMax;

            // 0x1000 selects the in-progress text below
            if (progressComplete) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
            }

            // Complete progress gives the success colour; otherwise pen_color_900 is used.
            progressCardColor = getColorFromResource(progressCard, progressComplete ? R.color.success : R.color.pen_color_900);
            progressIcon = progressComplete ? FontAwesome.Icon.check_circle_o : null;
        }
        boolean transferPigsVisiblePenViewModelTotalPigCountGt0 = false;
        // 0x281 is full refresh, pen model and pig-count LiveData.
        if ((dirtyFlags & 0x281L) != 0) {
            if (penViewModel != null) {
                penViewModelTotalPigCount = penViewModel.totalPigCount;
            }
            updateLiveDataRegistration(0, penViewModelTotalPigCount);

            // A missing model or a null count unboxes to 0, which hides the transfer button.
            transferPigsVisiblePenViewModelTotalPigCountGt0 = safeUnbox(penViewModelTotalPigCount != null ? penViewModelTotalPigCount.getValue() : null) > 0;
        }

        String moveProgressText = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            // Formats with the boxed values, e.g. 3 and 10 for three of ten scanned.
            moveProgressText = mboundView4.getResources().getString(R.string.moveToPen_moveProgress, progressViewModelProgressGet, progressViewModelTotalGet);
        }
        // When progress is complete, the completion string replaces the formatted count.
        if ((dirtyFlags & 0x22cL) != 0) {
            if (progressComplete) {
                moveProgressText = mboundView4.getResources().getString(R.string.moveToPen_moveProgressComplete);
            }
        }
        else {
            moveProgressText = null;
        }

        // These icons and the height rule on the frame are static, so they are applied only on a
        // full refresh.
        if ((dirtyFlags & 0x200L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.done, FontAwesome.Icon.check, 0.0F, null);
            VisibilityBindingAdapters.setToGoneBelowHeight(this.mboundView2, 400);
            IconDrawableBindingAdapters.setStartIcon(this.transferPigs, FontAwesome.Icon.arrow_circle_o_up, 0.0F, null);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.mboundView21.setViewModel(instructionViewModel);
        }
        if ((dirtyFlags & 0x22cL) != 0) {
            // A null icon when incomplete clears the start icon, and the progress bar is removed
            // once complete.
            TextViewBindingAdapter.setText(this.mboundView4, moveProgressText);
            IconDrawableBindingAdapters.setStartIcon(this.mboundView4, progressIcon, 0.0F, null);
            VisibilityBindingAdapters.setToGoneIf(this.progress, progressComplete);
            this.progressCard.setCardBackgroundColor(progressCardColor);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.penCard.setViewModel(penViewModel);
        }
        // The maximum depends only on the total, so a count-only change skips it.
        if ((dirtyFlags & 0x224L) != 0) {
            this.progress.setMax(progressMax);
        }
        if ((dirtyFlags & 0x228L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.progressCard, progressCardVisible);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.transferPigs, transferPigsVisiblePenViewModelTotalPigCountGt0);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.unsuccessfulTagsCard.setViewModel(unsuccessfulTagsViewModel);
        }
        // Runs after the setViewModel calls above, so each included card binds its new model in
        // this same pass.
        executeBindingsOn(penCard);
        executeBindingsOn(mboundView21);
        executeBindingsOn(unsuccessfulTagsCard);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
