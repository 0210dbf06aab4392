/*
 * Declares the views and bindable values of a survey list item, plus static entry points that
 * inflate the survey_list_item layout into a binding. Callers inflate through these methods and
 * then push the name and the three applicability flags through the abstract setters. The
 * implementing class turns each setter call into a pending view update.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class SurveyListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView penIcon;

  @NonNull
  public final ImageView pigGroupIcon;

  @NonNull
  public final ImageView pigIcon;

  @NonNull
  public final MaterialCardView selectableView;

  /**
   * Each applicability flag controls whether the matching icon is visible or gone. False hides the
   * icon.
   */
  @Bindable
  protected boolean mApplicableToPens;

  @Bindable
  protected boolean mApplicableToPigGroups;

  @Bindable
  protected boolean mApplicableToPigs;

  /**
   * Text of the item's label. It may be null.
   */
  @Bindable
  protected String mName;

  protected SurveyListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView penIcon, ImageView pigGroupIcon, ImageView pigIcon,
      MaterialCardView selectableView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.penIcon = penIcon;
    this.pigGroupIcon = pigGroupIcon;
    this.pigIcon = pigIcon;
    this.selectableView = selectableView;
  }

  public abstract void setApplicableToPens(boolean applicableToPens);

  public abstract void setApplicableToPigGroups(boolean applicableToPigGroups);

  public abstract void setApplicableToPigs(boolean applicableToPigs);

  public abstract void setName(@Nullable String name);

  @NonNull
  public static SurveyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with no binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SurveyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast holds only if the binding created for survey_list_item is a SurveyListItemBinding.
    return (SurveyListItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.survey_list_item, root, attachToRoot, component);
  }
}
