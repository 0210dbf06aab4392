/*
 * Abstract binding for the pig health card that holds its seven views and the handler and
 * view-model variables. The subclass locates the views, passes them to the constructor and
 * implements both setters, which store into mHandler and mViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.HealthInfoViewModel;

public abstract class InfoPigHealthCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activeDiseases;

  @NonNull
  public final MaterialCardView cardHealthInfo;

  @NonNull
  public final LinearLayout finishedDiseases;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView healthHistoryHeader;

  @NonNull
  public final TextView noDiseasesRegistered;

  @NonNull
  public final TextView status;

  /**
   * Written by the subclass's setHandler and read during binding and on click; null means the card
   * is not clickable.
   */
  protected InfoCardHandler mHandler;

  /**
   * Written by setViewModel; its lists and count LiveData supply what the card shows.
   */
  protected HealthInfoViewModel mViewModel;

  protected InfoPigHealthCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activeDiseases, MaterialCardView cardHealthInfo, LinearLayout finishedDiseases,
      TextView header, TextView healthHistoryHeader, TextView noDiseasesRegistered,
      TextView status) {
    // _localFieldCount reserves listener slots for observable fields; the subclass passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.activeDiseases = activeDiseases;
    this.cardHealthInfo = cardHealthInfo;
    this.finishedDiseases = finishedDiseases;
    this.header = header;
    this.healthHistoryHeader = healthHistoryHeader;
    this.noDiseasesRegistered = noDiseasesRegistered;
    this.status = status;
  }

  public abstract void setHandler(@Nullable InfoCardHandler Handler);

  public abstract void setViewModel(@Nullable HealthInfoViewModel ViewModel);
}
