/*
 * Hosts PigGroupEditFragment for the pig group id passed in the intent and saves the group when OK
 * is pressed. onCreate adds the fragment only when the container is empty, so a fragment restored
 * after recreation is reused. onResume titles the screen with the group name, or finishes if the
 * group no longer exists. save asks the fragment for the saved group, then records an API action,
 * starts synchronization and closes the screen.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.fragment.PigGroupEditFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.util.Str;

public class PigGroupEditActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.pig_group_edit_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // The fragment is null only on first creation. After recreation the FragmentManager
        // restores it, and adding another would stack a duplicate in the container.
        if (fragment == null) {
            Bundle args = new Bundle();
            // The group id is passed on as a fragment argument, defaulting to 0 when the extra is
            // absent.
            args.putLong("nl.leeo.extra.PIG_GROUP_ID", getIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0));
            fragment = new PigGroupEditFragment();
            fragment.setArguments(args);
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment).commit();
        }

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        PigGroup pigGroup = Model.pigGroups.find(getIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0));
        if (pigGroup == null) {
            LeeOToastBuilder.showError(getContext(), R.string.pig_group_not_found);
            finish();
        } else if (Str.isBlank(pigGroup.name())) {
            setTitle(R.string.pig_group_title);
        } else {
            setTitle(pigGroup.name());
        }
    }

    private void save() {
        // The cast relies on onCreate having put a PigGroupEditFragment in the container. A null
        // result returns early, leaving the screen open with nothing sent or synchronized.
        PigGroup pigGroup = ((PigGroupEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).save();
        if (pigGroup == null) {
            return;
        }

        ApiActions.savePigGroup(getContext(), pigGroup, false);
        startSynchronization();
        finish();
    }

    @Override
    protected boolean hideSoftInputOnCreate() {
        return false;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
