/*
 * Declares the binding whose one bindable variable is the onSave action, which subclasses store
 * through setOnSave. Both inflate overloads end in inflateInternal with the survey result edit
 * layout; the shorter one passes DataBindingUtil's default component.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Binding for filling in a survey form: the form's name, instructions and fields, and a save
 * button that runs onSave.
 */
public abstract class FragmentSurveyResultEditBinding extends ViewDataBinding {
  /**
   * Stays null until setOnSave assigns it.
   */
  @Bindable
  protected Runnable mOnSave;

  protected FragmentSurveyResultEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOnSave(@Nullable Runnable onSave);

  @NonNull
  public static FragmentSurveyResultEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSurveyResultEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSurveyResultEditBinding>inflateInternal(inflater, R.layout.fragment_survey_result_edit, root, attachToRoot, component);
  }
}
