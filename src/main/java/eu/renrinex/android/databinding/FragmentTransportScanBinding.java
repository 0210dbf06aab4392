/*
 * Abstract binding for the transport scan layout. It exposes count labels, a tailboard summary
 * card, finish and complete cards, add and remove buttons, and two included layouts held as nested
 * bindings. It declares five variables: a transporter flag, a scan handler and three view models.
 * A subclass implements their setters and stores the values in the protected fields. The static
 * inflate methods build that subclass from fragment_transport_scan.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.TailboardViewModel;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

public abstract class FragmentTransportScanBinding extends VariableSettersBinding {
  @NonNull
  public final FrameLayout actionHolder;

  @NonNull
  public final MaterialButton addPigs;

  @NonNull
  public final MaterialCardView completeCard;

  @NonNull
  public final TextView completeDescription;

  @NonNull
  public final TextView completeHeader;

  @NonNull
  public final ImageView completeIcon;

  @NonNull
  public final TextView femaleCount;

  @NonNull
  public final MaterialCardView finishCard;

  @NonNull
  public final TextView finishDescription;

  @NonNull
  public final TextView finishHeader;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView maleCount;

  @NonNull
  public final MaterialButton removePigs;

  /**
   * A nested binding for the included scan-tag layout rather than a view. Its own views are
   * reached through it.
   */
  @NonNull
  public final PartialScanTagBinding scanTag;

  @NonNull
  public final TextView tailboardNumber;

  @NonNull
  public final MaterialCardView tailboardSummaryCard;

  @NonNull
  public final TextView totalCount;

  /**
   * Another nested binding, this one for the unsuccessful-tags card layout.
   */
  @NonNull
  public final CardUnsuccessfulTagsBinding unsuccessfulTagsCard;

  /**
   * Backing fields for the five variables, protected so the subclass can write and read them.
   */
  protected boolean mIsTransporter;

  protected ScanTagHandler mHandler;

  protected UnsuccessfulTagsViewModel mUnsuccessfulTagsViewModel;

  protected ScanTagViewModel mScanTagModel;

  protected TailboardViewModel mViewModel;

  /**
   * Nineteen views and nested bindings arrive by position. Several neighbours share a type, such
   * as the TextView counters and headers, so an argument swapped in the subclass's call would
   * still compile.
   */
  protected FragmentTransportScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout actionHolder, MaterialButton addPigs,
      MaterialCardView completeCard, TextView completeDescription, TextView completeHeader,
      ImageView completeIcon, TextView femaleCount, MaterialCardView finishCard,
      TextView finishDescription, TextView finishHeader, ImageView finishIcon, TextView header,
      TextView maleCount, MaterialButton removePigs, PartialScanTagBinding scanTag,
      TextView tailboardNumber, MaterialCardView tailboardSummaryCard, TextView totalCount,
      CardUnsuccessfulTagsBinding unsuccessfulTagsCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionHolder = actionHolder;
    this.addPigs = addPigs;
    this.completeCard = completeCard;
    this.completeDescription = completeDescription;
    this.completeHeader = completeHeader;
    this.completeIcon = completeIcon;
    this.femaleCount = femaleCount;
    this.finishCard = finishCard;
    this.finishDescription = finishDescription;
    this.finishHeader = finishHeader;
    this.finishIcon = finishIcon;
    this.header = header;
    this.maleCount = maleCount;
    this.removePigs = removePigs;
    this.scanTag = scanTag;
    this.tailboardNumber = tailboardNumber;
    this.tailboardSummaryCard = tailboardSummaryCard;
    this.totalCount = totalCount;
    this.unsuccessfulTagsCard = unsuccessfulTagsCard;
  }

  /**
   * Each variable setter is abstract. The subclass supplies its body, including any rebind
   * request.
   */
  public abstract void setIsTransporter(boolean isTransporter);

  public abstract void setHandler(ScanTagHandler handler);

  /**
   * This variable is separate from the unsuccessfulTagsCard field, which is the nested binding
   * itself.
   */
  public abstract void setUnsuccessfulTagsViewModel(
      UnsuccessfulTagsViewModel unsuccessfulTagsViewModel);

  public abstract void setScanTagModel(ScanTagViewModel scanTagModel);

  /**
   * The variable named viewModel holds a TailboardViewModel.
   */
  public abstract void setViewModel(TailboardViewModel viewModel);

  @NonNull
  public static FragmentTransportScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component, then delegates with a null component argument.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  public static FragmentTransportScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_transport_scan and returns its binding, typed as this class. When
    // attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<FragmentTransportScanBinding>inflateInternal(inflater, R.layout.fragment_transport_scan, root, attachToRoot, component);
  }
}
