/*
 * Concrete binding for the view-pager screen that keeps the previous and next buttons' enabled
 * state in step with the view model's current index and entity id list. Four dirty bits track what
 * changed: the list, the index LiveData, the model itself, and a bit set only by invalidateAll for
 * one-time icon setup. setViewModel and the two change callbacks only set bits and request a
 * rebind. executeBindings later snapshots the bits, re-registers observers on the list and
 * LiveData the current model returns, and recomputes both enabled flags.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ViewPagerViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentViewPagerBindingImpl extends FragmentViewPagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the pager is looked up by id; mapBindings fills slots 1 and 2 with the buttons from the
    // layout's binding tags instead.
    sViewsWithIds.put(R.id.view_pager, 3);
  }

  // views
  @NonNull
  private final CoordinatorLayout coordinatorLayout;

  public FragmentViewPagerBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentViewPagerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The two local fields match the observer ids used in executeBindings: 0 for the entity id
    // list and 1 for the current index LiveData. Slot 2 holds next and slot 1 holds previous, so
    // the casts must keep this order.
    super(bindingComponent, root, 2
      , (MaterialButton) bindings[2]
      , (MaterialButton) bindings[1]
      , (ViewPager2) bindings[3]
      );
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.next.setTag(null);
    this.previous.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the icon bit 0x8 is set, yet it falls inside both the 0xf and 0xe masks. A full
        // invalidate therefore still recomputes both buttons' enabled state as well as drawing the
        // icons.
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

  @Override
  public void setViewModel(@Nullable ViewPagerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The bit is set under the lock before requestRebind, so the scheduled pass is sure to see
      // it.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(142);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelEntityIds((ObservableList<Long>) object, fieldId);
      case 1 :
        return onChangeViewModelCurrentIndex((LiveData<Integer>) object, fieldId);
    }
    return false;
  }
  // fieldId 0 means all properties changed
  private boolean onChangeViewModelEntityIds(ObservableList<Long> ViewModelEntityIds, int fieldId) {
    // Only a whole-object change (field id 0) marks the list dirty; any other field id returns
    // false and triggers no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCurrentIndex(LiveData<Integer> ViewModelCurrentIndex, int fieldId) {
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
      // Flags are copied and cleared under the lock, then bindings run outside it. A change
      // arriving mid-pass sets fresh bits and schedules another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableList<Long> viewModelEntityIds = null;
    int viewModelEntityIdsSize = 0;
    LiveData<Integer> viewModelCurrentIndex = null;
    ViewPagerViewModel viewModel = mViewModel;
    Integer viewModelCurrentIndexGetValue = null;
    int viewModelCurrentIndexGetValueJavaLangIntegerUnboxed = 0;
    boolean viewModelCurrentIndexJavaLangIntegerUnboxedInt1 = false;
    boolean viewModelCurrentIndexJavaLangIntegerUnboxedViewModelEntityIdsSize = false;
    Integer viewModelCurrentIndexGetValueJavaLangIntegerUnboxedInt1 = null;

    if ((dirtyFlags & 0xfL) != 0) {

              if (viewModel != null) {
              // read viewModel.entityIds
              viewModelEntityIds = viewModel.getEntityIds();
              // read viewModel.currentIndex
              viewModelCurrentIndex = viewModel.getCurrentIndex();
            }
        // Registration runs even when the model is null, which drops any observer left on a list
        // or LiveData from a previous model.
        updateRegistration(0, viewModelEntityIds);
        updateLiveDataRegistration(1, viewModelCurrentIndex);


                if (viewModelEntityIds != null) {
                // read viewModel.entityIds.size()
                viewModelEntityIdsSize = viewModelEntityIds.size();
              }

                if (viewModelCurrentIndex != null) {
                // read viewModel.currentIndex.getValue()
                viewModelCurrentIndexGetValue = viewModelCurrentIndex.getValue();
              }


                // read viewModel.currentIndex.getValue().intValue()
                viewModelCurrentIndexGetValueJavaLangIntegerUnboxed = ViewDataBinding.safeUnbox(viewModelCurrentIndexGetValue);


                // read viewModel.currentIndex.getValue().intValue() > 0
                viewModelCurrentIndexJavaLangIntegerUnboxedInt1 = (viewModelCurrentIndexGetValueJavaLangIntegerUnboxed) > (0);
                // read viewModel.currentIndex.getValue() + 1
                viewModelCurrentIndexGetValueJavaLangIntegerUnboxedInt1 = (viewModelCurrentIndexGetValueJavaLangIntegerUnboxed) + (1);

                // read viewModel.currentIndex.getValue() + 1 < viewModel.entityIds.size()
                viewModelCurrentIndexJavaLangIntegerUnboxedViewModelEntityIdsSize = ((viewModelCurrentIndexGetValueJavaLangIntegerUnboxedInt1) < (viewModelEntityIdsSize));
    }
    if ((dirtyFlags & 0xfL) != 0) {

      this.next.setEnabled(viewModelCurrentIndexJavaLangIntegerUnboxedViewModelEntityIdsSize);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      IconDrawableBindingAdapters.setEndIcon(this.next, FontAwesome.Icon.angle_right,
      this.next.getResources().getDimension(R.dimen.icon_size_md), null);
      IconDrawableBindingAdapters.setStartIcon(this.previous, FontAwesome.Icon.angle_left,
      this.previous.getResources().getDimension(R.dimen.icon_size_md), null);
    }
    // The 0xe mask leaves out the list bit because the previous button depends only on the index.
    if ((dirtyFlags & 0xeL) != 0) {

      this.previous.setEnabled(viewModelCurrentIndexJavaLangIntegerUnboxedInt1);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.entityIds
      flag 1 (0x2L): viewModel.currentIndex
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
