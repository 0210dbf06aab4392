package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import eu.renrinex.android.activity.AddWeightsActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.ScaleReaderFragment;
import eu.renrinex.android.fragment.ScaleSettingsFragment;

/**
 * Screen for the configured scale: the reader fragment shows its state and connects it; settings
 * swap in the scale's own settings and weighing starts the weighing flow. Its connect screens are
 * reached from the fragment.
 */
public class ScaleReaderActivity extends BaseActivity implements ScaleReaderFragment.Callback, ScaleSettingsFragment.Callback {

    /**
     * The reader fragment is added only when the container is empty, because after recreation the
     * restored one is already there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarHomeEnabled();
        setTitle(R.string.bt_scale_reader_title);
        setLogoBackground();

        // This must come before the findViewById calls below, because those views belong to this
        // layout and are not found until it is set.
        setContentView(R.layout.peripheral_activity);

        // The fragment shows the Bluetooth and Wi-Fi state itself, so the adapter bar and the
        // communication type selection of the shared layout stay hidden.
        findViewById(R.id.communication_type).setVisibility(View.GONE);
        findViewById(R.id.communication_adapter_bar).setVisibility(View.GONE);

        // After recreation the restored fragment is kept instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, new ScaleReaderFragment())
                .commit();
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    public void onOpenSettings(ScaleReaderFragment fragment) {
        // The "Settings" tag is the back stack name that onFinish pops to.
        replaceFragment(R.id.fragment_container, new ScaleSettingsFragment(), "Settings", FragmentAnimation.HorizontalForward);
    }

    @Override
    public void onFinish(ScaleSettingsFragment fragment) {
        // Inclusive pop removes the settings entry itself, returning to the reader fragment.
        getSupportFragmentManager().popBackStack("Settings", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onRemoved(ScaleSettingsFragment fragment) {
        // Removing the scale from its settings goes back to the reader fragment in the same way as
        // finishing the settings does.
        onFinish(fragment);
    }

    @Override
    public void onStartWeighing(ScaleReaderFragment fragment) {
        // Weighing runs in its own activity on top of this one, so Back from weighing returns
        // here.
        startActivity(new Intent(this, AddWeightsActivity.class));
    }
}
