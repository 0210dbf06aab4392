/*
 * Lists event kinds for pigs, sows, boars, drugs and notes, each paired with a lowercase
 * snake_case string. toString returns that string, so PigEarTagChanged prints as
 * pig_ear_tag_changed.
 */
package eu.renrinex.android;

public enum EventType {

    PigBorn("pig_born"),
    PigStillborn("pig_stillborn"),
    PigAdopted("pig_adopted"),
    PigWeaned("pig_weaned"),
    PigDied("pig_died"),
    PigSlaughtered("pig_slaughtered"),
    PigEarTagChanged("pig_ear_tag_changed"),
    PigCodeChanged("pig_code_changed"),
    PigDiseaseStarted("pig_disease_started"),
    PigDiseaseFinished("pig_disease_finished"),
    PigTreatmentStarted("pig_treatment_started"),
    PigTreatmentFinished("pig_treatment_finished"),
    DrugAdministered("drug_administered"),
    PigMoved("pig_moved"),
    PigAdded("pig_added"),
    PigImported("pig_imported"),
    PigReceived("pig_received"),
    PigSent("pig_sent"),
    SowInseminated("sow_inseminated"),
    MotherInseminated("mother_inseminated"),
    BoarMated("boar_mated"),
    NoteAdded("note_added"),
    SowFarrowed("sow_farrowed"),
    SowWeaned("sow_weaned"),
    SowAdopted("sow_adopted"),
    InseminationPostponed("insemination_postponed");

    private final String mValue;

    EventType(final String value) {
        mValue = value;
    }

    /**
     * Code that needs the constant name must use name(); valueOf accepts only constant names, not
     * these strings.
     */
    @Override
    public String toString() {
        return mValue;
    }

}
