/*
 * Shows a card only when a pig is at a different customer location than the session's current one.
 * bind keeps the view and calls reload. reload looks up the current location, joins the pig
 * through pen, room and barn to the barn's customer_location_id, and shows or hides the view.
 * Because reload writes to the stored view, bind must run before any reload.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;

public class PigAtOtherLocationCard extends AbsInfoCard {
    private final Pig pig;
    private View view;

    public PigAtOtherLocationCard(FragmentActivity activity, Pig pig) {
        super(activity);
        this.pig = pig;
    }

    @Override
    public void bind(View view) {
        this.view = view;
        reload();
    }

    @Override
    public void reload() {
        DbEntity location = Session.get().currentLocation(getActivity());
        // With no current location there is nothing to compare against, so the card stays hidden.
        if (location == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // Left joins keep the pig row even when it has no pen, room or barn, in which case the
        // scalar can come back null.
        Long pigsCurrentLocation = Model.pigs
                .leftJoin("pens", "_id", "pigs", "penId")
                .leftJoin("rooms", "_id", "pens", "roomId")
                .leftJoin("barns", "_id", "rooms", "barnId")
                .where(new Filter("pigs", "_id").is(pig.id()))
                .scalarLong("barns", "customer_location_id");
        // A null location, such as a pig without a pen, hides the card, and so does a match such
        // as 5 against a current 5; 7 against a current 5 shows it.
        boolean visible = pigsCurrentLocation != null && !pigsCurrentLocation.equals(location.id());
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_pig_at_other_location;
    }
}
