/*
 * Exposes the pig scanning screen's finish card views and a FragmentContainerView as public final
 * fields. It declares one bindable boolean, showFinishCard, whose setter is left to subclasses.
 * The static inflate methods inflate R.layout.fragment_scan_pig and return the binding created for
 * it.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class FragmentScanPigBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView finishCard;
    @NonNull
    public final TextView finishDescription;
    @NonNull
    public final TextView finishHeader;
    @NonNull
    public final ImageView finishIcon;
    /**
     * Only the container view is held here, not any fragment placed inside it.
     */
    @NonNull
    public final FragmentContainerView scanTagFragmentHolder;
    /**
     * A primitive, so it reads false until setShowFinishCard is first called.
     */
    @Bindable
    protected boolean mShowFinishCard;

    /**
     * finishDescription and finishHeader are both TextViews, so swapping them still compiles.
     * Callers must keep this order.
     */
    protected FragmentScanPigBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull MaterialCardView finishCard,
            @NonNull TextView finishDescription, @NonNull TextView finishHeader,
            @NonNull ImageView finishIcon, @NonNull FragmentContainerView scanTagFragmentHolder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.finishCard = finishCard;
        this.finishDescription = finishDescription;
        this.finishHeader = finishHeader;
        this.finishIcon = finishIcon;
        this.scanTagFragmentHolder = scanTagFragmentHolder;
    }

    public abstract void setShowFinishCard(boolean showFinishCard);

    /**
     * Delegates to the four-argument overload with a null component.
     */
    @NonNull
    public static FragmentScanPigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentScanPigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentScanPigBinding>inflateInternal(inflater, R.layout.fragment_scan_pig, root, attachToRoot, component);
    }
}
