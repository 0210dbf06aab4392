/*
 * Keeps a divider view's visibility in step with whether a ScrollView or ListView has more content
 * below. A private wrapper hides the differences between the two view types. Both the layout
 * callback and the scroll callback recompute the visibility through that wrapper. Nothing is
 * tracked until attach() registers the listener.
 */
package eu.renrinex.android.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.ScrollView;

public class SetDividerVisibilityListener implements View.OnLayoutChangeListener, ViewTreeObserver.OnScrollChangedListener {
	private final ViewWrapper mScrollableView;

	private final View mDivider;

	public SetDividerVisibilityListener(ScrollView scrollView, View divider) {
		mScrollableView = new ScrollViewWrapper(scrollView);
		mDivider = divider;
	}

	public SetDividerVisibilityListener(ListView listView, View divider) {
		mScrollableView = new ListViewWrapper(listView);
		mDivider = divider;
	}

	/**
	 * The layout listener goes on the root view, so any relayout of the screen triggers a
	 * recompute. The scroll listener goes on the view's tree observer. attach() returns this so it
	 * can be chained after the constructor.
	 */
	public SetDividerVisibilityListener attach() {
		mScrollableView.getView().getRootView().addOnLayoutChangeListener(this);
		mScrollableView.getView().getViewTreeObserver().addOnScrollChangedListener(this);
		return this;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		mDivider.setVisibility(mScrollableView.getDividerVisibility());
	}

	@Override
	public void onScrollChanged() {
		mDivider.setVisibility(mScrollableView.getDividerVisibility());
	}

	private interface ViewWrapper {
		View getView();

		int getDividerVisibility();
	}

	private class ScrollViewWrapper implements ViewWrapper {
		final ScrollView mScrollView;

		ScrollViewWrapper(ScrollView scrollView) {
			mScrollView = scrollView;
		}

		@Override
		public View getView() {
			return mScrollView;
		}

		@Override
		public int getDividerVisibility() {
			View childView = mScrollView.getChildAt(0);
			// With no child, or a child no taller than the view, nothing can scroll, so the
			// divider takes no space.
			if (childView == null || mScrollView.getHeight() >= childView.getHeight()) {
				return View.GONE;
			} else if (mScrollView.getScrollY() >= Math.max(0, childView.getHeight() - (mScrollView.getHeight() - mScrollView.getPaddingBottom() - mScrollView.getPaddingTop()))) {
				return View.INVISIBLE;
			}
			return View.VISIBLE;
		}
	}

	private class ListViewWrapper implements ViewWrapper {
		private final ListView mListView;

		ListViewWrapper(ListView listView) {
			mListView = listView;
		}

		@Override
		public View getView() {
			return mListView;
		}

		@Override
		public int getDividerVisibility() {
			// An empty list needs no divider at all.
			if (mListView.getCount() == 0) {
				return View.GONE;
			} else if (mListView.getCount() - 1 > mListView.getLastVisiblePosition()) {
				return View.VISIBLE;
			}
			// The last item is on screen here, so the list has at least one child. If that child
			// extends past the list's bottom, part of it is still hidden.
			View lastChild = mListView.getChildAt(mListView.getChildCount() - 1);
			if (lastChild.getBottom() > mListView.getHeight()) {
				return View.VISIBLE;
			} else if (mListView.getChildAt(0).getTop() < 0 || mListView.getChildCount() < mListView.getCount()) {
				return View.INVISIBLE;
			}
			return View.GONE;
		}
	}
}
