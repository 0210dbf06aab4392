package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.databinding.ScanTagBarBinding;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.util.Obj;

/**
 * A ScanTagFragment shown as a one-line bar, with a button for typing a tag by hand. Subclasses
 * may inflate their own layout as long as it includes the scan tag bar.
 */
public class ScanTagBarFragment extends ScanTagFragment {

    /**
     * Follows the scan tag model, which callers set through arguments or when the fragment
     * attaches.
     */
    protected boolean isManualEntryVisible() {
        // Only an explicit false hides the entry. A model value that is not set yet (null) shows
        // it.
        return !Obj.equals(getScanTagViewModel().getAllowManualEntry().getValue(), false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ScanTagBarBinding binding = ScanTagBarBinding.inflate(inflater, container, false);
        // With the view's lifecycle owner, the binding follows the model's live values only while
        // the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setScanTagModel(getScanTagViewModel());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up by id rather than through the binding, so it also works in a subclass's own
        // layout that includes the bar.
        final View manualEntry = view.findViewById(R.id.manual_tag_number);
        // A subclass layout may leave the button out. In that case nothing is set up.
        if (manualEntry != null) {
            manualEntry.setVisibility(isManualEntryVisible() ? View.VISIBLE : View.GONE);
            manualEntry.setOnClickListener(v -> startManualTagSearch());
        }
    }
}
