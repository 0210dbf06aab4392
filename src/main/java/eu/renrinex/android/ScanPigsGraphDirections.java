/*
 * Exposes the tailboard-pigs action for this graph by returning what
 * TransportNavigationDirections.showTailboardPigs creates.
 */
package eu.renrinex.android;

import androidx.annotation.NonNull;

public abstract class ScanPigsGraphDirections {
    @NonNull
    public static TransportNavigationDirections.ShowTailboardPigs showTailboardPigs() {
        return TransportNavigationDirections.showTailboardPigs();
    }
}
