/*
 * Lets the user write a note, optionally marked important, and attach it to a pig, pen or pig
 * group named by intent extras. The save button is enabled only while the text is non-empty.
 * Tapping it disables the button while save validates and stores the note, queues an API action,
 * starts synchronization and returns the note id as the activity result. If save fails, the first
 * validation error is shown and the button is enabled again.
 */
package eu.renrinex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.ViewHelper;

@Deprecated
public class AddNoteActivity extends BaseActivity {
    /**
     * Extras are checked in a fixed order (pig id, pig sync id, pen id, pig group id) and the
     * first one present wins. With only a sync id, no database lookup happens: a new Pig carrying
     * just that sync id becomes the notable.
     */
    private SyncEntity getNotable() {
        if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            return Model.pigs.find(getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0));
        }

        if (getIntent().hasExtra("nl.leeo.extra.PIG_SYNC_ID")) {
            Pig pig = new Pig();
            pig.syncId(getIntent().getStringExtra("nl.leeo.extra.PIG_SYNC_ID"));
            return pig;
        }

        if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
            return Model.pens.find(getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
        }

        if (getIntent().hasExtra("nl.leeo.extra.PIG_GROUP_ID")) {
            return Model.pigGroups.find(getIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0));
        }

        throw new IllegalStateException("Intent did not specify notable");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_note_title);
        setContentView(R.layout.add_note_activity);
        setActionBarHomeEnabled();

        getWindow().setBackgroundDrawableResource(R.drawable.background_logo);
        EditText messageEditText = findViewById(android.R.id.edit);
        final Button save = findViewById(R.id.ok);
        messageEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                save.setEnabled(!TextUtils.isEmpty(editable));
            }
        });

        // Sets the starting state directly, because the watcher fires only when the text changes.
        save.setEnabled(messageEditText.length() > 0);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before saving blocks a second tap from creating a duplicate note. The
                // button is enabled again only when save fails, since on success the activity
                // finishes.
                save.setEnabled(false);
                if (!save()) {
                    save.setEnabled(true);
                }
            }
        });
    }

    private boolean save() {
        EditText messageEditText = findViewById(android.R.id.edit);
        SwitchCompat markImportant = findViewById(R.id.important);

        SyncEntity notable = getNotable();
        if (notable == null) {
            // Without a notable nothing is saved, and returning false makes the click handler
            // re-enable the button.
            return false;
        }

        Note note = new Note();
        note.notable(notable);
        note.message(messageEditText.getText().toString());
        note.important(markImportant.isChecked());

        ValidationErrors errors = note.trySave();
        // A null result means validation passed and the note was stored.
        if (errors == null) {
            ViewHelper.hideKeyboard(messageEditText);
            if (notable instanceof Pig) {
                // Confirm any relation contexts that are pending
                Model.apiActions.confirmForRelations("leeo/v2/registerBirth", "Pig", notable.id());
            }

            ApiActions.createNote(this, note);
            startSynchronization();
            Intent intent = new Intent();
            // The caller receives the new note's id in the result intent.
            intent.putExtra("nl.leeo.extra.NOTE_ID", note.id());
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }

        // Only the first validation error is shown, even when there are several.
        LeeOToastBuilder.showError(this, errors.first().getFullMessage(this), 2000, null);
        return false;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
