/*
 * Declares the history card's views and variables. The empty-state text and recycler view are
 * fixed by the constructor, while the handler and entity are kept in protected fields that
 * subclasses fill through the abstract setters.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.widget.UntouchableRecyclerView;

public abstract class InfoHistoryCardBinding extends VariableSettersBinding {
  @NonNull
  public final TextView empty;

  @NonNull
  public final UntouchableRecyclerView recyclerView;

  protected eu.renrinex.android.handler.HistoryCardHandler mHandler;

  protected eu.renrinex.android.entity.SyncEntity mEntity;

  protected InfoHistoryCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView empty, UntouchableRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.recyclerView = recyclerView;
  }

  public abstract void setHandler(
      @Nullable eu.renrinex.android.handler.HistoryCardHandler Handler);

  public abstract void setEntity(@Nullable eu.renrinex.android.entity.SyncEntity Entity);
}
