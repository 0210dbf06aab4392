/*
 * Feeds QuantityListItemViewModel two rows, ids 10 and 20, starting at 5 and 2. Only a raise above
 * a row's starting quantity flags changes, and the change list reports each row's raise.
 */
package eu.renrinex.android.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Registering farrowing deaths per row: only raised quantities count as changes, and the screen
 * knows whether any row was raised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuantityListItemViewModelTest {

    @Test
    public void onlyIncreasesAreChanges() {
        QuantityListItemViewModel viewModel = new QuantityListItemViewModel();
        QuantityListItemViewModel.Quantities first = new QuantityListItemViewModel.Quantities(5);
        QuantityListItemViewModel.Quantities second = new QuantityListItemViewModel.Quantities(2);
        viewModel.addQuantities(10, first);
        viewModel.addQuantities(20, second);
        assertFalse(viewModel.getHasQuantityChanges().getValue());

        first.setQuantity("8");
        // Row 20 is lowered to 1 and then given text that is no number; neither counts as a raise.
        second.setQuantity("1");
        second.setQuantity("not a number");
        assertTrue(viewModel.getHasQuantityChanges().getValue());

        // Changes come in the order the rows were added: row 10, raised from 5 to 8, gives 3, and
        // row 20 gives 0.
        QuantityListItemViewModel.Iterator changes = viewModel.getQuantityChanges();
        QuantityListItemViewModel.QuantityChanges change = changes.next();
        assertEquals(10, change.getId());
        assertEquals(3, change.getQuantity());
        change = changes.next();
        assertEquals(20, change.getId());
        assertEquals(0, change.getQuantity());
        assertFalse(changes.hasNext());

        // Lowering the raised row again leaves no row raised.
        first.setQuantity("5");
        assertFalse(viewModel.getHasQuantityChanges().getValue());
    }
}
