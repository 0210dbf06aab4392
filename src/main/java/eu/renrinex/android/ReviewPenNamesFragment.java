/*
 * Pen-name review step of the barn layout wizard: createAdapter flattens the wizard's barns into
 * one list of barn headers, room rows and pen previews. The other hooks set the header text, point
 * the name generator at the pen name options and navigate onward on confirm.
 */
package eu.renrinex.android;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.adapter.ReviewPenNamesRecyclerAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.NameGeneratorViewModel;

import java.util.ArrayList;
import java.util.List;

public class ReviewPenNamesFragment extends BarnLayoutReviewNamesFragment<ReviewPenNamesRecyclerAdapter> {
    @Override
    protected void setInstruction(InstructionViewModel instructionViewModel) {
        instructionViewModel.setHeader(getText(R.string.barnLayout_reviewPenNamesHeader));
        instructionViewModel.setInstruction(getText(R.string.barnLayout_reviewPenNamesInstruction));
    }

    @Override
    protected ReviewPenNamesRecyclerAdapter createAdapter() {
        // Raw list mixing BarnLayout, RoomLayout and PenLayout items in display order.
        final List layouts = new ArrayList<>();

        for (BarnLayoutWizardViewModel.BarnLayout barnLayout : getWizardViewModel().getBarns()) {
            boolean isFirst = true;
            // Rooms whose pen count is null or 0 add nothing, and the barn header is added just
            // before its first room that has pens.
            for (BarnLayoutWizardViewModel.RoomLayout roomLayout : barnLayout.getRooms()) {
                Integer penCount = roomLayout.getPenCount().getValue();
                if (penCount != null && penCount > 0) {
                    // Do not list barn with no rooms with pens
                    if (isFirst) {
                        isFirst = false;
                        layouts.add(barnLayout);
                    }

                    layouts.add(roomLayout);

                    // Rooms with up to 8 pens list them all; larger rooms list the first four and
                    // then the last three. For 10 pens that gives pens 0 to 3, then 7, 8 and 9,
                    // with pen 7 flagged true as the first pen after the gap.
                    int visiblePenCount = (penCount > 8) ? 4 : penCount;
                    for (int pen = 0; pen < visiblePenCount; pen++) {
                        layouts.add(new ReviewPenNamesRecyclerAdapter.PenLayout(roomLayout, pen, false));
                    }

                    // Show last three pens
                    if (visiblePenCount < penCount) {
                        visiblePenCount = penCount - 3;
                        for (int pen = visiblePenCount; pen < penCount; pen++) {
                            layouts.add(new ReviewPenNamesRecyclerAdapter.PenLayout(roomLayout, pen, pen == visiblePenCount));
                        }
                    }
                }
            }
        }

        ReviewPenNamesRecyclerAdapter adapter = new ReviewPenNamesRecyclerAdapter(getWizardViewModel().getBarnNameOptions(), getWizardViewModel().getRoomNameOptions(), getWizardViewModel().getPenNameOptions());
        adapter.submitList(layouts);
        return adapter;
    }

    @Override
    protected void onEditNameOptions(final NameGeneratorViewModel nameGeneratorViewModel) {
        nameGeneratorViewModel.setOptions(getWizardViewModel().getPenNameOptions());
    }

    @Override
    protected void onConfirm() {
        NavHostFragment.findNavController(this).navigate(ReviewPenNamesFragmentDirections.next());
    }
}
