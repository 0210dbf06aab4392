/*
 * Handles a scanned ear tag or pig that is already linked to a slaughter tag. The screen shows the
 * tag, the existing slaughter tag number and the new number. The user can then keep the old link
 * or overwrite it. Keeping only pops the back stack. Overwriting clears and saves the old link,
 * then updates the link named by linkId or creates a new one, and goes on to confirm. Arguments
 * are read again from the bundle on each use rather than kept in fields.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentSlaughterScanTagDoubleBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SlaughterTransportPig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.viewmodel.LinkSlaughterTagViewModel;

public class SlaughterTagScanDoubleFragment extends BaseFragment {

  private LinkSlaughterTagViewModel getViewModel() {
    return getActivityViewModelProvider().get(LinkSlaughterTagViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    FragmentSlaughterScanTagDoubleBinding binding =
            FragmentSlaughterScanTagDoubleBinding.inflate(inflater, container,
                    false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    SlaughterTagScanDoubleFragmentArgs args =
            SlaughterTagScanDoubleFragmentArgs.fromBundle(requireArguments());
    // The pig is looked up only when a pig id was passed; an unknown tag arrives with a null id.
    Pig pig = args.getNewPigId() == null ? null
            : Model.pigs.find(args.getNewPigId());
    LinkSlaughterTagViewModel model = getViewModel();

    // The existing link is found by the view model from the raw ear tag and the pig, the same
    // lookup the scan screen used.
    SlaughterTransportPig existingLink = getExistingLink(args, pig, model);

    SlaughterTransportPig newLink = args.getLinkId() == null ? null
            : Model.slaughterTransportPigs.find(args.getLinkId());

    // Display order: the pig's current code or ear tag, else the parsed raw tag, else blank.
    if (pig != null) {
      binding.earTag.setText(pig.currentCodeOrEarTag());
    } else if (args.getNewEarTag() != null) {
      binding.earTag.setText(RFID.parseTag(args.getNewEarTag()).formatData());
    } else {
      binding.earTag.setText(null);
    }

    binding.instruction.setText(getString(R.string.linkSlaughterTags_alreadyLinked, existingLink == null ?
            null : existingLink.formattedSlaughterTag()));
    // 0 stands in when no existing link is found; with no linkId the new number is the view
    // model's current tag.
    binding.removePreviousInstruction.setText(getString(R.string.linkSlaughterTags_removePrevious_instruction,
            existingLink == null ? 0 : existingLink.slaughterTag(), newLink == null ? model.requireCurrentTag() : newLink.slaughterTag()));
    binding.keepPreviousInstruction.setText(getString(R.string.linkSlaughterTags_keepPrevious_instruction,
            existingLink == null ? 0 : existingLink.slaughterTag(), newLink == null ? model.requireCurrentTag() : newLink.slaughterTag()));

    binding.removePrevious.setOnClickListener(view -> overwritePrevious());
    binding.keepPrevious.setOnClickListener(view -> keepPrevious());

    return binding.getRoot();
  }

  private void keepPrevious() {
    // Returns to the scan screen without changing any link.
    NavHostFragment.findNavController(this).popBackStack();
  }

  private SlaughterTransportPig getExistingLink(
          @NonNull SlaughterTagScanDoubleFragmentArgs args,
          @Nullable Pig pig,
          @NonNull LinkSlaughterTagViewModel model) {
    return model.findSlaughterTransportPig(args.getNewEarTag(), pig);
  }

  private void overwritePrevious() {
    SlaughterTagScanDoubleFragmentArgs args =
            SlaughterTagScanDoubleFragmentArgs.fromBundle(requireArguments());
    Pig pig = args.getNewPigId() == null ? null
            : Model.pigs.find(args.getNewPigId());
    LinkSlaughterTagViewModel model = getViewModel();
    SlaughterTransportPig existing = getExistingLink(args, pig, model);
    if (existing != null) {
      // Unlink the previous slaughter link
      existing.earTag(null);
      existing.pigId(null);
      // The cleared link is saved before the ear tag and pig are attached to the target link
      // below.
      existing.save();
    }
    // With a linkId, that link is updated only if it is still found; without one, a new link is
    // created at the current tag.
    if (args.getLinkId() != null) {
      SlaughterTransportPig link =
              Model.slaughterTransportPigs.find(args.getLinkId());
      if (link != null) {
        model.updateLink(link, args.getNewEarTag(), pig);
      }
    } else {
      model.createLink(args.getNewEarTag(), pig);
    }
    navigate(SlaughterTagScanDoubleFragmentDirections.confirm());
  }

}
