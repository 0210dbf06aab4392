/*
 * Declares the binding contract for a pig collection summary card. It exposes the header TextView
 * and takes two nullable variables, a PigCollectionSummaryViewModel and an InfoCardHandler. Both
 * are stored in protected fields that the implementing binding reads when it binds.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

public abstract class InfoPigCollectionCardBinding extends ViewDataBinding {
    protected InfoPigCollectionCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView header) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
    }
    @NonNull
    public final TextView header;
    public abstract void setViewModel(@Nullable PigCollectionSummaryViewModel ViewModel);
    @Nullable
    protected PigCollectionSummaryViewModel mViewModel;
    public abstract void setHandler(@Nullable InfoCardHandler Handler);
    @Nullable
    protected InfoCardHandler mHandler;
}
