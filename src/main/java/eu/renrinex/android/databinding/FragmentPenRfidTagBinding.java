/*
 * Declares the binding for the pen RFID tag layout. It holds final references to its twelve views
 * and six bindable variables: the pen, the next room and barn, the tag LiveData, a
 * ScanTagViewModel and whether this is the final pen. The constructor only stores views; every
 * setter is left to a subclass, and only nextRoom and nextBarn have getters here. The static
 * inflate methods build an instance from R.layout.fragment_pen_rfid_tag.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

public abstract class FragmentPenRfidTagBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialButton addTag;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final TextView currentTag;

  @NonNull
  public final TextView currentTagHeader;

  @NonNull
  public final MaterialButton finish;

  @NonNull
  public final MaterialButton goToNextBarn;

  @NonNull
  public final MaterialButton goToNextRoom;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView noRfidTag;

  @NonNull
  public final MaterialButton replaceTag;

  @NonNull
  public final ImageView rfidReaderIcon;

  @NonNull
  public final TextView rfidReaderStatus;

  @Bindable
  protected Room mNextRoom;

  @Bindable
  protected Barn mNextBarn;

  /**
   * Raw LiveData, so the type of the tag value is not fixed here and readers must cast it
   * themselves.
   */
  @Bindable
  protected LiveData mRfidTag;

  @Bindable
  protected Pen mPen;

  @Bindable
  protected ScanTagViewModel mScanTagModel;

  /**
   * A primitive, so it is false until setFinalPen is called.
   */
  @Bindable
  protected boolean mFinalPen;

  /**
   * The first three arguments go unchanged to VariableSettersBinding; the views are only stored.
   */
  protected FragmentPenRfidTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addTag, MaterialButton cancel, TextView currentTag, TextView currentTagHeader,
      MaterialButton finish, MaterialButton goToNextBarn, MaterialButton goToNextRoom,
      TextView header, TextView noRfidTag, MaterialButton replaceTag, ImageView rfidReaderIcon,
      TextView rfidReaderStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTag = addTag;
    this.cancel = cancel;
    this.currentTag = currentTag;
    this.currentTagHeader = currentTagHeader;
    this.finish = finish;
    this.goToNextBarn = goToNextBarn;
    this.goToNextRoom = goToNextRoom;
    this.header = header;
    this.noRfidTag = noRfidTag;
    this.replaceTag = replaceTag;
    this.rfidReaderIcon = rfidReaderIcon;
    this.rfidReaderStatus = rfidReaderStatus;
  }

  public abstract void setNextRoom(@Nullable Room NextRoom);

  @Nullable
  public Room getNextRoom() {
    return mNextRoom;
  }

  public abstract void setNextBarn(@Nullable Barn NextBarn);

  @Nullable
  public Barn getNextBarn() {
    return mNextBarn;
  }

  public abstract void setRfidTag(@Nullable LiveData RfidTag);

  public abstract void setPen(@Nullable Pen Pen);

  public abstract void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel);

  public abstract void setFinalPen(boolean FinalPen);

  @NonNull
  public static FragmentPenRfidTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentPenRfidTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the pen RFID tag layout and returns the binding the library creates
    // for it, typed as this class.
    return ViewDataBinding.<FragmentPenRfidTagBinding>inflateInternal(inflater, R.layout.fragment_pen_rfid_tag, root, attachToRoot, component);
  }
}
