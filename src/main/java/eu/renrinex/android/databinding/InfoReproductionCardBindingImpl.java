/*
 * Fills a reproduction info card from a ReproductionInfoViewModel and an InfoCardHandler on top of
 * the AndroidX ViewDataBinding base. Setters and LiveData change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, reads only
 * the LiveData the set bits cover, re-registers observers on them and writes the results into the
 * card's views. Both click listeners route into _internalCallbackOnClick, which reads the current
 * handler and view model at click time and hands the pig to the handler. mDirtyFlags is shared
 * between threads and every access to it is guarded by synchronized(this).
 */
package eu.renrinex.android.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.TextViewBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.ReproductionInfoViewModel;
import eu.renrinex.android.viewmodel.SowInfoViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;

public class InfoReproductionCardBindingImpl extends InfoReproductionCardBinding implements OnClickListener.Listener {

    /**
     * No included layouts; status1 and status2 are found by their ids and land in binding slots 13
     * and 14, the last two of the 15 slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status1, 13);
        sViewsWithIds.put(R.id.status2, 14);
    }
    // views
    private final MaterialCardView mboundView0;
    /**
     * Container passed to SowInfoViewModel.showSowStatus when the pig, pen or last insemination
     * changes.
     */
    private final ConstraintLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback28;
    /**
     * mCallback28 carries id 1 and handles card clicks; mCallback29 carries id 2 and handles the
     * performAction button. The ids select the case in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback29;

    /**
     * mapBindings walks the inflated root and fills an array of 15 views, slots 0 to 14, which the
     * private constructor casts into the typed fields.
     */
    public InfoReproductionCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private InfoReproductionCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed LiveData slots, matching the case ids 0 to 8 in
        // onFieldChange; the casts must follow the superclass constructor's parameter order
        // exactly.
        super(bindingComponent, root, 9
            , (TextView) bindings[2]
            , (MaterialButton) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            );
        // Clears the tags mapBindings used to find each bound view once the lookup is done.
        this.header.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.performAction.setTag(null);
        this.sowAverageLitterBirthWeight.setTag(null);
        this.sowAverageLitterBirthWeightValue.setTag(null);
        this.sowMummifiedCount.setTag(null);
        this.sowMummifiedCountValue.setTag(null);
        this.sowOffspringCount.setTag(null);
        this.sowOffspringCountValue.setTag(null);
        this.sowParity.setTag(null);
        this.sowStillbornCount.setTag(null);
        this.sowStillbornCountValue.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new OnClickListener(this, 1);
        mCallback29 = new OnClickListener(this, 2);
        // Forces the first executeBindings to evaluate every expression, including the one-time
        // static setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2048 is 0x800, bit 11, and every mask tested in executeBindings contains it, so
                // this single bit re-evaluates all sections and also runs the static block that
                // nothing else triggers.
                mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including one set by a setter that has not yet been bound, counts as
        // pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(InfoCardHandler handler) {
        // Bit 9 (0x200) falls only within the 0xa00 mask, so a new handler recomputes the card's
        // click and focus state and leaves the LiveData sections alone.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ReproductionInfoViewModel viewModel) {
        // Bit 10 (0x400) is part of every view-model mask, so a new view model makes the next pass
        // re-read and re-register all nine LiveData fields.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n maps to dirty
        // bit 1 << n; returning true makes the base class schedule a rebind, while an unknown slot
        // returns false and nothing is redrawn.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPen((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelStillbornCount((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelMummifiedCount((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelParity((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelLastInsemination((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelAverageBirthWeight((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeViewModelPig((LiveData) object, fieldId);
            case 7 :
                return onChangeViewModelTotalCount((MutableLiveData) object, fieldId);
            case 8 :
                return onChangeViewModelLivebornCount((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPen(LiveData ViewModelPen, int fieldId) {
        // Only fieldId 0 marks the slot dirty; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStillbornCount(MutableLiveData ViewModelStillbornCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMummifiedCount(MutableLiveData ViewModelMummifiedCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParity(MutableLiveData ViewModelParity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastInsemination(MutableLiveData ViewModelLastInsemination, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAverageBirthWeight(MutableLiveData ViewModelAverageBirthWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPig(LiveData ViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 appears in both the stillborn (0xc82) and mummified (0xc84) masks, so one new total
     * redraws both relative counts.
     */
    private boolean onChangeViewModelTotalCount(MutableLiveData ViewModelTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is covered only by the 0xd00 mask, which drives the offspring count text and the
     * weight hint.
     */
    private boolean onChangeViewModelLivebornCount(MutableLiveData ViewModelLivebornCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InfoCardHandler handler = mHandler;
        ReproductionInfoViewModel viewModel = mViewModel;
        // Computed only when bit 9 or bit 11 is set; otherwise it stays false, but the block that
        // uses it is skipped under the same mask, so that false is never applied.
        boolean handlerNotNull = ((dirtyFlags & 0xa00L) != 0) && (handler != null);

        // A skipped section leaves its locals at null or false, which is harmless because each
        // view write below is guarded by the same mask as the section that feeds it.
        Pen pen = null;
        Insemination lastInsemination = null;
        Pig pig = null;
        boolean pigIsBreedingSow = false;
        int performActionVisibility = 0;
        Integer stillbornCount = null;
        Integer mummifiedCount = null;
        Integer parity = null;
        boolean parityIsNull = false;
        Integer averageBirthWeight = null;
        Integer totalCount = null;
        Integer livebornCount = null;
        boolean livebornCountIsNull = false;

        // 0xdff covers bits 0 to 8 plus 10 and 11 and leaves out bit 9, so a change of handler
        // alone reads no LiveData.
        if ((dirtyFlags & 0xdffL) != 0) {
            // 0xc51 is pen 0x1, lastInsemination 0x10, pig 0x40, the view model and full
            // invalidation; all three are read together because showSowStatus needs all three
            // whenever any one changes.
            if ((dirtyFlags & 0xc51L) != 0) {
                LiveData viewModelPen = null;
                LiveData viewModelLastInsemination = null;
                LiveData viewModelPig = null;
                // With a null view model the three LiveData stay null, the registrations below are
                // made with null, and the values stay null.
                if (viewModel != null) {
                    // read viewModel.pen
                    viewModelPen = viewModel.getPen();
                    // read viewModel.lastInsemination
                    viewModelLastInsemination = viewModel.getLastInsemination();
                    // read viewModel.pig
                    viewModelPig = viewModel.getPig();
                }
                // Slot numbers here must match the onFieldChange cases and the dirty bits, e.g.
                // slot 4 maps to bit 0x10 for lastInsemination.
                updateLiveDataRegistration(0, viewModelPen);
                updateLiveDataRegistration(4, viewModelLastInsemination);
                updateLiveDataRegistration(6, viewModelPig);

                if (viewModelPen != null) {
                    // read viewModel.pen.getValue()
                    pen = (Pen) viewModelPen.getValue();
                }
                if (viewModelLastInsemination != null) {
                    // read viewModel.lastInsemination.getValue()
                    lastInsemination = (Insemination) viewModelLastInsemination.getValue();
                }
                if (viewModelPig != null) {
                    // read viewModel.pig.getValue()
                    pig = (Pig) viewModelPig.getValue();
                }

                // 0xc40 narrows to the pig, the view model and full invalidation, so a change to
                // pen or lastInsemination alone does not recompute the visibility values.
                if ((dirtyFlags & 0xc40L) != 0) {
                    boolean pigIsPersisted = false;
                    if (pig != null) {
                        // read viewModel.pig.isBreedingSow()
                        pigIsBreedingSow = pig.isBreedingSow();
                        // read viewModel.pig.isPersisted()
                        pigIsPersisted = pig.isPersisted();
                    }
                    if (pigIsPersisted) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                    // A null pig leaves pigIsPersisted false, so the action button is GONE until a
                    // persisted pig is present.
                    performActionVisibility = pigIsPersisted ? View.VISIBLE : View.GONE;
                }
            }
            // 0xc82 includes totalCount's bit 0x80, so a new total also re-reads stillbornCount,
            // since setRelativeCount needs both values.
            if ((dirtyFlags & 0xc82L) != 0) {
                LiveData viewModelStillbornCount = null;
                if (viewModel != null) {
                    // read viewModel.stillbornCount
                    viewModelStillbornCount = viewModel.getStillbornCount();
                }
                updateLiveDataRegistration(1, viewModelStillbornCount);

                if (viewModelStillbornCount != null) {
                    // read viewModel.stillbornCount.getValue()
                    stillbornCount = (Integer) viewModelStillbornCount.getValue();
                }
            }
            // Same pairing as stillborn: 0xc84 re-reads mummifiedCount whenever either it or
            // totalCount changes.
            if ((dirtyFlags & 0xc84L) != 0) {
                LiveData viewModelMummifiedCount = null;
                if (viewModel != null) {
                    // read viewModel.mummifiedCount
                    viewModelMummifiedCount = viewModel.getMummifiedCount();
                }
                updateLiveDataRegistration(2, viewModelMummifiedCount);

                if (viewModelMummifiedCount != null) {
                    // read viewModel.mummifiedCount.getValue()
                    mummifiedCount = (Integer) viewModelMummifiedCount.getValue();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                LiveData viewModelParity = null;
                if (viewModel != null) {
                    // read viewModel.parity
                    viewModelParity = viewModel.getParity();
                }
                updateLiveDataRegistration(3, viewModelParity);

                if (viewModelParity != null) {
                    // read viewModel.parity.getValue()
                    parity = (Integer) viewModelParity.getValue();
                }

                // read viewModel.parity.getValue() == null
                parityIsNull = parity == null;
                // parityIsNull is kept so that parity is unboxed below only when it is non-null.
                if (parityIsNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                LiveData viewModelAverageBirthWeight = null;
                if (viewModel != null) {
                    // read viewModel.averageBirthWeight
                    viewModelAverageBirthWeight = viewModel.getAverageBirthWeight();
                }
                updateLiveDataRegistration(5, viewModelAverageBirthWeight);

                if (viewModelAverageBirthWeight != null) {
                    // read viewModel.averageBirthWeight.getValue()
                    averageBirthWeight = (Integer) viewModelAverageBirthWeight.getValue();
                }
            }
            // 0xc86 adds the stillborn (0x2) and mummified (0x4) bits; e.g. if only mummifiedCount
            // changes, the dirty value 0x4 passes this mask, so totalCount is read again and
            // setRelativeCount does not receive a stale null total.
            if ((dirtyFlags & 0xc86L) != 0) {
                LiveData viewModelTotalCount = null;
                if (viewModel != null) {
                    // read viewModel.totalCount
                    viewModelTotalCount = viewModel.getTotalCount();
                }
                updateLiveDataRegistration(7, viewModelTotalCount);

                if (viewModelTotalCount != null) {
                    // read viewModel.totalCount.getValue()
                    totalCount = (Integer) viewModelTotalCount.getValue();
                }
            }
            // 0xd00 is livebornCount 0x100, the view model and full invalidation; this section
            // feeds both the count text and the weight hint.
            if ((dirtyFlags & 0xd00L) != 0) {
                LiveData viewModelLivebornCount = null;
                if (viewModel != null) {
                    // read viewModel.livebornCount
                    viewModelLivebornCount = viewModel.getLivebornCount();
                }
                updateLiveDataRegistration(8, viewModelLivebornCount);

                if (viewModelLivebornCount != null) {
                    // read viewModel.livebornCount.getValue()
                    livebornCount = (Integer) viewModelLivebornCount.getValue();
                }

                // read viewModel.livebornCount.getValue() == null
                livebornCountIsNull = livebornCount == null;
                if (livebornCountIsNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        String parityText = null;
        if ((dirtyFlags & 0xc08L) != 0) {
            // read viewModel.parity.getValue() == null ? 0 : viewModel.parity.getValue().intValue()
            int parityValue = parityIsNull ? 0 : parity.intValue();
            Resources resources = sowParity.getResources();
            parityText = resources.getString(R.string.pig_parity_format, Integer.valueOf(parityValue));
        }

        String livebornCountText = null;
        String averageBirthWeightHint = null;
        if ((dirtyFlags & 0xd00L) != 0) {
            // read viewModel.livebornCount.getValue() == null ? 0 : viewModel.livebornCount.getValue()
            int livebornValue = livebornCountIsNull ? 0 : livebornCount;
            boolean hasLiveborn = livebornValue > 0;
            // Formats using the default locale, so e.g. 1234 shows as "1,234" under an English
            // locale.
            livebornCountText = NumberFormat.getInstance().format(livebornValue);
            if (hasLiveborn) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
            // Picks the hint by the litter: livebornValue 3 selects hint_unknown, while 0 or a
            // null count selects hint_not_applicable.
            averageBirthWeightHint = sowAverageLitterBirthWeightValue.getResources()
                    .getString(hasLiveborn ? R.string.hint_unknown : R.string.hint_not_applicable);
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {
            // Runs only on full invalidation: the header icon, the performAction listener and the
            // four label texts, each built from its string resource with ":" appended, do not
            // depend on any variable.
            IconDrawableBindingAdapters.setRightIcon(this.header, FontAwesome.Icon.heart_o,
                    this.header.getResources().getDimension(R.dimen.icon_size_md), null);
            this.performAction.setOnClickListener(mCallback29);
            TextViewBindingAdapter.setText(this.sowAverageLitterBirthWeight, this.sowAverageLitterBirthWeight.getResources().getString(R.string.pig_average_offspring_birth_weight) + ":");
            TextViewBindingAdapter.setText(this.sowMummifiedCount, this.sowMummifiedCount.getResources().getString(R.string.pig_offspring_mummified) + ":");
            TextViewBindingAdapter.setText(this.sowOffspringCount, this.sowOffspringCount.getResources().getString(R.string.pig_offspring) + ":");
            TextViewBindingAdapter.setText(this.sowStillbornCount, this.sowStillbornCount.getResources().getString(R.string.pig_offspring_stillborn) + ":");
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // pigIsBreedingSow stays false when the pig is null or the view model is missing, so
            // the whole card is hidden in those cases.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView0, pigIsBreedingSow);
            this.performAction.setVisibility(performActionVisibility);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            // The card is focusable and clickable only while a handler is set; mCallback28 is
            // passed either way, and the clickable flag follows handlerNotNull.
            this.mboundView0.setFocusable(handlerNotNull);
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback28, handlerNotNull);
        }
        if ((dirtyFlags & 0xc51L) != 0) {
            // pig, lastInsemination and pen may each be null here, because a null LiveData or an
            // unset value leaves the local at null.
            SowInfoViewModel.showSowStatus(this.mboundView1, pig, lastInsemination, pen);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // Hint and count text change together since both come from the same livebornCount
            // read.
            sowAverageLitterBirthWeightValue.setHint(averageBirthWeightHint);
            TextViewBindingAdapter.setText(this.sowOffspringCountValue, livebornCountText);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // Passes the possibly null averageBirthWeight with Integer 0 as the last argument.
            WeightBindingAdapter.setFormattedWeight(this.sowAverageLitterBirthWeightValue, averageBirthWeight, Integer.valueOf(0));
        }
        if ((dirtyFlags & 0xc84L) != 0) {
            // Mummified and stillborn both use totalCount as the base and differ only in the count
            // and the final constant, 0.05 here and 0.15 below.
            TextViewBindingAdapters.setRelativeCount(this.sowMummifiedCountValue, mummifiedCount, totalCount, null, 0.05);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.sowParity, parityText);
        }
        if ((dirtyFlags & 0xc82L) != 0) {
            TextViewBindingAdapters.setRelativeCount(this.sowStillbornCountValue, stillbornCount, totalCount, null, 0.15);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for the card, 2
        // for performAction. Handler and view model are copied into locals and read at click time,
        // and the click is dropped if either is null or the pig LiveData is null; a null pig value
        // is still passed on.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                InfoCardHandler handler = mHandler;
                ReproductionInfoViewModel viewModel = mViewModel;

                if (handler != null && viewModel != null) {
                    // read viewModel.pig
                    LiveData viewModelPig = viewModel.getPig();
                    if (viewModelPig != null) {
                        handler.onClickSowCard((Pig) viewModelPig.getValue());
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                InfoCardHandler handler = mHandler;
                ReproductionInfoViewModel viewModel = mViewModel;

                if (handler != null && viewModel != null) {
                    // read viewModel.pig
                    LiveData viewModelPig = viewModel.getPig();
                    if (viewModelPig != null) {
                        // Unlike the card click, the clicked button view is passed along with the
                        // pig.
                        handler.onClickPerformReproductionAction(callbackArg_0, (Pig) viewModelPig.getValue());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pen
        flag 1 (0x2L): viewModel.stillbornCount
        flag 2 (0x4L): viewModel.mummifiedCount
        flag 3 (0x8L): viewModel.parity
        flag 4 (0x10L): viewModel.lastInsemination
        flag 5 (0x20L): viewModel.averageBirthWeight
        flag 6 (0x40L): viewModel.pig
        flag 7 (0x80L): viewModel.totalCount
        flag 8 (0x100L): viewModel.livebornCount
        flag 9 (0x200L): handler
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
        flag 12 (0x1000L): viewModel.parity.getValue() != null
        flag 13 (0x2000L): viewModel.parity.getValue() == null
        flag 14 (0x4000L): !viewModel.pig.isPersisted()
        flag 15 (0x8000L): viewModel.pig.isPersisted()
        flag 16 (0x10000L): viewModel.livebornCount.getValue() != null
        flag 17 (0x20000L): viewModel.livebornCount.getValue() == null
        flag 18 (0x40000L): livebornCount <= 0
        flag 19 (0x80000L): livebornCount > 0
    flag mapping end*/
}
