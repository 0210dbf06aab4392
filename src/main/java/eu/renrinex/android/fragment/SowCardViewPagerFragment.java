/*
 * Shows a sow card as pages, one per cycle, with a header for the sow, a cycle spinner and
 * previous and next buttons. The selected cycle lives in a SowCardViewModel shared with the
 * activity. It is 1-based and is the one value that the pager, the spinner and the buttons all
 * write. A swipe, a spinner choice or a button press changes that value, and the observer on it
 * moves the pager and the spinner to match. The spinner lists cycles up to the sow's current cycle
 * and is hidden when there are one or none.
 */
package eu.renrinex.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import eu.renrinex.android.adapter.SowCardViewPagerAdapter;
import eu.renrinex.android.databinding.FragmentSowCardViewPagerBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.viewmodel.SowCardViewModel;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Str;

public class SowCardViewPagerFragment extends Fragment {
    private FragmentSowCardViewPagerBinding binding;
    private SowCardViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(SowCardViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sow_card_view_pager, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        // The adapter gets the child fragment manager and this fragment's lifecycle, so its page
        // fragments belong to this fragment.
        SowCardViewPagerAdapter adapter = new SowCardViewPagerAdapter(viewModel,
            getChildFragmentManager(), getLifecycle());
        binding.viewPager.setAdapter(adapter);

        // Cycles are 1-based, pages are 0-based
        Integer selectedCycle = viewModel.getSelectedCycle().getValue();
        if (selectedCycle != null) {
            // The first page is set without animation, so the pager opens directly on the selected
            // cycle.
            binding.viewPager.setCurrentItem(selectedCycle - 1, false);
        }

        // A swipe to page p stores cycle p + 1, which then goes through the selected-cycle
        // observer like any other change.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                viewModel.setSelectedCycle(position + 1);
            }
        });

        binding.cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner rows are 0-based in the same way as pages, so row 0 means cycle 1.
                viewModel.setSelectedCycle(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        binding.previous.setOnClickListener(v -> { viewModel.previousCycle(); });
        binding.next.setOnClickListener(v -> { viewModel.nextCycle(); });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.getSow().observe(getViewLifecycleOwner(), pig -> setHeader(pig));
        viewModel.getCurrentSowCycle().observe(getViewLifecycleOwner(), value -> setSpinner(value));
        // Here the pager move is animated, unlike the first jump in onCreateView.
        viewModel.getSelectedCycle().observe(getViewLifecycleOwner(), value -> {
            Integer selectedCycle = value;
            if (selectedCycle != null) {
                binding.viewPager.setCurrentItem(selectedCycle - 1);
                // The spinner may list fewer cycles than the pager has pages: with cycle 3
                // selected and 2 spinner rows, 2 > 2 is false, so the spinner is left as it is.
                if (binding.cardSpinner.getCount() > selectedCycle - 1) {
                    binding.cardSpinner.setSelection(selectedCycle - 1);
                }
            }
        });
    }

    private void setSpinner(@Nullable Integer currentSowCycle) {
        // With a current cycle of null, 0 or 1 there is nothing to choose between, so the spinner
        // is hidden and its adapter cleared.
        if (currentSowCycle == null || currentSowCycle <= 1) {
            binding.cardSpinner.setVisibility(View.GONE);
            binding.cardSpinner.setAdapter(null);
            return;
        }

        List<String> items = new ArrayList<String>();
        // For current cycle 3 this builds three rows, for cycles 1, 2 and 3, from the
        // sow_card_cycle_x format string.
        for (int i = 0; i < currentSowCycle; ++i) {
            items.add(getString(R.string.sow_card_cycle_x, i + 1));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
            getContext(), android.R.layout.simple_spinner_item, items
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.cardSpinner.setAdapter(adapter);
        binding.cardSpinner.setVisibility(View.VISIBLE);

        Integer selectedCycle = viewModel.getSelectedCycle().getValue();
        // A new adapter resets the selection, so the selected cycle is restored here when it falls
        // within the listed cycles.
        if (selectedCycle != null && selectedCycle <= currentSowCycle) {
            binding.cardSpinner.setSelection(selectedCycle - 1);
        }
    }

    private void setHeader(@Nullable Pig pig) {
        // On screens 500 dp high or less the header is hidden and not filled in.
        if (getResources().getConfiguration().screenHeightDp <= 500) {
            binding.header.setVisibility(View.GONE);
            return;
        }

        CharSequence headerValue;
        FontAwesome.Icon headerIcon;

        // Same choice of identifier as on the detail screen, but the leading icon takes the text
        // colours of the header view.
        if (pig == null) {
            headerValue = getString(R.string.hint_unknown);
            headerIcon = FontAwesome.Icon.github_alt;
        } else if (!Str.isBlank(pig.currentCode())) {
            headerValue = pig.currentCode();
            headerIcon = FontAwesome.Icon.tag;
        } else if (!Str.isBlank(pig.breedRegistryCode())) {
            headerValue = pig.breedRegistryCode();
            headerIcon = FontAwesome.Icon.book;
        } else {
            RFIDTag earTag = pig.currentEarTag();
            headerValue = earTag != null ? earTag.formatData() : null;
            headerIcon = FontAwesome.Icon.dot_circle_o;
        }

        Drawable iconDrawable = new IconDrawable.Builder(getContext(), headerIcon)
            .setIconSizeDimen(R.dimen.icon_size_md)
            .setColor(binding.header.getTextColors())
            .build();

        // The pig type icon goes in the end slot, and only when a pig is known.
        Drawable pigTypeDrawable = pig != null ? PigHelper.getPigType(pig, true).createIconDrawable(getContext()) : null;

        binding.header.setText(headerValue);
        binding.header.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, pigTypeDrawable, null);
        binding.header.setVisibility(View.VISIBLE);
    }
}
