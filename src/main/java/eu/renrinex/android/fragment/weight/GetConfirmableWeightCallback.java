/*
 * Adds to the weight callback a report that the user confirmed a weight.
 */
package eu.renrinex.android.fragment.weight;

import android.os.Bundle;

public interface GetConfirmableWeightCallback extends GetWeightCallback {
    public void onWeightConfirmed(GetWeightInterface weighing, int weight, Bundle extra);
}
