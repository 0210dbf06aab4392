/*
 * Keeps the abort-summary views in step with an AbortionData object. setData and change callbacks
 * from the data or its remark field set bits in mDirtyFlags, and executeBindings later reads and
 * clears those bits, pushing the remark text into one TextView and an end icon into another.
 * Listeners sit in two slots, 1 for the data object and 0 for its remark field, and the remark
 * slot is re-pointed on each pass so a replaced field is followed.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;

public class ActionSummaryAbortBindingImpl extends ActionSummaryAbortBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.TableLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  /**
   * Bits: 0x1 remark changed, 0x2 data changed, 0x4 full rebind. Starts with every bit set until
   * the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public ActionSummaryAbortBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Collects the three views of the layout, root first, into an array indexed by binding order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActionSummaryAbortBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
        );
    this.mboundView0 = (android.widget.TableLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs the flags with the full-rebind bit; that bit lies inside every
      // mask in executeBindings, so the next pass rewrites all views.
      mDirtyFlags = 0x4L;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 32 is accepted; any other id returns false and changes nothing, and a value
    // of the wrong type throws ClassCastException in the cast.
    if (32 == variableId) {
      setData((eu.renrinex.android.performable_action.data.AbortionData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setData(@Nullable eu.renrinex.android.performable_action.data.AbortionData Data) {
    // Moves the slot-1 listener onto the new object, so changes to the previous one no longer mark
    // this binding dirty.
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
    switch (localFieldId) {
      case 0 :
        return onChangeDataRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeData((eu.renrinex.android.performable_action.data.AbortionData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDataRemark(androidx.databinding.ObservableField<java.lang.String> DataRemark, int fieldId) {
    // Only fieldId 0 counts as a change here; any other property id is ignored and reported as
    // unhandled.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeData(eu.renrinex.android.performable_action.data.AbortionData Data, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so changes that arrive while views are updated set fresh
      // bits and trigger another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<java.lang.String> androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAbortionDataRemark = null;
    java.lang.String androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAbortionDataRemarkGet = null;
    eu.renrinex.android.performable_action.data.AbortionData data = mData;

    // 0x7 covers remark, data and full rebind; e.g. a remark change sets 0x1, and 0x1 & 0x7 is
    // nonzero, so the remark is read again.
    if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    // read data.remark
                    androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAbortionDataRemark = data.getRemark();
                }
                // Re-registered every pass so the listener follows whichever remark field the
                // current data returns; with null data the field reference stays null.
                updateRegistration(0, androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAbortionDataRemark);


                if (androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAbortionDataRemark != null) {
                    // read data.remark.get()
                    androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAbortionDataRemarkGet = androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAbortionDataRemark.get();
                }
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {

        // Runs only on a full rebind, since the times icon never depends on the data.
        IconDrawableBindingAdapters.setEndIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.times, 0f, null);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Null data or a null remark field leaves the text null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAbortionDataRemarkGet);
    }
}
/* flag mapping
    flag 0 (0x1L): data.remark
    flag 1 (0x2L): data
    flag 2 (0x4L): null
  flag mapping end*/
}
