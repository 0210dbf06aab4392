/*
 * Central registry of the app's database models: one shared instance per entity table, held in
 * static fields, plus two helpers that work across them. deleteAll clears local data in a fixed
 * order and can keep the API actions, tokens and users. get maps an entity type string to its
 * model. Callers reach models through these fields or get(), since none of the shown models has a
 * public no-arg constructor.
 */
package eu.renrinex.android.model;

import android.content.ContentValues;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.ErrorReporting;

public abstract class Model {
	/**
	 * Each field is created once, when Model is first loaded, and starts as an unfiltered select
	 * over its own table; the narrowing methods on a model return a new model wrapping the
	 * narrowed query.
	 */
	public static final AiBoarModel aiBoars = new AiBoarModel();
	public static final AnomalyModel anomalies = new AnomalyModel();
	public static final ApiActionModel apiActions = new ApiActionModel();
	public static final ApiTokenModel apiTokens = new ApiTokenModel();
	public static final BarnModel barns = new BarnModel();
	public static final BoarEjaculateModel boarEjaculates = new BoarEjaculateModel();
	public static final BreedingRegistrationConfigurationModel breedingRegistrationConfigurations = new BreedingRegistrationConfigurationModel();
	public static final BreedModel breeds = new BreedModel();
	public static final CullReasonModel cullReasons = new CullReasonModel();
	public static final CustomerLocationModel customerLocations = new CustomerLocationModel();
	public static final CustomerLocationEjaculateModel customerLocationEjaculates = new CustomerLocationEjaculateModel();
	public static final DeathCauseModel deathCauses = new DeathCauseModel();
	public static final DiseaseModel diseases = new DiseaseModel();
	public static final VaccinationSessionModel vaccinationSessions = new VaccinationSessionModel();
	public static final VaccinationSessionRecordModel vaccinationSessionRecords = new VaccinationSessionRecordModel();
	public static final DrugAdministrationModel drugAdministrations = new DrugAdministrationModel();
	public static final DrugModel drugs = new DrugModel();
	public static final EnumValueModel enumValues = new EnumValueModel();
	public static final EventModel events = new EventModel();
	public static final EulaModel eula = new EulaModel();
	public static final FatThicknessModel fatThicknesses = new FatThicknessModel();
	public static final FeederModel feeders = new FeederModel();
	public static final FeedPlanModel feedPlans = new FeedPlanModel();
	public static final FeedModel feeds = new FeedModel();
	public static final InseminationModel inseminations = new InseminationModel();
	public static final NoteModel notes = new NoteModel();
	public static final PenModel pens = new PenModel();
	public static final PigAnomalyModel pigAnomalies = new PigAnomalyModel();
	public static final PigConflictModel pigConflicts = new PigConflictModel();
	public static final PigCullingModel pigCullings = new PigCullingModel();
	public static final PigDiseaseModel pigDiseases = new PigDiseaseModel();
	public static final PigDistributionGroupModel pigDistributionGroups = new PigDistributionGroupModel();
	public static final PigDistributionModel pigDistributions = new PigDistributionModel();
	public static final PigDistributionPigModel pigDistributionPigs = new PigDistributionPigModel();
	public static final PigGroupModel pigGroups = new PigGroupModel();
	public static final PigHeatModel pigHeats = new PigHeatModel();
	public static final PigModel pigs = new PigModel();
	public static final PigTreatmentModel pigTreatments = new PigTreatmentModel();
	public static final RoomModel rooms = new RoomModel();
	public static final SlaughterTransportModel slaughterTransports = new SlaughterTransportModel();
	public static final SlaughterTransportPigModel slaughterTransportPigs = new SlaughterTransportPigModel();
	public static final SowCardCycleModel sowCardCycles = new SowCardCycleModel();
	public static final SurveyFormFieldModel surveyFormFields = new SurveyFormFieldModel();
	public static final SurveyFormModel surveyForms = new SurveyFormModel();
	public static final SurveyResultModel surveyResults = new SurveyResultModel();
	public static final SurveyResultValueModel surveyValues = new SurveyResultValueModel();
	public static final TransportFormModel transportForms = new TransportFormModel();
	public static final TransportRecipientModel transportRecipients = new TransportRecipientModel();
	public static final TransportModel transports = new TransportModel();
	public static final TransportPigModel transportPigs = new TransportPigModel();
	public static final TreatmentDiseaseModel treatmentsDiseases = new TreatmentDiseaseModel();
	public static final TreatmentModel treatments = new TreatmentModel();
	public static final TreatmentStepModel treatmentSteps = new TreatmentStepModel();
	public static final UserModel users = new UserModel();
	public static final WeightModel weights = new WeightModel();
	public static final WorkListPostponementModel worklistPostponements = new WorkListPostponementModel();

	/**
	 * Only the models called here are emptied; fields such as pens, rooms and barns are not
	 * touched by this method.
	 */
	public static void deleteAll(final boolean maintainApp) {
		anomalies.deleteAll();
		aiBoars.deleteAll();
		transports.deleteAll();
		pigDistributions.deleteAll();
		pigGroups.deleteAll();
		pigConflicts.deleteAll();
		cullReasons.deleteAll();
		inseminations.deleteAll();
		pigs.deleteAll();
		customerLocations.deleteAll();
		feeders.deleteAll();
		treatments.deleteAll();
		diseases.deleteAll();
		deathCauses.deleteAll();
		drugs.deleteAll();
		breeds.deleteAll();
		events.deleteAll();
		notes.deleteAll();
		enumValues.deleteAll();
		surveyForms.deleteAll();
		transportForms.deleteAll();
		transportRecipients.deleteAll();
		new Select().from("transportRecipients")
				.deleteAll();
		// Full reset: the API action queue, the tokens and the users are removed along with the
		// farm data.
		if (!maintainApp) {
			apiActions.deleteAll();
			apiTokens.deleteAll();
			users.deleteAll();
		} else {
			// When the app state is kept, the action relations stay, but associationId is set to
			// NULL on every row that the unfiltered Select over apiActionRelations reaches.
			final ContentValues cv = new ContentValues();
			cv.putNull("associationId");
			new Select().from("apiActionRelations").update(cv);
		}
	}

	/**
	 * Exact, case-sensitive lookup, so get("PigGroup") falls through because the group key is
	 * "pigGroup". A null entityType makes the String switch throw NullPointerException. Unknown
	 * names are reported and yield null, so callers must check the result.
	 */
	public static DbModel get(String entityType) {
		switch (entityType) {
			case "Pig":
				return pigs;
			case "Pen":
				return pens;
			case "pigGroup":
				return pigGroups;
			case "PigDisease":
				return pigDiseases;
			case "PigTreatment":
				return pigTreatments;
			case "Transport":
				return transports;
			case "Insemination":
				return inseminations;
		}
		// The exception is only logged, not thrown, so execution goes on and returns null.
		ErrorReporting.logException(new IllegalStateException("Entity type not implemented: " + entityType).fillInStackTrace(), true);
		return null;
	}
}
