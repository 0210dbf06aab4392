/*
 * Scans a tag and opens the info screen of the pig or pen it belongs to. Tags from the fragment go
 * through onTag to a ScanPigHelper that is built with this activity as its callback and set to
 * keep pen tags, dead pigs and invalid tags. The helper's outcome comes back as onPig or onPen.
 * Both callbacks play a sound, stop the reader and start the matching info activity. They close
 * this screen only when the caller set FINISH_AFTER_SCAN.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import eu.renrinex.android.activity.PenInfoActivity;
import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.ScanTagInterface;

public class ScanTagActivity extends BaseActivity implements ScanTagFragment.Callback, ScanPigHelper.Callback, ScanPigHelper.PenCallback {
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this).setIgnorePenTags(false).setAllowDeadPigs(true).setIgnoreInvalidTags(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        setLogoBackground();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.scan_tag_activity);
        setTitle(R.string.scan_tag_title);
    }

    @Override
    public int onTag(ScanTagFragment fragment, String tag, int type) {
        // The helper's return value is passed back to the fragment unchanged.
        return scanPigHelper.onTag(fragment, tag, type);
    }

    @Override
    public int onPig(ScanTagInterface fragment, Pig pig, int tagType) {
        // Tag types 2 and 4 play sound 6, all others sound 1; the pig screen opens in every
        // case.
        if (tagType == 2 || tagType == 4) {
            Sounds.play(6);
        } else {
            Sounds.play(1);
        }
        fragment.stopReader();

        startActivity(new Intent(this, PigInfoActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id()));

        // Without the extra, the default of false keeps this screen open beneath the info screen,
        // ready for another scan.
        if (getIntent().getBooleanExtra("nl.leeo.extra.FINISH_AFTER_SCAN", false)) {
            finish();
        }

        return 1;
    }

    @Override
    public int onPen(ScanTagInterface fragment, Pen pen) {
        Sounds.play(1);
        fragment.stopReader();

        startActivity(new Intent(this, PenInfoActivity.class).putExtra("nl.leeo.extra.PEN_ID", pen.id()));

        if (getIntent().getBooleanExtra("nl.leeo.extra.FINISH_AFTER_SCAN", false)) {
            finish();
        }

        return 1;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
