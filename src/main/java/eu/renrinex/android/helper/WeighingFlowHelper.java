/*
 * Starts a weighing session in the navigation graph once scale preparation is done. It syncs the
 * view model's scale reader and may first detour to capturing a group reference weight. Otherwise
 * it builds a step sequence, stores it in the view model and navigates to the first step. Both
 * navigations pop the prepare-scale fragment, including the fragment itself.
 */
package eu.renrinex.android.helper;

import android.content.Context;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.PrepareScaleCardFragmentDirections;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.viewmodel.WeighingViewModel;

import java.util.LinkedList;
import java.util.Objects;

public abstract class WeighingFlowHelper extends NavFlowHelper {

    public static void startFlow(Context context, WeighingViewModel viewModel, NavController navController) {
        if (viewModel.shouldPrepareScale()) {
            return; // Wait for PrepareScale flow to finish.
        }

        final ScaleReader scale = Scale.getReader(context);
        if (!Objects.equals(viewModel.getScale(), scale)) {
            viewModel.setScale(scale, false);
        }
        boolean hasCurrentPig = viewModel.getCurrentPig().getValue() != null;

        // A digital group scale with no pig in progress needs a reference weight first; once the
        // group weight is set, this branch no longer matches.
        if ("digital".equals(viewModel.getWeightEntryMethod().getValue())
                && scale != null
                && !hasCurrentPig
                && scale.getConfiguration().isGroupScale()
                && viewModel.getGroupWeight().getValue() == null) {
            navController.navigate(
                    PrepareScaleCardFragmentDirections.getGroupReferenceWeight(),
                    new NavOptions.Builder()
                            .setPopUpTo(R.id.prepareScaleFragment, true)
                            .build()
            );
            return;
        }

        Flow flow = determineFlow(context, viewModel);
        viewModel.setFlow(flow);
        navController.popBackStack(R.id.prepareScaleFragment, true);
        navController.navigate(flow.getFirstEntry().getActionId());
    }

    private static Flow determineFlow(Context context, WeighingViewModel viewModel) {
        boolean singleFixedPig = viewModel.singleFixedPig();
        // A single fixed pig rules out group weighing even when a group weight exists.
        boolean groupWeighing = !singleFixedPig && viewModel.getGroupWeight().getValue() != null;
        LinkedList<FlowEntry> entries = new LinkedList<>();

        // Sequences: group weighing removes the pig from the scale, then scans the removed pig. A
        // fixed pig is only weighed. Otherwise the ear tag is scanned and the pig weighed,
        // preceded by an add-to-scale step when a digital scale's own RFID reader is present and
        // enabled. Only the first entry of each sequence is built with true.
        if (groupWeighing) {
            entries.add(new FlowEntry(R.id.removePigFromScale, R.id.getPigWeightFragment, true));
            entries.add(new FlowEntry(R.id.scanRemovedPig, R.id.scanPigFragment, false));
        } else if (singleFixedPig) {
            entries.add(new FlowEntry(R.id.weighPig, R.id.getPigWeightFragment, true));
        } else {
            final ScaleReader scale = Scale.getReader(context);
            if ("digital".equals(viewModel.getWeightEntryMethod().getValue())
                    && scale != null
                    && scale.hasRFIDReader()
                    && scale.getConfiguration().useRFIDReader()) {
                // Use the Scale reader
                entries.add(new FlowEntry(R.id.addPigToScale, R.id.scaleScannerFragment, true));
                entries.add(new FlowEntry(R.id.scanEarTag, R.id.scanPigFragment, false));
            } else {
                entries.add(new FlowEntry(R.id.scanEarTag, R.id.scanPigFragment, true));
            }
            entries.add(new FlowEntry(R.id.weighPig, R.id.getPigWeightFragment, false));
        }

        return createFlow(context, entries);
    }

}
