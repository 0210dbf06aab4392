/*
 * Binds the notes card. Setters mark bits in mDirtyFlags and request a rebind. executeBindings
 * shows either the empty text or the list depending on hasNotes. It makes the card clickable and
 * the add button visible only when a handler is set. It shows the second button only when there is
 * a handler and there are notes. Three click callbacks share _internalCallbackOnClick, which uses
 * the source id to call onClickNotesCard, addNote or startNotesActivity on the handler with the
 * current entity. Nothing observable is registered, so onFieldChange never reports a change.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.InfoCardHandler;

public class InfoNotesCardBindingImpl extends InfoNotesCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    public InfoNotesCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six view slots, indexed 0 to 5, match the casts in the private constructor; none is an
        // included layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InfoNotesCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no input here is LiveData, so changes arrive only through the
        // setters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (eu.renrinex.android.widget.UntouchableRecyclerView) bindings[2]
            );
        this.empty.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.button.MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new OnClickListener(this, 2);
        mCallback42 = new OnClickListener(this, 3);
        mCallback40 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone selects every branch, because each mask tested in executeBindings
                // (0xb, 0xa, 0x9, 0x8) contains it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 refreshes the card's click state and both buttons' visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setHasNotes(boolean HasNotes) {
        this.mHasNotes = HasNotes;
        synchronized(this) {
            // Bit 0x2 refreshes the empty-versus-list toggle and the show-all button.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public void setEntity(@Nullable eu.renrinex.android.entity.SyncEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // The entity is only read when a click arrives, so its bit selects no view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable slots here, so any notification is reported as no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter called during the pass
            // sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InfoCardHandler handler = mHandler;
        boolean hasNotes = mHasNotes;
        boolean handlerNotNull = false;
        boolean handlerNull = false;
        boolean showAllNotesGone = false;

        if ((dirtyFlags & 0xbL) != 0) {
            handlerNotNull = (dirtyFlags & 0x9L) != 0 && handler != null;
            handlerNull = handler == null;
            // 0x10 (handler present) is what allows hasNotes to be read on the next line; with a
            // null handler, noNotes stays false.
            if (handlerNull) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }
        boolean noNotes = (dirtyFlags & 0x10L) != 0 ? !hasNotes : false;
        // For example: with a handler and no notes, the button is gone; with a handler and notes,
        // it is visible; with no handler, it is gone whatever hasNotes is.
        if ((dirtyFlags & 0xbL) != 0) {
            // the button to all notes needs both a handler and existing notes
            showAllNotesGone = handlerNull ? true : noNotes;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // Exactly one of the two views is visible: when there are notes, the empty text is
            // hidden and the list is shown.
            VisibilityBindingAdapters.setToGoneIf(this.empty, hasNotes);
            VisibilityBindingAdapters.setToGoneUnless(this.recyclerView, hasNotes);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The card can be focused and clicked only while a handler is set.
            this.mboundView0.setFocusable(handlerNotNull);
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback40, handlerNotNull);
            // The add button is hidden without a handler, because its click would do nothing.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView4, handlerNull);
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // The icon and the button listeners depend on no input, so they are set only on a
                // full invalidation.
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.sticky_note_o, mboundView1.getResources().getDimension(R.dimen.icon_size_md), androidx.appcompat.content.res.AppCompatResources.getColorStateList(mboundView1.getContext(), R.color.notes_color_900));
                this.mboundView4.setOnClickListener(mCallback41);
                this.mboundView5.setOnClickListener(mCallback42);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView5, showAllNotesGone);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler != null
        boolean handlerJavaLangObjectNull_1 = false;
        // handler
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull_2 = false;
        // entity
        eu.renrinex.android.entity.SyncEntity entity = mEntity;


        // Each case reads the fields again at click time, so a handler or entity set after binding
        // is used. A null handler drops the click, while a null entity is passed on unchanged.
        switch(sourceId) {
            case 1: {
                // handler
                handler = mHandler;
                // entity
                entity = mEntity;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickNotesCard(entity);
                }
                break;
            }
            case 2: {
                // handler
                handler = mHandler;
                // entity
                entity = mEntity;
                // handler != null
                handlerJavaLangObjectNull_1 = (handler) != (null);
                if (handlerJavaLangObjectNull_1) {
                    handler.addNote(entity);
                }
                break;
            }
            case 3: {
                // handler
                handler = mHandler;
                // entity
                entity = mEntity;
                // handler != null
                handlerJavaLangObjectNull_2 = (handler) != (null);
                if (handlerJavaLangObjectNull_2) {
                    handler.startNotesActivity(entity);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: handler
        0x2L: hasNotes
        0x4L: entity
        0x8L: invalidate all
        0x10L: handler != null
        0x20L: handler == null
    */
}
