package eu.renrinex.android.fragment.weight;

/**
 * Reports each weight reading, with flags for whether it ticked and is stable.
 */
public interface OnWeightChangedListener {
    void onWeightChanged(GetWeightInterface source, int weight, boolean ticked, boolean stable);
}
