/*
 * Changes the ear tag linked to one slaughter transport pig, found through the transport pig id in
 * the navigation arguments. A tag reaches onTag from the scanner or from the save button, which
 * uses mode 3. An unchanged tag either pops back or pauses the reader. In mode 1 a discard tag
 * clears the link, and any other tag goes to ScanPigHelper, which calls back into onPig or
 * onUnknownTag. Both of those end in link, which either opens the double-scan screen or stores the
 * new link through the activity-scoped LinkSlaughterTagViewModel and navigates to the confirm
 * screen.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentEditSlaughterTagBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogBuilder;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SlaughterTransportPig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.viewmodel.LinkSlaughterTagViewModel;

public class EditSlaughterTagFragment extends ScanTagFragment
        implements ScanPigHelper.Callback, ScanPigHelper.UnknownTagCallback {
    /**
     * Built with this fragment so that ScanPigHelper can report known pigs and unknown tags back
     * through onPig and onUnknownTag.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    private LinkSlaughterTagViewModel getViewModel() {
        return getActivityViewModelProvider().get(LinkSlaughterTagViewModel.class);
    }

    private SlaughterTransportPig getSlaughterTransportPig() {
        EditSlaughterTagFragmentArgs args = EditSlaughterTagFragmentArgs.fromBundle(requireArguments());
        return Model.slaughterTransportPigs.find(args.getTransportPigId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentEditSlaughterTagBinding binding = FragmentEditSlaughterTagBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setScanTagModel(getScanTagViewModel());

        SlaughterTransportPig slaughterTransportPig = this.getSlaughterTransportPig();
        binding.setTransportPig(slaughterTransportPig);
        binding.tagNumber.setText(slaughterTransportPig == null ? null : slaughterTransportPig.earTag());

        binding.cancel.setOnClickListener(v -> NavHostFragment.findNavController(this).popBackStack());
        // Dispose links neither a tag nor a pig, which clears the link. Mode 3 keeps link from
        // playing a sound.
        binding.dispose.setOnClickListener(v -> link(3, null, null));
        binding.save.setOnClickListener(v -> onTag(binding.tagNumber.getText().toString(), 3));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Leaves the screen when the transport pig can no longer be found, since every action here
        // needs it.
        if (this.getSlaughterTransportPig() == null) {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    @Override
    protected void onTag(String tag, int mode) {
        SlaughterTransportPig slaughterTransportPig = getSlaughterTransportPig();
        if (slaughterTransportPig == null) {
            Sounds.play(0);
            LeeOToastBuilder.showError(requireContext(), R.string.generic_error);
            return;
        }

        String currentEarTag = slaughterTransportPig.earTag();
        // In mode 3 the typed text also counts as unchanged when it equals the data part that
        // RFID.parseTag extracts from the stored tag. A manual save of that value therefore just
        // returns, while a scan of it only pauses the reader.
        if (tag.equals(currentEarTag) || (mode == 3 && tag.equals(RFID.parseTag(currentEarTag).getData()))) {
            if (mode == 3) {
                NavHostFragment.findNavController(this).popBackStack();
            } else {
                Sounds.play(2);
                pauseReader(RFIDPreferences.getShortDelay(getActivity()));
            }
            return;
        }

        if (mode == 1 && getViewModel().isDiscardTag(tag)) {
            getViewModel().updateLink(slaughterTransportPig, null, null);
            Sounds.play(5);
            return;
        }

        scanPigHelper.onTag(getModule(), tag, mode);
    }

    /**
     * The pig's current raw ear tag is linked, not the scanned string.
     */
    @Override
    public int onPig(ScanTagInterface module, Pig pig, int mode) {
        return link(mode, pig.currentEarTagRaw(), pig);
    }

    @Override
    public int onUnknownTag(ScanTagInterface module, String tag, int mode) {
        if (getViewModel().allowUnknownTags()) {
            return link(mode, tag, null);
        }

        Sounds.play(3);
        new EarTagIssueDialogBuilder(getActivity(), tag, mode != 1)
                .setScanTagFragment(this)
                .showNotFound(null)
                .show();

        return -1;
    }

    /**
     * Returns 0 if the transport pig is missing, 2 after routing to the double-scan screen, 1
     * after a stored link and -1 if the update fails. Tag and pig may both be null, as for
     * dispose.
     */
    private int link(int mode, String tag, Pig pig) {
        LinkSlaughterTagViewModel viewModel = this.getViewModel();
        SlaughterTransportPig slaughterTransportPig = this.getSlaughterTransportPig();
        if (slaughterTransportPig == null) {
            return 0;
        }

        // If the tag or pig is already linked, nothing is changed; the double-scan screen gets the
        // transport pig id, the tag and the pig id, or null when no pig is given.
        if (viewModel.isLinked(tag, pig)) {
            this.navigate(EditSlaughterTagFragmentDirections.onDoubleScan(
                    slaughterTransportPig.id(),
                    tag,
                    pig == null ? null : pig.id()
            ));
            if (mode != 3)
                Sounds.play(3);
            return 2;
        }

        // A new tag or pig plays one sound, while clearing both plays another. Mode 3 stays
        // silent, and navigation to the confirm screen happens in every mode.
        if (viewModel.updateLink(slaughterTransportPig, tag, pig)) {
            if (mode != 3) {
                if (tag != null) {
                    Sounds.play(1);
                } else if (pig != null) {
                    Sounds.play(1);
                } else {
                    Sounds.play(5);
                }
            }
            navigate(EditSlaughterTagFragmentDirections.confirm());
            return 1;
        } else {
            return -1;
        }
    }
}
