/*
 * Declares the typed binding for a list with a search field above it. It exposes the included
 * recycler list binding, the search card and the query EditText as public fields, and instances
 * come from the static inflate methods.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

/**
 * Binding for a recycler list with a search field above it.
 */
public abstract class SearchableRecyclerListBinding extends ViewDataBinding {
  /**
   * The binding of the included recycler list layout.
   */
  @NonNull
  public final RecyclerListBinding listLayout;

  @NonNull
  public final MaterialCardView searchCard;

  /**
   * The field where the search text is typed.
   */
  @NonNull
  public final EditText searchQuery;

  protected SearchableRecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerListBinding listLayout, MaterialCardView searchCard, EditText searchQuery) {
    // Views are passed in once and stay fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.listLayout = listLayout;
    this.searchCard = searchCard;
    this.searchQuery = searchQuery;
  }

  @NonNull
  public static SearchableRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchableRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates searchable_recycler_list into root and returns its binding,
    // attaching only when attachToRoot is true.
    return ViewDataBinding.<SearchableRecyclerListBinding>inflateInternal(inflater, R.layout.searchable_recycler_list, root, attachToRoot, component);
  }
}
