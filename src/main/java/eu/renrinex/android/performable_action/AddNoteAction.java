/*
 * Attaches a text note, optionally marked important, to a pig, pen or pig group. The interface
 * methods taking PerformableActionData cast it to NoteData and delegate to typed overloads.
 * perform reruns validate, rejects a blank message, saves a Note linked to the entity and only
 * then sends it through ApiActions.createNote. getEntityType decides from the data or the
 * selection which kind of entity the note targets, and no pigs are filtered out.
 */
package eu.renrinex.android.performable_action;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActionSummaryAddNoteBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.fragment.PerformNoteAdditionFragment;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.NoteData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.performable_action.error.ErrorFactory;
import eu.renrinex.android.performable_action.error.StandardErrors;
import eu.renrinex.android.synchronization.ApiActions;

import java.util.List;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.Str;

public class AddNoteAction implements PerformableAction {
    @Override
    public PigModel filterEligiblePigs(PigModel pigQuery, PerformableActionData data) {
        return filterEligiblePigs(pigQuery, (NoteData) data);
    }

    @Override
    public String getEntityType(PigSelection pigSelection, PerformableActionData data) {
        return getEntityType(pigSelection, (NoteData) data);
    }

    @Override
    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup parent, PerformableActionData data) {
        return inflateSummaryCard(layoutInflater, parent, (NoteData) data);
    }

    @Override
    public boolean isGroupAction(PerformableActionData data) {
        return isGroupAction((NoteData) data);
    }

    @Override
    public Error perform(Context context, DbEntity dbEntity, PerformableActionData data) {
        return perform(context, dbEntity, (NoteData) data);
    }

    @Override
    public Error validate(Context context, DbEntity dbEntity, PerformableActionData data) {
        return validate(context, dbEntity, (NoteData) data);
    }

    @Override
    public String getType() {
        return "addNote";
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.add_note_title);
    }

    @Override
    public ErrorFactory getErrorFactory() {
        // No action-specific errors; only the standard set.
        return new StandardErrors.ErrorFactory();
    }

    /**
     * Every pig in the query stays eligible; the query is returned as is.
     */
    public PigModel filterEligiblePigs(@NonNull PigModel pigQuery, NoteData data) {
        return pigQuery;
    }

    /**
     * Null means accepted; any other entity type is logged with its actual class and rejected.
     */
    public Error validate(@NonNull Context context, @NonNull DbEntity dbEntity, NoteData noteData) {
        if (dbEntity instanceof Pig || dbEntity instanceof Pen || dbEntity instanceof PigGroup)
            return null;

        Log.e(getType(), "entity is not an instance of Pig, Pen, or PigGroup (actual: " + dbEntity.getClass().getName() + ")");
        return StandardErrors.CLASS_CAST_ERROR;
    }

    public Error perform(@NonNull Context context, @NonNull DbEntity dbEntity, NoteData noteData) {
        // Running validate here means a wrong entity type is refused even if the caller skipped
        // validate.
        Error error = validate(context, dbEntity, noteData);
        if (error != null)
            return error;

        String message = noteData.getMessage().get();
        // A blank message is refused before anything is saved, so no empty note reaches the
        // server.
        if (Str.isBlank(message)) {
            Log.e(getType(), "Message is blank");
            return StandardErrors.ENTITY_VALIDATION_ERROR;
        }

        // The entity itself becomes the note's notable, so the same code serves pigs, pens and
        // groups.
        Note note = new Note()
                .notable((SyncEntity) dbEntity)
                .message(message)
                .important(noteData.getImportant().get());

        // trySave returns null on success; only a saved note is sent with ApiActions.createNote,
        // otherwise ENTITY_VALIDATION_ERROR is returned.
        ValidationErrors validationErrors = note.trySave();
        if (validationErrors == null) {
            ApiActions.createNote(context, note);
            return null;
        }

        return StandardErrors.ENTITY_VALIDATION_ERROR;
    }

    @Override
    public PerformNoteAdditionFragment createConfigurationFragment() {
        return new PerformNoteAdditionFragment();
    }

    /**
     * An entity type set in the data wins. Otherwise the selection decides: only "pigGroup" gives
     * "pigGroup"; only "Pen", only "room", or exactly "Pen" plus "room" give "Pen"; anything else,
     * such as "Pig" with "Pen", or an empty or null selection, gives "Pig".
     */
    public String getEntityType(PigSelection pigSelection, NoteData data) {
        String entityType = data == null ? null : data.getEntityType().get();
        if (entityType != null)
            return entityType;

        if (pigSelection != null && !pigSelection.isEmpty()) {
            List<String> types = pigSelection.getEntityTypes();
            if (types.size() == 1 && types.contains("pigGroup")) return "pigGroup";
            if ((types.size() == 1 && (types.contains("Pen") || types.contains("room")))
                    || (types.size() == 2 && types.contains("Pen") && types.contains("room")))
                return "Pen";
        }
        return "Pig";
    }

    public boolean isGroupAction(NoteData data) {
        return true;
    }

    public View inflateSummaryCard(LayoutInflater layoutInflater, ViewGroup parent, NoteData data) {
        // The view is returned unattached; data binding fills it from data.
        ViewDataBinding binding = ActionSummaryAddNoteBinding.inflate(layoutInflater, parent, false);
        ((ActionSummaryAddNoteBinding) (binding)).setData(data);
        return binding.getRoot();
    }

    @Override
    public NoteData buildData() {
        return new NoteData();
    }

    public static class Factory implements PerformableAction.Factory {
        @Override
        public PerformableAction createAction() {
            return new AddNoteAction();
        }

        @Override
        public PerformableActionData createData() {
            return new NoteData();
        }

        @Override
        public String getType() {
            return "addNote";
        }
    }
}
