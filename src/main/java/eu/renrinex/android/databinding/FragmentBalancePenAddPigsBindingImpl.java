/*
 * Implements the add-pigs binding. Two setters record the misplaced pig count and the
 * maximum-capacity flag, each setting a dirty bit and requesting a rebind. executeBindings then
 * refreshes only the views tied to bits that are set. Bit 0x1 is the count, 0x2 the capacity flag,
 * and 0x4 a full refresh that also applies the fixed icons and colours. The count decides both the
 * visibility input for the misplaced-pigs card and the number shown in unknownPigCount.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import java.text.NumberFormat;

public class FragmentBalancePenAddPigsBindingImpl extends FragmentBalancePenAddPigsBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps ids to slots 7 to 14 of the 15-slot array from mapBindings. These views are never
   * assigned values during binding, though some headers are read for their colours. Slots 0 to 6
   * hold the bound views cast in the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.selectSourcePen_card, 7);
    sViewsWithIds.put(R.id.selectSourcePen_header, 8);
    sViewsWithIds.put(R.id.selectSourcePen_description, 9);
    sViewsWithIds.put(R.id.selectMisplacedPigs_header, 10);
    sViewsWithIds.put(R.id.selectMisplacedPigs_description, 11);
    sViewsWithIds.put(R.id.scan_card, 12);
    sViewsWithIds.put(R.id.scan_header, 13);
    sViewsWithIds.put(R.id.scan_description, 14);
  }

  // views
  @NonNull
  private final android.widget.ScrollView rootScrollView;

  @NonNull
  private final com.google.android.material.card.MaterialCardView maximumCapacityCard;

  @NonNull
  private final android.widget.TextView warningText;

  /**
   * Every bit is set at first, so the binding reports pending work before the constructor's
   * invalidateAll resets the mask to 0x4.
   */
  private long mDirtyFlags = -1L;

  public FragmentBalancePenAddPigsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private FragmentBalancePenAddPigsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observed fields are registered, so onFieldChange returns false for everything.
    super(bindingComponent, root, 0
        , (com.google.android.material.card.MaterialCardView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (com.google.android.material.card.MaterialCardView) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (com.google.android.material.card.MaterialCardView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.rootScrollView = (android.widget.ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.maximumCapacityCard = (com.google.android.material.card.MaterialCardView) bindings[1];
    this.maximumCapacityCard.setTag(null);
    this.warningText = (android.widget.TextView) bindings[2];
    this.warningText.setTag(null);
    this.scanIcon.setTag(null);
    this.selectMisplacedPigsCard.setTag(null);
    this.selectSourcePenIcon.setTag(null);
    this.unknownPigCount.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x4 alone is enough, because every mask tested in executeBindings
      // (0x5, 0x6, 0x4) includes it.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The (int) and (boolean) casts unbox, so null or a value of another type for a known id
    // throws. An unknown id returns false and changes nothing.
    if (82 == variableId) {
      setMisplacedPigCount((int) variable);
    }
    else if (105 == variableId) {
      setReachedMaximumCapacity((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMisplacedPigCount(int MisplacedPigCount) {
    this.mMisplacedPigCount = MisplacedPigCount;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }
  @Override
  public void setReachedMaximumCapacity(boolean ReachedMaximumCapacity) {
    this.mReachedMaximumCapacity = ReachedMaximumCapacity;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(105);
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
      // Copied and cleared under the lock, so a setter running during the bind keeps its bit for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int misplacedPigCount = mMisplacedPigCount;
    boolean reachedMaximumCapacity = mReachedMaximumCapacity;
    java.lang.String unknownPigCountJavaLangObjectNullMisplacedPigCountIntMisplacedPigCountUsesDefaultLocaleJavaTextNumberFormatGetInstanceFormatMisplacedPigCountJavaLangObjectNullMisplacedPigCountIntIntegerValueOfMisplacedPigCountAutoUnboxIntegerMaxValueUsesSignObject = null;
    boolean BooleanmisplacedPigCountGreaterThan0 = false;

    // Example: setMisplacedPigCount(1234) sets 0x1, and 0x1 & 0x5 is nonzero. The flag becomes
    // true (1234 > 0), and the text is formatted in the default locale, giving "1,234" under US
    // English. A count of 0 gives false and "0"; a negative count also gives false, with the
    // negative number as text.
    if ((dirtyFlags & 0x5L) != 0) {
            // read (misplacedPigCount > 0)
            BooleanmisplacedPigCountGreaterThan0 = (misplacedPigCount > 0);
            // read NumberFormat.getInstance().format(misplacedPigCount)
            unknownPigCountJavaLangObjectNullMisplacedPigCountIntMisplacedPigCountUsesDefaultLocaleJavaTextNumberFormatGetInstanceFormatMisplacedPigCountJavaLangObjectNullMisplacedPigCountIntIntegerValueOfMisplacedPigCountAutoUnboxIntegerMaxValueUsesSignObject = NumberFormat.getInstance().format(misplacedPigCount);
    }
    // Runs for a capacity change or a full refresh; the flag goes straight to setToGoneUnless for
    // maximumCapacityCard.
    if ((dirtyFlags & 0x6L) != 0) {
      eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.maximumCapacityCard, reachedMaximumCapacity);
    }
    // Fixed styling, applied only on a full refresh. Colours are copied from the header views'
    // text colours at this moment, so later changes to those headers are not followed.
    if ((dirtyFlags & 0x4L) != 0) {
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.warningText, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation_triangle, 0.0f, null);
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.selectSourcePenIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.selectSourcePenIcon.getResources().getDimension(R.dimen.icon_size_md), selectSourcePenHeader.getTextColors());
      unknownPigCount.setTextColor(selectMisplacedPigsHeader.getTextColors());
      // setImageTintList exists only from API 21, so on older devices the scan icon stays
      // untinted.
      if(ViewDataBinding.getBuildSdkInt() >= 21) {
        this.scanIcon.setImageTintList(scanHeader.getTextColors());
      }
    }
    // Applies both results of the count together, under the same 0x5 mask they were computed
    // under, so the card and the number never disagree.
    if ((dirtyFlags & 0x5L) != 0) {
      eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.selectMisplacedPigsCard, BooleanmisplacedPigCountGreaterThan0);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unknownPigCount, unknownPigCountJavaLangObjectNullMisplacedPigCountIntMisplacedPigCountUsesDefaultLocaleJavaTextNumberFormatGetInstanceFormatMisplacedPigCountJavaLangObjectNullMisplacedPigCountIntIntegerValueOfMisplacedPigCountAutoUnboxIntegerMaxValueUsesSignObject);
    }
  }
}
