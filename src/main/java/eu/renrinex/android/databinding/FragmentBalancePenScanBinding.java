/*
 * Holds view references and three bindable variables for the pen scanning screen: a scan tag
 * handler, a scan tag view model and a location summary view model. A concrete subclass supplies
 * the located views and implements the abstract setters. The static inflate methods create the
 * binding from the scan layout.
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

import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel;

public abstract class FragmentBalancePenScanBinding extends VariableSettersBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton finish;

    @NonNull
    public final com.google.android.material.button.MaterialButton moveUnscannedPigs;

    @NonNull
    public final android.widget.TextView notScannedPigCount;

    /**
     * This is the binding of an included scan tag layout, not a plain view, so its own views are
     * reached through it.
     */
    @NonNull
    public final eu.renrinex.android.databinding.PartialScanTagBinding scanTag;

    @NonNull
    public final android.widget.TextView scannedPigCount;

    /**
     * The three bindable fields start null, and only the subclass setters write them.
     */
    @Bindable
    protected ScanTagHandler mScanTagHandler;

    @Bindable
    protected ScanTagViewModel mScanTagModel;

    @Bindable
    protected BalanceLocationSummaryViewModel mViewModel;

    /**
     * The views arrive already located, and the local field count is passed straight on to the
     * superclass.
     */
    protected FragmentBalancePenScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.button.MaterialButton finish,
        com.google.android.material.button.MaterialButton moveUnscannedPigs,
        android.widget.TextView notScannedPigCount,
        eu.renrinex.android.databinding.PartialScanTagBinding scanTag,
        android.widget.TextView scannedPigCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.finish = finish;
        this.moveUnscannedPigs = moveUnscannedPigs;
        this.notScannedPigCount = notScannedPigCount;
        this.scanTag = scanTag;
        this.scannedPigCount = scannedPigCount;
    }
    public abstract void setScanTagHandler(@Nullable ScanTagHandler scanTagHandler);

    public abstract void setScanTagModel(@Nullable ScanTagViewModel scanTagModel);

    public abstract void setViewModel(@Nullable BalanceLocationSummaryViewModel viewModel);

    /**
     * This overload takes no binding component: it calls getDefaultComponent and then inflates
     * with a null component.
     */
    @NonNull
    public static FragmentBalancePenScanBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBalancePenScanBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the scan layout mapping to this binding type.
        return (FragmentBalancePenScanBinding)inflateInternal(inflater, eu.renrinex.android.demo.R.layout.fragment_balance_pen_scan, root, attachToRoot, component);
    }
}
