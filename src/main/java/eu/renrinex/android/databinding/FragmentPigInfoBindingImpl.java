/*
 * Binds the fragment_pig_info layout by nesting the notes and history card bindings under the root
 * LinearLayout and setting an icon on one text view. Its work runs in a fixed order: invalidateAll
 * dirties this binding and both children, hasPendingBindings asks all three, and setLifecycleOwner
 * passes the owner down. executeBindings sets the icon only on the initial pass and then always
 * runs both children's bindings, so child updates travel through this parent.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentPigInfoBindingImpl extends FragmentPigInfoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Six slots in all. The includes belong to the view in slot 1, the LinearLayout, and fill slot
    // 3 with the notes card binding and slot 4 with the history card binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1
            , new String[] {"info_notes_card", "info_history_card"}
            , new int[] {3, 4}
            , new int[] {R.layout.info_notes_card,
                R.layout.info_history_card});
    sViewsWithIds = new SparseIntArray();
    // Slot 5 is found by id; slots 0 to 2 come from the layout's binding tags.
    sViewsWithIds.put(R.id.passport_container, 5);
  }
  // views
  private final androidx.core.widget.NestedScrollView mboundView0;
  private final android.widget.TextView mboundView2;

  public FragmentPigInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentPigInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observed local fields: id 0 is the notes card and id 1 is the history card, as in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (eu.renrinex.android.databinding.InfoHistoryCardBinding) bindings[4]
        , (eu.renrinex.android.databinding.InfoNotesCardBinding) bindings[3]
        , (androidx.fragment.app.FragmentContainerView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        );
    // Registers the included binding as a child of this one.
    setContainedBinding(this.historyCard);
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setContainedBinding(this.notesCard);
    this.rootContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the initial-pass flag that gates the icon in executeBindings.
      mDirtyFlags = 0x4L;
    }
    // Children are invalidated too, so one call rebinds the whole tree.
    notesCard.invalidateAll();
    historyCard.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either child counts as pending for this binding.
    if (notesCard.hasPendingBindings()) {
      return true;
    }
    if (historyCard.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so LiveData in the cards is observed with the same lifecycle.
    notesCard.setLifecycleOwner(lifecycleOwner);
    historyCard.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeNotesCard((eu.renrinex.android.databinding.InfoNotesCardBinding) object, fieldId);
      case 1 :
        return onChangeHistoryCard((eu.renrinex.android.databinding.InfoHistoryCardBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNotesCard(eu.renrinex.android.databinding.InfoNotesCardBinding NotesCard, int fieldId) {
    // No branch in executeBindings tests 0x1 or 0x2. Setting them only makes hasPendingBindings
    // true, and the resulting pass runs the children's bindings.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHistoryCard(eu.renrinex.android.databinding.InfoHistoryCardBinding HistoryCard, int fieldId) {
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
    // Runs only on the initial pass: a fixed icon is placed at the right of the text, sized by
    // icon_size_md and tinted with genetics_color_900.
    if ((dirtyFlags & 0x4L) != 0) {

      eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.mboundView2, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.mboundView2.getResources().getDimension(R.dimen.icon_size_md), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.mboundView2.getContext(), R.color.genetics_color_900));
    }
    // The children bind after this binding's own views, on every pass.
    executeBindingsOn(notesCard);
    executeBindingsOn(historyCard);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): notesCard
      flag 1 (0x2L): historyCard
      flag 2 (0x4L): null
  flag mapping end*/
}
