/*
 * Concrete survey-result binding, whose four views are found by tag in slots 0 to 3. Each setter
 * stores its value, sets its own dirty bit (0x1 name, 0x2 form name, 0x4 icon, 0x8 date) and
 * requests a rebind; 0x10 marks everything invalid. executeBindings then applies only those view
 * updates whose own bit or 0x10 is set. No fields are observed, so changes reach the views only
 * through the setters.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemSurveyResultBindingImpl extends ListItemSurveyResultBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Both tables are null because this layout has no includes and no views found by id alone.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.TextView mboundView3;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ListItemSurveyResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
        sIncludes, sViewsWithIds));
  }

  private ListItemSurveyResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Zero observable slots. The card is in slot 0, the form name in slot 1 and the surveyable
    // name in slot 2.
    super(bindingComponent, root, 0
        , (com.google.android.material.card.MaterialCardView) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.cardView.setTag(null);
    // This untagged-field view, in slot 3, shows the creation date.
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.surveyFormNameView.setTag(null);
    this.surveyableNameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is part of every mask in executeBindings, so a full invalidate refreshes all four
        // views.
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
  public void setSurveyableName(@Nullable java.lang.CharSequence SurveyableName) {
    this.mSurveyableName = SurveyableName;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(130);
    super.requestRebind();
  }
  @Override
  public void setSurveyFormName(@Nullable java.lang.CharSequence SurveyFormName) {
    this.mSurveyFormName = SurveyFormName;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(128);
    super.requestRebind();
  }
  @Override
  public void setSurveyableIcon(@Nullable nl.elvevex.android.shared.font.FontAwesome.Icon SurveyableIcon) {
    this.mSurveyableIcon = SurveyableIcon;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(129);
    super.requestRebind();
  }
  @Override
  public void setCreatedAt(@Nullable java.util.Date CreatedAt) {
    this.mCreatedAt = CreatedAt;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // With no observable slots, this method always reports no change.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags before applying them lets any setter called during binding schedule
      // another pass.
      mDirtyFlags = 0;
    }
    java.lang.CharSequence surveyableName = mSurveyableName;
    java.lang.CharSequence surveyFormName = mSurveyFormName;
    nl.elvevex.android.shared.font.FontAwesome.Icon surveyableIcon = mSurveyableIcon;
    java.util.Date createdAt = mCreatedAt;

    // For example, setSurveyableIcon sets 0x4: 0x4 & 0x14 is nonzero, so this step runs, while 0x4
    // & 0x18 is 0, so the date step is skipped.
    if ((dirtyFlags & 0x14L) != 0) {
      // The icon is sized from the icon_size_sm dimension, resolved through the name view's own
      // resources.
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.surveyableNameView, surveyableIcon, this.surveyableNameView.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      eu.renrinex.android.binding.DateBindingAdapter.formatDateTime(this.mboundView3, createdAt, true);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.surveyFormNameView, surveyFormName);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      // The name text and the start icon both target surveyableNameView, but each is updated under
      // its own bit.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.surveyableNameView, surveyableName);
    }
  }
}
