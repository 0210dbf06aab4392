package eu.renrinex.android.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.ReportDeathData;

/**
 * Reporting a death: the weigh-pig option of the death cause screen is bound both ways to the
 * action's registerWeight flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentSelectDeathConditionBindingTest {

    @Test
    public void weighPigOptionFollowsAndSetsRegisterWeight() {
        // Material views in the layout need a MaterialComponents theme to inflate.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        // The parent supplies layout params; false keeps the view unattached.
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_select_death_condition, new FrameLayout(context), false);
        // The mapper that DataBindingUtil asks comes with the data binding issue; the Impl is what it
        // would create for this layout.
        FragmentSelectDeathConditionBinding binding = new FragmentSelectDeathConditionBindingImpl(null, root);
        ReportDeathData data = new ReportDeathData();
        binding.setData(data);
        binding.executePendingBindings();
        // A fresh ReportDeathData starts with registerWeight off.
        assertFalse(binding.weighPig.isChecked());

        // View to model: the two-way binding writes the flag as soon as the box changes, with no
        // pending bindings to run.
        binding.weighPig.setChecked(true);
        assertTrue(data.registerWeight().get());

        // Model to view shows only after the pending bindings run.
        data.registerWeight().set(false);
        binding.executePendingBindings();
        assertFalse(binding.weighPig.isChecked());
    }
}
