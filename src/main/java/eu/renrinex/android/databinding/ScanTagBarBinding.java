/*
 * Declares the views of the scan tag bar, the ScanTagViewModel variable, and static helpers that
 * inflate the bar's layout and return its binding. A subclass supplies the view references through
 * the constructor and implements setScanTagModel, which stores the model that binding then reads.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

public abstract class ScanTagBarBinding extends VariableSettersBinding {
    @NonNull
    public final ImageButton manualTagNumber;
    @NonNull
    public final ImageButton rfidReaderAction;
    @NonNull
    public final ImageView rfidReaderIcon;
    @NonNull
    public final TextView rfidReaderStatus;
    @NonNull
    public final LinearLayout scanTagBar;
    // variables
    @Nullable
    protected ScanTagViewModel mScanTagModel;

    protected ScanTagBarBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton manualTagNumber
        , ImageButton rfidReaderAction
        , ImageView rfidReaderIcon
        , TextView rfidReaderStatus
        , LinearLayout scanTagBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.manualTagNumber = manualTagNumber;
        this.rfidReaderAction = rfidReaderAction;
        this.rfidReaderIcon = rfidReaderIcon;
        this.rfidReaderStatus = rfidReaderStatus;
        this.scanTagBar = scanTagBar;
    }
    /**
     * Implementations store the model in mScanTagModel and mark it dirty so that the next pass
     * rebinds the status views.
     */
    public abstract void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel);
    @NonNull
    public static ScanTagBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ScanTagBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the scan_tag_bar layout and returns the binding created for it,
        // which is cast to this type.
        return (ScanTagBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.scan_tag_bar, root, attachToRoot, bindingComponent);
    }
}
