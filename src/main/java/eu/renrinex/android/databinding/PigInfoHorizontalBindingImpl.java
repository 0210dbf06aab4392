/*
 * Keeps the horizontal pig-info views in step with a PigInfoViewModel. setViewModel and the five
 * LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes the
 * flags, re-reads only the LiveData whose bit or a parent bit is set, and registers each one in a
 * fixed slot 0 to 4 so that later changes arrive through onFieldChange. Views are written only
 * under the matching mask. The static inbox and calendar icons are applied only on a full
 * invalidation.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public class PigInfoHorizontalBindingImpl extends PigInfoHorizontalBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Slot 4 has no public field. It shows the pen name with an inbox icon.
   */
  @NonNull
  private final android.widget.TextView mboundView4;

  /**
   * Bits: 0x1 pen, 0x2 main identifier icon, 0x4 main identifier, 0x8 pig type, 0x10 pig, 0x20
   * view model, 0x40 full invalidation.
   */
  private long mDirtyFlags = -1L;

  public PigInfoHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PigInfoHorizontalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Five local fields, one for each LiveData registration slot used in executeBindings.
    super(bindingComponent, root, 5
    , (android.widget.TextView) bindings[3]
    , (android.widget.TextView) bindings[2]
    , (android.widget.TextView) bindings[1]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.pigAge.setTag(null);
    this.pigType.setTag(null);
    this.tagNumber.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is included in every mask in executeBindings. A full invalidation therefore
        // re-reads all LiveData and also reapplies the static icons, which no other bit does.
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
   * Bit 0x20 is part of all five LiveData masks. For example, flags of 0x20 pass 0x61, 0x62, 0x64,
   * 0x68 and 0x70, so every LiveData is fetched again from the new model, but the static icons
   * (0x40) are left alone.
   */
  public void setViewModel(@Nullable PigInfoViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    // Tells observers of this binding that property 142 changed.
    notifyPropertyChanged(142);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration. It picks which dirty
    // bit to set. An unknown slot returns false and no rebind follows.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPen((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
      case 1 :
        return onChangeViewModelMainIdentifierIcon((androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon>) object, fieldId);
      case 2 :
        return onChangeViewModelMainIdentifier((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
      case 3 :
        return onChangeViewModelPigType((androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType>) object, fieldId);
      case 4 :
        return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelPen(
      androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> ViewModelPen, int fieldId) {
    // Only fieldId 0 (the whole LiveData value) counts. Returning true makes the base class
    // request a rebind, while other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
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
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelMainIdentifier(
      androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelMainIdentifier, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPigType(
      androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> ViewModelPigType,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPig(
      androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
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
    // The flags are copied and cleared under the lock, so a change that arrives during binding
    // sets fresh bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
    java.lang.CharSequence viewModelMainIdentifierGetValue = null;
    androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> viewModelPen = null;
    eu.renrinex.android.helper.PigHelper.PigType viewModelPigTypeGetValue = null;
    eu.renrinex.android.entity.Pig viewModelPigGetValue = null;
    java.lang.String viewModelPenGetValueName = null;
    androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
    androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> viewModelPigType = null;
    nl.elvevex.android.shared.font.FontAwesome.Icon viewModelMainIdentifierIconGetValue = null;
    eu.renrinex.android.entity.Pen viewModelPenGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelMainIdentifier = null;
    androidx.lifecycle.LiveData<nl.elvevex.android.shared.font.FontAwesome.Icon> viewModelMainIdentifierIcon = null;

    // 0x7f covers all seven bits. Nothing is read unless at least one is set.
    if ((dirtyFlags & 0x7fL) != 0) {


      // Runs for the pen bit, the view-model bit or a full invalidation (0x1 | 0x20 | 0x40).
      if ((dirtyFlags & 0x61L) != 0) {

        if (viewModel != null) {
          // read viewModel.pen
          viewModelPen = viewModel.getPen();
        }
        // Runs even when viewModelPen is null. Slot 0 then follows whatever the model now returns,
        // or nothing, instead of a stale LiveData.
        updateLiveDataRegistration(0, viewModelPen);


        if (viewModelPen != null) {
          // read viewModel.pen.getValue()
          viewModelPenGetValue = viewModelPen.getValue();
        }


        // A missing pen leaves the name null, so the pen text is set to null.
        if (viewModelPenGetValue != null) {
          // read viewModel.pen.getValue().name()
          viewModelPenGetValueName = viewModelPenGetValue.name();
        }
      }
      // 0x62 is the main-identifier-icon bit together with the view-model and full bits.
      if ((dirtyFlags & 0x62L) != 0) {

        if (viewModel != null) {
          // read viewModel.mainIdentifierIcon
          viewModelMainIdentifierIcon = viewModel.getMainIdentifierIcon();
        }
        updateLiveDataRegistration(1, viewModelMainIdentifierIcon);


        if (viewModelMainIdentifierIcon != null) {
          // read viewModel.mainIdentifierIcon.getValue()
          viewModelMainIdentifierIconGetValue = viewModelMainIdentifierIcon.getValue();
        }
      }
      // 0x64 is the main-identifier bit together with the view-model and full bits. The value is
      // later set as the tag-number text.
      if ((dirtyFlags & 0x64L) != 0) {

        if (viewModel != null) {
          // read viewModel.mainIdentifier
          viewModelMainIdentifier = viewModel.getMainIdentifier();
        }
        updateLiveDataRegistration(2, viewModelMainIdentifier);


        if (viewModelMainIdentifier != null) {
          // read viewModel.mainIdentifier.getValue()
          viewModelMainIdentifierGetValue = viewModelMainIdentifier.getValue();
        }
      }
      // 0x68 is the pig-type bit together with the view-model and full bits.
      if ((dirtyFlags & 0x68L) != 0) {

        if (viewModel != null) {
          // read viewModel.pigType
          viewModelPigType = viewModel.getPigType();
        }
        updateLiveDataRegistration(3, viewModelPigType);


        if (viewModelPigType != null) {
          // read viewModel.pigType.getValue()
          viewModelPigTypeGetValue = viewModelPigType.getValue();
        }
      }
      // 0x70 is the pig bit together with the view-model and full bits. The whole Pig is passed to
      // the age adapter.
      if ((dirtyFlags & 0x70L) != 0) {

        if (viewModel != null) {
          // read viewModel.pig
          viewModelPig = viewModel.getPig();
        }
        updateLiveDataRegistration(4, viewModelPig);


        if (viewModelPig != null) {
          // read viewModel.pig.getValue()
          viewModelPigGetValue = viewModelPig.getValue();
        }
      }
    }
    // Writes use the same masks as the reads above, so a view is only written when its value was
    // actually refetched.
    if ((dirtyFlags & 0x61L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPenGetValueName);
    }
    // Only on a full invalidation: the inbox icon is put on the pen view and the calendar icon on
    // the age view, both at icon_size_sm.
    if ((dirtyFlags & 0x40L) != 0) {

      android.widget.TextView textView4 = this.mboundView4;
      nl.elvevex.android.shared.font.FontAwesome.Icon startIconIcon = nl.elvevex.android.shared.font.FontAwesome.Icon.inbox;
      float iconTextSize = textView4.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm);
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(
          textView4, startIconIcon, iconTextSize, null);
      android.widget.TextView textView = this.pigAge;
      nl.elvevex.android.shared.font.FontAwesome.Icon leftIconIcon = nl.elvevex.android.shared.font.FontAwesome.Icon.calendar;
      float iconTextSize1 = textView.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm);
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(
          textView, leftIconIcon, iconTextSize1, null);
    }
    if ((dirtyFlags & 0x70L) != 0) {

      // The adapter receives the Pig object itself, which may be null, and not a ready-made
      // string.
      eu.renrinex.android.binding.PigBindingAdapter.setAge(this.pigAge, viewModelPigGetValue);
    }
    if ((dirtyFlags & 0x68L) != 0) {

      android.widget.TextView textView3 = this.pigType;
      eu.renrinex.android.helper.PigHelper.PigType icon = viewModelPigTypeGetValue;
      // The last argument is passed as null.
      eu.renrinex.android.binding.PigBindingAdapter.setPigType(
          textView3, icon, null);
    }
    if ((dirtyFlags & 0x64L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagNumber, viewModelMainIdentifierGetValue);
    }
    // The icon can be null when the model or its LiveData is missing. It is sized with
    // icon_size_sm.
    if ((dirtyFlags & 0x62L) != 0) {

      android.widget.TextView textView1 = this.tagNumber;
      nl.elvevex.android.shared.font.FontAwesome.Icon leftIconIcon1 = viewModelMainIdentifierIconGetValue;
      float iconTextSize2 = textView1.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm);
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(
          textView1, leftIconIcon1, iconTextSize2, null);
    }
  }
}
