/*
 * Shows the detail view of one section of a sow card: a header that identifies the sow, a title,
 * and one card for each attribute of the chosen section. The sow and the chosen section come from
 * a SowCardViewModel scoped to the activity, so the screen that set the section before navigating
 * shares the same data. Both are observed once the view exists. A change of sow redraws the
 * header, and a change of section sets the title and adds that section's cards.
 */
package eu.renrinex.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.SowCardAttributeType;
import eu.renrinex.android.databinding.FragmentSowCardDetailBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.infocard.SowCardAttributeCard;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.viewmodel.SowCardViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Str;

public class SowCardDetailFragment extends Fragment {
    private FragmentSowCardDetailBinding binding;
    private SowCardViewModel viewModel;

    /**
     * Each array lists one section's attributes in the order its cards are added to the container.
     */
    private final SowCardAttributeType[] inseminationAttributes = new SowCardAttributeType[] {
        SowCardAttributeType.InseminationCount,
        SowCardAttributeType.InseminatedOn,
        SowCardAttributeType.InseminationBoar,
        SowCardAttributeType.InseminationBreed,
        SowCardAttributeType.GestationDuration,
        SowCardAttributeType.SowInseminationWeight,
    };

    private final SowCardAttributeType[] litterAttributes = new SowCardAttributeType[] {
        SowCardAttributeType.BornOn,
        SowCardAttributeType.LivebornCount,
        SowCardAttributeType.StillbornCount,
        SowCardAttributeType.MummifiedCount,
        SowCardAttributeType.AverageBirthWeight,
        SowCardAttributeType.SowFarrowingWeight,
    };

    private final SowCardAttributeType[] adoptionsAttributes = new SowCardAttributeType[] {
        SowCardAttributeType.IncomingAdoptionCount,
        SowCardAttributeType.OutgoingAdoptionCount,
    };

    private final SowCardAttributeType[] weaningAttributes = new SowCardAttributeType[] {
        SowCardAttributeType.WeanedAt,
        SowCardAttributeType.WeaningDuration,
        SowCardAttributeType.WeanedCount,
        SowCardAttributeType.UnweanedDropoutCount,
        SowCardAttributeType.WeanedAverageWeight,
        SowCardAttributeType.SowWeaningWeight,
    };

    private final SowCardAttributeType[] lifeAttributes = new SowCardAttributeType[] {
        SowCardAttributeType.WeanedDropoutCount,
        SowCardAttributeType.SlaughteredCount,
        SowCardAttributeType.AverageSlaughterAge,
        SowCardAttributeType.AverageSlaughterWeight,
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(SowCardViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sow_card_detail, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are bound to the view lifecycle, so they are removed when this view is
        // destroyed.
        viewModel.getSow().observe(getViewLifecycleOwner(), pig -> setHeader(pig));
        viewModel.getSelectedDetailType().observe(getViewLifecycleOwner(), type -> setType(type));
    }

    private void setHeader(@Nullable Pig pig) {
        CharSequence headerValue;
        FontAwesome.Icon headerIcon;

        // The header shows the first identifier present: the current code, then the breed registry
        // code, then the formatted current ear tag, with a matching icon. With no pig it shows the
        // unknown hint; a pig with none of the three shows no text.
        if (pig == null) {
            headerValue = getString(R.string.hint_unknown);
            headerIcon = FontAwesome.Icon.tag;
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

        // The same colour is used for the text and the leading icon, so they stay alike whatever
        // the layout sets.
        int color = getResources().getColor(R.color.breeding_color_900);
        binding.header.setText(headerValue);
        binding.header.setTextColor(color);
        binding.header.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getContext(), headerIcon)
                .setIconSizeDimen(R.dimen.icon_size_md)
                .setColor(color)
                .build(),
            null,
            null,
            null
        );

        // With no pig there is no pig type, so the header keeps only the leading icon.
        if (pig == null) return;

        Drawable icon = PigHelper.getPigType(pig, true).createIconDrawable(getContext());
        if (icon != null) {
            // setCompoundDrawables, unlike the intrinsic-bounds variant used above, draws nothing
            // unless bounds are set, so bounds are set here from the icon's own size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            Drawable[] drawables = binding.header.getCompoundDrawables();
            // Only the end slot is replaced; the leading icon and the top and bottom slots set
            // above are kept.
            binding.header.setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
        }
    }

    private void setType(String type) {
        // Only the five section names set by the cycle screen are handled; any other value leaves
        // the title and the cards unchanged.
        switch (type) {
            case "insemination":
                binding.detailTitle.setText(R.string.sow_card_frag_insemination);
                inflateCards(inseminationAttributes);
                break;

            case "litter":
                binding.detailTitle.setText(R.string.sow_card_frag_litter);
                inflateCards(litterAttributes);
                break;

            case "adoptions":
                binding.detailTitle.setText(R.string.sow_card_frag_adoptions);
                inflateCards(adoptionsAttributes);
                break;

            case "weaning":
                binding.detailTitle.setText(R.string.sow_card_frag_weaning);
                inflateCards(weaningAttributes);
                break;

            case "life":
                binding.detailTitle.setText(R.string.sow_card_frag_life);
                inflateCards(lifeAttributes);
                break;
        }
    }

    private void inflateCards(SowCardAttributeType[] attributes) {
        // The guard stops card creation once the fragment is no longer attached, since
        // requireActivity below would throw in that case.
        if (getActivity() == null) return;

        // Each attribute gets its own card object and view, inflated without attaching and then
        // added to the container, so cards appear in array order after any views the container
        // already holds.
        for (SowCardAttributeType attribute : attributes) {
            SowCardAttributeCard card = new SowCardAttributeCard(requireActivity(), attribute);
            View v = LayoutInflater.from(getContext())
                .inflate(card.getLayoutResId(), binding.cardContainer, false);
            card.bind(v);
            binding.cardContainer.addView(v);
        }
    }
}
