/*
 * Declares the slaughter tag linking screen's views as public final fields: the pig, female, male
 * and slaughter tag counts, a divider, a side bar, a slaughter count layout and a debounced send
 * button. It has no binding variable or abstract setter, so code that uses it writes to these
 * views directly.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.widget.DebouncedButton;

public abstract class LinkSlaughterTagsActivityBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final TextView femaleCount;
    @NonNull
    public final TextView maleCount;
    @NonNull
    public final TextView pigCount;
    @NonNull
    public final DebouncedButton send;
    @NonNull
    public final LinearLayoutCompat sideBar;
    @NonNull
    public final LinearLayout slaughterCount;
    @NonNull
    public final TextView slaughterTagCount;

    /**
     * Only stores the view references. _localFieldCount is passed to ViewDataBinding to size its
     * observable slots.
     */
    protected LinkSlaughterTagsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, TextView femaleCount, TextView maleCount, TextView pigCount
        , DebouncedButton send, LinearLayoutCompat sideBar, LinearLayout slaughterCount
        , TextView slaughterTagCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.femaleCount = femaleCount;
        this.maleCount = maleCount;
        this.pigCount = pigCount;
        this.send = send;
        this.sideBar = sideBar;
        this.slaughterCount = slaughterCount;
        this.slaughterTagCount = slaughterTagCount;
    }
}
