/*
 * Shows a vaccination screen. The activity allows portrait orientation, sets its title, logo
 * background and home button, and then inflates its layout through data binding. It makes itself
 * the binding's lifecycle owner so that LiveData in the layout can update it.
 */
package eu.renrinex.android.activity;

import android.os.Bundle;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.databinding.ActivityVaccinationBinding;
import eu.renrinex.android.demo.R;

public class VaccinationActivity extends BaseActivity {

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.vaccination_title));
        setLogoBackground();
        setActionBarHomeEnabled();
        ActivityVaccinationBinding binding = setContentDataBinding(R.layout.activity_vaccination);
        binding.setLifecycleOwner(this);
    }
}
