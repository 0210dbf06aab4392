package eu.renrinex.android;

import android.os.Bundle;

import eu.renrinex.android.api.leeo.v2.ApiPigPassport;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.PigPassportFragment;

/**
 * The passport of a pig: a stored one (PIG_ID), or one known only to the server by its sync id
 * (PIG_SYNC_ID), e.g. a parent from another farm, which is downloaded.
 */
public class PigActivity extends SingleFragmentActivity<PigPassportFragment> implements PigPassportFragment.Callback {

    /**
     * Title is the singular form of the pig entity name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getQuantityText(R.plurals.dbEntity_Pig, 1));
        setActionBarHomeEnabled();
        setLogoBackground();
        setDefaultContentView();
    }

    @Override
    protected PigPassportFragment createFragment() {
        final Bundle arguments = new Bundle();
        // Only the extras that are present go to the fragment, so it can tell whether the pig is
        // stored or must be downloaded by sync id. If both are present, both are passed on.
        if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            arguments.putLong("nl.leeo.extra.PIG_ID", getLongExtra("nl.leeo.extra.PIG_ID"));
        }
        if (getIntent().hasExtra("nl.leeo.extra.PIG_SYNC_ID")) {
            arguments.putString("nl.leeo.extra.PIG_SYNC_ID", getStringExtra("nl.leeo.extra.PIG_SYNC_ID"));
        }
        final PigPassportFragment fragment = new PigPassportFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onGetPassportSuccess(PigPassportFragment fragment, ApiPigPassport apiPigPassport) {
        // The fragment shows the passport itself.
    }

    @Override
    public void onGetPassportFailed(PigPassportFragment fragment) {
        // Without a passport there is nothing to show, so the screen closes.
        finish();
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
