/*
 * Abstract binding for a vaccination-room list item. It exposes an image view for the completed
 * icon and five text views: message, name, pigs count, slash and total count. It also holds a
 * VaccinationListItemViewModel and a disabled flag. Concrete subclasses implement setViewModel,
 * and the static inflate methods build the item from the list_item_vaccination_room layout.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.list.VaccinationListItemViewModel;

public abstract class ListItemVaccinationRoomBinding extends VariableSettersBinding {
  @NonNull
  public final ImageView completedIcon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pigsCount;

  @NonNull
  public final TextView slash;

  @NonNull
  public final TextView totalCount;

  /**
   * Stored by the subclass's setViewModel and read when bindings execute.
   */
  protected VaccinationListItemViewModel mViewModel;

  /**
   * Protected state for the subclass; this class declares no abstract setter for it.
   */
  protected boolean mDisabled;

  /**
   * The six views are located by the subclass and assigned once, so they stay fixed for the
   * binding's lifetime.
   */
  protected ListItemVaccinationRoomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView completedIcon, TextView message, TextView name,
      TextView pigsCount, TextView slash, TextView totalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completedIcon = completedIcon;
    this.message = message;
    this.name = name;
    this.pigsCount = pigsCount;
    this.slash = slash;
    this.totalCount = totalCount;
  }

  public abstract void setViewModel(@Nullable VaccinationListItemViewModel viewModel);

  @NonNull
  public static ListItemVaccinationRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListItemVaccinationRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the item is attached to the parent depends only on attachToRoot.
    return ViewDataBinding.<ListItemVaccinationRoomBinding>inflateInternal(inflater, R.layout.list_item_vaccination_room, root, attachToRoot, component);
  }
}
