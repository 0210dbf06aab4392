/*
 * Abstract binding for the app update card, exposing its description, header, icon, progress bar
 * and tap-action views as final fields. Two bindable variables, a flag that hides the description
 * and an AppUpdateViewModel, are set through abstract setters; the implementing class stores each
 * value and requests a rebind.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.renrinex.android.viewmodel.AppUpdateViewModel;

public abstract class AppUpdateCardBinding extends VariableSettersBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView tapAction;

  /**
   * Value last passed to setHideDescription; true sets the description view to gone on the next
   * bind.
   */
  @Bindable
  protected boolean mHideDescription;

  /**
   * View model last passed to setViewModel; when it is null, the bound values fall back to
   * defaults such as status 0.
   */
  @Bindable
  protected AppUpdateViewModel mViewModel;

  protected AppUpdateCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView header, ImageView icon, LinearProgressIndicator progressBar,
      TextView tapAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.header = header;
    this.icon = icon;
    this.progressBar = progressBar;
    this.tapAction = tapAction;
  }

  public abstract void setHideDescription(boolean hideDescription);

  public abstract void setViewModel(@Nullable AppUpdateViewModel viewModel);
}
