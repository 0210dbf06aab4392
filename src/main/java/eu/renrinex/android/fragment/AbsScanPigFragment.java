/*
 * Identifies a pig by tag. It hosts a ScanTagFragment child and delegates each tag that child
 * reports to a ScanPigHelper built with this fragment as its callback. When an AbsScanTagFragment
 * child attaches, its own ScanTagViewModel is set up with the scan-pig prompt, manual entry and
 * barcode scanning. The reader is restarted on every resume.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.databinding.FragmentScanPigBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

@SuppressWarnings({"deprecation", "WeakerAccess", "unused"})
public abstract class AbsScanPigFragment extends BaseFragment implements ScanTagFragment.Callback, ScanPigHelper.Callback {

	final ScanPigHelper scanPigHelper = new ScanPigHelper(this);
	private FragmentScanPigBinding binding;

	protected ScanTagFragment getScanTagFragment() {
		return (ScanTagFragment)getChildFragmentManager().findFragmentById(R.id.scan_tag_fragment_holder);
	}

	protected ScanPigHelper getScanPigHelper() {
		return scanPigHelper;
	}

	protected FragmentScanPigBinding getBinding() {
		return binding;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The child must be in scan_tag_fragment_holder by resume time, since the lookup result is
		// used without a null check.
		this.getScanTagFragment().startReader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentScanPigBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());
		return binding.getRoot();
	}

	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);
		// Only AbsScanTagFragment children are configured, and the view model is scoped to the
		// child; subclasses can override configureViewModel to change the prompt or options.
		if (childFragment instanceof AbsScanTagFragment) {
			configureViewModel(new ViewModelProvider(childFragment).get(ScanTagViewModel.class));
		}
	}

	protected void configureViewModel(ScanTagViewModel model) {
		model.setScanTagText(getText(R.string.scanFragment_scanPig));
		model.setAllowManualEntry(true);
		model.setAllowBarcodeScanning(true);
	}

	@Override
	public int onTag(ScanTagFragment scanTagFragment, String tagId, int tagType) {
		// The helper's result is returned to the ScanTagFragment unchanged.
		return scanPigHelper.onTag(scanTagFragment, tagId, tagType);
	}
}
