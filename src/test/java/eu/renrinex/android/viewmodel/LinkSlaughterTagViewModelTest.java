/*
 * Drives LinkSlaughterTagViewModel over a series of slaughter tags from 100 to 102. Each new ear
 * tag gets the next free tag, and a repeated ear tag gets no link. A second view model given the
 * same transport carries on where the first stopped.
 */
package eu.renrinex.android.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eu.renrinex.android.Migrations;
import eu.renrinex.android.entity.SlaughterTransport;

import nl.elvevex.android.shared.database.DbManager;

/**
 * Linking slaughter tags: each new ear tag takes the next tag of the series, a tag already linked
 * takes none, and a reopened transport goes on after the highest tag handed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkSlaughterTagViewModelTest {

    @Test
    public void earTagsTakeTheSeriesInTurn() {
        DbManager.initialize(RuntimeEnvironment.getApplication(), "slaughter-tag-test", Migrations.all);
        LinkSlaughterTagViewModel links = new LinkSlaughterTagViewModel();
        links.setSeries(100, 102, true);

        assertEquals(100, links.createLink("528210000000001", null).slaughterTag());
        // The same ear tag again returns null and uses no tag, so the next ear tag still gets 101.
        assertNull(links.createLink("528210000000001", null));
        assertEquals(101, links.createLink("528210000000002", null).slaughterTag());
        assertFalse(links.isSeriesComplete());

        LinkSlaughterTagViewModel reopened = new LinkSlaughterTagViewModel();
        SlaughterTransport transport = links.slaughterTransport().getValue();
        reopened.slaughterTransport().setValue(transport);
        // Tags 100 and 101 are taken on this transport, so the reopened model hands out 102, the
        // last of the series, which completes it.
        assertEquals(102, reopened.createLink("528210000000003", null).slaughterTag());
        assertTrue(reopened.isSeriesComplete());
    }
}
