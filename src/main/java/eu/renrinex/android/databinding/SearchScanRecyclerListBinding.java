/*
 * Declares the typed binding for a searchable list with a floating scan button. It exposes the
 * button and the included searchable list binding as public fields, and takes a ScanTagViewModel
 * through setScanTagModel; the concrete subclass uses that model's status to choose the button's
 * icon. Instances come from the static inflate methods.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

/**
 * Binding for a searchable list with a floating button that scans a tag; the button shows the
 * status of the tag reader.
 */
public abstract class SearchScanRecyclerListBinding extends ViewDataBinding {
  /**
   * The floating button whose icon follows the scan model's status.
   */
  @NonNull
  public final FloatingActionButton scanTagFab;

  /**
   * The binding of the included search-and-list layout; it is bound together with this one.
   */
  @NonNull
  public final SearchableRecyclerListBinding searchableList;

  /**
   * Set only through setScanTagModel, so the change is flagged and the status is observed again.
   */
  @Bindable
  protected ScanTagViewModel mScanTagModel;

  protected SearchScanRecyclerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton scanTagFab,
      SearchableRecyclerListBinding searchableList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanTagFab = scanTagFab;
    this.searchableList = searchableList;
  }

  public abstract void setScanTagModel(@Nullable ScanTagViewModel scanTagModel);

  @NonNull
  public static SearchScanRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchScanRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates search_scan_recycler_list into root and returns its binding,
    // attaching only when attachToRoot is true.
    return ViewDataBinding.<SearchScanRecyclerListBinding>inflateInternal(inflater, R.layout.search_scan_recycler_list, root, attachToRoot, component);
  }
}
