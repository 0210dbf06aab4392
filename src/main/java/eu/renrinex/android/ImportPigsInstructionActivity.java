/*
 * Shows pig import instructions with buttons for a support ticket and a manual sync. The pigs in
 * the pens of the current location are counted when a sync starts and again when it finishes. Any
 * increase is added to the synchronized pig count bound to the layout.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;

import eu.renrinex.android.databinding.ActivityImportPigsInstructionBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncState;

import nl.elvevex.android.shared.database.DbEntity;

public class ImportPigsInstructionActivity extends BaseActivity {
    ActivityImportPigsInstructionBinding binding;
    Integer pigCountBeforeSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLogoBackground();
        setActionBarHomeEnabled();

        binding = setContentDataBinding(R.layout.activity_import_pigs_instruction);
        binding.support.setOnClickListener(v -> {
            startActivity(new Intent(this, SupportTicketActivity.class));
        });
        binding.synchronize.setOnClickListener(v -> {
            startSynchronization(true);
        });

        binding.setLifecycleOwner(this);
    }

    @Override
    protected void onSynchronizationStarted() {
        super.onSynchronizationStarted();

        // This snapshot is the baseline for the comparison in onSynchronizationFinished.
        pigCountBeforeSync = getPigCount();
    }

    @Override
    protected void onSynchronizationFinished(SyncState syncState) {
        super.onSynchronizationFinished(syncState);

        Integer pigCount = getPigCount();

        // Both counts are null when there is no current location. A drop in the count is ignored.
        // For example, 40 before and 45 after adds 5 to the shown total.
        if (pigCount != null && pigCountBeforeSync != null) {
            if (pigCount > pigCountBeforeSync) {
                // It went up, which is a good sign.
                binding.setSynchronizedPigCount(binding.getSynchronizedPigCount() + (pigCount - pigCountBeforeSync));
            }
        }
    }

    protected Integer getPigCount() {
        DbEntity location = Session.get().currentLocation(getContext());

        if (location != null) {
            // Counts pigs through an inner join of pens at this location with pigs on penId, so
            // pigs that are not in such a pen are not counted.
            return Model.pens.atLocation(location.id()).innerJoin("pigs", "penId", "pens", "_id").count();
        }

        return null;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
