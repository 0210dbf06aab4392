/*
 * A PopupWindow that opens and closes with a circular reveal anchored at a view, dimming the
 * window behind it while it is shown. Both show paths end in afterShow, which hides the content,
 * starts the reveal through CircularRevealHelper and turns on dimming. Closing takes two steps:
 * the first dismiss starts the conceal animation, and the helper reports its end through
 * setRevealState(2), which calls destroy to really dismiss. The helper reads and writes
 * revealState and revealAnimator through the Revealable methods.
 */
package eu.renrinex.android.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import eu.renrinex.android.helper.CircularRevealHelper;

public class CircularRevealPopUpWindow extends PopupWindow implements CircularRevealHelper.Revealable {
    private View anchor;
    private boolean dismissing;
    private Animator revealAnimator;
    /**
     * 2 is the concealed state that setRevealState treats as conceal complete; any other value
     * makes the reveal view visible.
     */
    private int revealState = 2;

    public static CircularRevealPopUpWindow create(View contents) {
        CircularRevealPopUpWindow window = new CircularRevealPopUpWindow();

        window.setContentView(contents);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Gives the popup an 8dp elevation, converted to pixels for the content's display.
        window.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, contents.getResources().getDisplayMetrics()));

        return window;
    }

    public CircularRevealPopUpWindow() {
        super();
        // Style 0 turns off the window's own enter and exit animations, so only the circular
        // reveal runs; the background is fully transparent.
        setAnimationStyle(0);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Dimming is set on the content's root view, whose layout params are window params only while
     * the popup is attached. Otherwise, or with no content, the method returns without changing
     * anything.
     */
    public void dimBackground(boolean dim) {
        View view = getContentView();
        if (view == null) {
            return;
        }
        view = view.getRootView();
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams)layoutParams;
        if (dim) {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // The dim is 0.3 while shown; clearing the flag turns it off, and dimAmount goes back
            // to 1.
            params.dimAmount = 0.3f;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 1f;
        }

        WindowManager wm = (WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        // updateViewLayout applies the changed flags to the live popup window.
        wm.updateViewLayout(view, params);
    }

    public void toggleOverlay(View anchor) {
        toggleOverlay(anchor, Gravity.NO_GRAVITY);
    }

    public void toggleOverlay(View anchor, int gravity) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsOverlay(anchor, gravity);
        }
    }

    public void showAsOverlay(View anchor, int gravity) {
        this.anchor = anchor;

        // The anchor's screen rectangle is built from its on-screen position and measured size.
        View root = anchor;
        int[] anchorScreenPosition = new int[2];
        root.getLocationOnScreen(anchorScreenPosition);
        Rect anchorRect = new Rect(
                anchorScreenPosition[0],
                anchorScreenPosition[1],
                anchorScreenPosition[0] + anchor.getMeasuredWidth(),
                anchorScreenPosition[1] + anchor.getMeasuredHeight()
        );

        Point screenSize = new Point();
        WindowManager wm = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(screenSize);

        // Without a given gravity, the anchor's place on screen picks one. On a 1080px-wide
        // screen, an anchor spanning 800–900 has its right edge past 712.8, so it gets RIGHT; a
        // left edge under 356.4 gives LEFT, and anything else is centred. The vertical choice
        // works the same way with the bottom and top edges.
        if (gravity == Gravity.NO_GRAVITY) {
            // Determine gravity
            if (anchorRect.right > screenSize.x * 0.66) {
                // Horizontally on the right fold
                gravity = gravity | Gravity.RIGHT;
            } else if (anchorRect.left < screenSize.x * 0.33) {
                // Horizontally on the left fold
                gravity = gravity | Gravity.LEFT;
            } else {
                // Horizontally center
                gravity = gravity | Gravity.CENTER_HORIZONTAL;
            }

            if (anchorRect.bottom > screenSize.y * 0.66) {
                // Vertically on the lower fold
                gravity = gravity | Gravity.BOTTOM;
            } else if (anchorRect.top < screenSize.y * 0.33) {
                // Vertically on the upper fold
                gravity = gravity | Gravity.TOP;
            } else {
                // Vertically center
                gravity = gravity | Gravity.CENTER_VERTICAL;
            }

        } else {
            // Perform gravity conversion
            gravity = Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(anchor));
        }

        // Determine X position
        int xPos;
        // Each offset is measured from the edge the gravity names. RIGHT aligns the popup's right
        // edge with the anchor's, so an anchor ending at 900 on a 1080px screen gives 180. CENTER
        // measures from the screen centre to the anchor centre.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                xPos = anchorRect.centerX() - (screenSize.x / 2);
                break;
            case Gravity.LEFT:
                xPos = anchorRect.left;
                break;
            case Gravity.RIGHT:
                xPos = screenSize.x - anchorRect.right;
                break;
            default:
                xPos = 0;
                break;
        }

        // Determine Y position
        int yPos;
        // The same rule applies vertically: BOTTOM lines up the popup's bottom with the anchor's
        // bottom, and TOP lines up the top edges.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                yPos = anchorRect.centerY() - (screenSize.y / 2);
                break;
            case Gravity.TOP:
                yPos = anchorRect.top;
                break;
            case Gravity.BOTTOM:
                yPos = screenSize.y - anchorRect.bottom;
                break;
            default:
                yPos = 0;
                break;
        }

        showAtLocation(anchor, gravity, xPos, yPos);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        afterShow();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The anchor is recorded here because afterShow needs it to start the reveal.
        this.anchor = anchor;
        afterShow();
    }

    protected void afterShow() {
        // Hide the content and start the reveal animation
        if (anchor != null) {
            View content = getRevealView();
            if (content != null) {
                // Kept invisible until the helper reports a reveal state other than 2, which makes
                // it visible.
                content.setVisibility(View.INVISIBLE);
            }
            CircularRevealHelper.animateReveal(this, anchor, true);
        }
        dimBackground(true);
        // Reset so the next dismiss starts a conceal rather than tearing down at once.
        dismissing = false;
    }

    @Override
    public void dismiss() {
        // If the popup is not showing or has no content, it closes at once with no animation.
        if (!isShowing() || getContentView() == null) {
            super.dismiss();
            return;
        }
        // The dim is removed as soon as the conceal starts, not when it ends.
        dimBackground(false);

        // The first call starts the conceal. Later calls close the window only once the state is
        // 2, so a repeated dismiss during the animation does nothing.
        if (!dismissing) {
            dismissing = true;
            // Animate conceal
            CircularRevealHelper.animateReveal(this, anchor, false);
        } else if (revealState == 2) {
            // Totally conceal
            destroy();
        }
    }

    private void destroy() {
        dismissing = false;
        // Any running animator is cancelled before the real dismiss; a RuntimeException from
        // cancel is ignored.
        cancelCurrentReveal();
        super.dismiss();
    }

    private void cancelCurrentReveal() {
        if (revealAnimator != null)  {
            try {
                revealAnimator.cancel();
            } catch (RuntimeException e) {
                // Ignore
            }
            revealAnimator = null;
        }
    }

    @Override
    public Animator getRevealAnimator() {
        return revealAnimator;
    }

    @Override
    public void setRevealAnimator(Animator animator) {
        revealAnimator = animator;
    }

    @Override
    public int getRevealState() {
        return revealState;
    }

    @Override
    public void setRevealState(int state) {
        revealState = state;
        // State 2 from the helper finishes the close. destroy calls super.dismiss directly, so the
        // two-step dismiss is not entered again.
        if (state == 2) {
            // Conceal is complete
            getRevealView().setVisibility(View.INVISIBLE);
            destroy();
        } else {
            getRevealView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getRevealView() {
        // The reveal acts on the content's root view, the same view dimBackground updates, so a
        // content view must be set.
        return getContentView().getRootView();
    }
}
