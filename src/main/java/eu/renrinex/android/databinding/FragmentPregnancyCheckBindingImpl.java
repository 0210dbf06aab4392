/*
 * Binds the fragment_pregnancy_check layout: it passes the mDataModel variable into the included
 * pregnancy check binding and puts an icon on the tag number once. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach the included binding. executeBindings
 * forwards the data model when it or the initial-pass flag is dirty, sets the icon only on the
 * initial pass, and then always runs the child's bindings.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentPregnancyCheckBindingImpl extends FragmentPregnancyCheckBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Five slots in all. The include belongs to the LinearLayout in slot 1 and fills slot 3; the
    // sow info card is found by id in slot 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1
            , new String[] {"partial_pregnancy_check"}
            , new int[] {3}
            , new int[] {R.layout.partial_pregnancy_check});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sow_info_card, 4);
  }
  // views
  private final android.widget.ScrollView mboundView0;
  private final android.widget.LinearLayout mboundView1;

  public FragmentPregnancyCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentPregnancyCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observed local fields: id 0 is the included pregnancy check binding and id 1 is the data
    // model, as in onFieldChange.
    super(bindingComponent, root, 2
        , (eu.renrinex.android.databinding.PartialPregnancyCheckBinding) bindings[3]
        , (com.google.android.material.card.MaterialCardView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Registers the included binding as a child of this one.
    setContainedBinding(this.pregnancyCheck);
    this.tagNumber.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the initial-pass flag; it is part of mask 0x6, so the first pass also forwards the
      // data model.
      mDirtyFlags = 0x4L;
    }
    // The child is dirtied too, so its views are bound on the first pass.
    pregnancyCheck.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending here.
    if (pregnancyCheck.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    pregnancyCheck.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePregnancyCheck((eu.renrinex.android.databinding.PartialPregnancyCheckBinding) object, fieldId);
      case 1 :
        return onChangeDataModel((eu.renrinex.android.performable_action.data.PregnancyCheckData) object, fieldId);
    }
    return false;
  }
  private boolean onChangePregnancyCheck(eu.renrinex.android.databinding.PartialPregnancyCheckBinding PregnancyCheck, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDataModel(eu.renrinex.android.performable_action.data.PregnancyCheckData DataModel, int fieldId) {
    // A data model change sets 0x2, which falls in mask 0x6 and makes the next pass forward the
    // model.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so both uses in this pass see the same instance.
    eu.renrinex.android.performable_action.data.PregnancyCheckData dataModel = mDataModel;

    // 0x6 = dataModel 0x2 | initial 0x4. After invalidateAll the flags are 0x4, so the model is
    // forwarded. A change to the child alone gives 0x1, and 0x1 & 0x6 is 0, so nothing is
    // forwarded but the child still binds.
    if ((dirtyFlags & 0x6L) != 0) {

        this.pregnancyCheck.setDataModel(dataModel);
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Runs only on the initial pass: a fixed icon goes to the left of the tag number, sized by
        // icon_size_sm and tinted with leeoOrange.
        eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.tagNumber, nl.elvevex.android.shared.font.FontAwesome.Icon.dot_circle_o, this.tagNumber.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.tagNumber.getContext(), R.color.leeoOrange));
    }
    // Binds the child after the model has been forwarded, so it renders the new model in the same
    // pass.
    executeBindingsOn(pregnancyCheck);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): pregnancyCheck
      flag 1 (0x2L): dataModel
      flag 2 (0x4L): null
  flag mapping end*/
}
