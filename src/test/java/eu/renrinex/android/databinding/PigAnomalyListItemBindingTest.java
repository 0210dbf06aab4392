/*
 * Checks the anomaly row binding. A row is inflated and its generated binding is built directly;
 * the three strings are then set and executePendingBindings applies them. The test then reads the
 * root LinearLayout's first three TextViews by position.
 */
package eu.renrinex.android.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eu.renrinex.android.demo.R;

/**
 * A pig's anomaly rows (PigAnomalyCursorRecyclerAdapter) bind name, description and remark
 * through the layout's binding tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PigAnomalyListItemBindingTest {

    /**
     * A Material theme is used so the layout's Material views can inflate. The row is inflated for
     * a LinearLayout parent but is not attached to it.
     */
    private static PigAnomalyListItemBinding inflateRow() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        View row = LayoutInflater.from(context).inflate(R.layout.pig_anomaly_list_item, new LinearLayout(context), false);
        // The mapper that DataBindingUtil asks comes with the data binding issue; the Impl is what it
        // would create for this layout.
        return new PigAnomalyListItemBindingImpl(null, row);
    }

    /**
     * Reads a row by child position: 0 is the name, 1 the description and 2 the remark. The test
     * therefore depends on that order and on the root being a LinearLayout.
     */
    private static TextView row(PigAnomalyListItemBinding binding, int index) {
        return (TextView) ((LinearLayout) binding.getRoot()).getChildAt(index);
    }

    @Test
    public void showsNameDescriptionAndRemark() {
        PigAnomalyListItemBinding binding = inflateRow();
        binding.setAnomalyName("Lameness");
        binding.setAnomalyDescription("Walks on three legs");
        binding.setAnomalyRemark("Left hind leg");
        // executePendingBindings applies the set values now instead of on the next frame.
        binding.executePendingBindings();

        assertEquals("Lameness", row(binding, 0).getText().toString());
        assertEquals("Walks on three legs", row(binding, 1).getText().toString());
        assertEquals(View.VISIBLE, row(binding, 1).getVisibility());
        assertEquals("Left hind leg", row(binding, 2).getText().toString());
        assertEquals(View.VISIBLE, row(binding, 2).getVisibility());
    }

    @Test
    public void withoutNameTheRemarkTakesTheNameRow() {
        PigAnomalyListItemBinding binding = inflateRow();
        // With no name and an empty description, the remark moves into row 0 and rows 1 and 2 are
        // hidden.
        binding.setAnomalyName(null);
        binding.setAnomalyDescription("");
        binding.setAnomalyRemark("Bitten tail");
        binding.executePendingBindings();

        assertEquals("Bitten tail", row(binding, 0).getText().toString());
        assertEquals(View.GONE, row(binding, 1).getVisibility());
        assertEquals(View.GONE, row(binding, 2).getVisibility());
    }
}
