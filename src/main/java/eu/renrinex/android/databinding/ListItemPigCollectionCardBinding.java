/*
 * Declares the binding for a pig collection card. It exposes eleven views named for age, check
 * icon, creation time, female, male, pig, sick and sow counts, name, timestamp frame and weight
 * average. These are driven by two dates, a name, a disabled flag and a summary view model. The
 * setters are abstract, so the implementing class decides how each variable reaches the views. The
 * static inflate helpers load the card layout and cast it to this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Extends ViewDataBinding directly, unlike the row bindings above, which extend
 * VariableSettersBinding.
 */
public abstract class ListItemPigCollectionCardBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView age;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView checkIcon;
    @NonNull
    public final android.widget.TextView createdAt;
    @NonNull
    public final android.widget.TextView femaleCount;
    @NonNull
    public final android.widget.TextView maleCount;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView pigCount;
    @NonNull
    public final android.widget.TextView sickCount;
    @NonNull
    public final android.widget.TextView sowCount;
    @NonNull
    public final android.widget.FrameLayout timestamp;
    @NonNull
    public final android.widget.TextView weightAverage;

    // variables
       protected java.util.Date mCollectionCreatedAt;
       protected CharSequence mCollectionName;
       /**
        * A primitive, so it starts as false, and its setter takes a boolean that cannot be null,
        * unlike every other variable here.
        */
       protected boolean mDisabled;
       protected java.util.Date mTransportSentAt;
       protected eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel mViewModel;

    /**
     * The view parameters are in alphabetical order of field name, and the implementing class must
     * pass its mapped views in exactly this order.
     */
    protected ListItemPigCollectionCardBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.TextView age
        , androidx.appcompat.widget.AppCompatImageView checkIcon
        , android.widget.TextView createdAt
        , android.widget.TextView femaleCount
        , android.widget.TextView maleCount
        , android.widget.TextView name
        , android.widget.TextView pigCount
        , android.widget.TextView sickCount
        , android.widget.TextView sowCount
        , android.widget.FrameLayout timestamp
        , android.widget.TextView weightAverage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.age = age;
        this.checkIcon = checkIcon;
        this.createdAt = createdAt;
        this.femaleCount = femaleCount;
        this.maleCount = maleCount;
        this.name = name;
        this.pigCount = pigCount;
        this.sickCount = sickCount;
        this.sowCount = sowCount;
        this.timestamp = timestamp;
        this.weightAverage = weightAverage;
    }

    public abstract void setCollectionCreatedAt(@Nullable java.util.Date CollectionCreatedAt);

    public abstract void setCollectionName(@Nullable CharSequence CollectionName);

    public abstract void setDisabled(boolean Disabled);

    public abstract void setTransportSentAt(@Nullable java.util.Date TransportSentAt);

    public abstract void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel ViewModel);

    @NonNull
    public static ListItemPigCollectionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component returned here is discarded; null goes to the overload below as the
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ListItemPigCollectionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal resolves the binding registered for the card layout, and the cast relies
        // on it being a subtype of this class.
        return (ListItemPigCollectionCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_pig_collection_card, root, attachToRoot, component);
    }
}
