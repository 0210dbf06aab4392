package eu.renrinex.android.fragment.weight;

/**
 * Base callback for weighing fragments that report reference weight changes.
 */
public interface GetWeightCallback {
    /**
     * Called when the reference weight is updated.
     * @param weight the updated reference weight.
     */
    void onReferenceWeightUpdated(GetWeightInterface weighing, int weight);
}
