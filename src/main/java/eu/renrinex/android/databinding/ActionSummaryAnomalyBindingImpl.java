/*
 * Keeps the anomaly summary views in step with an AnomalyData object. The anomaly's translated
 * name, looked up by id, goes to one TextView; the remark goes to another that is hidden when the
 * remark is null or empty; and the title gets an asterisk icon on a full rebind. setData and
 * callbacks on the data, its remark field or its anomalyId field OR bits into mDirtyFlags, and
 * executeBindings takes and clears them and recomputes only what the set bits touch. Listener
 * slots are 0 remark, 1 data, 2 anomalyId.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;

public class ActionSummaryAnomalyBindingImpl extends ActionSummaryAnomalyBinding {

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
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  /**
   * Bits: 0x1 remark, 0x2 data, 0x4 anomaly id, 0x8 full rebind; starts with all bits set until
   * the constructor narrows it to 0x8.
   */
  private long mDirtyFlags = -1L;

  public ActionSummaryAnomalyBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four views: the root, the title, then the name and remark TextViews.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActionSummaryAnomalyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only the full-rebind bit is set, and every mask below includes it.
      mDirtyFlags = 0x8L;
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
    // Variable id 32 is the data; other ids return false and leave state unchanged.
    if (32 == variableId) {
      setData((eu.renrinex.android.performable_action.data.AnomalyData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setData(@Nullable eu.renrinex.android.performable_action.data.AnomalyData Data) {
    // Slot 1 follows the data object, matching case 1 in onFieldChange.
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
    // localFieldId is the slot the change came from; unknown slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeDataRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeData((eu.renrinex.android.performable_action.data.AnomalyData) object, fieldId);
      case 2 :
        return onChangeDataAnomalyId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDataRemark(androidx.databinding.ObservableField<java.lang.String> DataRemark, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeData(eu.renrinex.android.performable_action.data.AnomalyData Data, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDataAnomalyId(androidx.databinding.ObservableField<java.lang.Long> DataAnomalyId, int fieldId) {
    // Only fieldId 0 is handled as a change.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taken and cleared under the lock so that changes during the pass start a new one.
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<java.lang.String> androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemark = null;
    java.lang.String androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemarkGet = null;
    eu.renrinex.android.performable_action.data.AnomalyData data = mData;
    boolean dataRemarkIsNull = false;
    boolean dataRemarkIsEmpty = false;
    boolean dataRemarkIsNullOrEmpty = false;
    androidx.databinding.ObservableField<java.lang.Long> androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataAnomalyId = null;
    long androidxDatabindingViewDataBindingSafeUnboxDataAnomalyIdGet = 0L;
    java.lang.Long dataAnomalyIdGet = null;
    eu.renrinex.android.entity.Anomaly modelAnomaliesFindAndroidxDatabindingViewDataBindingSafeUnboxDataAnomalyIdGet = null;
    java.lang.String anomalyName = null;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xb is remark, data or full rebind; an id-only change (0x4) skips the remark.
        if ((dirtyFlags & 0xbL) != 0) {

                if (data != null) {
                    // read data.remark
                    androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemark = data.remark();
                }
                updateRegistration(0, androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemark);


                if (androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemark != null) {
                    // read data.remark.get()
                    androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemarkGet = androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemark.get();
                }


                // read data.remark.get() == null
                dataRemarkIsNull = androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemarkGet == null;
            // These bits sit above the four stored ones and live only in the local copy: 0x10
            // marks a non-null remark so its length is tested later, and 0x20 marks a null remark.
            if((dirtyFlags & 0xbL) != 0) {
                if(dataRemarkIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // 0xe is anomaly id, data or full rebind; a remark-only change (0x1) skips the lookup.
        if ((dirtyFlags & 0xeL) != 0) {

                if (data != null) {
                    // read data.anomalyId
                    androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataAnomalyId = data.anomalyId();
                }
                // Slot 2 is re-pointed every pass to follow the current id field; with null data
                // the reference stays null.
                updateRegistration(2, androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataAnomalyId);


                if (androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataAnomalyId != null) {
                    // read data.anomalyId.get()
                    dataAnomalyIdGet = androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataAnomalyId.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(data.anomalyId.get())
                androidxDatabindingViewDataBindingSafeUnboxDataAnomalyIdGet = androidx.databinding.ViewDataBinding.safeUnbox(dataAnomalyIdGet);
            if ((dirtyFlags & 0xeL) != 0) {

                if((dirtyFlags & 0xeL) != 0) {

                        // safeUnbox turns a null id into 0L, so the lookup runs with 0 when the
                        // data or its id is missing; the result is cast to Anomaly.
                        modelAnomaliesFindAndroidxDatabindingViewDataBindingSafeUnboxDataAnomalyIdGet = (eu.renrinex.android.entity.Anomaly) eu.renrinex.android.model.Model.anomalies.find(androidxDatabindingViewDataBindingSafeUnboxDataAnomalyIdGet);
                }
            }
                // No match gives a null name, which clears the TextView.
                anomalyName = (modelAnomaliesFindAndroidxDatabindingViewDataBindingSafeUnboxDataAnomalyIdGet == null) ? null : modelAnomaliesFindAndroidxDatabindingViewDataBindingSafeUnboxDataAnomalyIdGet.translatedName();
        }
    }
    // batch finished

    if ((dirtyFlags & 0x10L) != 0) {

            // read data.remark.get() is empty
            dataRemarkIsEmpty = (androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemarkGet != null ? androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemarkGet.length() : 0) == 0;
    }

    if ((dirtyFlags & 0xbL) != 0) {

            // Null short-circuits to true; otherwise the length test decides. E.g. remark "" sets
            // 0x10, length 0 makes it empty, so the view is hidden; remark "ok" leaves it shown.
            dataRemarkIsNullOrEmpty = dataRemarkIsNull ? true : dataRemarkIsEmpty;
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // Written on id, data or full-rebind changes; e.g. setData sets 0x2, and 0x2 & 0xe is
        // nonzero.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, anomalyName);
    }
    if ((dirtyFlags & 0xbL) != 0) {

        // Visibility and text both depend on the remark, so they share the 0xb mask.
        VisibilityBindingAdapters.setToGoneIf(this.mboundView3, dataRemarkIsNullOrEmpty);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataAnomalyDataRemarkGet);
    }
    if ((dirtyFlags & 0x8L) != 0) {

        // Static asterisk end icon, set only on a full rebind.
        IconDrawableBindingAdapters.setEndIcon(this.title, nl.elvevex.android.shared.font.FontAwesome.Icon.asterisk, 0f, null);
    }
}
/* flag mapping
    flag 0 (0x1L): data.remark
    flag 1 (0x2L): data
    flag 2 (0x4L): data.anomalyId
    flag 3 (0x8L): null
  flag mapping end*/
}
