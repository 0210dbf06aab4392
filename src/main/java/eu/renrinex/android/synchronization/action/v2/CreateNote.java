/*
 * Queues and sends a POST that creates a note on the server for a pen, pig group or pig. queue
 * maps the note's notable to a server type and its sync id, builds the request body, saves it as
 * an API action and links that action to the note and the notable. If the notable has no sync id
 * yet, onDependencySyncId writes it into the body later. execute passes the returned note id to
 * persistSyncId, and cancel deletes the local note along with the actions queued for it.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateNote extends ApiAction {
    public static eu.renrinex.android.entity.ApiAction queue(final ApiToken apiToken, final Note note) {
        SyncEntity notable;
        String notableType;
        // The local type strings become server type names: the local key for pig groups is
        // "pigGroup" and the value sent is "PigGroup". Any other type throws IllegalStateException
        // before anything is saved.
        switch (note.notableType()) {
            case "Pen":
                notable = readSyncId(Model.pens, note.notableId());
                notableType = "Pen";
                break;
            case "pigGroup":
                notable = readSyncId(Model.pigGroups, note.notableId());
                notableType = "PigGroup";
                break;
            case "Pig":
                notable = readSyncId(Model.pigs, note.notableId());
                notableType = "Pig";
                break;
            default:
                throw new IllegalStateException("Notable '" + note.notableType() + "' not implemented");
        }

        final JSONObject note_object = new JSONObject();
        JSONHelper.put(note_object, "notable_type", notableType);
        // The notable's sync id can still be null here, as the check further down shows. For pigs
        // and pig groups, the dependency registered below fills in note.notable_id once the id is
        // known.
        JSONHelper.put(note_object, "notable_id", notable.syncId());
        JSONHelper.put(note_object, "message", note.message());
        JSONHelper.put(note_object, "important", note.isImportant());
        JSONHelper.putDateTime(note_object, "created_at", note.createdAt());

        final JSONObject data = new JSONObject();
        JSONHelper.put(data, "note", note_object);

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createNote")
                .apiToken(apiToken)
                .data(data);

        // The action is saved before any relation or dependency is attached to it, the same order
        // every queue method in this package uses.
        action.save();

        action.relateTo(note);

        // Pigs and pig groups depend on the "notable_id" relation type, which onDependencySyncId
        // matches. Pig groups depend on a pending "leeo/v2/createPigGroup" action, not on the
        // entity itself. Pens only get a plain relation, so an unsynced pen is just logged and the
        // action stays queued with a null notable_id.
        if (notable instanceof Pig) {
            action.dependOn((Pig)notable, "notable_id");
        } else if (notable instanceof PigGroup) {
            action.dependOn("leeo/v2/createPigGroup", notable, "notable_id");
        } else {
            if (notable.syncId() == null) {
                ErrorReporting.logException(new IllegalStateException("Depending on " + notable.entityType() + " is not implemented!").fillInStackTrace(), true);
            }
            action.relateTo(notable);
        }

        return(action);
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        // A blank Note supplies the entity type to the shared formatter, and count drives the
        // plural form.
        return(createEntityActionDescription(context, R.string.apiAction_added_format, new Note(), count));
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        return LeeOApiV2.buildUrl("notes").build();
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws JSONException {
        // The response must contain {"note": {"id": ...}}; if either key is missing, JSONException
        // is thrown and no sync id is persisted.
        final JSONObject note = Api.requestObject(request).getJSONObject("note");
        persistSyncId(action, new Note(), note.getString("id"));
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction action) {
        // Local clean-up runs after the base cancel. If the action has no related note, nothing is
        // deleted.
        super.cancel(action);

        final Note note = new Note();
        Long id = action.getRelationId(note.entityType());
        if (id != null) {
            note.setId(id);
            // Other actions queued for this note are cancelled before the note row is deleted.
            ApiActions.cancel(Model.apiActions.forRelation(note));
            note.delete();
        }
    }

    @Override
    public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction action, final ApiActionRelation relation, final SyncEntity dependency) {
        // Only dependencies of relation type "notable_id" patch the body, at note.notable_id.
        // Every other relation falls through to the base handling.
        if ("notable_id".equals(relation.type())) {
            addSyncIdToData(action, dependency.syncId(), "note", "notable_id");
        } else {
            super.onDependencySyncId(action, relation, dependency);
        }
    }

    @Override
    protected String getMethod() {
        return("POST");
    }
}
