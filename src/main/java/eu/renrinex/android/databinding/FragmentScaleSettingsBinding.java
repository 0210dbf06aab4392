/*
 * Holds the scale settings layout's sixteen views as public final fields. A subclass locates them
 * and passes them once through the constructor. The class declares no bindable variables and no
 * setters, so every value shown in these views is read and written directly through the fields by
 * outside code.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentScaleSettingsBinding extends ViewDataBinding {
    /**
     * The only view here typed for text entry.
     */
    @NonNull
    public final EditText alias;
    @NonNull
    public final Button calibrate;
    @NonNull
    public final TextView code;
    @NonNull
    public final LinearLayout codeContainer;
    /**
     * Both checkboxes are the AppCompat type, so callers get its methods without a cast.
     */
    @NonNull
    public final AppCompatCheckBox enableGroupWeighing;
    @NonNull
    public final TextView ipAddress;
    @NonNull
    public final LinearLayout ipHolder;
    @NonNull
    public final Button makeCompanionDevice;
    @NonNull
    public final TextView permissionRationale;
    @NonNull
    public final TextView port;
    @NonNull
    public final LinearLayout portHolder;
    @NonNull
    public final Button removeBonding;
    @NonNull
    public final Button save;
    @NonNull
    public final TextView scaleStatus;
    @NonNull
    public final Button stabilizationSettings;
    @NonNull
    public final AppCompatCheckBox useRfidReader;

    /**
     * Many parameters share a type (five Buttons, five TextViews, three LinearLayouts, two
     * checkboxes), so swapped arguments still compile and wire the wrong view. Callers must follow
     * this order.
     */
    protected FragmentScaleSettingsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull EditText alias, @NonNull Button calibrate,
            @NonNull TextView code, @NonNull LinearLayout codeContainer,
            @NonNull AppCompatCheckBox enableGroupWeighing, @NonNull TextView ipAddress,
            @NonNull LinearLayout ipHolder, @NonNull Button makeCompanionDevice,
            @NonNull TextView permissionRationale, @NonNull TextView port,
            @NonNull LinearLayout portHolder, @NonNull Button removeBonding,
            @NonNull Button save, @NonNull TextView scaleStatus,
            @NonNull Button stabilizationSettings, @NonNull AppCompatCheckBox useRfidReader) {
        // _localFieldCount sets how many observable fields the subclass can watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.alias = alias;
        this.calibrate = calibrate;
        this.code = code;
        this.codeContainer = codeContainer;
        this.enableGroupWeighing = enableGroupWeighing;
        this.ipAddress = ipAddress;
        this.ipHolder = ipHolder;
        this.makeCompanionDevice = makeCompanionDevice;
        this.permissionRationale = permissionRationale;
        this.port = port;
        this.portHolder = portHolder;
        this.removeBonding = removeBonding;
        this.save = save;
        this.scaleStatus = scaleStatus;
        this.stabilizationSettings = stabilizationSettings;
        this.useRfidReader = useRfidReader;
    }

}
