/*
 * Keeps the left and right teat counts for a pig, each starting at 6, and steps them by one
 * between 0 and getMaxTeatCount. Each method returns whether it changed a value, so a caller can
 * react to a refused step at a bound. The single-side methods reset a null count to 6. The
 * both-sides methods fill a missing side from the other before stepping.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TeatCountViewModel extends ViewModel {
    private final MutableLiveData<Integer> left  = new MutableLiveData<>(6);
    private final MutableLiveData<Integer> right = new MutableLiveData<>(6);

    public MutableLiveData<Integer> getLeft() {
        return left;
    }

    public MutableLiveData<Integer> getRight() {
        return right;
    }

    /**
     * At 16 the increase is refused and false returned; a null value becomes 6 without adding one.
     */
    public boolean increaseLeft() {
        Integer left = this.left.getValue();
        if (left == null) {
            this.left.setValue(6);
            return true;
        } else if (left < getMaxTeatCount()) {
            this.left.setValue(left + 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops at 0: e.g. 1 goes to 0, and the next call returns false.
     */
    public boolean decreaseLeft() {
        Integer left = this.left.getValue();
        if (left == null) {
            this.left.setValue(6);
            return true;
        } else if (left > 0) {
            this.left.setValue(left - 1);
            return true;
        } else {
            return false;
        }
    }

    public boolean increaseRight() {
        Integer right = this.right.getValue();
        if (right == null) {
            this.right.setValue(6);
            return true;
        } else if (right < getMaxTeatCount()) {
            this.right.setValue(right + 1);
            return true;
        } else {
            return false;
        }
    }

    public boolean decreaseRight() {
        Integer right = this.right.getValue();
        if (right == null) {
            this.right.setValue(6);
            return true;
        } else if (right > 0) {
            this.right.setValue(right - 1);
            return true;
        } else {
            return false;
        }
    }

    public boolean increaseBoth() {
        Integer left = this.left.getValue();
        Integer right = this.right.getValue();

        // A missing side copies the other, e.g. left null and right 8 steps both to 9; with both
        // missing, both step from 6 to 7.
        if (left == null && right == null) {
            left = 6;
            right = 6;
        } else if (left == null) {
            left = right;
        } else if (right == null) {
            right = left;
        }

        // Both sides must be below the maximum, so 16 and 10 refuse the step and neither side
        // changes.
        if (left < getMaxTeatCount() && right < getMaxTeatCount()) {
            this.left.setValue(left + 1);
            this.right.setValue(right + 1);
            return true;
        } else {
            return false;
        }
    }

    public boolean decreaseBoth() {
        Integer left = this.left.getValue();
        Integer right = this.right.getValue();

        if (left == null && right == null) {
            left = 6;
            right = 6;
        } else if (left == null) {
            left = right;
        } else if (right == null) {
            right = left;
        }

        // Either side at 0 blocks the whole decrease, so the sides keep moving together.
        if (left > 0 && right > 0) {
            this.left.setValue(left - 1);
            this.right.setValue(right - 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Upper bound for each side, shared by all increase methods.
     */
    public int getMaxTeatCount() {
        return 16;
    }
}
