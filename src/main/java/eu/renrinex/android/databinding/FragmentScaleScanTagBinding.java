/*
 * Exposes the scale tag scanning screen's views as public final fields and declares three bindable
 * variables: a ReadScaleTagHandler, a ScaleScannerViewModel and a boolean showFinishCard.
 * Subclasses implement the three setters and turn the values into view state; this class itself
 * only stores references. The static inflate methods inflate R.layout.fragment_scale_scan_tag and
 * return the binding created for it.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ReadScaleTagHandler;
import eu.renrinex.android.viewmodel.ScaleScannerViewModel;

public abstract class FragmentScaleScanTagBinding extends ViewDataBinding {
    @Bindable
    protected ReadScaleTagHandler mHandler;
    /**
     * Null until setViewModel is called.
     */
    @Bindable
    protected ScaleScannerViewModel mViewModel;
    @NonNull
    public final TextView currentWeight;
    @NonNull
    public final MaterialCardView finishCard;
    @NonNull
    public final TextView finishDescription;
    @NonNull
    public final TextView finishHeader;
    @NonNull
    public final ImageView finishIcon;
    @NonNull
    public final TextView header;
    @NonNull
    public final TextView instruction;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View scaleActionTapView;
    @NonNull
    public final CardView scaleCard;
    @NonNull
    public final MaterialButton scaleSettings;
    @NonNull
    public final MaterialButton scanManually;
    @NonNull
    public final MaterialButton weighAgain;
    /**
     * A primitive, so it reads false before setShowFinishCard is first called.
     */
    @Bindable
    protected boolean mShowFinishCard;

    /**
     * Five TextViews and three MaterialButtons share types, so swapped arguments still compile.
     * Callers must keep this exact order. _localFieldCount sets how many observable fields the
     * subclass can watch.
     */
    protected FragmentScaleScanTagBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull TextView currentWeight,
            @NonNull MaterialCardView finishCard, @NonNull TextView finishDescription,
            @NonNull TextView finishHeader, @NonNull ImageView finishIcon, @NonNull TextView header,
            @NonNull TextView instruction, @NonNull View scaleActionTapView,
            @NonNull CardView scaleCard, @NonNull MaterialButton scaleSettings,
            @NonNull MaterialButton scanManually, @NonNull MaterialButton weighAgain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentWeight = currentWeight;
        this.finishCard = finishCard;
        this.finishDescription = finishDescription;
        this.finishHeader = finishHeader;
        this.finishIcon = finishIcon;
        this.header = header;
        this.instruction = instruction;
        this.scaleActionTapView = scaleActionTapView;
        this.scaleCard = scaleCard;
        this.scaleSettings = scaleSettings;
        this.scanManually = scanManually;
        this.weighAgain = weighAgain;
    }

    public abstract void setHandler(@Nullable ReadScaleTagHandler handler);

    public abstract void setViewModel(@Nullable ScaleScannerViewModel viewModel);

    public abstract void setShowFinishCard(boolean showFinishCard);

    /**
     * Delegates to the four-argument overload with a null component.
     */
    @NonNull
    public static FragmentScaleScanTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentScaleScanTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the layout through DataBindingUtil and casts the binding it
        // finds. root and attachToRoot behave as they do for LayoutInflater.inflate.
        return ViewDataBinding.<FragmentScaleScanTagBinding>inflateInternal(inflater, R.layout.fragment_scale_scan_tag, root, attachToRoot, component);
    }
}
