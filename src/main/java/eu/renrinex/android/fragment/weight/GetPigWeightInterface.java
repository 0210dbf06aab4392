/*
 * Adds to the weighing interface a way to set the pig that was scanned.
 */
package eu.renrinex.android.fragment.weight;

import eu.renrinex.android.entity.Pig;

public interface GetPigWeightInterface extends GetWeightInterface {
    public void setScannedPig(Pig pig);
}
