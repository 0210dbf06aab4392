/*
 * Declares the bindable views of the room-finished layout and three variables: the wizard view
 * model, the finished room layout and its barn layout. The views are passed in once through the
 * constructor and kept in final fields for direct use after inflate. Setting the variables and
 * binding them is left to a concrete subclass. Both inflate overloads build the binding from
 * R.layout.fragment_barn_layout_room_finished.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

public abstract class FragmentBarnLayoutRoomFinishedBinding extends ViewDataBinding {
  @NonNull
  public final TextView barnRoomTypes;

  @NonNull
  public final TextView barnRooms;

  @NonNull
  public final MaterialButton finishBarn;

  @NonNull
  public final MaterialButton nextRoom;

  @NonNull
  public final TextView penNames;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView roomTypeDescription;

  @NonNull
  public final TextView roomTypeName;

  /**
   * The three variables are protected so that subclass setters can store them, and each stays null
   * until set.
   */
  @Nullable
  protected BarnLayoutWizardViewModel mViewModel;

  @Nullable
  protected BarnLayoutWizardViewModel.RoomLayout mRoomLayout;

  @Nullable
  protected BarnLayoutWizardViewModel.BarnLayout mBarnLayout;

  /**
   * _localFieldCount sizes the base class's table of observed sources. The views are stored
   * exactly as passed, so the caller's argument order must match this parameter list.
   */
  protected FragmentBarnLayoutRoomFinishedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView barnRoomTypes, TextView barnRooms, MaterialButton finishBarn,
      MaterialButton nextRoom, TextView penNames, TextView roomName, TextView roomTypeDescription,
      TextView roomTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barnRoomTypes = barnRoomTypes;
    this.barnRooms = barnRooms;
    this.finishBarn = finishBarn;
    this.nextRoom = nextRoom;
    this.penNames = penNames;
    this.roomName = roomName;
    this.roomTypeDescription = roomTypeDescription;
    this.roomTypeName = roomTypeName;
  }

  public abstract void setViewModel(@Nullable BarnLayoutWizardViewModel viewModel);

  public abstract void setRoomLayout(@Nullable BarnLayoutWizardViewModel.RoomLayout roomLayout);

  public abstract void setBarnLayout(@Nullable BarnLayoutWizardViewModel.BarnLayout barnLayout);

  @NonNull
  public static FragmentBarnLayoutRoomFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentBarnLayoutRoomFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated into root and attached only when attachToRoot is true, and the
    // returned binding already refers to the new views.
    return ViewDataBinding.<FragmentBarnLayoutRoomFinishedBinding>inflateInternal(inflater, R.layout.fragment_barn_layout_room_finished, root, attachToRoot, component);
  }
}
