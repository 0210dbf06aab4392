/*
 * Runs PerformableActionWorker directly for an abortion of three sows. The test sets up the
 * database, the session, the date library and a WorkManager whose executors run tasks on the
 * calling thread. It signs in a user with a token and saves three sows, each with one
 * insemination. It then builds the worker's input the way a queued request carries it and calls
 * doWork synchronously. Finally it checks that one API action per sow was queued and that each
 * sow's last insemination now has an abortion date and the remark.
 */
package eu.renrinex.android.performable_action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.jakewharton.threetenabp.AndroidThreeTen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.UUID;

import eu.renrinex.android.Migrations;
import eu.renrinex.android.Session;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.AbortionData;
import eu.renrinex.android.work.performable_action.PerformableActionWorker;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

/** A group abortion runs in the worker, which finds the action by the type it was queued under. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbortionOfSeveralPigsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void abortingSeveralPigsQueuesOneAbortionPerPig() {
        // Opens a database named for this test with all migrations, which the entity saves below
        // need.
        DbManager.initialize(context, "abortion-test", Migrations.all);
        // The session must exist before a token is set on it further down.
        Session.initialize(context);
        // As App does, for the dates of the action data.
        AndroidThreeTen.init(context);
        // Queueing the abortions also schedules the API action monitor.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        final User user = new User().userName("jdoe");
        user.save();
        // The token expires a day from now.
        final ApiToken token = new ApiToken().userId(user.id()).accessToken("access").refreshToken("refresh")
                .expiresAt(DateHelper.addDays(DateHelper.now(), 1));
        token.save();
        // It becomes the session's current token before the worker runs.
        Session.get().setCurrentToken(context, token);

        final Breed breed = new Breed().name("Landrace");
        breed.save();
        // Three sows, each saved with one insemination of a saved breed; their ids form the
        // worker's ids input.
        final long[] sowIds = new long[3];
        for (int i = 0; i < sowIds.length; i++) {
            // As synchronised from the server.
            final Pig sow = new Pig().sex("female");
            sow.syncId("sow-" + i);
            sow.save();
            final Insemination insemination = new Insemination().sowId(sow.id()).type("natural").breedId(breed.id())
                    .inseminatedOn(DateHelper.ago(20, 6));
            insemination.syncId("insemination-" + i);
            insemination.save();
            sowIds[i] = sow.id();
        }

        // The input the work request of PerformableActionWorkerHelper carries.
        final AbortionAction action = new AbortionAction();
        final AbortionData data = action.buildData();
        data.getRemark().set("lost");
        // These are the keys the worker reads: the sow ids, the entity type and action type the
        // action reports, and the action data, with its remark, as JSON.
        final Data input = new Data.Builder()
                .putLongArray("ids", sowIds)
                .putString("entity_type", action.getEntityType(null, data))
                .putString("at", action.getType())
                .putString("ad", data.toJSON().toString())
                .build();
        // Uses run attempt 1, no tags, direct executors, and a progress updater that returns an
        // already completed future.
        final WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptySet(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, new WorkManagerTaskExecutor(Runnable::run),
                WorkerFactory.getDefaultWorkerFactory(), (c, id, progress) -> {
                    final SettableFuture<Void> done = SettableFuture.create();
                    done.set(null);
                    return done;
                }, null);

        // doWork is called on this thread rather than through WorkManager.
        final ListenableWorker.Result result = new PerformableActionWorker(context, parameters).doWork();

        // The worker's output value under e# must be 0; the -1 default makes a missing key fail.
        assertEquals(0, result.getOutputData().getInt("e#", -1));
        // One abortion action per sow means three actions queued under that type.
        assertEquals(3, Model.apiActions.where(new Filter("type").is("leeo/v2/updateInseminationAbortion")).count());
        for (long sowId : sowIds) {
            // Each sow's last insemination now carries an abortion date and the remark set on the
            // data.
            final Insemination insemination = Model.pigs.find(sowId).lastInsemination();
            assertNotNull(insemination.abortedAt());
            assertEquals("lost", insemination.abortionRemark());
        }
    }
}
