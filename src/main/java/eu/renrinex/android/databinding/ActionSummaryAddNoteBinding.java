/*
 * Declares the add-note summary binding. Inflate methods build it from
 * R.layout.action_summary_add_note, the constructor keeps the icon and message views as public
 * fields, and a subclass supplies setData for the NoteData shown.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.NoteData;

public abstract class ActionSummaryAddNoteBinding extends ViewDataBinding {
  protected NoteData mData;

  /**
   * Image view whose icon the subclass sets on a full rebind.
   */
  @NonNull
  public final android.widget.ImageView icon;

  /**
   * Receives the note's message text.
   */
  @NonNull
  public final android.widget.TextView message;

  /**
   * Inflates with a null binding component through the four-argument overload.
   */
  @NonNull
  public static ActionSummaryAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActionSummaryAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionSummaryAddNoteBinding>inflateInternal(inflater, R.layout.action_summary_add_note, root, attachToRoot, component);
  }

  /**
   * Accepts null; the subclass stores it and schedules a rebind.
   */
  public abstract void setData(@Nullable NoteData data);

  /**
   * Views are passed in already found, so this class does no lookup of its own.
   */
  protected ActionSummaryAddNoteBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull android.widget.ImageView icon,
      @NonNull android.widget.TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.message = message;
  }
}
