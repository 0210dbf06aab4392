/*
 * Keeps the add-note summary views in step with a NoteData object. setData and change callbacks on
 * the data, its important flag or its message field OR bits into mDirtyFlags. executeBindings
 * later takes and clears them, rereads only the parts whose masks match, and updates the message
 * text, the visibility of an exclamation-marked TextView and, on a full rebind, the icons.
 * Listener slots are 0 important, 1 message, 2 data.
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
import eu.renrinex.android.demo.R;

public class ActionSummaryAddNoteBindingImpl extends ActionSummaryAddNoteBinding {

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
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView3;
  /**
   * Bits: 0x1 important, 0x2 message, 0x4 data, 0x8 full rebind; starts with all bits set until
   * the constructor narrows it to 0x8.
   */
  private long mDirtyFlags = -1L;

  public ActionSummaryAddNoteBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActionSummaryAddNoteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observable slots; bindings[1] and bindings[2] are the icon and message views kept by
    // the parent, and bindings[3] is the exclamation TextView.
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.icon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.message.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the full-rebind bit, which every mask below includes, so all views are
      // rewritten.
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
    // Variable id 32 is the data; other ids return false.
    if (32 == variableId) {
      setData((eu.renrinex.android.performable_action.data.NoteData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setData(@Nullable eu.renrinex.android.performable_action.data.NoteData Data) {
    // Slot 2 tracks the data object; the nested fields get their slots during executeBindings.
    updateRegistration(2, Data);
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDataImportant((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeDataMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeData((eu.renrinex.android.performable_action.data.NoteData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDataImportant(androidx.databinding.ObservableBoolean DataImportant, int fieldId) {
    // fieldId 0 is the only id treated as a change.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDataMessage(androidx.databinding.ObservableField<java.lang.String> DataMessage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeData(eu.renrinex.android.performable_action.data.NoteData Data, int fieldId) {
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
      // Taken and cleared under the lock so that later changes start a new pass.
      mDirtyFlags = 0;
    }
    boolean dataImportantGet = false;
    androidx.databinding.ObservableField<java.lang.String> androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataNoteDataMessage = null;
    java.lang.String androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataNoteDataMessageGet = null;
    androidx.databinding.ObservableBoolean dataImportant = null;
    eu.renrinex.android.performable_action.data.NoteData data = mData;

    // 0xf is any stored bit; the inner masks decide which fields to reread.
    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd is important, data or full rebind; e.g. a message-only change gives 0x2 & 0xd = 0,
        // so the important flag is neither reread nor re-registered.
        if ((dirtyFlags & 0xdL) != 0) {

                if (data != null) {
                    // read data.important
                    dataImportant = data.getImportant();
                }
                // Re-pointing slot 0 each time follows a replaced important field; the reference
                // is null when data is null.
                updateRegistration(0, dataImportant);


                if (dataImportant != null) {
                    // read data.important.get()
                    dataImportantGet = dataImportant.get();
                }
        }
        // 0xe is message, data or full rebind, so an important-only change (0x1) skips the
        // message.
        if ((dirtyFlags & 0xeL) != 0) {

                if (data != null) {
                    // read data.message
                    androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataNoteDataMessage = data.getMessage();
                }
                updateRegistration(1, androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataNoteDataMessage);


                if (androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataNoteDataMessage != null) {
                    // read data.message.get()
                    androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataNoteDataMessageGet = androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataNoteDataMessage.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x8L) != 0) {

        // Static icons, set only on a full rebind: the note icon tinted with gray_transparent, and
        // the exclamation start icon sized by icon_size_sm.
        IconDrawableBindingAdapters.setIcon(this.icon, nl.elvevex.android.shared.font.FontAwesome.Icon.sticky_note, 0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(icon, R.color.gray_transparent)));
        IconDrawableBindingAdapters.setStartIcon(this.mboundView3, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation, mboundView3.getResources().getDimension(R.dimen.icon_size_sm), null);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // dataImportantGet stays false when the data or its important field is null.
        VisibilityBindingAdapters.setToGoneUnless(this.mboundView3, dataImportantGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // Null data or a null message field yields null text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, androidDatabindingObservableFieldEuLeeoAndroidPerformableActionDataNoteDataMessageGet);
    }
}
/* flag mapping
    flag 0 (0x1L): data.important
    flag 1 (0x2L): data.message
    flag 2 (0x4L): data
    flag 3 (0x8L): null
  flag mapping end*/
}
