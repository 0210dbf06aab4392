package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.InfoCardHandler;

import nl.elvevex.android.shared.database.DbEntity;

/**
 * An abstract implementation of {@link ViewDataBinding} which provides the
 * data binding for the {@code layout/info_empty_collection_card}.
 *
 * @see ViewDataBinding
 */
public abstract class InfoEmptyCollectionCardBinding extends ViewDataBinding {
  // -------------------------------------------------------------------------------------------
  // Data members
  // -------------------------------------------------------------------------------------------
  /**
   * The header.
   *
   * @see TextView
   */
  @NonNull
  public final TextView header;
  /** The property entity of this layout. */
  @Bindable
  protected DbEntity mEntity;
  /** The property handler of this layout. */
  @Bindable
  protected InfoCardHandler mHandler;
  // -------------------------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------------------------
  /**
   * Initializes an instance of the {@link InfoEmptyCollectionCardBinding}
   * class.
   *
   * @param component a component used to access the containing field of this
   *     binding class.
   * @param root the root view to access all the children views part of this
   *     layout.
   *
   *
   * @see View
   */
  protected InfoEmptyCollectionCardBinding(@Nullable final Object component,
      @NonNull final View root, final int localFieldCount,

      @NonNull final TextView header
  ) {
    // The local field count is passed through to the base binding; subclasses decide how many
    // observable fields they track.
    super(component, root, localFieldCount);
    // Header is final and set once here, so it always refers to the view given at construction.
    this.header = header;
  }
  // -------------------------------------------------------------------------------------------
  // Getters / setters
  // -------------------------------------------------------------------------------------------
  /**
   * Sets the value to the property entity.
   *
   * @param entity value to set.
   */
  public abstract void setEntity(@Nullable DbEntity entity);

  /**
   * Sets the value to the property handler.
   *
   * @param handler value to set.
   *
   * @see InfoCardHandler
   */
  public abstract void setHandler(@Nullable InfoCardHandler handler);
}
