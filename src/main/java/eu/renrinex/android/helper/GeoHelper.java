/*
 * Computes great-circle distances in kilometres with the spherical law of cosines on a 6371 km
 * sphere. The reference point is passed in already reduced to its sines and cosines.
 */
package eu.renrinex.android.helper;

import android.location.Location;

public abstract class GeoHelper {
    public static double getDistanceFromAcos(double value) {
        double a;
        // Rounding can push the cosine just past ±1, where acos returns NaN. Clamping turns
        // 1.0000000002 into 1, giving 0 km.
        a = Math.min(Math.max(value, -1), 1);
        a = Math.acos(a);
        a *= 6371;
        return a;
    }

    /**
     * sinPhi and cosPhi must be the sine and cosine of the reference latitude in radians;
     * sinLambda and cosLambda do the same for its longitude.
     */
    public static double getDistance(Location location, double sinPhi, double cosPhi, double sinLambda, double cosLambda) {
        return getDistanceFromAcos(Math.sin(deg2rad(location.getLatitude())) * sinPhi + Math.cos(deg2rad(location.getLatitude())) * cosPhi * (Math.sin(deg2rad(location.getLongitude())) * sinLambda + Math.cos(deg2rad(location.getLongitude())) * cosLambda));
    }

    public static double deg2rad(double deg) {
        return deg * Math.PI / 180.0;
    }
}
