/*
 * A two-line list of boar ejaculates that shows the boar name above the ejaculate code. It builds
 * on AiBoarAdapter and passes it a string resource for a leading prompt row and another for a
 * trailing other-ejaculate row.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.BoarEjaculate;

public class BoarEjaculateAdapter extends AiBoarAdapter {
    private final BoarEjaculate ejaculateCache = new BoarEjaculate();

    public BoarEjaculateAdapter(Context context, Cursor cursor) {
        super(context, android.R.layout.simple_list_item_2, cursor,
                new String[]{"aiBoars_name", "code"},
                new int[]{android.R.id.text1, android.R.id.text2},
                new int[]{R.string.artificial_insemination_select_ejaculate},
                new int[]{R.string.artificial_insemination_other_ejaculate});
    }

    /**
     * Id of ending blank 0, the trailing row labelled as another ejaculate; callers compare a
     * selected id against it.
     */
    public static long getOtherEjaculateId() {
        return SimpleCursorAdapterWithBlanks.getEndingBlankId(0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The row is read before super.bindView, and text2 is set afterwards, so the entity's code
        // replaces whatever the superclass wrote there.
        ejaculateCache.readCursor(cursor);
        super.bindView(view, context, cursor);
        TextView codeView = view.findViewById(android.R.id.text2);
        codeView.setText(ejaculateCache.code());
    }
}
