package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class holds all view variables that have an id in the layout.
 *
 * The following binding properties exist in this Binding:
 *
 * `pig`
 *      `eu.renrinex.android.entity.Pig` typed property
 */
public abstract class InfoDeathCardBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected eu.renrinex.android.entity.Pig mPig;

    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardDeathInfo;
    @NonNull
    public final android.widget.TextView deathCause;

    /**
     * Receives the card and the death cause text view already looked up.
     */
    protected InfoDeathCardBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull com.google.android.material.card.MaterialCardView cardDeathInfo, @NonNull android.widget.TextView deathCause) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardDeathInfo = cardDeathInfo;
        this.deathCause = deathCause;
    }
    /**
     * Takes the Pig shown on this card. The annotation allows null.
     */
    public abstract void setPig(@Nullable eu.renrinex.android.entity.Pig Pig);
}
