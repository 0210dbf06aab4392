/*
 * Adds skip, cancel and scanned-tag events to the confirmable weight callback for weighing a pig.
 */
package eu.renrinex.android.fragment.weight;

public interface GetPigWeightCallback extends GetConfirmableWeightCallback {
    public void onSkip(GetPigWeightInterface weighing);
    public void onCancel(GetPigWeightInterface weighing);
    public void onTagScanned(GetPigWeightInterface weighing, String tag);
}
