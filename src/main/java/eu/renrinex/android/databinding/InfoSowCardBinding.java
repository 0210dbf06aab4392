/*
 * Declares the sow info card's binding contract: the card's views as final fields, and the header,
 * handler and view model that a concrete binding stores and binds through the three abstract
 * setters.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.SowInfoViewModel;

public abstract class InfoSowCardBinding extends ViewDataBinding {
  public final TextView headerView;

  public final TextView pigIdentifier;

  public final TextView pigParity;

  public final MaterialCardView sowInfoCard;

  public final TextView status1;

  public final TextView status2;

  /**
   * Set by the concrete setters and read when the card is bound.
   */
  protected CharSequence mHeader;

  protected InfoCardHandler mHandler;

  protected SowInfoViewModel mViewModel;

  protected InfoSowCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerView, TextView pigIdentifier, TextView pigParity,
      MaterialCardView sowInfoCard, TextView status1, TextView status2) {
    // Views arrive in this fixed parameter order, and the observed-field count is forwarded to the
    // base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.pigIdentifier = pigIdentifier;
    this.pigParity = pigParity;
    this.sowInfoCard = sowInfoCard;
    this.status1 = status1;
    this.status2 = status2;
  }

  public abstract void setHeader(CharSequence header);

  public abstract void setHandler(InfoCardHandler handler);

  public abstract void setViewModel(SowInfoViewModel viewModel);
}
