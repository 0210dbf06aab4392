/*
 * Abstract binding for a culling info card: it holds the card's four text views and a bindable
 * PigCulling, which a subclass renders once setCulling is called.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.entity.PigCulling;

public abstract class InfoPigCullingCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView cullComment;
    @NonNull
    public final TextView cullCommentHeader;
    @NonNull
    public final TextView cullReason;
    @NonNull
    public final TextView header;
    @Bindable
    protected PigCulling mCulling;

    protected InfoPigCullingCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cullComment
        , TextView cullCommentHeader
        , TextView cullReason
        , TextView header
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.cullComment = cullComment;
        this.cullCommentHeader = cullCommentHeader;
        this.cullReason = cullReason;
        this.header = header;
    }

    public abstract void setCulling(@Nullable PigCulling Culling);
}
