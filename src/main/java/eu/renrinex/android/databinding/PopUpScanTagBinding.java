/*
 * Declares the binding for the scan-tag pop-up: the included PartialScanTagBinding exposed as
 * scanTag, a bindable ScanTagHandler and a bindable ScanTagViewModel. Subclasses supply both
 * setters. The constructor passes the component, root and slot count to ViewDataBinding and keeps
 * the included binding.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

public abstract class PopUpScanTagBinding extends ViewDataBinding {
    @NonNull
    public final eu.renrinex.android.databinding.PartialScanTagBinding scanTag;
    @Bindable
    protected ScanTagHandler mHandler;
    @Bindable
    protected ScanTagViewModel mScanTagModel;

    protected PopUpScanTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
        eu.renrinex.android.databinding.PartialScanTagBinding scanTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scanTag = scanTag;
    }
    public abstract void setHandler(@Nullable ScanTagHandler Handler);

    public abstract void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel);
}
