/*
 * Hosts a preference fragment in R.id.fragment_container, chosen from the
 * "nl.leeo.extra.EXTRA_FRAGMENT" intent extra. It also lets fragments push another fragment with
 * slide animations and a back-stack entry. The activity supports portrait orientation and opens
 * without a current user.
 */
package eu.renrinex.android.preference;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.util.Str;

public class PreferenceActivity extends BaseActivity {

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    protected boolean requiresCurrentUser() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setContentView(R.layout.fragment_activity);
        setTitle(R.string.preferences_title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        Fragment newFragment = createFragment();
        // After recreation the fragment manager has already restored a fragment. Replacing only
        // when it is missing or of another class keeps the restored instance and its state.
        if (currentFragment == null || currentFragment.getClass() != newFragment.getClass()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fragment_container, newFragment);
            ft.commit();
        }
    }

    private Fragment createFragment() {
        // Only "DevPreferences" is recognized, and only while DevPreferenceFragment.isEnabled
        // returns true. A missing, empty or unknown extra yields the main PreferenceFragment.
        String fragmentId = getIntent().getStringExtra("nl.leeo.extra.EXTRA_FRAGMENT");
        if (!Str.isEmpty(fragmentId)) {
            switch (fragmentId) {
                case "DevPreferences":
                    if (DevPreferenceFragment.isEnabled()) {
                        return new DevPreferenceFragment();
                    }
                    break;
            }
        }
        return new PreferenceFragment();
    }

    public void replaceFragment(String tag, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The arguments are enter, exit, pop-enter and pop-exit, so going back plays the slides in
        // reverse.
        ft.setCustomAnimations(
                                R.animator.slide_in_end,
                                R.animator.slide_out_start,
                                R.animator.slide_in_start,
                                R.animator.slide_out_end);
        ft.replace(R.id.fragment_container, fragment);
        // Adding to the back stack lets the back button return to the fragment shown before.
        ft.addToBackStack(tag);
        ft.commit();
    }
}
