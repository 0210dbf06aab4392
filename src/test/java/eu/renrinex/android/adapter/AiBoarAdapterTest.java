/*
 * Checks the rows of AiBoarAdapter against a real database holding two AI boars: one with a name
 * and code, one with only a barcode. The adapter is fed a cursor of the boars ordered by name, and
 * each position is checked for its item id, its prompt or blank flags and the text of its row
 * view. The cursor is detached before the session closes.
 */
package eu.renrinex.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eu.renrinex.android.Migrations;
import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;

/**
 * Picking the AI boar of an insemination: the spinner lists the boars between a prompt row and an
 * "other boar" row, each boar named by its name, else its code, breed registry code or barcode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiBoarAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of one TextView in a row view. The ids used are the platform's text1 and
     * text2.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    @Test
    public void boarsLieBetweenThePromptAndTheOtherBoarRow() {
        DbManager.initialize(context, "ai-boar-test", Migrations.all);
        // The named boar also has a code, which its row shows as second text.
        new AiBoar().currentName("Apollo").currentCode("A1").save();
        new AiBoar().currentBarcode("8712345678906").save();
        DbSession session = DbManager.startSession();

        AiBoarAdapter adapter = new AiBoarAdapter(context, null);
        // Ordered by name ascending. The nameless boar comes first, so the expected order is
        // prompt, barcode boar, Apollo, other-boar row.
        adapter.changeCursor(Model.aiBoars.order("name", Order.Ascending).all(session));
        FrameLayout parent = new FrameLayout(context);

        // Four rows: two boars plus the prompt row and the other-boar row the adapter adds.
        assertEquals(4, adapter.getCount());
        assertEquals(AiBoarAdapter.getPromptId(), adapter.getItemId(0));
        assertTrue(adapter.isPrompt(0));
        assertEquals("Select AI boar…", text(adapter.getView(0, null, parent), android.R.id.text1).toString());

        // No name sorts first: the barcode-only boar is named by its barcode.
        assertFalse(adapter.isBlank(1));
        assertEquals("8712345678906", text(adapter.getView(1, null, parent), android.R.id.text1).toString());
        View apollo = adapter.getView(2, null, parent);
        assertEquals("Apollo", text(apollo, android.R.id.text1).toString());
        assertEquals("A1", text(apollo, android.R.id.text2).toString());

        // The last row has its own fixed id. It counts as blank but, unlike row 0, not as the
        // prompt.
        assertEquals(AiBoarAdapter.getOtherBoarId(), adapter.getItemId(3));
        assertTrue(adapter.isBlank(3));
        assertFalse(adapter.isPrompt(3));
        // Detaching the cursor before closing the session leaves no open cursor behind.
        adapter.changeCursor(null);
        session.close();
    }
}
