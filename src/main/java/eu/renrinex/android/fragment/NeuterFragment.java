/*
 * Hosts a neutering screen whose logic lives in NeuterModule. Tags from the child scan bar go to
 * ScanPigHelper, each resolved pig goes to NeuterModule.tryNeuter, and that result becomes the
 * scan result. The module is created in onCreate and receives the view in onViewCreated.
 * startReader and pauseReader forward to the scan bar fragment in the scan_tag_bar_holder
 * container.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.databinding.OldFragmentNeuterBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.NeuterModule;
import eu.renrinex.android.module.ScanTagInterface;

public class NeuterFragment extends BaseFragment
        implements ScanTagFragment.Callback, ScanPigHelper.Callback {

    /**
     * Created in onCreate, so it is null before then; onViewCreated and onPig both rely on it.
     */
    private NeuterModule mModule;
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    private NeuterModule createModule() {
        return new NeuterModule(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModule = createModule();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final OldFragmentNeuterBinding binding = OldFragmentNeuterBinding.inflate(inflater, container, false);
        final View root = binding.getRoot();
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mModule.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int onTag(@NonNull ScanTagFragment fragment, @NonNull String tag, int source) {
        // Passes the original source on to ScanPigHelper, which calls onPig back for a resolved
        // pig.
        return scanPigHelper.onTag(fragment, tag, source);
    }

    @Override
    public int onPig(@NonNull ScanTagInterface module, @NonNull Pig pig, int source) {
        return mModule.tryNeuter(pig);
    }

    private AbsScanTagFragment getScanTagFragment() {
        // The cast expects the child in scan_tag_bar_holder to be an AbsScanTagFragment; if no
        // child is there, startReader and pauseReader fail with NullPointerException.
        return (AbsScanTagFragment) getChildFragmentManager().findFragmentById(R.id.scan_tag_bar_holder);
    }

    public void startReader() {
        getScanTagFragment().startReader();
    }

    public void pauseReader() {
        getScanTagFragment().pauseReader();
    }

}
