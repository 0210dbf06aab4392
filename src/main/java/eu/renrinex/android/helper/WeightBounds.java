/*
 * Holds two weight ranges, valid and expected, as four immutable ints read through getters.
 */
package eu.renrinex.android.helper;

public class WeightBounds {

    final int minimumValid;
    final int maximumValid;
    final int minimumExpected;
    final int maximumExpected;

    /**
     * The argument order differs from the field order: minimum valid, minimum expected, maximum
     * expected, maximum valid.
     */
    public WeightBounds(int minimumValid, int minimumExpected, int maximumExpected, int maximumValid) {
        this.minimumValid = minimumValid;
        this.minimumExpected = minimumExpected;
        this.maximumExpected = maximumExpected;
        this.maximumValid = maximumValid;
    }

    public int getMinimumValid() {
        return minimumValid;
    }

    public int getMaximumValid() {
        return maximumValid;
    }

    public int getMinimumExpected() {
        return minimumExpected;
    }

    public int getMaximumExpected() {
        return maximumExpected;
    }
}
