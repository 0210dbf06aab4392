package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;

import eu.renrinex.android.databinding.ActivityCurrentBarnLayoutBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel;

/**
 * The barns, rooms and pens of the current location, with the way on: set up (more) barns, tag
 * the pens, then bring in the pigs by import or by a received transport.
 */
public class CurrentBarnLayoutActivity extends BaseActivity {

    private CurrentBarnLayoutViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        setLogoBackground();
        super.onCreate(savedInstanceState);

        mViewModel = getViewModel(CurrentBarnLayoutViewModel.class);

        final ActivityCurrentBarnLayoutBinding binding = setContentDataBinding(R.layout.activity_current_barn_layout);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(this);
        binding.setViewModel(mViewModel);

        // Every screen opened here leads back through onResume, which reloads the layout.
        binding.currentLocation.setOnClickListener(v -> startActivity(new Intent(this, SelectCustomerLocationActivity.class)));
        binding.configureBarnFab.setOnClickListener(v -> startActivity(new Intent(this, CreateBarnLayoutActivity.class)));
        binding.penTagsCard.setOnClickListener(v -> startActivity(new Intent(this, PenRFIDTagActivity.class)));
        binding.importPigs.setOnClickListener(v -> startActivity(new Intent(this, ImportPigsInstructionActivity.class)));
        binding.receiveTransport.setOnClickListener(v -> startActivity(new Intent(this, ReceiveTransportActivity.class)));
        binding.support.setOnClickListener(v -> startActivity(new Intent(this, SupportTicketActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The location or its layout may have changed on one of the screens opened from here.
        mViewModel.reload(this);
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
