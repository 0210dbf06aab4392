/*
 * Binds a synchronization error card to a view model, whose header, message, tap hint and icon are
 * LiveData and whose visibility is an ObservableBoolean, and to a listener for card clicks. The
 * five observables occupy local slots 0 to 4. When one of them changes, onFieldChange sets bit
 * 1<<slot. The setters set 0x20 for the listener and 0x40 for the view model. executeBindings
 * rereads and re-registers only the observables whose bits are set, then writes texts, icon,
 * visibility and the click listener. invalidateAll sets 0x80, which every mask includes.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.SynchronizationErrorListener;
import eu.renrinex.android.viewmodel.SynchronizationErrorViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class SynchronizationErrorCardBindingImpl extends SynchronizationErrorCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * Reused across binds, so a new listener only swaps the held value instead of allocating
     * another OnClickListener.
     */
    private OnClickListenerImpl mListenerOnSynchronizationErrorClickAndroidViewViewOnClickListener;

    public SynchronizationErrorCardBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SynchronizationErrorCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, matching the registration slots 0 to 4 used in executeBindings and
        // handled in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.header.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.tapAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is included in every mask, so this forces a full rebind.
                mDirtyFlags = 0x80L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids must equal those passed to notifyPropertyChanged. A value of the wrong type
        // throws ClassCastException.
        if (78 == variableId) {
            setListener((eu.renrinex.android.handler.SynchronizationErrorListener) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.SynchronizationErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable eu.renrinex.android.handler.SynchronizationErrorListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x20 affects only the click listener branch, through mask 0xa0.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.SynchronizationErrorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every observable mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so replacing
            // the view model rereads and re-registers all five observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration. The slots map to dirty bits as follows:
        // 0 tap hint 0x1, 1 message 0x2, 2 header 0x4, 3 visibility 0x8, 4 icon 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTapHint((MutableLiveData<?>) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((MutableLiveData<?>) object, fieldId);
            case 2 :
                return onChangeViewModelHeader((MutableLiveData<?>) object, fieldId);
            case 3 :
                return onChangeViewModelIsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIcon((MutableLiveData<?>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelTapHint(MutableLiveData<?> ViewModelTapHint, int fieldId) {
        // Field id 0 denotes a change of the whole observed value. Returning true tells the base
        // class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(MutableLiveData<?> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeader(MutableLiveData<?> ViewModelHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsVisible(androidx.databinding.ObservableBoolean ViewModelIsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(MutableLiveData<?> ViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<? extends CharSequence> viewModelTapHint = null;
        LiveData<? extends CharSequence> viewModelMessage = null;
        LiveData<? extends CharSequence> viewModelHeader = null;
        ObservableBoolean viewModelIsVisible = null;
        LiveData<? extends FontAwesome.Icon> viewModelIcon = null;
        CharSequence viewModelTapHintData = null;
        CharSequence viewModelMessageData = null;
        CharSequence viewModelHeaderData = null;
        FontAwesome.Icon viewModelIconData = null;
        boolean viewModelTapHintDataIsNull = false;
        boolean viewModelMessageDataIsNull = false;
        boolean viewModelHeaderDataIsNull = false;
        boolean viewModelIsVisibleGet = false;
        CharSequence headerText = null;
        // The listener and view model are copied once, so a setter running mid-pass cannot mix old
        // and new values within this bind.
        SynchronizationErrorListener listener = mListener;
        SynchronizationErrorViewModel viewModel = mViewModel;
        OnClickListenerImpl listenerOnSynchronizationErrorClick = null;

        // 0xa0 is the listener bit 0x20 plus the full-bind bit 0x80. With a null listener, the
        // local click listener stays null, and the card's listener is cleared below.
        if ((dirtyFlags & 0xa0L) != 0 && listener != null) {
            if (mListenerOnSynchronizationErrorClickAndroidViewViewOnClickListener == null) {
                mListenerOnSynchronizationErrorClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            listenerOnSynchronizationErrorClick = mListenerOnSynchronizationErrorClickAndroidViewViewOnClickListener.setValue(listener);
        }
        // 0xdf covers every bit except the listener bit 0x20, so a listener-only change skips all
        // view-model reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // 0xc1 is the tap-hint bit 0x1 plus the view-model bit 0x40 and the full-bind bit
            // 0x80.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tapHint
                        viewModelTapHint = viewModel.tapHint;
                    }
                    // Registration runs even when the observable is null, which drops the observer
                    // held for an earlier view model in slot 0. LiveData is observed only while a
                    // lifecycle owner is set on this binding.
                    updateLiveDataRegistration(0, viewModelTapHint);


                    if (viewModelTapHint != null) {
                        // read viewModel.tapHint.getValue()
                        viewModelTapHintData = viewModelTapHint.getValue();
                    }

                    // A null tap hint later hides the tap action view.
                    viewModelTapHintDataIsNull = viewModelTapHintData == null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.message;
                    }
                    updateLiveDataRegistration(1, viewModelMessage);


                    if (viewModelMessage != null) {
                        // read viewModel.message.getValue()
                        viewModelMessageData = viewModelMessage.getValue();
                    }

                    // A null message later hides the message view.
                    viewModelMessageDataIsNull = viewModelMessageData == null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.header
                        viewModelHeader = viewModel.header;
                    }
                    updateLiveDataRegistration(2, viewModelHeader);


                    if (viewModelHeader != null) {
                        // read viewModel.header.getValue()
                        viewModelHeaderData = viewModelHeader.getValue();
                    }

                    viewModelHeaderDataIsNull = viewModelHeaderData == null;
                    dirtyFlags |= viewModelHeaderDataIsNull ? 0x200L : 0x100L;

                    // without a header the default synchronization error title is shown
                    headerText = viewModelHeaderDataIsNull ? this.header.getResources().getString(R.string.main_synchronizationError_title) : viewModelHeaderData;
            }
            // Visibility is an ObservableBoolean, so it is registered with updateRegistration
            // instead of the LiveData variant.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isVisible
                        viewModelIsVisible = viewModel.isVisible;
                    }
                    updateRegistration(3, viewModelIsVisible);


                    // With no view model or no visibility observable, the value stays false and
                    // the card is hidden.
                    if (viewModelIsVisible != null) {
                        // read viewModel.isVisible.get()
                        viewModelIsVisibleGet = viewModelIsVisible.get();
                    }
            }
            // The icon value may be null here; it is passed to the icon adapter as is.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.icon;
                    }
                    updateLiveDataRegistration(4, viewModelIcon);


                    if (viewModelIcon != null) {
                        // read viewModel.icon.getValue()
                        viewModelIconData = viewModelIcon.getValue();
                    }
            }
        }
        // Every write uses the same mask as its read, so a view is touched only when its source
        // may have changed. For example, a message change sets 0x2: 0x2 & 0xc2 is nonzero, so the
        // message updates, but 0x2 & 0xc4 is 0, so the header is left untouched.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.header, headerText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The icon is drawn at the large icon size and tinted with the header's current text
            // colours.
            IconDrawableBindingAdapters.setIcon(this.icon, viewModelIconData, this.icon.getResources().getDimension(R.dimen.icon_size_lg), this.header.getTextColors());
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // Passing null here removes any earlier click handling from the card.
            this.mboundView0.setOnClickListener(listenerOnSynchronizationErrorClick);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Visibility applies to the whole card, not just its contents.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView0, viewModelIsVisibleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.message, viewModelMessageData);
            // The text is set even when it is null, and the view is then hidden.
            VisibilityBindingAdapters.setToGoneIf(this.message, viewModelMessageDataIsNull);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.tapAction, viewModelTapHintData);
            VisibilityBindingAdapters.setToGoneIf(this.tapAction, viewModelTapHintDataIsNull);
        }
    }

    /**
     * Holds the current listener and forwards each card click to it together with the clicked
     * view.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SynchronizationErrorListener value;

        public OnClickListenerImpl setValue(SynchronizationErrorListener value) {
            this.value = value;
            // Returning null for a null listener makes the caller install no click listener,
            // rather than one that would call through null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onSynchronizationErrorClick(view);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
