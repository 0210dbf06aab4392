/*
 * Exposes the scale reader screen's views as public final fields and declares one bindable
 * variable, a ReadWeightViewModel, whose setter is left to subclasses. The constructor receives
 * views the subclass has already located and stores each one exactly once. The static inflate
 * methods inflate R.layout.fragment_scale_reader through inflateInternal and return the binding
 * created for that layout. Outside code reaches the views through these fields and supplies state
 * only through setReadWeightModel.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;

public abstract class FragmentScaleReaderBinding extends ViewDataBinding {
    @NonNull
    public final FlexboxLayout actions;
    @NonNull
    public final TextView batteryStatus;
    @NonNull
    public final Button connect;
    @NonNull
    public final Button disconnect;
    @NonNull
    public final TextView header;
    @NonNull
    public final TextView instruction;
    @NonNull
    public final ImageView peripheralImage;
    @NonNull
    public final Button settings;
    @NonNull
    public final Button startWeighing;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView switchDescription;
    @NonNull
    public final TextView switchHeader;
    @NonNull
    public final ImageView switchIcon;
    @NonNull
    public final MaterialCardView switchScaleCard;
    @Bindable
    protected ReadWeightViewModel mReadWeightModel;

    /**
     * Several parameters share a type (four Buttons, six TextViews, two ImageViews), so swapped
     * arguments still compile. Callers must follow this exact order. _localFieldCount sets how
     * many observable fields the subclass can watch.
     */
    protected FragmentScaleReaderBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull FlexboxLayout actions, @NonNull TextView batteryStatus,
            @NonNull Button connect, @NonNull Button disconnect, @NonNull TextView header,
            @NonNull TextView instruction, @NonNull ImageView peripheralImage,
            @NonNull Button settings, @NonNull Button startWeighing, @NonNull TextView status,
            @NonNull TextView switchDescription, @NonNull TextView switchHeader,
            @NonNull ImageView switchIcon, @NonNull MaterialCardView switchScaleCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actions = actions;
        this.batteryStatus = batteryStatus;
        this.connect = connect;
        this.disconnect = disconnect;
        this.header = header;
        this.instruction = instruction;
        this.peripheralImage = peripheralImage;
        this.settings = settings;
        this.startWeighing = startWeighing;
        this.status = status;
        this.switchDescription = switchDescription;
        this.switchHeader = switchHeader;
        this.switchIcon = switchIcon;
        this.switchScaleCard = switchScaleCard;
    }

    public abstract void setReadWeightModel(@Nullable ReadWeightViewModel readWeightModel);

    /**
     * Delegates to the four-argument overload with a null component.
     */
    @NonNull
    public static FragmentScaleReaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentScaleReaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the layout through DataBindingUtil and casts the binding it
        // finds. root and attachToRoot behave as they do for LayoutInflater.inflate.
        return ViewDataBinding.<FragmentScaleReaderBinding>inflateInternal(inflater, R.layout.fragment_scale_reader, root, attachToRoot, component);
    }
}
