/*
 * Abstract binding for a survey-result list item. It exposes the card view and the two name text
 * views, and holds four bound values: the surveyable name, the form name, the icon and the
 * creation date. Each value has an abstract setter that a concrete subclass implements.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

public abstract class ListItemSurveyResultBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView surveyFormNameView;

  @NonNull
  public final TextView surveyableNameView;

  /**
   * Each of these four fields is stored by its setter and only applied to the views when pending
   * bindings execute.
   */
  protected CharSequence mSurveyableName;

  protected CharSequence mSurveyFormName;

  protected FontAwesome.Icon mSurveyableIcon;

  protected Date mCreatedAt;

  /**
   * All three views are located by the subclass and passed in ready-made.
   */
  protected ListItemSurveyResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, TextView surveyFormNameView, TextView surveyableNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.surveyFormNameView = surveyFormNameView;
    this.surveyableNameView = surveyableNameView;
  }

  public abstract void setSurveyableName(@Nullable CharSequence surveyableName);

  public abstract void setSurveyFormName(@Nullable CharSequence surveyFormName);

  public abstract void setSurveyableIcon(@Nullable FontAwesome.Icon surveyableIcon);

  public abstract void setCreatedAt(@Nullable Date createdAt);
}
