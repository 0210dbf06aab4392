/*
 * Names each kind of work list and the symbol stored for it. WorkLists.all builds one list per
 * constant, in declaration order.
 */
package eu.renrinex.android.worklist;

public enum WorkListType
{
	activeTreatments("active_treatment"),
	precautionaryTreatments("precautionary_treatment"),
	inseminations("insemination"),
	repeatInseminations("repeat_insemination"),
	pregnancyChecks("pregnancy_check"),
	moveToFarrowing("move_to_farrowing"),
	farrowing("farrowing"),
	weaning("weaning"),
	heatRegistration("heat_registration"),
	surveyForms("survey_form"),
	;

	private final String name;

	WorkListType(String name)
	{
		this.name = name;
	}

	public String getSymbol()
	{
		return name;
	}
}
