/*
 * A WebView that tracks whether the reader has scrolled to the bottom. It publishes that state
 * through an ObservableBoolean that bindings can watch, and it calls an optional listener each
 * time a scroll ends within the drift tolerance of the end.
 */
package eu.renrinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

public class EULAWebView extends WebView {

    private final ObservableBoolean scrolledToEnd = new ObservableBoolean(false);
    private int drift;
    private OnBottomReachedListener bottomReachedListener;

    public EULAWebView(@NonNull Context context,
                       @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableBoolean getHasScrolledToEnd() {
        return scrolledToEnd;
    }

    public void setDrift(int drift) {
        this.drift = drift;
    }

    public void setBottomReachedListener(OnBottomReachedListener listener) {
        bottomReachedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t > 0 keeps an unscrolled view from counting as finished. Example: range 2000, height
        // 800, t 1190, drift 10 gives 2000 − 1990 = 10 ≤ 10, which counts as the end. The listener
        // fires on every scroll event inside that zone.
        boolean scrolledToEnd = t > 0 && computeVerticalScrollRange() - (t + getHeight()) <= drift;
        this.scrolledToEnd.set(scrolledToEnd);
        if (scrolledToEnd && bottomReachedListener != null) {
            bottomReachedListener.onBottomReached(this);
        }
    }

    public interface OnBottomReachedListener {
        void onBottomReached(EULAWebView webView);
    }
}
