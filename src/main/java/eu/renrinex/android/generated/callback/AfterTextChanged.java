/*
 * Adapts the data-binding after-text-changed callback onto a shared Listener. The constructor
 * stores a fixed source ID, and each text change is forwarded with that ID. This lets one listener
 * serve several fields and tell them apart.
 */
package eu.renrinex.android.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
    final Listener mListener;
    final int mSourceId;
    public AfterTextChanged(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void afterTextChanged(android.text.Editable arg0) {
        // The source ID is the only thing that tells the shared listener which field changed.
        mListener._internalCallbackAfterTextChanged(mSourceId, arg0);
    }
    // callbacks array mListener function
    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable arg0);
    }
}
