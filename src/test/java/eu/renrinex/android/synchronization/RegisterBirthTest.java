/*
 * Checks that a piglet's birth, queued unconfirmed with one weight and then reweighed, is sent
 * with the later weight and date once confirmed. The test builds a breed, a sow and an
 * insemination with sync ids in a pen pulled from the server, then saves the piglet and its birth
 * weight. It queues the birth, updates the weight and the action, and confirms. Finally it
 * executes the next pending action and reads the weight back from the farm server.
 */
package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.action.v2.RegisterBirth;

import nl.elvevex.android.shared.util.DateHelper;

/** A piglet's birth reaches the server with its birth weight, reweighed on the birth screen before the births were confirmed. */
@RunWith(RobolectricTestRunner.class)
public class RegisterBirthTest extends FarmServerSyncTest {

    @Test
    public void aBirthWeightChangedBeforeConfirmingIsSentWithItsDay() throws Exception {
        pullTheBarnLayout();
        final Pen pen = (Pen) Model.pens.findBy("syncId", "pen-1");
        final Breed breed = new Breed().name("Duroc").insemination(true).archived(false);
        breed.syncId("br-2");
        breed.save();
        final Pig sow = new Pig().currentPenId(pen.id()).weaned(true).breedingPig(true).sex("female");
        sow.syncId("pig-2");
        sow.save();
        // The insemination is dated 115 days back and ties the piglet to the sow and the breed.
        final Insemination insemination = new Insemination().sowId(sow.id()).type("ai").breedId(breed.id()).inseminatedOn(DateHelper.ago(115, Calendar.DAY_OF_YEAR));
        insemination.syncId("ins-1");
        insemination.save();

        // As the birth screen registers a weighed piglet: queued unconfirmed.
        final Pig saved = new Pig().inseminationId(insemination.id()).currentPenId(pen.id()).sex("female").bornOn(DateHelper.today());
        saved.save();
        // The piglet is read back from the model so the action is queued from the stored record.
        final Pig piglet = (Pig) Model.pigs.find(saved.id());
        final Weight weight = new Weight().pigId(piglet.id()).weight(1400).weighedOn(piglet.bornOn()).type("birth").entryType("manual");
        weight.save();
        final ApiAction birth = RegisterBirth.queue(token, piglet, weight, false);
        // Weighed again, then the births are confirmed on leaving the screen.
        weight.weight(1500).weighedOn(DateHelper.today()).save();
        // The queued action already holds 1400; this rewrites it with 1500 and today's date, and
        // without it the old weight would be sent.
        RegisterBirth.updateWeight(birth, weight);
        // Confirmation is by action type, relation type and local pig ids; until this call the
        // birth action stays unconfirmed.
        ApiActions.confirmForRelation("leeo/v2/registerBirth", "Pig", new long[] {piglet.id()});

        ApiActions.execute(context, Model.apiActions.nextPending());

        assertEquals("sent", ((ApiAction) Model.apiActions.find(birth.id())).status());
        // Reloaded so the weight's syncId, used in the server path below, is read from the
        // database after sending.
        weight.reload();
        final JSONObject onTheServer = ((JSONObject) farm.get(new String[]{"weights", weight.syncId()}, Collections.emptyMap())).getJSONObject("weight");
        assertEquals(1500, onTheServer.getInt("weight"));
        // The date is formatted as yyyy-MM-dd in Locale.US, so today is compared as the text the
        // server holds in weighed_on.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateHelper.today()), onTheServer.getString("weighed_on"));
    }
}
