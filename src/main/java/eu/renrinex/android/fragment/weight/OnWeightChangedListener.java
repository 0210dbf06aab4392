package eu.renrinex.android.fragment.weight;

/**
 * Reports each weight reading, with flags for whether it is stable and whether it was forced.
 */
public interface OnWeightChangedListener {
    void onWeightChanged(GetWeightInterface source, int weight, boolean isStable, boolean isForced);
}
