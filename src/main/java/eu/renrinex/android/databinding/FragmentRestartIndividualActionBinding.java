/*
 * Binding base type for the restart-individual-action layout. It holds final references to seven
 * views: two cards, the finish-action header, description and icon, a scan-tag fragment container
 * and the scroll container. Its static methods inflate fragment_restart_individual_action. It
 * declares no bindable variables, so callers work with the views directly.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public abstract class FragmentRestartIndividualActionBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView confirmationCard;
    @NonNull
    public final MaterialCardView finishActionCard;
    @NonNull
    public final TextView finishActionDescription;
    @NonNull
    public final TextView finishActionHeader;
    @NonNull
    public final ImageView finishActionIcon;
    @NonNull
    public final FragmentContainerView scanTagFragment;
    @NonNull
    public final ScrollView scrollContainer;

    /**
     * The subclass passes each view after lookup; _localFieldCount is forwarded to ViewDataBinding
     * unchanged.
     */
    protected FragmentRestartIndividualActionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialCardView confirmationCard, MaterialCardView finishActionCard,
        TextView finishActionDescription, TextView finishActionHeader, ImageView finishActionIcon,
        FragmentContainerView scanTagFragment, ScrollView scrollContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmationCard = confirmationCard;
        this.finishActionCard = finishActionCard;
        this.finishActionDescription = finishActionDescription;
        this.finishActionHeader = finishActionHeader;
        this.finishActionIcon = finishActionIcon;
        this.scanTagFragment = scanTagFragment;
        this.scrollContainer = scrollContainer;
    }

    @NonNull
    public static FragmentRestartIndividualActionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes null, so the default component is used.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentRestartIndividualActionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding. root supplies the parent for layout
        // parameters, and the view is attached to it only when attachToRoot is true.
        return ViewDataBinding.<FragmentRestartIndividualActionBinding>inflateInternal(inflater, R.layout.fragment_restart_individual_action, root, attachToRoot, component);
    }
}
