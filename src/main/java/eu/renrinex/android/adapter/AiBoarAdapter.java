/*
 * Adapts AI boar rows for a dropdown, with a prompt blank before the rows and an other-boar blank
 * after them. The constructor picks a two-line layout when at least one boar has both a name and a
 * code, and a one-line layout otherwise. It passes one starting blank and one ending blank to
 * SimpleCursorAdapterWithBlanks. bindView reads each row into a single reused AiBoar and chooses
 * label and subtitle by a fallback order, while bindBlankView styles the blank rows.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Str;

public class AiBoarAdapter extends SimpleCursorAdapterWithBlanks {
    /**
     * A single instance is reused for every row, so its values are valid only for the row that
     * bindView last read into it.
     */
    private final AiBoar aiBoarCache = new AiBoar();

    protected AiBoarAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int[] startingBlanks, int[] endingBlanks) {
        super(context, layout, c, from, to, startingBlanks, endingBlanks, 0);
    }

    public AiBoarAdapter(Context context, Cursor c) {
        // The layout is decided once, by a query run at construction; boars saved later do not
        // change it.
        this(
            context,
            Model.aiBoars.where(
                new Filter("aiBoars", "name").not().nil(),
                new Filter("aiBoars", "code").not().nil()).exists()
                    ? android.R.layout.simple_list_item_2
                    : android.R.layout.simple_list_item_1,
            c,
            new String[] {"name"},
            new int[] {android.R.id.text1},
            new int[] {R.string.artificial_insemination_select_boar},
            new int[] {R.string.artificial_insemination_other_boar});
     }

    public static long getPromptId() {
        // The base class supplies the id of starting blank 0, which matches the select-boar prompt
        // string passed in the constructor, so callers can recognise a prompt selection.
        return getStartingBlankId(0);
    }

    public static long getOtherBoarId() {
        return getEndingBlankId(0);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        // The no-name hint shows whenever a bound label ends up with empty text.
        View view = super.newDropDownView(context, cursor, parent);
        ((TextView)view.findViewById(android.R.id.text1)).setHint(R.string.no_name);
        return view;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        ((TextView)view.findViewById(android.R.id.text1)).setHint(R.string.no_name);
        return view;
    }

    @Override
    @SuppressWarnings("SuspiciousMethodCalls")
    public void bindView(View view, Context context, Cursor cursor) {
        aiBoarCache.readCursor(cursor);
        TextView label = view.findViewById(android.R.id.text1);
        TextView subtitle = view.findViewById(android.R.id.text2);

        // Fallback order is name, code, breed registry code, barcode. The first non-blank value
        // becomes the label and the next non-blank one the subtitle, except that the barcode is
        // used as subtitle even when blank. Example: blank name, code set, blank registry code
        // gives label code and subtitle barcode. With only a barcode, the label is the barcode and
        // the subtitle is cleared.
        if (!Str.isBlank(aiBoarCache.currentName())) {
            label.setText(aiBoarCache.currentName());
            // text2 exists only in the two-line layout, so the one-line layout skips every
            // subtitle.
            if (subtitle != null) {
                if (!Str.isBlank(aiBoarCache.currentCode())) {
                    subtitle.setText(aiBoarCache.currentCode());
                }
                else if (!Str.isBlank(aiBoarCache.breedRegistryCode())) {
                    subtitle.setText(aiBoarCache.breedRegistryCode());
                }
                else {
                    subtitle.setText(aiBoarCache.currentBarcode());
                }
            }
        }
        else {
            if (!Str.isBlank(aiBoarCache.currentCode())) {
                label.setText(aiBoarCache.currentCode());
                if (subtitle != null) {
                    if (!Str.isBlank(aiBoarCache.breedRegistryCode())) {
                        subtitle.setText(aiBoarCache.breedRegistryCode());
                    }
                    else {
                        subtitle.setText(aiBoarCache.currentBarcode());
                    }
                }
            }
            else {
                if (!Str.isBlank(aiBoarCache.breedRegistryCode())) {
                    label.setText(aiBoarCache.breedRegistryCode());
                    if (subtitle != null) {
                        subtitle.setText(aiBoarCache.currentBarcode());
                    }
                }
                else {
                    label.setText(aiBoarCache.currentBarcode());
                    if (subtitle != null) {
                        subtitle.setText(null);
                    }
                }
            }
        }
    }

    @Override
    protected void bindBlankView(View view, int blankId) {
        super.bindBlankView(view, blankId);
        TextView label = view.findViewById(android.R.id.text1);
        TextViewCompat.setTextAppearance(label, android.R.style.TextAppearance_Large);

        // Only the prompt copies its hint into the text; the other-boar blank is left as the base
        // class bound it.
        if (isPrompt(blankId)) {
            label.setText(label.getHint());
        }

        TextView subtitle = view.findViewById(android.R.id.text2);
        if (subtitle != null) {
            // Blank rows stay single-line even in the two-line layout; GONE also removes the space
            // text2 would take up.
            subtitle.setVisibility(View.GONE);
        }
    }

    /**
     * bindBlankView uses this to decide which blank shows its hint as text.
     */
    public boolean isPrompt(int blankId) {
        return blankId == 0;
    }
}
