/*
 * Holds the views of the screen shown when a survey is finished and provides inflation of its
 * layout. The screen has four cards (finish, next, select pens, select pig groups), each with a
 * header, description and icon, plus a surveyable name, a scroll container and a
 * FragmentContainerView for tag scanning. Two variables, a PerformSurveyViewModel and an
 * enableScanTag flag, arrive through abstract setters that a subclass implements. Callers obtain
 * an instance from inflate, which goes through the data binding inflation path for
 * fragment_survey_finished and casts the result to this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

public abstract class FragmentSurveyFinishedBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView finishCard;

  @NonNull
  public final TextView finishDescription;

  @NonNull
  public final TextView finishHeader;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final MaterialCardView nextCard;

  @NonNull
  public final TextView nextDescription;

  @NonNull
  public final TextView nextHeader;

  @NonNull
  public final ImageView nextIcon;

  /**
   * A FragmentContainerView, so the tag-scanning content is a hosted child fragment rather than
   * plain views; its name pairs with the mEnableScanTag variable.
   */
  @NonNull
  public final FragmentContainerView scanTagFragment;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final MaterialCardView selectPensCard;

  @NonNull
  public final TextView selectPensDescription;

  @NonNull
  public final TextView selectPensHeader;

  @NonNull
  public final ImageView selectPensIcon;

  @NonNull
  public final MaterialCardView selectPigGroupsCard;

  @NonNull
  public final TextView selectPigGroupsDescription;

  @NonNull
  public final TextView selectPigGroupsHeader;

  @NonNull
  public final ImageView selectPigGroupsIcon;

  @NonNull
  public final TextView surveyableName;

  @Bindable
  protected PerformSurveyViewModel mViewModel;

  /**
   * Primitive, so it is false until setEnableScanTag runs.
   */
  @Bindable
  protected boolean mEnableScanTag;

  /**
   * Views arrive in alphabetical order of field name; most share a type, so swapping two arguments
   * still compiles but mislabels fields.
   */
  protected FragmentSurveyFinishedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView finishCard, TextView finishDescription,
      TextView finishHeader, ImageView finishIcon, MaterialCardView nextCard,
      TextView nextDescription, TextView nextHeader, ImageView nextIcon,
      FragmentContainerView scanTagFragment, ScrollView scrollContainer,
      MaterialCardView selectPensCard, TextView selectPensDescription, TextView selectPensHeader,
      ImageView selectPensIcon, MaterialCardView selectPigGroupsCard,
      TextView selectPigGroupsDescription, TextView selectPigGroupsHeader,
      ImageView selectPigGroupsIcon, TextView surveyableName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finishCard = finishCard;
    this.finishDescription = finishDescription;
    this.finishHeader = finishHeader;
    this.finishIcon = finishIcon;
    this.nextCard = nextCard;
    this.nextDescription = nextDescription;
    this.nextHeader = nextHeader;
    this.nextIcon = nextIcon;
    this.scanTagFragment = scanTagFragment;
    this.scrollContainer = scrollContainer;
    this.selectPensCard = selectPensCard;
    this.selectPensDescription = selectPensDescription;
    this.selectPensHeader = selectPensHeader;
    this.selectPensIcon = selectPensIcon;
    this.selectPigGroupsCard = selectPigGroupsCard;
    this.selectPigGroupsDescription = selectPigGroupsDescription;
    this.selectPigGroupsHeader = selectPigGroupsHeader;
    this.selectPigGroupsIcon = selectPigGroupsIcon;
    this.surveyableName = surveyableName;
  }

  public abstract void setViewModel(@Nullable PerformSurveyViewModel viewModel);

  public abstract void setEnableScanTag(boolean enableScanTag);

  /**
   * Delegates to the four-argument overload with a null component after calling
   * DataBindingUtil.getDefaultComponent.
   */
  @NonNull
  public static FragmentSurveyFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSurveyFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_survey_finished into root, attaching it only when
    // attachToRoot is true, and returns the binding created for that layout, cast to this class.
    return (FragmentSurveyFinishedBinding)ViewDataBinding.<FragmentSurveyFinishedBinding>inflateInternal(inflater, R.layout.fragment_survey_finished, root, attachToRoot, component);
  }
}
