/*
 * Forwards a view click to a shared Listener, together with the source ID given at construction.
 * This lets one listener method handle clicks from many views.
 */
package eu.renrinex.android.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View arg0) {
        mListener._internalCallbackOnClick(mSourceId, arg0);
    }
    // callbacks array mListener function
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View arg0);
    }
}
