/*
 * Implements the move-pig-selection binding by recording which bindable values changed in a bit
 * mask and updating only the affected views on the next bind pass. Each setter stores its value,
 * sets one dirty bit, notifies property listeners and requests a rebind. executeBindings later
 * reads and clears the mask under the same lock and refreshes the views whose masks match. Bit 0x1
 * is isRemoving, 0x2 from, 0x4 processing and 0x8 to. 0x10 marks a full refresh, which also
 * applies the fixed icon and text colour.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import eu.renrinex.android.demo.R;

public class FragmentBalanceMovePigSelectionBindingImpl extends FragmentBalanceMovePigSelectionBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps the ids of overview, progress and error to slots 10 to 12 of the 13-slot array that
   * mapBindings fills; none of the three is touched in executeBindings. Slots 0 to 9 hold the
   * views the constructor casts and clears tags on.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.overview, 10);
    sViewsWithIds.put(R.id.progress, 11);
    sViewsWithIds.put(R.id.error, 12);
  }

  // views
  @NonNull
  private final android.widget.ScrollView rootScrollView;

  @NonNull
  private final androidx.cardview.widget.CardView firstCard;

  @NonNull
  private final android.widget.TextView headerText;

  @NonNull
  private final android.widget.TextView toText;

  @NonNull
  private final androidx.cardview.widget.CardView secondCard;

  @NonNull
  private final android.widget.TextView iconView;

  /**
   * Every bit is set at first, so the binding reports pending work even before the constructor's
   * invalidateAll narrows the mask to 0x10.
   */
  private long mDirtyFlags = -1L;

  public FragmentBalanceMovePigSelectionBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentBalanceMovePigSelectionBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero local fields means no observable objects are tracked, which is why onFieldChange has
    // nothing to handle and returns false.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[9]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
        );
    // Clears the tags that mapBindings used to locate these views; setRootTag then tags the root
    // so the binding can be found from it.
    this.back.setTag(null);
    this.confirmButton.setTag(null);
    this.fromLocation.setTag(null);
    this.rootScrollView = (android.widget.ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.firstCard = (androidx.cardview.widget.CardView) bindings[1];
    this.firstCard.setTag(null);
    this.headerText = (android.widget.TextView) bindings[4];
    this.headerText.setTag(null);
    this.toText = (android.widget.TextView) bindings[5];
    this.toText.setTag(null);
    this.secondCard = (androidx.cardview.widget.CardView) bindings[7];
    this.secondCard.setTag(null);
    this.iconView = (android.widget.TextView) bindings[8];
    this.iconView.setTag(null);
    this.pigCountIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x10 alone satisfies every mask tested in executeBindings (0x11,
      // 0x14, 0x12, 0x18, 0x10), since each one includes that bit.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Each id here matches the one its setter passes to notifyPropertyChanged. An unknown id
    // changes nothing and returns false. The (boolean) cast unboxes, so null or a non-Boolean
    // value for this id throws.
    if (70 == variableId) {
      setIsRemoving((boolean) variable);
    }
    else if (49 == variableId) {
      setFrom((java.lang.CharSequence) variable);
    }
    else if (103 == variableId) {
      setProcessing((java.lang.Boolean) variable);
    }
    else if (133 == variableId) {
      setTo((java.lang.CharSequence) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsRemoving(boolean IsRemoving) {
    this.mIsRemoving = IsRemoving;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(70);
    super.requestRebind();
  }
  @Override
  public void setFrom(@Nullable CharSequence From) {
    this.mFrom = From;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(49);
    super.requestRebind();
  }
  @Override
  public void setProcessing(@Nullable Boolean Processing) {
    // A null Boolean is stored as is and later passed unchanged to both visibility adapters.
    this.mProcessing = Processing;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(103);
    super.requestRebind();
  }
  @Override
  public void setTo(@Nullable CharSequence To) {
    this.mTo = To;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is copied and zeroed under the lock, so a setter called while views are being
      // updated keeps its bit for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isRemoving = mIsRemoving;
    java.lang.CharSequence from = mFrom;
    java.lang.Boolean processing = mProcessing;
    java.lang.CharSequence to = mTo;
    java.lang.String confirmButtonJavaLangStringIsRemovingConfirmButtonAndroidStringMovePigsHeaderTextAndroidStringBalancePenMovePigSelectionToHeaderTextAndroidStringAction = null;
    java.lang.String headerTextJavaLangStringIsRemovingConfirmButtonAndroidStringMovePigsHeaderTextAndroidStringBalancePenMovePigSelectionToHeaderTextAndroidStringAction = null;

    // Both strings depend only on isRemoving. True gives the removePigs button label and the
    // action header; false gives movePigs and balancePen_movePigSelection_to. Example: after
    // setIsRemoving(true) the mask is 0x1, and 0x1 & 0x11 is nonzero, so both strings are
    // resolved. A lone setFrom (0x2) skips this block.
    if ((dirtyFlags & 0x11L) != 0) {
                    if (isRemoving) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
            // read confirmButton.getResources().getString(isRemoving ? R.string.removePigs : R.string.movePigs)
            confirmButtonJavaLangStringIsRemovingConfirmButtonAndroidStringMovePigsHeaderTextAndroidStringBalancePenMovePigSelectionToHeaderTextAndroidStringAction = confirmButton.getResources().getString(isRemoving ? R.string.removePigs : R.string.movePigs);
            // read isRemoving ? headerText.getResources().getString(R.string.action) : headerText.getResources().getString(R.string.balancePen_movePigSelection_to)
            headerTextJavaLangStringIsRemovingConfirmButtonAndroidStringMovePigsHeaderTextAndroidStringBalancePenMovePigSelectionToHeaderTextAndroidStringAction = (isRemoving) ? headerText.getResources().getString(R.string.action) : headerText.getResources().getString(R.string.balancePen_movePigSelection_to);
    }
    // Runs when processing changed or on a full refresh. back and firstCard go to setToGoneIf and
    // secondCard to setToGoneUnless, all with the same possibly-null value.
    if ((dirtyFlags & 0x14L) != 0) {
      eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.back, processing);
      eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.firstCard, processing);
      eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.secondCard, processing);
    }
    // Uses the same mask as the block that computed the strings, so they are never still null when
    // applied.
    if ((dirtyFlags & 0x11L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, confirmButtonJavaLangStringIsRemovingConfirmButtonAndroidStringMovePigsHeaderTextAndroidStringBalancePenMovePigSelectionToHeaderTextAndroidStringAction);
      this.headerText.setText(headerTextJavaLangStringIsRemovingConfirmButtonAndroidStringMovePigsHeaderTextAndroidStringBalancePenMovePigSelectionToHeaderTextAndroidStringAction);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fromLocation, from);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toText, to);
    }
    // Runs only on a full refresh. pigCountIcon copies fromLocation's text colours as they are at
    // that moment, so later colour changes on fromLocation are not mirrored until invalidateAll
    // runs again.
    if ((dirtyFlags & 0x10L) != 0) {
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.iconView, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation_circle, 0.0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.iconView, R.color.danger)));
      this.pigCountIcon.setTextColor(fromLocation.getTextColors());
    }
  }
}
