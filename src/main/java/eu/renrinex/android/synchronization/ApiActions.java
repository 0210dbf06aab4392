/*
 * Turns user actions into queued synchronization actions and later routes each stored action to
 * the handler for its type. The public static methods look up the session's current token and hand
 * it, with their arguments, to a handler class's static queue method; most first call
 * PeriodicWorkerHelper.monitorApiActions. A single type-string-to-handler map, filled once in the
 * static initializer, is the shared state that execute, both cancel methods, getDescription and
 * updateDependentActionsSyncId all consult. Save and send methods choose between queuing a create
 * or an update by checking whether the entity already has, or is about to get, a sync id. Stored
 * actions whose type has no map entry are logged or canceled instead of being dispatched.
 */
package eu.renrinex.android.synchronization;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.ApiBarnLayout;
import eu.renrinex.android.api.leeo.v2.ApiFeedConsumption;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Eula;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.PigDistributionGroup;
import eu.renrinex.android.entity.PigDistributionPig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigHeat;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.SlaughterTransport;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportDocument;
import eu.renrinex.android.entity.VaccinationSession;
import eu.renrinex.android.entity.VaccinationSessionRecord;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.entity.WorkListPostponement;
import eu.renrinex.android.helper.PeriodicWorkerHelper;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.action.v2.AbortInsemination;
import eu.renrinex.android.synchronization.action.v2.AcceptEula;
import eu.renrinex.android.synchronization.action.v2.Adopt;
import eu.renrinex.android.synchronization.action.v2.BalanceFeeder;
import eu.renrinex.android.synchronization.action.v2.BalancePen;
import eu.renrinex.android.synchronization.action.v2.ChangePenRfid;
import eu.renrinex.android.synchronization.action.v2.ChangePigCode;
import eu.renrinex.android.synchronization.action.v2.ChangePigEarTag;
import eu.renrinex.android.synchronization.action.v2.CorrectError;
import eu.renrinex.android.synchronization.action.v2.CreateBarnLayout;
import eu.renrinex.android.synchronization.action.v2.CreateDrugAdministration;
import eu.renrinex.android.synchronization.action.v2.CreateFatThickness;
import eu.renrinex.android.synchronization.action.v2.CreateFeedConsumption;
import eu.renrinex.android.synchronization.action.v2.CreateGroupWeight;
import eu.renrinex.android.synchronization.action.v2.CreateInsemination;
import eu.renrinex.android.synchronization.action.v2.CreateNote;
import eu.renrinex.android.synchronization.action.v2.CreatePig;
import eu.renrinex.android.synchronization.action.v2.CreatePigAnomaly;
import eu.renrinex.android.synchronization.action.v2.CreatePigCulling;
import eu.renrinex.android.synchronization.action.v2.CreatePigDisease;
import eu.renrinex.android.synchronization.action.v2.CreatePigDistribution;
import eu.renrinex.android.synchronization.action.v2.CreatePigGroup;
import eu.renrinex.android.synchronization.action.v2.CreatePigGroupPig;
import eu.renrinex.android.synchronization.action.v2.CreatePigHeat;
import eu.renrinex.android.synchronization.action.v2.CreatePigTreatment;
import eu.renrinex.android.synchronization.action.v2.CreateSlaughterTransport;
import eu.renrinex.android.synchronization.action.v2.CreateSurveyResult;
import eu.renrinex.android.synchronization.action.v2.CreateTransport;
import eu.renrinex.android.synchronization.action.v2.CreateTransportDocument;
import eu.renrinex.android.synchronization.action.v2.CreateVaccinationSession;
import eu.renrinex.android.synchronization.action.v2.CreateVaccinationSessionRecord;
import eu.renrinex.android.synchronization.action.v2.CreateWeight;
import eu.renrinex.android.synchronization.action.v2.CreateWorkListPostponement;
import eu.renrinex.android.synchronization.action.v2.DeletePigDistribution;
import eu.renrinex.android.synchronization.action.v2.DeletePigGroup;
import eu.renrinex.android.synchronization.action.v2.DeletePigGroupPig;
import eu.renrinex.android.synchronization.action.v2.DeleteTransport;
import eu.renrinex.android.synchronization.action.v2.FinishPigDisease;
import eu.renrinex.android.synchronization.action.v2.FinishPigTreatment;
import eu.renrinex.android.synchronization.action.v2.FinishVaccinationSession;
import eu.renrinex.android.synchronization.action.v2.MarkAsBreedingPig;
import eu.renrinex.android.synchronization.action.v2.Move;
import eu.renrinex.android.synchronization.action.v2.MovePigDistributionPig;
import eu.renrinex.android.synchronization.action.v2.NeuterPig;
import eu.renrinex.android.synchronization.action.v2.ReceiveTransport;
import eu.renrinex.android.synchronization.action.v2.RegisterBirth;
import eu.renrinex.android.synchronization.action.v2.RemovePig;
import eu.renrinex.android.synchronization.action.v2.ReportDeath;
import eu.renrinex.android.synchronization.action.v2.SendTransport;
import eu.renrinex.android.synchronization.action.v2.UpdateFeeder;
import eu.renrinex.android.synchronization.action.v2.UpdateInseminationFinalized;
import eu.renrinex.android.synchronization.action.v2.UpdateInseminationPregnancy;
import eu.renrinex.android.synchronization.action.v2.UpdatePigGroup;
import eu.renrinex.android.synchronization.action.v2.UpdateTransport;
import eu.renrinex.android.synchronization.action.v2.Wean;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.ErrorReporting;

import org.json.JSONException;

/**
 * Declared abstract and holding only static members, so callers use it purely through its static
 * methods and never keep an instance of it.
 */
public abstract class ApiActions {
    /**
     * Raw map from an action's stored type string to one shared handler instance; every action of
     * a type goes through that same handler object, and each lookup below casts the value to the
     * v2 ApiAction handler type.
     */
    private static final Map ACTION_MAP = new HashMap();

    static {
        // Keys must equal the type strings stored on ApiAction rows exactly, including case and
        // separators; a type with no entry here cannot be executed and is canceled by execute.
        ACTION_MAP.put("leeo/v2/accept_eula",                   new AcceptEula());

        ACTION_MAP.put("leeo/v2/adopt",                         new Adopt());
        ACTION_MAP.put("leeo/v2/balanceFeeder",                 new BalanceFeeder());
        ACTION_MAP.put("leeo/v2/balancePen",                    new BalancePen());
        ACTION_MAP.put("leeo/v2/changePenRfid",                 new ChangePenRfid());
        ACTION_MAP.put("leeo/v2/changePigCode",                 new ChangePigCode());
        ACTION_MAP.put("leeo/v2/changePigEarTag",               new ChangePigEarTag());
        ACTION_MAP.put("leeo/v2/correctError",                  new CorrectError());
        ACTION_MAP.put("leeo/v2/createBarnLayout",              new CreateBarnLayout());
        ACTION_MAP.put("leeo/v2/createDrugAdministration",      new CreateDrugAdministration());
        ACTION_MAP.put("leeo/v2/createFatThickness",            new CreateFatThickness());
        ACTION_MAP.put("leeo/v2/createFeedConsumption",         new CreateFeedConsumption());
        ACTION_MAP.put("leeo/v2/createGroupWeight",             new CreateGroupWeight());
        ACTION_MAP.put("leeo/v2/createInsemination",            new CreateInsemination());
        ACTION_MAP.put("leeo/v2/createNote",                    new CreateNote());
        ACTION_MAP.put("leeo/v2/createPig",                     new CreatePig());
        ACTION_MAP.put("leeo/v2/createPigAnomaly",              new CreatePigAnomaly());
        ACTION_MAP.put("leeo/v2/createPigDisease",              new CreatePigDisease());
        ACTION_MAP.put("leeo/v2/createPigCulling",              new CreatePigCulling());
        ACTION_MAP.put("leeo/v2/createPigDistribution",         new CreatePigDistribution());
        ACTION_MAP.put("leeo/v2/createPigGroup",                new CreatePigGroup());
        ACTION_MAP.put("leeo/v2/createPigGroupPig",             new CreatePigGroupPig());
        ACTION_MAP.put("leeo/v2/createPigHeat",                 new CreatePigHeat());
        ACTION_MAP.put("leeo/v2/createPigTreatment",            new CreatePigTreatment());
        // The key is not derived from the handler's class name: stored actions of type
        // "leeo/v2/slaughterTransport" are handled by CreateSlaughterTransport.
        ACTION_MAP.put("leeo/v2/slaughterTransport",            new CreateSlaughterTransport());
        ACTION_MAP.put("leeo/v2/createSurveyResult",            new CreateSurveyResult());
        ACTION_MAP.put("leeo/v2/createTransport",               new CreateTransport());
        ACTION_MAP.put("leeo/v2/createTransportDocument",       new CreateTransportDocument());
        ACTION_MAP.put("leeo/v2/createVaccinationSession",      new CreateVaccinationSession());
        ACTION_MAP.put("leeo/v2/createVaccinationSessionRecord",new CreateVaccinationSessionRecord());
        ACTION_MAP.put("leeo/v2/createWeight",                  new CreateWeight());
        // Another key that differs from its class name: "postponeWorklist" maps to
        // CreateWorkListPostponement, which postponeWorkList below uses to queue.
        ACTION_MAP.put("leeo/v2/postponeWorklist",              new CreateWorkListPostponement());
        ACTION_MAP.put("leeo/v2/deletePigDistribution",         new DeletePigDistribution());
        ACTION_MAP.put("leeo/v2/deletePigGroup",                new DeletePigGroup());
        ACTION_MAP.put("leeo/v2/deletePigGroupPig",             new DeletePigGroupPig());
        ACTION_MAP.put("leeo/v2/deleteTransport",               new DeleteTransport());
        ACTION_MAP.put("leeo/v2/finishPigDisease",              new FinishPigDisease());
        ACTION_MAP.put("leeo/v2/finishPigTreatment",            new FinishPigTreatment());
        ACTION_MAP.put("leeo/v2/finishVaccinationSession",      new FinishVaccinationSession());
        ACTION_MAP.put("leeo/v2/markAsBreedingPig",             new MarkAsBreedingPig());
        ACTION_MAP.put("leeo/v2/move",                          new Move());
        // This key uses underscores while most of its neighbours use camel case, so it has to be
        // copied exactly when matching stored types.
        ACTION_MAP.put("leeo/v2/move_pig_distribution_pig",     new MovePigDistributionPig());
        ACTION_MAP.put("leeo/v2/neuterPig",                     new NeuterPig());
        ACTION_MAP.put("leeo/v2/receiveTransport",              new ReceiveTransport());
        ACTION_MAP.put("leeo/v2/registerBirth",                 new RegisterBirth());
        ACTION_MAP.put("leeo/v2/removePig",                     new RemovePig());
        ACTION_MAP.put("leeo/v2/reportDeath",                   new ReportDeath());
        ACTION_MAP.put("leeo/v2/sendTransport",                 new SendTransport());
        ACTION_MAP.put("leeo/v2/updateFeeder",                  new UpdateFeeder());
        // Abortion updates are stored under this key but handled by AbortInsemination, which
        // updateInseminationAbortion below also queues through.
        ACTION_MAP.put("leeo/v2/updateInseminationAbortion",    new AbortInsemination());
        ACTION_MAP.put("leeo/v2/updateInseminationFinalized",   new UpdateInseminationFinalized());
        ACTION_MAP.put("leeo/v2/updateInseminationPregnancy",   new UpdateInseminationPregnancy());
        ACTION_MAP.put("leeo/v2/updatePigGroup",                new UpdatePigGroup());
        ACTION_MAP.put("leeo/v2/updateTransport",               new UpdateTransport());
        ACTION_MAP.put("leeo/v2/wean",                          new Wean());

        // Second keys for ear tag and pen RFID changes; each gets its own new handler instance, so
        // actions stored under either spelling still find a handler.
        ACTION_MAP.put("leeo/v2/replaceEarTag",                 new ChangePigEarTag());
        ACTION_MAP.put("leeo/v2/replacePenRfid",                new ChangePenRfid());
    }

    /**
     * The three checks short-circuit in order: an existing sync id, then a pending action of the
     * given type related to the entity, then a reload of only the syncId column from storage. The
     * reload runs last because it costs a read and only matters when the in-memory entity is
     * stale. Example: a new PigGroup with a null syncId and a pending "leeo/v2/createPigGroup"
     * returns true at the second check; the same group with nothing pending and no stored syncId
     * falls through all three and returns false. If tryReload returns false the result is false.
     */
    public static boolean isOrWillBeSynchronized(SyncEntity entity, String type) {
        return entity.syncId() != null ||
               Model.apiActions.pending().forRelation(entity).where(new Filter[] { new Filter("type").is(type) }).exists() ||
               (entity.tryReload("syncId") && entity.syncId() != null);
    }

    /**
     * Like the wrappers after it, this looks up the token per call through
     * Session.get().currentToken(ctx) and returns whatever ApiAction the handler's queue method
     * produces.
     */
    public static ApiAction createInsemination(Context ctx, Insemination insemination, boolean withServiceCard) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateInsemination.queue(Session.get().currentToken(ctx), insemination, withServiceCard);
    }

    /**
     * The preventGestation flag is forwarded unchanged; the action is stored under
     * "leeo/v2/updateInseminationAbortion".
     */
    public static ApiAction updateInseminationAbortion(Context ctx, Insemination insemination, boolean preventGestation) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return AbortInsemination.queue(Session.get().currentToken(ctx), insemination, preventGestation);
    }

    public static ApiAction updateInseminationFinalized(Context ctx, Insemination insemination) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return UpdateInseminationFinalized.queue(Session.get().currentToken(ctx), insemination);
    }

    /**
     * Queues under "leeo/v2/createBarnLayout", passing the location and the layout object through
     * unchanged.
     */
    public static ApiAction createBarnLayout(Context ctx, CustomerLocation customerLocation, ApiBarnLayout apiBarnLayout) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateBarnLayout.queue(Session.get().currentToken(ctx), customerLocation, apiBarnLayout);
    }

    /**
     * state, ownershipDate and semenCollection are forwarded as given; this facade applies no
     * defaults or checks.
     */
    public static ApiAction createPig(Context ctx, Pig pig, String state, Date ownershipDate, boolean semenCollection) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreatePig.queue(Session.get().currentToken(ctx), pig, state, ownershipDate, semenCollection);
    }

    public static ApiAction registerBirth(Context ctx, Pig mother, Weight weightEntity, boolean semenCollection) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return RegisterBirth.queue(Session.get().currentToken(ctx), mother, weightEntity, semenCollection);
    }

    /**
     * Both pens and the weight entity are forwarded together, so the queued wean carries the
     * source and target pens chosen by the caller.
     */
    public static ApiAction wean(Context ctx, Pig mother, Weight weightEntity, Pen sourcePen, Pen targetPen, boolean semenCollection) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return Wean.queue(Session.get().currentToken(ctx), mother, weightEntity, sourcePen, targetPen, semenCollection);
    }

    public static ApiAction reportDeath(Context ctx, Pig pig, Pen sourcePen) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return ReportDeath.queue(Session.get().currentToken(ctx), pig, sourcePen);
    }

    public static ApiAction removePig(Context ctx, Pig pig) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return RemovePig.queue(Session.get().currentToken(ctx), pig);
    }

    public static ApiAction changePigEarTag(Context ctx, Pig pig) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return ChangePigEarTag.queue(Session.get().currentToken(ctx), pig);
    }

    public static ApiAction changeCode(Context ctx, Pig pig) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return ChangePigCode.queue(Session.get().currentToken(ctx), pig);
    }

    public static ApiAction changePenRfid(Context ctx, Pen pen) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return ChangePenRfid.queue(Session.get().currentToken(ctx), pen);
    }

    /**
     * Wraps the single pig id in a one-element array so single and bulk moves go through the same
     * Move handler and stored type; note targetPen is passed before sourcePen.
     */
    public static ApiAction move(Context ctx, long pigId, Pen targetPen, Pen sourcePen) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return Move.queue(Session.get().currentToken(ctx), new long[] { pigId }, targetPen, sourcePen);
    }

    /**
     * The array is handed over as is; an empty array still queues a Move action here.
     */
    public static ApiAction move(Context ctx, long[] pigIds, Pen targetPen, Pen actualSourcePen) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return Move.queue(Session.get().currentToken(ctx), pigIds, targetPen, actualSourcePen);
    }

    /**
     * Despite sharing the move name, this overload queues a different action type,
     * "leeo/v2/move_pig_distribution_pig", through MovePigDistributionPig.
     */
    public static ApiAction move(Context ctx, PigDistribution pigDistribution, PigDistributionPig pigDistributionPig, Pen targetPen) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return MovePigDistributionPig.queue(Session.get().currentToken(ctx), pigDistribution, pigDistributionPig, targetPen);
    }

    public static ApiAction adopt(Context ctx, Pig motherPig, long[] pigIds, Pen targetPen) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return Adopt.queue(Session.get().currentToken(ctx), motherPig, pigIds, targetPen);
    }

    /**
     * nPigs and skipMeasurement are forwarded unchanged to the balance action.
     */
    public static ApiAction balanceFeeder(Context ctx, Feeder feeder, int nPigs, boolean skipMeasurement) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return BalanceFeeder.queue(Session.get().currentToken(ctx), feeder, nPigs, skipMeasurement);
    }

    public static ApiAction balancePen(Context ctx, Pen pen) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return BalancePen.queue(Session.get().currentToken(ctx), pen);
    }

    public static ApiAction createWeight(Context ctx, Weight weight, boolean createPigIfNotExists) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateWeight.queue(Session.get().currentToken(ctx), weight, createPigIfNotExists);
    }

    /**
     * Accepts any SyncEntity, so the same group weight action serves whatever entity kind the
     * caller passes together with its sample size.
     */
    public static ApiAction createGroupWeight(Context ctx, SyncEntity entity, int sampleSize) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateGroupWeight.queue(Session.get().currentToken(ctx), entity, sampleSize);
    }

    public static ApiAction updateFeeder(Context ctx, Feeder feeder) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return UpdateFeeder.queue(Session.get().currentToken(ctx), feeder);
    }

    public static ApiAction createFeedConsumption(Context ctx, ApiFeedConsumption apiFeedConsumption) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateFeedConsumption.queue(Session.get().currentToken(ctx), apiFeedConsumption);
    }

    /**
     * Method names here drop the Pig prefix of the handler classes: createDisease queues
     * CreatePigDisease.
     */
    public static ApiAction createDisease(Context ctx, PigDisease disease) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreatePigDisease.queue(Session.get().currentToken(ctx), disease);
    }

    public static ApiAction createAnomaly(Context ctx, PigAnomaly anomaly) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreatePigAnomaly.queue(Session.get().currentToken(ctx), anomaly);
    }

    public static ApiAction finishDisease(Context ctx, PigDisease disease) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return FinishPigDisease.queue(Session.get().currentToken(ctx), disease);
    }

    public static ApiAction createTreatment(Context ctx, PigTreatment treatment) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreatePigTreatment.queue(Session.get().currentToken(ctx), treatment);
    }

    public static ApiAction finishTreatment(Context ctx, PigTreatment treatment) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return FinishPigTreatment.queue(Session.get().currentToken(ctx), treatment);
    }

    public static ApiAction createDrugAdministration(Context ctx, DrugAdministration drugAdministration) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateDrugAdministration.queue(Session.get().currentToken(ctx), drugAdministration);
    }

    public static ApiAction createVaccinationSession(Context ctx, VaccinationSession vaccinationSession) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateVaccinationSession.queue(Session.get().currentToken(ctx), vaccinationSession);
    }

    public static ApiAction finishVaccinationSession(Context ctx, VaccinationSession vaccinationSession) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return FinishVaccinationSession.queue(Session.get().currentToken(ctx), vaccinationSession);
    }

    public static ApiAction createVaccinationSessionRecord(Context ctx, VaccinationSessionRecord vaccinationSessionRecord) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateVaccinationSessionRecord.queue(Session.get().currentToken(ctx), vaccinationSessionRecord);
    }

    public static ApiAction createPigGroup(Context ctx, PigGroup group) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreatePigGroup.queue(Session.get().currentToken(ctx), group);
    }

    public static ApiAction updatePigGroup(Context ctx, PigGroup group, boolean previousWeightSkipped) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return UpdatePigGroup.queue(Session.get().currentToken(ctx), group, previousWeightSkipped);
    }

    /**
     * Picks update when the group already has a sync id or a createPigGroup action is still
     * pending, otherwise create, so a group saved twice before syncing yields one create followed
     * by an update. previousWeightSkipped only reaches the update path; the chosen method calls
     * monitorApiActions again.
     */
    public static ApiAction savePigGroup(Context ctx, PigGroup group, boolean previousWeightSkipped) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        if (isOrWillBeSynchronized(group, "leeo/v2/createPigGroup")) {
            return updatePigGroup(ctx, group, previousWeightSkipped);
        } else {
            return createPigGroup(ctx, group);
        }
    }

    /**
     * Queued without checking whether the group was ever synchronized; the DeletePigGroup handler
     * receives the group as is.
     */
    public static ApiAction deletePigGroup(Context ctx, PigGroup group) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return DeletePigGroup.queue(Session.get().currentToken(ctx), group);
    }

    public static ApiAction createPigGroupPig(Context ctx, PigGroup group, Pig pig) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreatePigGroupPig.queue(Session.get().currentToken(ctx), group, pig);
    }

    public static ApiAction deletePigGroupPig(Context ctx, PigGroup group, Pig pig) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return DeletePigGroupPig.queue(Session.get().currentToken(ctx), group, pig);
    }

    public static ApiAction createTransport(Context ctx, Transport transport) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateTransport.queue(Session.get().currentToken(ctx), transport);
    }

    public static ApiAction updateTransport(Context ctx, Transport transport, boolean isLastUpdate) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return UpdateTransport.queue(Session.get().currentToken(ctx), transport, isLastUpdate);
    }

    /**
     * Same create-or-update choice as savePigGroup, keyed on "leeo/v2/createTransport";
     * isLastUpdate is only forwarded on the update path.
     */
    public static ApiAction saveTransport(Context ctx, Transport transport, boolean isLastUpdate) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        if (isOrWillBeSynchronized(transport, "leeo/v2/createTransport")) {
            return updateTransport(ctx, transport, isLastUpdate);
        } else {
            return createTransport(ctx, transport);
        }
    }

    public static ApiAction deleteTransport(Context ctx, Transport transport) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return DeleteTransport.queue(Session.get().currentToken(ctx), transport);
    }


    /**
     * Order matters: when the transport has neither a sync id nor a pending create, a create is
     * queued before the send. The create's returned action is not kept; only the send action is
     * returned.
     */
    public static ApiAction sendTransport(Context ctx, Transport transport) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        if (!isOrWillBeSynchronized(transport, "leeo/v2/createTransport")) {
            createTransport(ctx, transport); // Just to be sure that it is created before send
        }

        return SendTransport.queue(Session.get().currentToken(ctx), transport);
    }

    /**
     * Despite its name, this queues the action stored as "leeo/v2/slaughterTransport" through
     * CreateSlaughterTransport.
     */
    public static ApiAction sendSlaughterTransport(Context ctx, SlaughterTransport slaughterTransport) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateSlaughterTransport.queue(Session.get().currentToken(ctx), slaughterTransport);
    }

    /**
     * The locations map is raw-typed and forwarded unchanged; this facade does not inspect its
     * contents.
     */
    public static ApiAction createSurveyResult(Context ctx, SurveyResult surveyResult, Map locations) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateSurveyResult.queue(Session.get().currentToken(ctx), surveyResult, locations);
    }

    public static ApiAction createTransportDocument(Context ctx, TransportDocument transportDocument, Map createdDocuments) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return CreateTransportDocument.queue(Session.get().currentToken(ctx), transportDocument, createdDocuments);
    }

    public static ApiAction receiveTransport(Context ctx, Transport transport) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        return ReceiveTransport.queue(Session.get().currentToken(ctx), transport);
    }

    /**
     * Returns nothing, and unlike most wrappers in this class it queues without calling
     * monitorApiActions.
     */
    public static void createPigDistribution(Context ctx, PigDistribution pigDistribution, long[] sourcePenIds, long[] excludedDiseaseIds, List<PigDistributionGroup> groups) {
        CreatePigDistribution.queue(Session.get().currentToken(ctx), pigDistribution, sourcePenIds, excludedDiseaseIds, groups);
    }

    /**
     * Returns void, so callers cannot get the queued delete action back from here.
     */
    public static void deletePigDistribution(Context ctx, PigDistribution pigDistribution) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        DeletePigDistribution.queue(Session.get().currentToken(ctx), pigDistribution);
    }

    public static void createNote(Context ctx, Note note) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        CreateNote.queue(Session.get().currentToken(ctx), note);
    }

    /**
     * Like createPigDistribution, this queues without calling monitorApiActions and returns
     * nothing.
     */
    public static void createPigHeat(Context ctx, PigHeat pigHeat, boolean isGoodHeat) {
        CreatePigHeat.queue(Session.get().currentToken(ctx), pigHeat, isGoodHeat);
    }

    public static void neuterPig(Context ctx, Pig pig, boolean neuter) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        NeuterPig.queue(Session.get().currentToken(ctx), pig, neuter);
    }

    /**
     * settlementDate and both pens are forwarded to MarkAsBreedingPig exactly as the caller
     * supplies them.
     */
    public static void markAsBreedingPig(Context ctx, Pig pig, Date settlementDate, Pen sourcePen, Pen targetPen) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        MarkAsBreedingPig.queue(Session.get().currentToken(ctx), pig, settlementDate, sourcePen, targetPen);
    }

    public static void acceptEula(Context ctx, Eula eula) {
        PeriodicWorkerHelper.monitorApiActions(ctx);
        AcceptEula.queue(Session.get().currentToken(ctx), eula);
    }

    /**
     * True when the model reports a count above zero for the type, so a type with no matching
     * actions gives false.
     */
    public static boolean confirmForType(String actionType) {
        return Model.apiActions.confirmForType(actionType) > 0;
    }

    /**
     * Same pattern as confirmForType, restricted to actions of the given type whose relation of
     * relationType points at one of the given ids; an empty id array can only give true if the
     * model counts something for it.
     */
    public static boolean confirmForRelation(String type, String relationType, long[] ids) {
        return Model.apiActions.confirmForRelations(type, relationType, ids) > 0;
    }

    /**
     * Queues under "leeo/v2/postponeWorklist" without calling monitorApiActions, and returns
     * nothing.
     */
    public static void postponeWorkList(Context ctx, WorkListPostponement postponement) {
        CreateWorkListPostponement.queue(Session.get().currentToken(ctx), postponement);
    }

    /**
     * Handler exceptions (IO, URI, JSON) propagate to the caller. For a type missing from the map
     * the error is reported through ErrorReporting and the action's status is set to "canceled"
     * and saved, so it is not passed to any handler.
     */
    public static void execute(Context ctx, ApiAction action) throws IOException, URISyntaxException, JSONException {
        eu.renrinex.android.synchronization.action.v2.ApiAction actionHandler =
                (eu.renrinex.android.synchronization.action.v2.ApiAction) ACTION_MAP.get(action.type());
        if (actionHandler != null) {
            actionHandler.execute(ctx, action);
        } else {
            ErrorReporting.logException(new IllegalArgumentException("Action type " + action.type() + " unknown"), true);
            action.status("canceled").save();
        }
    }

    public static void cancel(ApiActionModel model) {
        DbSession db = DbManager.startSession();
        // Selects all columns of every pending action so readCursor can fill a complete ApiAction
        // for each row.
        Cursor c = model.pending().select("apiActions", false, new String[] { "*" }).all(db);
        // One ApiAction object is reused for every row; readCursor overwrites its fields, so
        // cancel(action) must not keep a reference to it beyond the call.
        ApiAction action = new ApiAction();
        while (c.moveToNext()) {
            action.readCursor(c);
            cancel(action);
        }
        c.close();
        db.close();
    }

    /**
     * Like execute, an unknown type has no handler, so the action is marked canceled directly.
     */
    public static void cancel(ApiAction action) {
        eu.renrinex.android.synchronization.action.v2.ApiAction actionHandler =
                (eu.renrinex.android.synchronization.action.v2.ApiAction) ACTION_MAP.get(action.type());
        // The handler decides what canceling means for its type; only the no-handler fallback
        // below sets the status itself.
        if (actionHandler != null) {
            actionHandler.cancel(action);
        } else {
            action.status("canceled").save();
        }
    }

    /**
     * Uses an amount of 1, the single-action form of the description.
     */
    public static CharSequence getDescription(Context ctx, String type) {
        return getDescription(ctx, type, 1);
    }

    /**
     * A type without a handler is returned unchanged as its own description, so a caller shows the
     * raw key such as "leeo/v2/move" rather than failing.
     */
    public static CharSequence getDescription(Context ctx, String type, int amount) {
        eu.renrinex.android.synchronization.action.v2.ApiAction actionHandler =
                (eu.renrinex.android.synchronization.action.v2.ApiAction) ACTION_MAP.get(type);
        if (actionHandler != null) {
            return actionHandler.getDescription(ctx, amount);
        } else {
            return type;
        }
    }

    /**
     * Called once apiAction has been synchronized and syncEntity carries its sync id. Walks every
     * action that depends on apiAction together with its relation row from one joined query,
     * writes the entity's sync id into that relation, then lets the dependent's handler react to
     * the new id.
     */
    public static void updateDependentActionsSyncId(ApiAction apiAction, SyncEntity syncEntity) {
        // Both objects are reused for every row; each readCursor call refills them from the same
        // joined row.
        ApiAction dependentApiAction = new ApiAction();
        ApiActionRelation apiActionRelation = new ApiActionRelation();

        DbSession db = DbManager.startSession();
        Cursor c = apiAction.dependents()
                .select("apiActions", true, new String[] { "_id", "type", "data" })
                .select("apiActionRelations", true, new String[] { "_id", "associationId", "associationSyncId", "associationType", "type" })
                .all(db);
        // The finally block closes the cursor and the session even when a handler throws part way
        // through the loop.
        try {
            while (c.moveToNext()) {
                dependentApiAction.readCursor(c);
                apiActionRelation.readCursor(c);
                eu.renrinex.android.synchronization.action.v2.ApiAction actionHandler =
                        (eu.renrinex.android.synchronization.action.v2.ApiAction) ACTION_MAP.get(dependentApiAction.type());

                if (actionHandler != null) {
                    // Updating the relation first means the handler already sees the new
                    // associationSyncId when onDependencySyncId runs.
                    apiActionRelation.updateAttribute("associationSyncId", syncEntity.syncId());
                    actionHandler.onDependencySyncId(dependentApiAction, apiActionRelation, syncEntity);
                } else {
                    // A dependent with an unknown type is reported and skipped: its relation keeps
                    // its old associationSyncId and the loop continues with the next row.
                    ErrorReporting.logException(new IllegalStateException("Cannot find action for " + dependentApiAction.type()).fillInStackTrace(), true);
                }
            }
        } finally {
            c.close();
            db.close();
        }
    }
}
