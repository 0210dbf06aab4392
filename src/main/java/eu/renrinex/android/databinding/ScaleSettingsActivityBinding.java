/*
 * Holds the three views of the scale settings screen, a header text plus the switch and tare
 * buttons, as public fields that a subclass fills from its view lookup and then binds.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ScaleSettingsActivityBinding extends VariableSettersBinding {
    @NonNull
    public final TextView header;
    @NonNull
    public final MaterialButton switchScale;
    @NonNull
    public final MaterialButton tareScale;

    /**
     * localFieldCount is passed straight to the parent and sets how many observer slots the
     * binding reserves.
     */
    protected ScaleSettingsActivityBinding(Object bindingComponent, View root, int localFieldCount
        , TextView header
        , MaterialButton switchScale
        , MaterialButton tareScale
    ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.switchScale = switchScale;
        this.tareScale = tareScale;
    }
}
