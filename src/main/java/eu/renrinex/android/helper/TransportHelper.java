/*
 * Gathers the database and sync steps around a transport: queueing it as a save action, sending
 * it, naming it, removing pigs or ear tags from its tailboard and truck lists, stamping ignored
 * withdrawal periods, and building source and destination view models. Saving and sending both
 * drop a null syncId attribute and call ensureAttributes before handing the transport to
 * ApiActions. Sending also detaches the transport's pigs from their pens and resolves their
 * conflicts inside one database session. QueueHandler delays queueApiAction by thirty seconds on
 * its thread's looper and restarts that delay on each new request.
 */
package eu.renrinex.android.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SentTransport;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportRecipient;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TransportRecipientModel;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.SyncWorker;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;

import java.lang.ref.WeakReference;
import java.util.Date;

import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public abstract class TransportHelper {

    /**
     * The constructor order is minimum valid, minimum expected, maximum expected, maximum valid,
     * so the expected range 20000 to 400000 lies inside the valid range 5000 to 1000000.
     */
    public static final WeightBounds WEIGHT_BOUNDS = new WeightBounds(5000, 20000, 400000, 1000000);

    public static void queueApiAction(Context context, Transport transport) {
        // This runs before the isChanged check, so any edits it makes are covered by the save
        // below.
        transport.determineSourceLocation();

        if (transport.isChanged()) {
            transport.saveChanges();
        }

        // An attribute that exists but holds null is cleared, so syncId is absent rather than null
        // when ensureAttributes runs.
        if (transport.hasAttribute("syncId") && transport.syncId() == null) {
            transport.clear("syncId");
        }
        transport.ensureAttributes();
        ApiActions.saveTransport(context, transport, true);
        // A sync run starts right away only when none is running and the device is online;
        // otherwise nothing further is started here.
        if (!SyncWorker.isSynchronizing(context) && NetworkHelper.isConnected(context)) {
            SyncWorker.performNow(context);
        }
    }

    /**
     * Resolves a display name in this order: the transport's own name, then a customer location
     * matched by toLocationSyncId, then a recipient matched by government code, then the raw
     * government code. Example with preferCustomerName true: a blank customer name falls back to
     * the location government code, and then to the customer government code. With false, only the
     * location government code is tried. When the name is blank and toGovernmentCode is null, the
     * blank name itself is returned.
     */
    public static String transportName(Transport transport, boolean preferCustomerName) {
        String name = transport.name();
        if (!Str.isBlank(name)) {
            return name;
        }
        if (transport.toGovernmentCode() != null) {
            CustomerLocation customerLocation = Model.customerLocations.findBy("syncId", transport.toLocationSyncId());
            if (customerLocation != null) {
                if (preferCustomerName) {
                    name = customerLocation.customerName();
                } else {
                    name = customerLocation.name();
                }
                if (Str.isBlank(name)) {
                    name = customerLocation.governmentCode();
                    if (preferCustomerName && Str.isBlank(name)) {
                        name = customerLocation.customerGovernmentCode();
                    }
                }
            } else {
                TransportRecipient recipient = Model.transportRecipients
                        .withGovernmentCode(transport.toGovernmentCode())
                        .first();

                if (recipient != null) {
                    name = recipient.name();
                } else {
                    name = transport.toGovernmentCode();
                }
            }
        }
        return name;
    }

    public static ApiAction send(Context context, Transport transport) {
        // A null, unsaved or empty transport throws before the database session opens, so nothing
        // is recorded for it.
        if (transport == null || transport.isNew() || transport.isEmpty(false)) {
            throw new IllegalStateException("Transport is null, new, or empty");
        }
        DbSession session = DbManager.startSession();

        SentTransport.create(transport);
        transport.updateAttribute("sentAt", DateHelper.now());

        // Without a customer location set, one is taken from the barns of the transport's pigs,
        // and it is stored only when exactly one distinct non-null id is found; zero or several
        // ids leave it unset. This must run before penId is cleared below, because the pen, room
        // and barn join would then match nothing.
        if (transport.customerLocationId() == null) {
            Long[] customerLocationIds = transport.pigs()
                    .innerJoin("pens", "_id", "pigs", "penId")
                    .innerJoin("rooms", "_id", "pens", "roomId")
                    .innerJoin("barns", "_id", "rooms", "barnId")
                    .where(new Filter("customer_location_id").not().nil())
                    .distinct()
                    .pluckLong("customer_location_id");

            if (customerLocationIds.length == 1) {
                transport.updateAttribute("customerLocationId", customerLocationIds[0]);
            }
        }

        // Unconfirmed API actions linked to any pig on this transport are switched to pending,
        // with statusAt set to now.
        ContentValues values = new ContentValues();
        values.put("status", "pending");
        DbHelper.putDateTimeInValues(values, "statusAt", DateHelper.now());
        Model.apiActions
                .innerJoin("apiActionRelations", new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"), new Filter("apiActionRelations", "associationType").is("Pig"))
                .innerJoin(transport.transportPigs().select("transportPigs", false, new String[] { "pigId" }), "transportPigs", "pigId", "apiActionRelations", "associationId")
                .where(new Filter("apiActions", "status").is("unconfirmed"))
                .update(values);

        if (transport.hasAttribute("syncId") && transport.syncId() == null) {
            transport.clear("syncId");
        }
        transport.ensureAttributes();
        ApiAction action = ApiActions.sendTransport(context, transport);

        ContentValues pigUpdate = new ContentValues();
        pigUpdate.putNull("penId");
        pigUpdate.put("removedAt", DateHelper.currentTimeMillis());

        transport.pigs().update(pigUpdate);

        PigHelper.removeFromGroups(transport.pigs(), null, null, new Filter("transportId").not().is(transport.id()));

        // Pigs flagged with conflicts are read through the open session and resolved one at a
        // time, reusing a single Pig instance that is refilled from each cursor row.
        Cursor conflictingPigs = transport.pigs()
                .select("pigs", false, new String[]{ "_id" })
                .where(new Filter("pigs", "hasConflicts").is(true))
                .all(session);

        if (conflictingPigs.getCount() > 0) {
            Pig pig = new Pig();
            while (conflictingPigs.moveToNext()) {
                pig.readCursor(conflictingPigs);
                pig.resolveConflicts(null);
            }
        }
        // The cursor is closed before the session it was read in.
        conflictingPigs.close();

        session.close();

        return action;
    }

    /**
     * Deletes tailboard weights whose group no longer appears on any of this transport's pigs or
     * tags. The groups of the pig rows and of the tag rows both count.
     */
    public static void purgeTailboardWeights(Transport transport) {
        // Null groups are filtered out of both subqueries because in SQL, NOT IN against a set
        // that contains NULL matches no row, which would keep every weight.
        transport
                .tailboardWeights()
                .where(
                        new Filter("tailboardWeights", "tailboardGroup")
                                .not().in(
                                        transport.transportPigs(true)
                                                .select("tailboardGroup")
                                                .where(new Filter("tailboardGroup").not().nil())
                                ),
                        new Filter("tailboardWeights", "tailboardGroup")
                                .not().in(
                                        transport.transportTags(true)
                                                .select("tailboardGroup")
                                                .where(new Filter("tailboardGroup").not().nil())
                                )
                )
                .deleteAll();
    }

    /**
     * Reports which of a transport's two pig lists, tailboard and truck, lost at least one row in
     * a removal.
     */
    public static class RemoveResult {
        public final boolean removedFromTailboard;
        public final boolean removedFromTruck;

        public RemoveResult(boolean removedFromTailboard, boolean removedFromTruck) {
            this.removedFromTailboard = removedFromTailboard;
            this.removedFromTruck = removedFromTruck;
        }

        public boolean removedFromTransport() {
            return removedFromTailboard || removedFromTruck;
        }
    }

    /**
     * The ear-tag removal runs first, before either delete here, and its flags are OR-ed in, so a
     * removal found through the pig id or through its current tag counts either way. The truck
     * list is only touched when removeFromTruck is true; otherwise removedFromTruck is false.
     */
    public static RemoveResult removePig(Transport transport, Pig pig, boolean removeFromTruck) {
        Queryable tailboardInner = transport.tailboardTransportPigs()
                .where(new Filter("transportPigs", "pigId").is(pig.id()));

        Queryable truckInner = transport.transportPigs()
                .where(new Filter("transportPigs", "pigId").is(pig.id()));

        RemoveResult rfidResult = null;
        if (pig.currentEarTag() != null) {
            rfidResult = removePig(transport, pig.currentEarTag(), removeFromTruck);
        }

        return new RemoveResult(
                tailboardInner.deleteAll() > 0 || (rfidResult != null && rfidResult.removedFromTailboard),
                removeFromTruck && (truckInner.deleteAll() > 0 || (rfidResult != null && rfidResult.removedFromTruck))
        );
    }

    /**
     * Matches by the tag's raw data in two ways, in both the tailboard and truck lists: transport
     * pig rows whose pig has that earTag, and tag rows with that tagNumber.
     */
    public static RemoveResult removePig(Transport transport, RFIDTag rfidTag, boolean removeFromTruck) {
        Queryable tailboardPigs = transport.tailboardTransportPigs()
                .innerJoin("pigs", "_id", "transportPigs", "pigId")
                .where(new Filter("pigs", "earTag").is(rfidTag.getRawData()))
                ;

        Queryable transportPigs = transport.transportPigs()
                .innerJoin("pigs", "_id", "transportPigs", "pigId")
                .where(new Filter("pigs", "earTag").is(rfidTag.getRawData()))
                ;

        Queryable tailboardTags = transport.tailboardTags()
                .where(new Filter("tagNumber").is(rfidTag.getRawData()))
                ;

        Queryable transportTags = transport.transportTags()
                .where(new Filter("tagNumber").is(rfidTag.getRawData()))
                ;

        // Both counters are summed so that both delete queries always run.
        return new RemoveResult(
                tailboardPigs.deleteAll() + tailboardTags.deleteAll() > 0,
                removeFromTruck && (transportPigs.deleteAll() + transportTags.deleteAll() > 0)
        );
    }

    /**
     * Writes the same withdrawalPeriodIgnoredAt time onto the transport's pig row for pigId and
     * onto its tag row for earTag. A null argument skips that update, and two nulls change
     * nothing.
     */
    public static void logWithdrawalPeriodIgnored(Transport transport, Long pigId, String earTag, Date date) {
        ContentValues cv = new ContentValues();
        DbHelper.putDateTimeInValues(cv,"withdrawalPeriodIgnoredAt", date);

        if (pigId != null) {
            transport
                    .transportPigs(true)
                    .where(new Filter("pigId").is(pigId))
                    .update(cv);
        }

        if (earTag != null) {
            transport
                    .transportTags(true)
                    .where(new Filter("tagNumber").is(earTag))
                    .update(cv);
        }
    }

    public static void logWithdrawalPeriodIgnored(Transport transport, Pig pig) {
        TransportHelper.logWithdrawalPeriodIgnored(transport, pig.id(), pig.currentEarTagRaw(), DateHelper.now());
    }

    /**
     * Returns the one customer location of the selected pigs' barns. The pens, rooms and barns
     * joins are added only when the selection's query lacks them, so a query that already joins
     * them is used as is.
     */
    public static Long getUniqueLocationId(PigSelection pigSelection) {
        Queryable model = pigSelection.getModel();
        if (!model.isJoined("pens")) {
            model = model.innerJoin("pens", "_id", "pigs", "penId");
        }
        if (!model.isJoined("rooms")) {
            model = model.innerJoin("rooms", "_id", "pens", "roomId");
        }
        if (!model.isJoined("barns")) {
            model = model.innerJoin("barns", "_id", "rooms", "barnId");
        }

        Long[] customerLocationIds = model
                .distinct()
                .pluckLong("barns", "customer_location_id");

        // Examples of distinct ids: {7} gives 7, and {7, null} gives 7 through coalesce, so barns
        // without a location don't block the single real one. {7, 9} or an empty result gives
        // null.
        if (customerLocationIds.length == 1) {
            return customerLocationIds[0];
        } else if (customerLocationIds.length == 2 && Arr.contains(customerLocationIds, null)) {
            return Obj.coalesce(customerLocationIds);
        } else {
            return null;
        }
    }

    public static CustomerLocationListItemViewModel createSourceViewModel(Transport transport) {
        // A null transport yields a view model with no location.
        return buildLocationViewModel(transport == null ? null : transport.sourceLocation(), false);
    }

    public static CustomerLocationListItemViewModel createDestinationViewModel(Context context, Transport transport) {
        if (transport == null || transport.isPublic()) {
            return buildLocationViewModel(null, true);
        }
        // A customer location found by toLocationSyncId is shown directly, with the flag taken
        // from whether the session user is a transporter.
        if (transport.toLocationSyncId() != null) {
            CustomerLocation location = Model.customerLocations.findBy("syncId", transport.toLocationSyncId());
            if (location != null) {
                return buildLocationViewModel(location, Session.get().isTransporter(context));
            }
        }

        // Otherwise a recipient is matched on any of government code, location government code or
        // location sync id. An unsaved CustomerLocation is then filled from it, with coordinates
        // cleared, and it is never saved here.
        TransportRecipient recipient = new TransportRecipientModel(new Select()
                .whereAny(
                        new Filter("governmentCode").is(transport.toGovernmentCode()),
                        new Filter("locationGovernmentCode").is(transport.toGovernmentCode()),
                        new Filter("locationSyncId").is(transport.toLocationSyncId())
                ))
                .first();

        CustomerLocation location = new CustomerLocation();
        if (recipient != null) {
            location
                    .name(recipient.locationName())
                    .governmentCode(recipient.locationGovernmentCode())
                    .customerName(recipient.name())
                    .customerGovernmentCode(recipient.governmentCode())
                    .address(recipient.locationAddress())
                    .coordinates(null, null)
            ;
        } else {
            // With no recipient, a placeholder shows the unknown-recipient text as the customer
            // name, together with the transport's government code.
            location
                    .name(null)
                    .governmentCode(transport.toGovernmentCode())
                    .customerName(context.getString(R.string.transport_unknownRecipient))
                    .customerGovernmentCode(null)
                    .address(null)
                    .coordinates(null, null)
            ;
        }

        return buildLocationViewModel(location, true);
    }

    /**
     * Always marks the item as not selectable and stores the location, which may be null.
     */
    private static CustomerLocationListItemViewModel buildLocationViewModel(CustomerLocation location, boolean isMyLocation) {
        CustomerLocationListItemViewModel locationViewModel = new CustomerLocationListItemViewModel();
        locationViewModel.getIsMyLocation().set(!isMyLocation);
        locationViewModel.getIsSelectable().set(false);
        locationViewModel.getLocation().setValue(location);
        return locationViewModel;
    }

    /**
     * Debounces queueing for one transport: each queueDelayed call replaces the pending message,
     * so only the last call within thirty seconds fires. The handler runs on the looper of the
     * thread that constructs it.
     */
    public static class QueueHandler extends Handler {

        private static final int MSG_WHAT = 676726041;
        final WeakReference context;
        final Transport transport;

        public QueueHandler(Context context, Transport transport) {
            super(Looper.myLooper());
            // The application context is held rather than the caller's, and only weakly; if it has
            // been collected when the message fires, nothing is queued.
            this.context = new WeakReference(context.getApplicationContext());
            this.transport = transport;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT) {
                Context context = (Context) this.context.get();
                Transport transport = this.transport;

                if (context != null) {
                    queueApiAction(context, transport);
                }
            } else {
                super.handleMessage(msg);
            }
        }

        public void queueDelayed() {
            // Example: calls at 0 s and at 20 s leave a single message, which fires at 50 s.
            removeMessages(MSG_WHAT);
            sendEmptyMessageDelayed(MSG_WHAT, 30 * (long)1000);
        }

        /**
         * Any pending delayed message is removed first, so a transport queued now is not queued
         * again when the timer would have fired. A DbEntityDeletedException is swallowed, and
         * nothing is queued then.
         */
        public void queueApiAction(Context context, Transport transport) {
            removeMessages(MSG_WHAT);
            try {
                TransportHelper.queueApiAction(context, transport);
            } catch (DbEntityDeletedException e) {
                // Ignore
            }
        }

        /**
         * True while a delayed queue request is waiting.
         */
        public boolean isPending() {
            return hasMessages(MSG_WHAT);
        }

    }

}
