/*
 * Declares the pig selection dialog binding. It exposes the included recycler list binding as
 * listContainer and has factory methods that inflate R.layout.dialog_select_pig. The concrete
 * subclass passes the included binding through the protected constructor.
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

public abstract class DialogSelectPigBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerListBinding listContainer;

    /**
     * Delegates to the four-argument overload with a null binding component.
     */
    @Nullable
    public static DialogSelectPigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Nullable
    public static DialogSelectPigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id passed here decides which concrete binding is built; the type argument
        // only fixes the cast.
        return ViewDataBinding.<DialogSelectPigBinding>inflateInternal(inflater, R.layout.dialog_select_pig, root, attachToRoot, bindingComponent);
    }

    /**
     * The included binding is stored as given and is public, so callers reach the nested list
     * through it.
     */
    protected DialogSelectPigBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull RecyclerListBinding listContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listContainer = listContainer;
    }
}
