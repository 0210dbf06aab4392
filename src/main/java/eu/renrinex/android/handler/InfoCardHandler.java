/*
 * Turns taps on the info cards of pigs, pens and pig groups into screen launches. Each method
 * builds an explicit Intent, attaches the entity id under a PIG_ID, PEN_ID or PIG_GROUP_ID extra
 * or attaches a PigSelection, and starts it from the one stored activity. Pen and group lists go
 * through startPigListActivity with a Bundle. Health, notes, note adding and pen balancing go
 * through startIntentForEntity, which picks the id key from the entity's runtime type. Only the
 * reproduction action checks that the pig has been saved.
 */
package eu.renrinex.android.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import eu.renrinex.android.HealthInfoActivity;
import eu.renrinex.android.MemberOfPigGroupActivity;
import eu.renrinex.android.NoteListActivity;
import eu.renrinex.android.PerformActionActivity;
import eu.renrinex.android.PigActivity;
import eu.renrinex.android.PigDashboardActivity;
import eu.renrinex.android.PigGroupActivity;
import eu.renrinex.android.PigListActivity;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.SowCardActivity;
import eu.renrinex.android.activity.BalanceRemovePigsActivity;
import eu.renrinex.android.activity.MoveToPenActivity;
import eu.renrinex.android.activity.PenInfoActivity;
import eu.renrinex.android.activity.PigCollectionWeightActivity;
import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.activity.PigWeightActivity;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.ErrorReporting;

public class InfoCardHandler {
    private final Activity activity;

    public InfoCardHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null pig is ignored, but an unsaved pig throws IllegalArgumentException before any screen
     * starts. With the development preference on, the older dashboard opens for the pig id.
     * Otherwise a one-pig selection goes to the action screen with "reproduction" under the
     * PRIORITIZE extra.
     */
    public void onClickPerformReproductionAction(View view, Pig pig) {
        if (pig == null) {
            return;
        }
        if (pig.isNew()) {
            throw new IllegalArgumentException("Pig must be persisted first.");
        }
        if (Preferences.Development.isNostalgiaModeEnabled(view.getContext())) {
            Intent intent = new Intent(activity, PigDashboardActivity.class);
            intent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
            activity.startActivity(intent);
        } else {
            PigSelection pigSelection = new PigSelection();
            pigSelection.addPigId(pig.id());

            Intent intent = new Intent(activity, PerformActionActivity.class);
            intent.putExtra("nl.leeo.extra.PIG_SELECTION", pigSelection);
            intent.putExtra("nl.leeo.extra.PRIORITIZE", "reproduction");
            activity.startActivity(intent);
        }
    }

    /**
     * pen.id() is read directly, so a null pen throws NullPointerException before anything starts;
     * the same holds for the other single-entity launchers below.
     */
    public void startPenInfoActivity(final Pen pen) {
        Intent details = new Intent(activity, PenInfoActivity.class);
        details.putExtra("nl.leeo.extra.PEN_ID", pen.id());
        activity.startActivity(details);
    }

    public void startPigInfoActivity(final DbEntity entity) {
        Intent details = new Intent(activity, PigInfoActivity.class);
        details.putExtra("nl.leeo.extra.PIG_ID", entity.id());
        activity.startActivity(details);
    }

    /**
     * Unlike the selection-based launch above, this sends a single PIG_ID together with the fixed
     * ACTION name "moveToOtherPen" to the same action screen.
     */
    public void startMovePigActivity(final DbEntity entity) {
        Intent intent = new Intent(activity, PerformActionActivity.class);
        intent.putExtra("nl.leeo.extra.PIG_ID", entity.id());
        intent.putExtra("nl.leeo.extra.ACTION", "moveToOtherPen");
        activity.startActivity(intent);
    }

    public void onClickSowCard(Pig pig) {
        Intent intent = new Intent(activity, SowCardActivity.class);
        intent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
        activity.startActivity(intent);
    }

    public void onClickGeneticsCard(Pig pig) {
        Intent intent = new Intent(activity, PigActivity.class);
        intent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
        activity.startActivity(intent);
    }

    /**
     * This uses the same one-pig action path as the move launcher, with the ACTION name
     * "heatRegistration".
     */
    public void onClickHeatCard(Pig pig) {
        Intent intent = new Intent(activity, PerformActionActivity.class);
        intent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
        intent.putExtra("nl.leeo.extra.ACTION", "heatRegistration");
        activity.startActivity(intent);
    }

    public void startPigGroupsActivity(final Pig pig) {
        Intent intent = new Intent(activity, MemberOfPigGroupActivity.class);
        intent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
        activity.startActivity(intent);
    }

    /**
     * Only pens react; any other entity does nothing. The selection is the pen minus each _id
     * plucked from the pen's breeding pigs. For example, a pen holding pigs 1, 2 and 3, where only
     * pig 1 is breeding, yields the pen with pig 1 excluded. The list then opens with
     * SHOW_ADOPTION set to true.
     */
    public void onClickPigletsCard(final View view, DbEntity entity) {
        if (entity instanceof Pen) {
            PigSelection pigSelection = new PigSelection();
            pigSelection.addPenId(entity.id());
            for (Long pigId : ((Pen) entity).pigs().breeding().pluckLong("pigs", "_id")) {
                pigSelection.excludePigId(pigId);
            }

            Bundle arguments = new Bundle();
            arguments.putLong("nl.leeo.extra.PEN_ID", entity.id());
            arguments.putParcelable("nl.leeo.extra.PIG_SELECTION", pigSelection);
            arguments.putBoolean("nl.leeo.extra.SHOW_ADOPTION", true);

            startPigListActivity(arguments);
        }
    }

    /**
     * A pen or a group becomes a selection of that container plus the matching PEN_ID or
     * PIG_GROUP_ID extra. Any other entity falls through both branches, and nothing starts.
     */
    public void onClickPigCollectionCard(final DbEntity entity) {
        PigSelection pigSelection = new PigSelection();

        if (entity instanceof Pen) {
            pigSelection.addPenId(entity.id());

            Bundle arguments = new Bundle();
            arguments.putParcelable("nl.leeo.extra.PIG_SELECTION", pigSelection);
            arguments.putLong("nl.leeo.extra.PEN_ID", entity.id());

            startPigListActivity(arguments);
        } else if (entity instanceof PigGroup) {
            pigSelection.addGroupId(entity.id());

            Bundle arguments = new Bundle();
            arguments.putParcelable("nl.leeo.extra.PIG_SELECTION", pigSelection);
            arguments.putLong("nl.leeo.extra.PIG_GROUP_ID", entity.id());

            startPigListActivity(arguments);
        }
    }

    /**
     * A pen opens the move-to-pen screen and a group opens the group screen. Any other entity,
     * null included, throws IllegalStateException.
     */
    public void onClickAddPigsCard(final DbEntity entity) {
        if (entity instanceof Pen) {
            Intent intent = new Intent(activity, MoveToPenActivity.class);
            intent.putExtra("nl.leeo.extra.PEN_ID", entity.id());
            activity.startActivity(intent);
        } else if (entity instanceof PigGroup) {
            Intent intent = new Intent(activity, PigGroupActivity.class);
            intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", entity.id());
            activity.startActivity(intent);
        } else {
            throw new IllegalStateException("Entity must be an instance of Pen or PigGroup");
        }
    }

    /**
     * This is the shared end point for the list launchers. putExtras copies every key of the
     * bundle into the intent, so the list screen gets exactly what the caller assembled.
     */
    public void startPigListActivity(final Bundle arguments) {
        Intent list = new Intent(activity, PigListActivity.class);
        list.putExtras(arguments);
        activity.startActivity(list);
    }

    /**
     * Only a Pig is accepted; a pen, a group or null throws IllegalStateException.
     */
    public void startPigWeightActivity(DbEntity entity) {
        if (entity instanceof Pig) {
            Intent intent = new Intent(activity, PigWeightActivity.class);
            intent.putExtra("nl.leeo.extra.PIG_ID", entity.id());
            activity.startActivity(intent);
        } else {
            throw new IllegalStateException("Entity must be an instance of Pig");
        }
    }

    /**
     * A null selection throws IllegalStateException instead of starting the screen without one.
     */
    public void startPigCollectionWeightActivity(PigSelection pigSelection) {
        if (pigSelection != null) {
            Intent intent = new Intent(activity, PigCollectionWeightActivity.class);
            intent.putExtra("nl.leeo.extra.PIG_SELECTION", pigSelection);
            activity.startActivity(intent);
        } else {
            throw new IllegalStateException("PigSelection must be present");
        }
    }

    public void startHealthActivity(DbEntity entity) {
        startIntentForEntity(new Intent(activity, HealthInfoActivity.class), entity);
    }

    /**
     * The notes list opens only when at least one note exists for the entity. Otherwise the method
     * goes straight to adding a note, so this card never opens an empty list.
     */
    public void onClickNotesCard(SyncEntity entity) {
        if (Model.notes.forEntity(entity).exists()) {
            startNotesActivity(entity);
        } else {
            addNote(entity);
        }
    }

    public void startNotesActivity(DbEntity entity) {
        startIntentForEntity(new Intent(activity, NoteListActivity.class), entity);
    }

    /**
     * The action screen gets the ACTION name "note" plus the id key chosen by
     * startIntentForEntity; for an unsupported entity nothing starts.
     */
    public void addNote(DbEntity entity) {
        Intent intent = new Intent(activity, PerformActionActivity.class);
        intent.putExtra("nl.leeo.extra.ACTION", "note");
        startIntentForEntity(intent, entity);
    }

    public void startBalancePenActivity(DbEntity entity) {
        startIntentForEntity(new Intent(activity, BalanceRemovePigsActivity.class), entity);
    }

    /**
     * The type checks run in the order Pig, Pen, PigGroup. Any other entity, or null, is logged
     * through ErrorReporting, and the method returns without starting the intent, so the caller
     * sees neither an exception nor a screen.
     */
    public void startIntentForEntity(Intent intent, DbEntity entity) {
        if (entity instanceof Pig) {
            intent.putExtra("nl.leeo.extra.PIG_ID", entity.id());
        } else if (entity instanceof Pen) {
            intent.putExtra("nl.leeo.extra.PEN_ID", entity.id());
        } else if (entity instanceof PigGroup) {
            intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", entity.id());
        } else {
            ErrorReporting.logException(new IllegalArgumentException("Unsupported entity: " + entity).fillInStackTrace(), true);
            return;
        }

        activity.startActivity(intent);
    }
}
