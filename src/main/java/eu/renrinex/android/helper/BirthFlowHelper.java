/*
 * Chooses the next step of piglet birth registration and builds the ordered list of registration
 * steps. startFlow first syncs the view model's scale with the current reader. It then sends the
 * user to scale preparation, or to a group reference weighing, or, when neither applies, builds a
 * Flow. That Flow is stored on the view model, the preparation screen is popped, and its first
 * entry is opened. determineFlow picks entries from the view model's settings, and some carry a
 * condition read from the current piglet. The list is turned into a Flow by the inherited
 * createFlow.
 */
package eu.renrinex.android.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;

import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.BirthRegistrationFragmentDirections;
import eu.renrinex.android.fragment.PrepareScaleCardFragmentDirections;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.viewmodel.BirthViewModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import nl.elvevex.android.shared.util.Str;

public abstract class BirthFlowHelper extends NavFlowHelper {
    public static void startFlow(final Context context, BirthViewModel birthViewModel, @NonNull NavController navController) {
        //noinspection deprecation
        final ScaleReader scale = Scale.getReader(context);
        // Replaces the view model's scale only when the reader differs from the one it already
        // holds.
        if (!Objects.equals(birthViewModel.getScale(), scale)) {
            birthViewModel.setScale(scale, false);
        }

        if (birthViewModel.shouldPrepareScale()) {
            // The argument is true when there is no reader, or the reader is not configured as a
            // group scale.
            NavDirections prepareDirection = BirthRegistrationFragmentDirections.prepareScale(scale == null || !scale.getConfiguration().isGroupScale());
            navController.navigate(prepareDirection);
        } else if ("digital".equals(birthViewModel.getWeightEntryMethod().getValue()) && scale != null && scale.getConfiguration().isGroupScale() && birthViewModel.getGroupWeight().getValue() == null) {
            // Special case if group scale is configured as scale weighing method
            // Always ask for the group reference weight in this case
            NavDirections getGroupReferenceWeightDirection = PrepareScaleCardFragmentDirections.getGroupReferenceWeight();
            // Pops prepareScaleFragment inclusively, so going back from the reference weighing
            // skips the preparation screen.
            navController.navigate(getGroupReferenceWeightDirection, new NavOptions.Builder()
                    .setPopUpTo(R.id.prepareScaleFragment, true)
                    .build()
            );
        } else {
            // Reached only when no preparation is needed and the group-scale reference weight case
            // does not apply.
            final Flow flow = determineFlow(context, birthViewModel);
            birthViewModel.setFlow(flow);

            // Remove the prepare scale fragment from the back stack
            navController.popBackStack(R.id.prepareScaleFragment, true);

            // And now that we know the flow, navigate to the first registration entry
            navController.navigate(flow.getFirstEntry().getActionId());
        }
    }

    private static Flow determineFlow(final Context context, BirthViewModel birthViewModel) {
        // Whether a group weight exists decides where weighing sits. With one, removing the piglet
        // from the scale comes first; without one, weighing comes after the identification steps.
        boolean hasGroupWeight = birthViewModel.getGroupWeight().getValue() != null;

        // First we determine the flow
        LinkedList<FlowEntry> flowEntries = new LinkedList<>();

        if (birthViewModel.shouldWeigh() && hasGroupWeight) {
            // The third argument is true only for the entry added to an empty list. That is always
            // this one when it is added.
            flowEntries.add(new FlowEntry(R.id.removePigletFromScale, R.id.getPigWeightFragment, true));
        }

        if (birthViewModel.isRegisteringDeaths()) {
            // This entry's flag is true only when the group-weight entry was not added before it.
            flowEntries.add(new FlowEntry(R.id.registerDeadPiglet, R.id.deathCauseFragment, flowEntries.isEmpty()));
            // The condition is true only when the current piglet has a death cause that is a
            // mummified cause. It is false when there is no piglet or no cause.
            flowEntries.add(new FlowEntry(R.id.selectSex, R.id.selectSexFragment, false, s -> {
                BirthViewModel vm = (BirthViewModel) s;
                Pig pig = vm.getCurrentPiglet().getValue();
                DeathCause deathCause = pig == null ? null : pig.deathCause();
                return deathCause != null && deathCause.isMummifiedCause();
            }));
        } else {
            flowEntries.add(new FlowEntry(R.id.registerPiglet, R.id.selectSexFragment, flowEntries.isEmpty()));
            // The condition is true when the current piglet already has an ear tag or a non-empty
            // code.
            flowEntries.add(new FlowEntry(R.id.scanEarTag, R.id.scanPigletFragment, false, s -> {
                BirthViewModel vm = (BirthViewModel) s;
                Pig pig = vm.getCurrentPiglet().getValue();
                return pig != null && (pig.currentEarTag() != null || !Str.isEmpty(pig.currentCode()));
            }));

            if (birthViewModel.shouldRegisterBreedRegistryCode()) {
                flowEntries.add(new FlowEntry(R.id.scanBreedRegistryCode, R.id.breedRegistryCodeFragment, false));
            }
        }

        // Example: weighing on, no group weight, live piglets, no breed registry code. The order
        // so far is registerPiglet, scanEarTag, weighPiglet.
        if (birthViewModel.shouldWeigh() && !hasGroupWeight) {
            flowEntries.add(new FlowEntry(R.id.weighPiglet, R.id.getPigWeightFragment, false));
        }

        if (birthViewModel.shouldRegisterSkinColor()) {
            // The condition is true only when there is a piglet and a current location, and that
            // location has no "skin_color" registry configuration for the piglet's breed and sex.
            flowEntries.add(new FlowEntry(R.id.skinColorRegistration, R.id.skinColorFragment, false, viewModelActivity -> {
                BirthViewModel vm = (BirthViewModel) viewModelActivity;
                Pig pig = vm.getCurrentPiglet().getValue();
                if (pig == null) return false;
                CustomerLocation customerLocation = Session.get().currentLocation(context);
                return customerLocation != null && !customerLocation.breedRegistryConfigurations().withType("skin_color").forBreed(pig.breedId()).forSex(pig.sex()).exists();
            }));
        }

        if (birthViewModel.shouldRegisterTeatQuantity()) {
            // Same test as skin color, using the "teat_quantity" configuration type.
            flowEntries.add(new FlowEntry(R.id.teatQuantityRegistration, R.id.teatQuantityFragment, false, viewModelActivity -> {
                BirthViewModel vm = (BirthViewModel) viewModelActivity;
                Pig pig = vm.getCurrentPiglet().getValue();
                if (pig == null) return false;
                CustomerLocation customerLocation = Session.get().currentLocation(context);
                return customerLocation != null && !customerLocation.breedRegistryConfigurations().withType("teat_quantity").forBreed(pig.breedId()).forSex(pig.sex()).exists();
            }));
        }

        // Adoption, when enabled, is always the last entry.
        if (birthViewModel.shouldPerformAdoption()) {
            flowEntries.add(new FlowEntry(R.id.performAdoption, R.id.performAdoptionFragment, false));
        }

        return createFlow(context, flowEntries);
    }
}
