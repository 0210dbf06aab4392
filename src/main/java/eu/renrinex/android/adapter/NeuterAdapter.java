/*
 * Lists pigs that have an unconfirmed neuter action, with the most recent neutering first, in a
 * ListView cursor adapter. loadData builds its query from getNeuteredPigs, which inner-joins pigs
 * to their action relations and to unconfirmed actions of the neuter type, and swaps the result in
 * with changeCursor. Each row shows the pig's code or ear tag and whether the neutering is full or
 * partial, with a neuter icon coloured by that status.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class NeuterAdapter extends ResourceCursorAdapter {
    public NeuterAdapter(final Context context) {
        // Starts with no cursor and flag 0, so the list stays empty until loadData supplies a
        // cursor.
        super(context, R.layout.neuter_list_item, null, 0);
    }

    public void loadData(final DbSession session) {
        // A null or closed session leaves the current cursor in place instead of querying.
        if (session != null && !session.isClosed()) {
            // changeCursor closes the previous cursor. COALESCE sorts by the full neutering date
            // and falls back to the partial date only when the full one is null, and descending
            // order puts the latest first.
            changeCursor(getNeuteredPigs()
                .order("COALESCE(pigs.neuteredAt, pigs.partiallyNeuteredAt)", Order.Descending)
                .select("pigs", false, new String[] {
                    "_id",
                    "earTag",
                    "earTagFormat",
                    "formattedEarTag",
                    "code",
                    "breedRegistryCode",
                    "partiallyNeuteredAt",
                    "neuteredAt"
                })
                .select("apiActionId")
                .all(session)
            );
        }
    }

    /**
     * Because both joins are inner joins, a pig with two matching unconfirmed neuter actions
     * yields two rows, and a pig with none yields no row.
     */
    public PigModel getNeuteredPigs() {
        return new PigModel(
            Model.pigs.innerJoin(
                "apiActionRelations",
                new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"),
                new Filter("apiActionRelations", "associationType").is("Pig")
            )
            .innerJoin(
                "apiActions",
                new Filter("apiActions", "_id").equalsColumn("apiActionRelations", "apiActionId"),
                new Filter("apiActions", "status").is("unconfirmed"),
                new Filter("apiActions", "type").is("leeo/v2/neuterPig")
            )
        );
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // The leading dot icon never depends on row data, so it is set once per created view;
        // bindView only updates the texts and the status icon.
        final View view = super.newView(context, cursor, parent);

        ((TextView)view.findViewById(R.id.tag_number)).setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable(context, FontAwesome.Icon.dot_circle_o), null, null, null
        );

        return view;
    }

    @Override
    public void bindView(final View v, final Context context, final Cursor c) {
        // A new Pig is allocated for every bound row rather than reused.
        final Pig pig = new Pig();
        pig.readCursor(c);
        bindView(v, context, pig);
    }

    private void bindView(final View v, final Context context, final Pig pig) {
        final TextView tagNumberView = (TextView)v.findViewById(R.id.tag_number);
        final TextView neuterStatusView = (TextView)v.findViewById(R.id.neuter_status);

        tagNumberView.setText(pig.currentCodeOrEarTag());
        // isFullyNeutered picks both the label and the icon colour: primary for full and gray for
        // partial.
        neuterStatusView.setText(pig.isFullyNeutered() ? R.string.neuter_type_full : R.string.neuter_type_partial);
        neuterStatusView.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(context, FontAwesome.Icon.neuter)
                .setColorResource(pig.isFullyNeutered() ? R.color.primary : R.color.gray_normal)
                .build(), null, null, null
        );
    }
}
