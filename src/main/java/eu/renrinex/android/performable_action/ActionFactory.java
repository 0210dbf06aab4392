/*
 * Looks up an action factory by its type string among the fixed FACTORIES list.
 */
package eu.renrinex.android.performable_action;

import androidx.annotation.Nullable;

/**
 * Registry of the action types that can be built by their type string.
 */
public abstract class ActionFactory {

    /**
     * Each entry's getType is the lookup key; a type missing from this array cannot be found by
     * findFactory.
     */
    public static final PerformableAction.Factory[] FACTORIES = new PerformableAction.Factory[] {
            new AbortionAction.Factory(),
            new AddNoteAction.Factory(),
            new CullAction.Factory(),
            new DrugAdministrationAction.Factory(),
            new InseminationAction.Factory(),
            new MarkAsBreedingPigAction.Factory(),
            new NeuterAction.Factory(),
            new PerformTreatmentAction.Factory(),
            new PregnancyCheckAction.Factory(),
            new RegisterAnomalyAction.Factory(),
            new RegisterDiseaseAction.Factory(),
            new RegisterHeatAction.Factory(),
            new ReportDeathAction.Factory()
    };

    /**
     * Linear scan returning the first factory whose getType equals type; null when none matches,
     * including for a null type since equals(null) is false.
     */
    @Nullable
    public static PerformableAction.Factory findFactory(String type) {
        for (PerformableAction.Factory factory : FACTORIES) {
            if (factory.getType().equals(type)) {
                return factory;
            }
        }
        return null;
    }
}
