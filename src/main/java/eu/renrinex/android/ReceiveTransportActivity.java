/*
 * Guides receipt of an incoming pig transport. Depending on intent extras it starts with a tag
 * scan, a search by ear tag (search type 0) or a download by incoming transport id (search type
 * 1). Fragments report back through callbacks that swap the fragment and the instruction text.
 * Confirming a downloaded transport writes the transport, breeds, pigs and transport-pig links in
 * one database transaction, records duplicate ear tags and codes as pig conflicts, marks the
 * transport received and starts synchronization. allocateTransport then either puts every pig in
 * the only pen and queues moves on a background thread, or hands off to AllocateTransportActivity.
 */
package eu.renrinex.android;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import eu.renrinex.android.api.leeo.v2.ApiPig;
import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.databinding.ReceiveTransportActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigConflict;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportPig;
import eu.renrinex.android.fragment.GovernmentCodeFragment;
import eu.renrinex.android.fragment.NewPigFindTransportFragment;
import eu.renrinex.android.fragment.ScanTagFragment;
import eu.renrinex.android.fragment.TransportReceiveFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.action.v2.Move;
import eu.renrinex.android.work.notification.IncomingTransportNotificationWorker;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class ReceiveTransportActivity extends BaseActivity implements ScanTagFragment.Callback, NewPigFindTransportFragment.Callback, GovernmentCodeFragment.Callback, TransportReceiveFragment.Callback {
    ReceiveTransportActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        setLogoBackground();
        super.onCreate(savedInstanceState);

        setTitle(R.string.receive_transport_title);
        binding = (ReceiveTransportActivityBinding) setContentDataBinding(R.layout.receive_transport_activity);

        // Only a fresh start with an empty container picks the first fragment; a recreated
        // activity keeps its restored fragment.
        if(getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            final boolean animate = getIntent().getBooleanExtra("nl.leeo.extra.ANIMATE_INITIAL_FRAGMENT", false);
            // The tag number extra wins over the incoming transport id. A blank value in either
            // one falls back to the scan screen.
            if(getIntent().hasExtra("nl.leeo.extra.TAG_NUMBER")) {
                final String tagNumber = getIntent().getStringExtra("nl.leeo.extra.TAG_NUMBER");
                if(Str.isBlank(tagNumber)) {
                    showScanTagFragment(animate, false);
                } else {
                    showFindTransportFragment(tagNumber, 0, animate);
                }
            } else if(getIntent().hasExtra("nl.leeo.extra.INCOMING_TRANSPORT_ID")) {
                final String incomingTransportId = getIntent().getStringExtra("nl.leeo.extra.INCOMING_TRANSPORT_ID");
                if(Str.isBlank(incomingTransportId)) {
                    showScanTagFragment(animate, false);
                } else {
                    showFindTransportFragment(incomingTransportId, 1, animate);
                }
            } else {
                showScanTagFragment(animate, false);
            }
        }
    }

    private void showInstruction(@StringRes int textId) {
        binding.instruction.setText(textId);
    }

    private void showScanTagFragment(boolean animate, boolean backwards) {
        Fragment fragment = new ScanTagFragment();
        final Bundle args = new Bundle();
        args.putBoolean("ShowBarcodeEntry", false);
        fragment.setArguments(args);
        replaceFragment(fragment, animate, backwards);
        showInstruction(R.string.receiveTransport_instruction_scanTag);
    }

    /**
     * The search term is an ear tag when searchType is 0 and an incoming transport id when it is
     * 1. The type passes to the fragment and also picks the instruction text.
     */
    private void showFindTransportFragment(String incomingTransportId, int searchType, boolean animate) {
        Fragment fragment = new NewPigFindTransportFragment();
        final Bundle args = new Bundle();
        args.putString("SearchTerm", incomingTransportId);
        args.putInt("SearchType", searchType);
        fragment.setArguments(args);
        replaceFragment(fragment, animate, false);
        if (searchType == 0) {
            showInstruction(R.string.receiveTransport_instruction_searchingTransport);
        } else {
            showInstruction(R.string.receiveTransport_instruction_downloadingTransport);
        }
    }

    /**
     * For an ear tag search (type 0), a transport whose authorized value equals false gets the
     * unauthorized instruction; every other search type gets the plain confirm text.
     */
    protected void showTransportReceiveFragment(ApiTransport transport, int searchType, boolean animate) {
        TransportReceiveFragment fragment = new TransportReceiveFragment();
        fragment.setTransport(transport);
        final Bundle args = new Bundle();
        args.putInt("SearchType", searchType);
        fragment.setArguments(args);
        replaceFragment(fragment, animate, false);

        if (searchType == 0) {
            if (Obj.equals(transport.authorized, false)) {
                showInstruction(R.string.receiveTransport_instruction_unauthorizedTransport);
            } else {
                showInstruction(R.string.receiveTransport_instruction_confirmFoundTransport);
            }
        } else {
            showInstruction(R.string.receiveTransport_instruction_confirmTransport);
        }
    }

    /**
     * With animate false the animation is None whatever backwards says. With animate true,
     * backwards picks HorizontalBackward and otherwise HorizontalForward.
     */
    private void replaceFragment(Fragment fragment, boolean animate, boolean backwards) {
        replaceFragment(R.id.fragment_container, fragment, animate ? (backwards ? FragmentAnimation.HorizontalBackward : FragmentAnimation.HorizontalForward) : FragmentAnimation.None);
    }

    @Override
    public void onGovernmentCode(GovernmentCodeFragment fragment, String governmentCode) {
        // Continue in AddPigsActivity
        startActivity(new Intent(getContext(), AddPigsActivity.class)
            .putExtra("nl.leeo.extra.GOVERNMENT_CODE", governmentCode)
            .putExtra("nl.leeo.extra.RECEIVED_AT", DateHelper.currentTimeMillis()));
    }

    @Override
    public void onScanOther(NewPigFindTransportFragment fragment) {
        showScanTagFragment(true, true);
    }

    /**
     * Returns 0 when the tag is ignored and 1 when a search starts. Types 4 and 2 are always
     * ignored.
     */
    @Override
    public int onTag(ScanTagFragment fragment, String tagId, int type) {
        if(type == 4 || type == 2) {
            return 0;
        }

        // Rfid tag?
        if(type == 1 && (tagId.length() > 24 || Model.pens.where(new Filter("rfidTag").is(tagId)).exists())) {
            // Ignore overly long tags and pen tags; restart the reader
            fragment.startReader();
            return 0;

        }

        if (type == 1) {
            Sounds.play(1);
        }

        // A scanned tag is always searched as an ear tag, with search type 0.
        showFindTransportFragment(tagId, 0, true);
        return 1;
    }

    @Override
    public void onTransport(NewPigFindTransportFragment fragment, Transport transport) {
        // Selected whilst searching; either by incoming transport id OR current ear tag.
        allocateTransport(transport);
    }

    @Override
    public void onApiTransport(NewPigFindTransportFragment fragment, ApiTransport transport) {
        // Replacing fragments after state is saved can fail, so while the activity is not resumed
        // the call is re-run once it resumes. A missing SearchType argument reads as -1, which
        // takes the confirm-transport instruction branch.
        if(getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            showTransportReceiveFragment(transport, fragment.getIntArgument("SearchType", -1), true);
        } else {
            executeOnPostResume(() -> onApiTransport(fragment, transport));
        }
    }

    @Override
    public void onTransportNotFound(NewPigFindTransportFragment fragment) {
        // Show this error to the user
        showInstruction(R.string.receiveTransport_instruction_transportNotFound);
    }

    @Override
    public void onTransportAlreadyReceived(NewPigFindTransportFragment fragment) {
        // Show this error to the user
        showInstruction(R.string.receiveTransport_instruction_transportAlreadyReceived);
    }

    @Override
    public void onAddTransportManually(NewPigFindTransportFragment fragment) {
        // Ask for the government code manually
        final Bundle args = new Bundle();
        args.putCharSequence("Header", getText(R.string.new_pig_senderGovernmentCode_header));
        Fragment newFragment = new GovernmentCodeFragment();
        newFragment.setArguments(args);
        replaceFragment(newFragment, true, false);
        showInstruction(R.string.receiveTransport_instruction_governmentCode);
    }

    @Override
    public void onCancel(TransportReceiveFragment fragment) {
        showScanTagFragment(true, true);
    }

    /**
     * Looks up the local transport by the API id before the transaction, so an existing row is
     * reused rather than duplicated.
     */
    @Override
    public void onConfirm(TransportReceiveFragment fragment, ApiTransport apiTransport, Long customerLocationId) {
        // Downloaded transport, synchronize it to local storage
        Transport transport = Model.transports.findBy("syncId", apiTransport.id);

        // Everything written in the try block shares this transaction; setTransactionSuccessful is
        // reached only when every pig was processed without an exception.
        final DbSession session = DbManager.startSession();
        session.beginTransaction();
        try {
            //
            // Create transport if it doesn't exist, yet (or set the type to receive)
            //
            if(transport == null) {
                transport = new Transport()
                    .type("receive")
                    .name(apiTransport.name)
                    .createdAt(apiTransport.createdAt);
                transport.syncId(apiTransport.id);
                transport.save();
            } else if(Obj.equals(transport.type(), "send")) {
                if (transport.sentAt() == null) {
                    Throwable t = new IllegalStateException("This transport has not been sent yet?");
                    t.fillInStackTrace();
                    Log.wtf("AddPigs", "Illegal transport received: " + transport.toString(), t);
                    ErrorReporting.logException(t, true);

                    LeeOToastBuilder.showError(this, R.string.transport_save_failed, 2000, null);
                    showScanTagFragment(true, true);
                    return;
                }

                transport
                    .type("receive")
                    .saveChanges();
            }

            // The breed is kept across loop passes, so consecutive pigs with the same breedId
            // reuse it without another lookup. Breeds not found locally are created archived.
            Breed breed = null;

            //
            // For each pig - create or update
            //
            for(int i = 0, l = apiTransport.pigs.length(); i < l; i++) {
                ApiPig apiPig = ApiPig.fromJSON(apiTransport.pigs.getJSONObject(i));

                // Look up or create the breed, reusing the previous one when it matches
                if (apiPig.breedId != null) {
                    if (breed == null || !Obj.equals(breed.syncId(), apiPig.breedId)) {
                        breed = Model.breeds.findBy("syncId", apiPig.breedId);
                        if (breed == null) {
                            breed = new Breed().name(apiPig.breedName).archived(true);
                            breed.syncId(apiPig.breedId);
                            breed.save();
                        }
                    }
                }

                Pig pig = Model.pigs.findBy("syncId", apiPig.id);
                if(pig == null) {
                    pig = new Pig();
                    pig.syncId(apiPig.id);
                }
                // Every downloaded field overwrites the local pig, and removedAt is cleared.
                // breedId stays null when the API pig has no breed.
                pig
                    .bornOn(apiPig.bornOn)
                    .breedId((apiPig.breedId == null || breed == null) ? null : breed.id())
                    .sex(apiPig.sex)
                    .weaned(apiPig.isWeaned)
                    .weanedAt(apiPig.weanedAt)
                    .currentEarTagRaw(apiPig.currentEarTag)
                    .currentEarTagFormat(apiPig.currentEarTagFormat)
                    .currentFormattedEarTag(apiPig.currentFormattedEarTag)
                    .currentCode(apiPig.currentCode)
                    .breedRegistryCode(apiPig.breedRegistryCode)
                    .removedAt(null);

                // isNew is read before save, because after save the pig is no longer new. Conflict
                // detection runs before the save so it checks the incoming values.
                final boolean isNew = pig.isNew();
                detectConflicts(pig);
                pig.save();

                // A link row is added for new pigs, and for existing pigs not yet linked to this
                // transport, so repeated confirms do not duplicate links.
                if(isNew || !transport.transportPigs().where(new Filter("pigId").is(pig.id())).exists()) {
                    new TransportPig()
                        .transportId(transport.id())
                        .pigId(pig.id())
                        .save();
                }
            }

            session.setTransactionSuccessful();
        } catch (Exception e) {
            // Nulling the transport marks the failure for the branch after the transaction, which
            // shows an error and returns to scanning.
            transport = null;
            ErrorReporting.logException(e, true);
        } finally {
            session.endTransaction();
            session.close();
        }

        if (transport == null) {
            LeeOToastBuilder.showError(this, R.string.transport_save_failed, 2000, null);
            showScanTagFragment(true, true);
        } else {
            //
            // Mark transport as received
            //
            if(transport.isPersisted()) {
                // receivedAt is reloaded from storage so that an already received transport is not
                // marked or queued a second time.
                transport.reload("receivedAt");
            }
            if(transport.receivedAt() == null) {
                // If no location was chosen and exactly one customer location exists, that one is
                // used; otherwise the given value is stored, even if it is null.
                if (customerLocationId == null && Model.customerLocations.count() == 1) {
                    transport.customerLocationId(Model.customerLocations.scalarLong("_id"));
                } else {
                    transport.customerLocationId(customerLocationId);
                }
                transport.receivedAt(DateHelper.now());
                transport.saveChanges();

                // The receive action is queued only on the first receipt, right before
                // synchronization starts.
                ApiActions.receiveTransport(getContext(), transport);
                startSynchronization();
            }

            allocateTransport(transport);
        }
    }

    /**
     * Cancels any incoming-transport notification for this transport's syncId. With exactly one
     * pen, every transport pig gets that pen locally, the moves are queued in the background and
     * the user goes home. With any other pen count, AllocateTransportActivity takes over, a PEN_ID
     * extra is passed on when present, and this activity finishes.
     */
    protected void allocateTransport(Transport transport) {
        IncomingTransportNotificationWorker.cancel(getContext(), transport.syncId());
        PenModel pens = Model.pens;
        if(pens.count() == 1) {
            Pen pen = pens.first();
            ContentValues values = new ContentValues();
            values.put("penId", pen.id());
            transport.pigs().update(values);
            // Move the pigs to the correct pen
            new MoveTransportPigsThread(getContext(), transport, pen).start();

            LeeOToastBuilder.showSuccess(getContext(), R.string.transport_received_confirmation, false);

            // Navigate home
            navigateHome();
        } else {
            // Continue with AllocateTransportActivity
            Intent intent = new Intent(this, AllocateTransportActivity.class)
                .putExtra("nl.leeo.extra.TRANSPORT_ID", transport.id());
            if(getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
                intent.putExtra("nl.leeo.extra.PEN_ID", getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * The token and the pig query are captured in the constructor on the calling thread; run then
     * only reads ids and queues moves.
     */
    private static class MoveTransportPigsThread extends Thread {
        final ApiToken mApiToken;
        final PigModel mPigs;
        final Pen mPen;

        public MoveTransportPigsThread(Context ctx, Transport transport, Pen pen) {
            this.mApiToken = Session.get().currentToken(ctx);
            this.mPigs = transport.pigs();
            this.mPen = pen;
        }

        @Override
        public void run() {
            // Send pigs to new pen
            final Long[] array = mPigs.pluckLong("pigs", "_id");

            // Ids are queued in batches of at most 200, each batch returning how many it consumed.
            // For example, 450 ids give batches of 200, 200 and 50 at offsets 0, 200 and 400,
            // ending at 450.
            int offset = 0;
            while(offset < array.length) {
                offset += sendBatch(array, offset);
            }
        }

        private int sendBatch(Long[] array, int offset) {
            // Math.min caps the last batch at the ids that remain, so it never reads past the end
            // of the array.
            final int batchSize = Math.min(array.length - offset, 200);
            final long[] ids = new long[batchSize];
            for(int i = 0, l = ids.length; i < l; i++) ids[i] = array[offset + i];

            Move.queue(mApiToken, ids, null, mPen);
            return batchSize;
        }
    }

    /**
     * Searches other pigs with the same raw ear tag, current code or breed registry code, and
     * records each match as a conflict with its own reason. A persisted pig is excluded from the
     * search up front.
     */
    private void detectConflicts(Pig pig) {
        PigModel pigs = new PigModel(Model.pigs.select("_id", "syncId"));

        if(pig.isPersisted()) {
            pigs = new PigModel(pigs.where(new Filter("_id").not().is(pig.id())));
        }

        // A pig that started out new was not excluded. If an earlier check has since persisted it
        // through saveChanges in saveConflicts, its own row is filtered out once before the next
        // check, so it does not conflict with itself.
        boolean forcePig = pig.isNew();

        final DbSession session = DbManager.startSession();
        try {
            if(pig.currentEarTagRaw() != null) {
                saveConflicts(
                    pig,
                    pigs.where(new Filter("earTag").is(pig.currentEarTagRaw())),
                    "duplicate_current_ear_tag",
                    session
                );
            }

            if(pig.currentCode() != null) {
                // Don't filter out the pig again, if we already did
                if(forcePig && pig.isPersisted()) {
                    pigs = new PigModel(pigs.where(new Filter("_id").not().is(pig.id())));
                    forcePig = false;
                }
                saveConflicts(
                    pig,
                    pigs.where(new Filter("code").is(pig.currentCode())),
                    "duplicate_current_code",
                    session
                );
            }

            if(pig.breedRegistryCode() != null) {
                // Don't filter out the pig again, if we already did
                if(forcePig && pig.isPersisted()) {
                    pigs = new PigModel(pigs.where(new Filter("_id").not().is(pig.id())));
                    forcePig = false;
                }
                saveConflicts(
                    pig,
                    pigs.where(new Filter("breedRegistryCode").is(pig.breedRegistryCode())),
                    "duplicate_breed_registry_code",
                    session
                );
            }
        } finally {
            session.close();
        }
    }

    /**
     * When any rows match, the pig is flagged and saved. Each matching row gets a PigConflict
     * unless the pig already has one with it for this reason, so repeat runs add no duplicates.
     * One Pig instance is refilled from each cursor row.
     */
    private boolean saveConflicts(Pig pig, Queryable queryBuilder, String reason, DbSession session) {
        final Cursor cursor = queryBuilder.all(session);
        boolean hasConflicts = cursor.getCount() > 0;
        if(hasConflicts) {
            pig
                .hasConflicts(true)
                .saveChanges();

            Pig conflict = new Pig();
            while (cursor.moveToNext()) {
                conflict.readCursor(cursor);
                Long conflictId = pig.getConflictId(conflict, reason);
                if (conflictId == null) {
                    new PigConflict().pig1(pig).pig2(conflict).reason(reason).save();
                }
            }
        }

        // The cursor is closed whether or not any matches were found.
        cursor.close();
        return hasConflicts;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
