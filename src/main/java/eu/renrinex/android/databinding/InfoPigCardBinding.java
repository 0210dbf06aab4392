/*
 * Abstract binding for a pig info card that holds the card view and four text views, named
 * codeOrEarTag, pigAge, pigBreed and pigType. It exposes a PigInfoViewModel and an OnClickHandler
 * as bindable variables whose setters a subclass supplies.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.handler.OnClickHandler;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class InfoPigCardBinding extends ViewDataBinding {
    @Bindable
    protected PigInfoViewModel mViewModel;
    @Bindable
    protected OnClickHandler mClickHandler;
    public final TextView codeOrEarTag;
    public final TextView pigAge;
    public final TextView pigBreed;
    public final MaterialCardView pigInfoCard;
    public final TextView pigType;

    /**
     * Subclasses pass the views in this order after the root and the observed-field slot count.
     * The fields are final, so they stay fixed for the binding's life.
     */
    protected InfoPigCardBinding(Object _bindingComponent, View root, int localFieldCount,
            TextView codeOrEarTag, TextView pigAge, TextView pigBreed,
            MaterialCardView pigInfoCard, TextView pigType) {
        super(_bindingComponent, root, localFieldCount);
        this.codeOrEarTag = codeOrEarTag;
        this.pigAge = pigAge;
        this.pigBreed = pigBreed;
        this.pigInfoCard = pigInfoCard;
        this.pigType = pigType;
    }
    public abstract void setViewModel(@Nullable PigInfoViewModel ViewModel);
    public abstract void setClickHandler(@Nullable OnClickHandler ClickHandler);
}
