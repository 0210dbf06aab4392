/*
 * Checks BarnLayoutWizardViewModel against a Robolectric database opened with the app's
 * migrations. Barns saved for a location set the starting barn count. The names and pen numbers of
 * new barns and rooms are derived from the layout before them. A second test leaves the barn name
 * and room types out of the names, then checks the full room and pen names.
 */
package eu.renrinex.android.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eu.renrinex.android.Migrations;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;

import nl.elvevex.android.shared.database.DbManager;

/**
 * Laying out barns with the wizard: the planned barn count starts at the barns the location has,
 * and each new barn and room steps the names of the one before, pens numbering on across rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarnLayoutWizardViewModelTest {

    @Test
    public void barnsRoomsAndPensAreNamedOnFromThePreviousOnes() {
        DbManager.initialize(RuntimeEnvironment.getApplication(), "barn-wizard-test", Migrations.all);
        CustomerLocation location = new CustomerLocation().name("North farm");
        location.save();
        // Both barns are saved under the location's id, so the wizard finds them when the location
        // is set; the location must be saved first to have that id.
        new Barn().customerLocationId(location.id()).name("A").save();
        new Barn().customerLocationId(location.id()).name("B").save();

        BarnLayoutWizardViewModel wizard = new BarnLayoutWizardViewModel();
        wizard.setCurrentLocation(location);
        assertEquals(2, (int) wizard.getBarnCount().getValue());

        wizard.createNewBarn("C");
        // Without a name, the barn steps the previous barn's name, so C becomes D.
        BarnLayoutWizardViewModel.BarnLayout barn = wizard.createNewBarn();
        assertEquals("D", barn.getName().getValue());

        BarnLayoutWizardViewModel.RoomLayout first = barn.createNewRoom("1");
        first.getPenCount().setValue(10);
        first.getPenCapacity().setValue(12);
        // The new room takes over from the first room: name 1 steps to 2 and capacity 12 carries
        // over. The expected values need its 10 pens to number on from 10: first pen 11, last pen
        // 11 + 10 - 1 = 20, and 10 + 10 = 20 pens in the barn.
        BarnLayoutWizardViewModel.RoomLayout second = barn.createNewRoom();
        assertEquals("2", second.getName().getValue());
        assertEquals(12, (int) second.getPenCapacity().getValue());
        assertEquals("11", second.getFirstPenName().getValue());
        assertEquals("20", second.getLastPenName());
        assertEquals(20, barn.getPenCount());
    }

    @Test
    public void aBarnLeftNamelessIsLeftOutOfItsRoomAndPenNames() {
        Context context = RuntimeEnvironment.getApplication();
        BarnLayoutWizardViewModel wizard = new BarnLayoutWizardViewModel();
        // Custom names, with the barn's name left blank and no room types in the names.
        wizard.getBarnNameType().set(2);
        wizard.getRoomNameOptions().getAddRoomType().set(false);
        wizard.getPenNameOptions().getAddRoomType().set(false);
        BarnLayoutWizardViewModel.BarnLayout barn = wizard.createNewBarn();
        BarnLayoutWizardViewModel.RoomLayout room = barn.createNewRoom("R1");
        room.getPenCount().setValue(2);

        assertEquals("R1", room.getFullName(context, wizard.getRoomNameOptions()).toString());
        // Index 1 is the second pen, named 2, and it is joined to the room's name by a dot.
        assertEquals("R1.2", room.getFullPenName(context, 1, wizard.getPenNameOptions()).toString());
    }
}
