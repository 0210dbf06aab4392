/*
 * Binds the barn-layout name dialog: the EditText shows viewModel.layout.customFullName as its
 * text and viewModel.defaultFullName as its hint, and typed text flows back into customFullName.
 * executeBindings reads the model chain, registers LiveData observers in three local slots (0
 * layout, 1 customFullName, 2 defaultFullName), and updates only the views whose bits are set in
 * mDirtyFlags. Observer callbacks arrive in onFieldChange, which sets the bit for that slot so the
 * next pass rereads that part. The inverse listener walks the same chain on each edit and writes
 * the text back, dropping the edit when any link is null.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.EditBarnLayoutNameViewModel;

public class DialogEditBarnLayoutNameBindingImpl extends DialogEditBarnLayoutNameBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts; only the confirm button, in slot 2, has an id without a binding
    // expression, while the name field in slot 1 is found as a bound view.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.confirm, 2);
  }
  /**
   * Bits: 0x1 layout, 0x2 customFullName, 0x4 defaultFullName, 0x8 viewModel, 0x10 full refresh.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayoutCompat root;
  @NonNull
  private final EditText nameField;
  /**
   * Attached as the name field's text watcher in executeBindings; on each change it copies the
   * field's text into customFullName.
   */
  private InverseBindingListener nameTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.layout.customFullName
      String customFullNameNameFieldTextString = TextViewBindingAdapter.getTextString(nameField);
      // viewModel.layout
      LiveData<BarnLayoutWizardViewModel.Layout> viewModelLayout = null;
      // viewModel.layout.customFullName
      MutableLiveData<java.lang.String> viewModelLayoutCustomFullName = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      EditBarnLayoutNameViewModel viewModel = mViewModel;
      // viewModel.layout != null
      boolean viewModelLayoutJavaLangObjectNull = false;
      // viewModel.layout.getValue() != null
      boolean viewModelLayoutCustomFullNameJavaLangObjectNull = false;
      // viewModel.layout.getValue()
      BarnLayoutWizardViewModel.Layout viewModelLayoutGetValue = null;
      // viewModel.layout.customFullName != null
      boolean viewModelLayoutCustomFullNameJavaLangObjectNull1 = false;



      // Each link of viewModel.layout.getValue().getCustomFullName() is checked; if any is null
      // the typed text is not stored and no error is raised.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelLayout = viewModel.getLayout();

        viewModelLayoutJavaLangObjectNull = (viewModelLayout) != (null);
        if (viewModelLayoutJavaLangObjectNull) {




          viewModelLayoutGetValue = viewModelLayout.getValue();

          viewModelLayoutCustomFullNameJavaLangObjectNull = (viewModelLayoutGetValue) != (null);
          if (viewModelLayoutCustomFullNameJavaLangObjectNull) {


            viewModelLayoutCustomFullName = viewModelLayoutGetValue.getCustomFullName();

            viewModelLayoutCustomFullNameJavaLangObjectNull1 = (viewModelLayoutCustomFullName) != (null);
            if (viewModelLayoutCustomFullNameJavaLangObjectNull1) {




              // Storing the value fires the customFullName observer, which sets bit 0x2, so the
              // next pass writes the text back into the field.
              viewModelLayoutCustomFullName.setValue(((java.lang.String) (customFullNameNameFieldTextString)));
            }
          }
        }
      }
    }
  };

  public DialogEditBarnLayoutNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogEditBarnLayoutNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 3 gives observer slots 0 to 2, used by updateLiveDataRegistration and
    // dispatched through onFieldChange.
    super(bindingComponent, root, 3
        , (MaterialButton) bindings[2]
        );
    this.root = (LinearLayoutCompat) bindings[0];
    this.root.setTag(null);
    this.nameField = (EditText) bindings[1];
    this.nameField.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-refresh bit; every mask tested in executeBindings includes it, so all
        // values are reread and the text watcher is installed.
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

  @Override
  public void setViewModel(@Nullable EditBarnLayoutNameViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x8 is part of both 0x1b and 0x1c, so a new model rereads both the text and the hint.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(142);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration; any other slot returns false
    // and causes no rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelLayout((LiveData<BarnLayoutWizardViewModel.Layout>) object, fieldId);
        case 1 :
            return onChangeViewModelLayoutCustomFullName((MutableLiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelDefaultFullName((LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 is handled; it sets 0x1, and because 0x1b contains it, the next pass rereads
   * the layout value and re-points slot 1 at that layout's customFullName.
   */
  private boolean onChangeViewModelLayout(LiveData<BarnLayoutWizardViewModel.Layout> ViewModelLayout, int fieldId) {
      switch (fieldId) {
        case 0: {
          synchronized(this) {
                mDirtyFlags |= 0x1L;
          }
          return true;
        }
      }
      return false;
  }
  /**
   * Bit 0x2 lies only in 0x1b, so only the field's text is refreshed.
   */
  private boolean onChangeViewModelLayoutCustomFullName(MutableLiveData<java.lang.String> ViewModelLayoutCustomFullName, int fieldId) {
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
  /**
   * Bit 0x4 lies only in 0x1c, so only the hint is refreshed.
   */
  private boolean onChangeViewModelDefaultFullName(LiveData<java.lang.String> ViewModelDefaultFullName, int fieldId) {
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // viewModel.defaultFullName
    LiveData<java.lang.CharSequence> viewModelDefaultFullName = null;
    // viewModel.layout
    LiveData<BarnLayoutWizardViewModel.Layout> viewModelLayout = null;
    // viewModel.defaultFullName.getValue()
    java.lang.CharSequence viewModelDefaultFullNameGetValue = null;
    // viewModel
    EditBarnLayoutNameViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.layout.getValue() != null
    boolean viewModelLayoutCustomFullNameJavaLangObjectNull = false;
    // viewModel.layout.getValue()
    BarnLayoutWizardViewModel.Layout viewModelLayoutGetValue = null;
    // viewModel.layout.customFullName
    MutableLiveData<java.lang.String> viewModelLayoutCustomFullName = null;
    // viewModel.layout.customFullName.getValue()
    java.lang.String viewModelLayoutCustomFullNameGetValue = null;

    // 0x1f is the union of all five bits; with a clear mask nothing is read.
    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x1b is 0x10, 0x8, 0x2 and 0x1 together, the text chain; for example a mask of 0x4 gives
      // 0x4 & 0x1b = 0, so the text is left alone while the hint updates.
      if ((dirtyFlags & 0x1bL) != 0) {

          // read viewModel != null
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelLayout = viewModel.getLayout();
          }
        // Registering null removes any earlier observer in slot 0, and a different LiveData
        // replaces it, so the slot always follows the current model's layout.
        updateLiveDataRegistration(0, viewModelLayout);


        if ((viewModelLayout) != (null)) {
          viewModelLayoutGetValue = viewModelLayout.getValue();
        }

          // read viewModel.layout.getValue() != null
          viewModelLayoutCustomFullNameJavaLangObjectNull = (viewModelLayoutGetValue) != (null);
          if (viewModelLayoutCustomFullNameJavaLangObjectNull) {


              viewModelLayoutCustomFullName = viewModelLayoutGetValue.getCustomFullName();
          }
        // Slot 1 is re-pointed likewise whenever the layout value changes.
        updateLiveDataRegistration(1, viewModelLayoutCustomFullName);


        if ((viewModelLayoutCustomFullName) != (null)) {
          viewModelLayoutCustomFullNameGetValue = viewModelLayoutCustomFullName.getValue();
        }
      }
      // 0x1c is 0x10, 0x8 and 0x4 together, the hint chain.
      if ((dirtyFlags & 0x1cL) != 0) {

          // read viewModel != null
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelDefaultFullName = viewModel.getDefaultFullName();
          }
        updateLiveDataRegistration(2, viewModelDefaultFullName);


        if ((viewModelDefaultFullName) != (null)) {
          viewModelDefaultFullNameGetValue = viewModelDefaultFullName.getValue();
        }
      }
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // The hint becomes null when the model or its LiveData is missing.
        this.nameField.setHint(viewModelDefaultFullNameGetValue);
    }
    if ((dirtyFlags & 0x1bL) != 0) {

        // The text is likewise set to null when any link of the chain is missing.
        TextViewBindingAdapter.setText(this.nameField, viewModelLayoutCustomFullNameGetValue);
    }
    // Tied only to the full-refresh bit, so the watcher is installed after invalidateAll and not
    // again on each data change.
    if ((dirtyFlags & 0x10L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.nameField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameTextAttrChanged);
    }
  }
}
