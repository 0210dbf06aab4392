/*
 * Base dialog that lists nearby peripherals found through a PeripheralAdapter and offers a button
 * to add a new device. Subclasses create the adapter, receive the tapped item as T, and supply the
 * add button's text and action. While the fragment is resumed, discovery repeats: each finished
 * scan schedules the next one five seconds later. A generation counter, bumped on each onResume,
 * stops the callbacks of older scan loops.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.adapter.PeripheralAdapter;
import eu.renrinex.android.databinding.DialogPeripheralListBinding;
import eu.renrinex.android.demo.R;

abstract public class SwitchPeripheralDialogFragment<T> extends BaseDialogFragment {
    PeripheralAdapter mAdapter;
    /**
     * A scan loop continues only while the generation it captured is still the current one. After
     * repeated resumes, only the loop started by the latest onResume carries on.
     */
    private int mScanGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge);

        super.onCreate(savedInstanceState);

        // Created once in onCreate, so the same adapter is reused when the view is re-created.
        mAdapter = createAdapter();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogPeripheralListBinding binding = DialogPeripheralListBinding.inflate(inflater, container, false);
        ListView list = binding.listBinding.list;
        list.setEmptyView(binding.listBinding.empty);

        int activityVerticalPadding = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        list.setPadding(0, activityVerticalPadding, 0, activityVerticalPadding);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener( (adapterView, itemView, position, id) -> {
            // Unchecked cast, so the adapter's items must be of type T.
            onDeviceSelected((T) mAdapter.getItem(position));
        });

        binding.addNewDevice.setText(getAddNewDeviceText());
        binding.addNewDevice.setOnClickListener(view -> {
            onAddNewDevice();
        });

        View view = binding.getRoot();
        view.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.width_dialog_fragment_md));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        mScanGeneration++;
        discoverNearbyDevices();
    }

    private void discoverNearbyDevices() {
        // Ends the loop while the fragment is not resumed; the next onResume starts a new loop
        // under a new generation.
        if (isResumed()) {
            final int generation = mScanGeneration;
            mAdapter.discoverNearbyDevices(requireContext(), this, () -> {
                View view = getView();
                // The generation is checked when the scan completes and again after the 5000 ms
                // delay, because onResume may run in between. A missing view also ends the loop.
                if (view != null && generation == mScanGeneration) {
                    view.postDelayed(() -> {
                        if (generation == mScanGeneration) {
                            discoverNearbyDevices();
                        }
                    }, 5000);
                }
            });
        }
    }

    abstract protected PeripheralAdapter createAdapter();

    abstract protected void onDeviceSelected(T device);

    abstract protected CharSequence getAddNewDeviceText();

    abstract protected void onAddNewDevice();
}
