/*
 * The list fragment is filtered to the current location unless the user is a transporter.
 * Selecting a transport and the menu's add item both go through openTransport, which copies this
 * intent's extras onto the transport intent whenever pig extras are present. hasPigs reads the
 * intent again at each use rather than storing the answer.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import eu.renrinex.android.activity.TransportActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.TransportListFragment;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

/**
 * The outgoing transports: unsent ones first, then those sent lately. A tapped transport opens;
 * a new one is started from the menu. Given pigs (PIG_SELECTION, PIG_GROUP_ID, PEN_ID or PIG_IDS)
 * are handed to the transport that is opened, after which this list closes.
 */
public class TransportListActivity extends SingleFragmentActivity<TransportListFragment> implements TransportListFragment.Callback {
    /**
     * The presence of any one of these keys marks the list as opened to add pigs to a transport;
     * hasPigs checks only that a key is present, not its value.
     */
    private static final String[] PIG_EXTRAS = {
            "nl.leeo.extra.PIG_SELECTION",
            "nl.leeo.extra.PIG_GROUP_ID",
            "nl.leeo.extra.PEN_ID",
            "nl.leeo.extra.PIG_IDS"
    };

    private boolean hasPigs() {
        for (String extra : PIG_EXTRAS) {
            if (getIntent().hasExtra(extra)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title tells the two uses apart: adding the given pigs to a transport, or sending
        // one.
        setTitle(hasPigs() ? R.string.addToTransport : R.string.performAction_sendTransport);
        setActionBarHomeEnabled();
        setLogoBackground();
        setDefaultContentView();
    }

    @Override
    protected TransportListFragment createFragment() {
        // When there is no location or the user is a transporter, the bundle stays empty and the
        // fragment gets no LOCATION_ID.
        final Bundle arguments = new Bundle();
        // Transporters work for every location.
        final DbEntity location = Session.get().currentLocation(getContext());
        if (location != null && !Session.get().isTransporter(getContext())) {
            arguments.putLong("nl.leeo.extra.LOCATION_ID", location.id());
        }
        final TransportListFragment fragment = new TransportListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the base class declines the menu, the add item is not shown either.
        if (!super.onCreateOptionsMenu(menu)) {
            return false;
        }
        // Menu.FIRST is the item id that onOptionsItemSelected matches to open a new transport.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.performAction_sendTransport)
                .setIcon(new IconDrawable.Builder(this, FontAwesome.Icon.plus)
                        .setIconSizeDimen(R.dimen.icon_size_action_bar)
                        .setColorResource(R.color.action_bar_icon)
                        .build())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            openTransport(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTransportSelected(TransportListFragment instance, long transportId) {
        openTransport(transportId);
    }

    /**
     * Null opens a new transport.
     */
    private void openTransport(Long transportId) {
        final Intent intent = new Intent(getContext(), TransportActivity.class);
        if (transportId != null) {
            intent.putExtra("nl.leeo.extra.TRANSPORT_ID", transportId.longValue());
        }
        if (hasPigs()) {
            // Copies every extra of this intent, the pig extras included, next to the TRANSPORT_ID
            // set above.
            intent.putExtras(getIntent());
            startActivity(intent);
            // With this list finished, Back from the transport returns to the screen that sent the
            // pigs.
            finish();
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
