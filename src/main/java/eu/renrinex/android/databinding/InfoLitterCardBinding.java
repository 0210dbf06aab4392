/*
 * Declares the litter card's views and variables. The adopted-pigs count text, header text and
 * card view are set once by the constructor, and the InfoCardHandler and PigletsViewModel are held
 * in protected fields that subclasses fill through the two abstract setters.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.PigletsViewModel;

public abstract class InfoLitterCardBinding extends VariableSettersBinding {
  @NonNull
  public final TextView adoptedPigsCount;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialCardView pigletsInfoCard;

  protected InfoCardHandler mHandler;

  protected PigletsViewModel mViewModel;

  protected InfoLitterCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adoptedPigsCount, TextView header, MaterialCardView pigletsInfoCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adoptedPigsCount = adoptedPigsCount;
    this.header = header;
    this.pigletsInfoCard = pigletsInfoCard;
  }

  public abstract void setHandler(@Nullable InfoCardHandler Handler);

  public abstract void setViewModel(@Nullable PigletsViewModel ViewModel);
}
