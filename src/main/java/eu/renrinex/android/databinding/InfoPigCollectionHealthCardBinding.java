/*
 * Declares the binding contract for a pig collection health card, passing its constructor
 * arguments on to VariableSettersBinding. It holds the card view, the header, status and pig count
 * text views, a no-diseases text view and the container for active diseases, all supplied by the
 * subclass constructor. It takes a nullable HealthInfoViewModel and InfoCardHandler, kept in
 * protected fields for the implementing binding.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.HealthInfoViewModel;

public abstract class InfoPigCollectionHealthCardBinding extends VariableSettersBinding {
    /**
     * Each view argument is stored unchanged in the public final field of the same name, so
     * callers can reach the views without a lookup.
     */
    protected InfoPigCollectionHealthCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout activeDiseases, MaterialCardView cardHealthInfo, TextView header, TextView noDiseasesRegistered, TextView pigCount, TextView pigCountValue, TextView status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeDiseases = activeDiseases;
        this.cardHealthInfo = cardHealthInfo;
        this.header = header;
        this.noDiseasesRegistered = noDiseasesRegistered;
        this.pigCount = pigCount;
        this.pigCountValue = pigCountValue;
        this.status = status;
    }
    @NonNull
    public final LinearLayout activeDiseases;
    @NonNull
    public final MaterialCardView cardHealthInfo;
    @NonNull
    public final TextView header;
    @NonNull
    public final TextView noDiseasesRegistered;
    @NonNull
    public final TextView pigCount;
    @NonNull
    public final TextView pigCountValue;
    @NonNull
    public final TextView status;
    public abstract void setViewModel(@Nullable HealthInfoViewModel ViewModel);
    @Nullable
    protected HealthInfoViewModel mViewModel;
    public abstract void setHandler(@Nullable InfoCardHandler Handler);
    @Nullable
    protected InfoCardHandler mHandler;
}
