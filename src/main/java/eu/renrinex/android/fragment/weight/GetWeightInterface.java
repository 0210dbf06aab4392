/*
 * Controls a weighing session and exposes the fragment that shows it.
 */
package eu.renrinex.android.fragment.weight;

import androidx.fragment.app.Fragment;

public interface GetWeightInterface {
    void startWeighing();
    void stopWeighing();
    Fragment getFragment();
}
