/*
 * Keeps the extra-small pig-info views in step with a PigInfoViewModel using dirty bits and three
 * LiveData registration slots. The pig-type, pig and main-identifier-icon callbacks, setViewModel
 * and invalidateAll set bits. executeBindings re-reads and re-registers only the affected LiveData
 * and then writes the matching views. Unlike the wider layout, the tag number text comes from the
 * pig's currentCodeOrEarTag, and the age icon uses the xs size.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public class PigInfoHorizontalXsBindingImpl extends PigInfoHorizontalXsBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Bits: 0x1 pig type, 0x2 pig, 0x4 main identifier icon, 0x8 view model, 0x10 full invalidation.
   */
  private long mDirtyFlags = -1L;

  public PigInfoHorizontalXsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four view slots: root 0, type image 1, tag number 2, age 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PigInfoHorizontalXsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three local fields, matching registration slots 0 to 2.
    super(bindingComponent, root, 3
    , (android.widget.TextView) bindings[3]
    , (android.widget.ImageView) bindings[1]
    , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.pigAge.setTag(null);
    this.pigType.setTag(null);
    this.tagNumber.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is part of every mask, so the first bind reads everything and sets the calendar
        // icon.
        mDirtyFlags = 0x10L;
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

  public void setViewModel(@Nullable PigInfoViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is in the masks 0x19, 0x1a and 0x1c, so a new model refetches all three LiveData. The
      // calendar icon is kept, because it needs 0x10.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(142);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers differ from the wider layout: here 0 is the pig type, 1 the pig and 2 the
    // main identifier icon.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPigType((androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType>) object, fieldId);
      case 1 :
        return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
      case 2 :
        return onChangeViewModelMainIdentifierIcon((androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelPigType(
      androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> ViewModelPigType,
      int fieldId) {
    // Only a whole-value change (fieldId 0) sets the bit and returns true to trigger a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPig(
      androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelMainIdentifierIcon(
      androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon> ViewModelMainIdentifierIcon,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taken and cleared in one locked step, so updates made during the pass are kept for the next
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
    eu.renrinex.android.helper.PigHelper.PigType viewModelPigTypeGetValue = null;
    eu.renrinex.android.entity.Pig viewModelPigGetValue = null;
    androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
    androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> viewModelPigType = null;
    java.lang.CharSequence viewModelPigCurrentCodeOrEarTag = null;
    nl.elvevex.android.shared.font.FontAwesome.Icon viewModelMainIdentifierIconGetValue = null;
    androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon> viewModelMainIdentifierIcon = null;

    // 0x1f covers all five bits.
    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x19 is the pig-type bit plus the view-model and full bits.
      if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          // read viewModel.pigType
          viewModelPigType = viewModel.getPigType();
        }
        updateLiveDataRegistration(0, viewModelPigType);


        if (viewModelPigType != null) {
          // read viewModel.pigType.getValue()
          viewModelPigTypeGetValue = viewModelPigType.getValue();
        }
      }
      // 0x1a is the pig bit plus the view-model and full bits. The same read feeds both the age
      // and the tag-number text.
      if ((dirtyFlags & 0x1aL) != 0) {

        if (viewModel != null) {
          // read viewModel.pig
          viewModelPig = viewModel.getPig();
        }
        updateLiveDataRegistration(1, viewModelPig);


        if (viewModelPig != null) {
          // read viewModel.pig.getValue()
          viewModelPigGetValue = viewModelPig.getValue();
        }


        // With no pig the code stays null, so the tag-number text is cleared.
        if (viewModelPigGetValue != null) {
          // read viewModel.pig.getValue().currentCodeOrEarTag()
          viewModelPigCurrentCodeOrEarTag = viewModelPigGetValue.currentCodeOrEarTag();
        }
      }
      // 0x1c is the main-identifier-icon bit plus the view-model and full bits.
      if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
          // read viewModel.mainIdentifierIcon
          viewModelMainIdentifierIcon = viewModel.getMainIdentifierIcon();
        }
        updateLiveDataRegistration(2, viewModelMainIdentifierIcon);


        if (viewModelMainIdentifierIcon != null) {
          // read viewModel.mainIdentifierIcon.getValue()
          viewModelMainIdentifierIconGetValue = viewModelMainIdentifierIcon.getValue();
        }
      }
    }
    // Age and tag number are written together because both come from the same Pig value.
    if ((dirtyFlags & 0x1aL) != 0) {

      eu.renrinex.android.binding.PigBindingAdapter.setAge(this.pigAge, viewModelPigGetValue);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagNumber, viewModelPigCurrentCodeOrEarTag);
    }
    // Full invalidation only: puts the calendar icon on the age view at icon_size_xs.
    if ((dirtyFlags & 0x10L) != 0) {

      android.widget.TextView textView = this.pigAge;
      nl.elvevex.android.shared.font.FontAwesome.Icon leftIconIcon = nl.elvevex.android.shared.font.FontAwesome.Icon.calendar;
      float iconTextSize = textView.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_xs);
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(
          textView, leftIconIcon, iconTextSize, null);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      android.widget.ImageView imageView = this.pigType;
      eu.renrinex.android.helper.PigHelper.PigType icon = viewModelPigTypeGetValue;
      // Sets an image rather than text, with null passed as the last argument.
      eu.renrinex.android.binding.PigBindingAdapter.setPigTypeIcon(
          imageView, icon, null);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      android.widget.TextView textView1 = this.tagNumber;
      nl.elvevex.android.shared.font.FontAwesome.Icon leftIconIcon1 = viewModelMainIdentifierIconGetValue;
      // The tag-number icon uses icon_size_sm, even though the age icon in this layout uses
      // icon_size_xs.
      float iconTextSize1 = textView1.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm);
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(
          textView1, leftIconIcon1, iconTextSize1, null);
    }
  }
}
