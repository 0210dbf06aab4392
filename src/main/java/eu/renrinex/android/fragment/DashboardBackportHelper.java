/*
 * Declares an empty abstract class with no members, fields or behaviour.
 */
package eu.renrinex.android.fragment;

public abstract class DashboardBackportHelper {
}
