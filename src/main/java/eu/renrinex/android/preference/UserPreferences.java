/*
 * Settings kept in a private SharedPreferences file of their own are read directly by the getters,
 * while the setters queue changes in one lazily created Editor that save commits synchronously.
 * Setters return this for chaining, and save must follow them. Creating the editor records a
 * NotSavedException carrying the stack of that first setter call, which finalize rethrows if the
 * object is collected with changes still unsaved.
 */
package eu.renrinex.android.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences stored outside the default SharedPreferences:
 * <ul>
 *   <li>RegisteredCullingWeight</li>
 *   <li>RegisteredDropoutWeight</li>
 * </ul>
 */
public class UserPreferences {

    /**
     * Static, so one lock is shared by every instance.
     */
    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Non-null exactly while changes are pending, holding the stack of the call that opened the
     * editor.
     */
    private Throwable notSavedException;

    public UserPreferences(Context context) {
        prefs = context.getSharedPreferences("nl.leeo.user_preferences", Context.MODE_PRIVATE);
    }

    // Reports changes that were made but never saved
    @Override
    protected void finalize() {
        try {
            super.finalize();
            if (notSavedException != null) {
                // Rethrown through sneakyThrow, since a Throwable cannot be thrown here without
                // declaring it.
                throw notSavedException;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            // Checked again under the lock so two threads racing the first check do not each
            // create an editor.
            synchronized (LOCK) {
                if (editor == null) {
                    editor = prefs.edit();
                    // Records where the pending changes began, for the report in finalize.
                    notSavedException = new NotSavedException().fillInStackTrace();
                }
            }
        }
        return editor;
    }

    public void save() {
        if (editor != null) {
            SharedPreferences.Editor editor;
            synchronized (LOCK) {
                // The editor is detached under the lock so later setters start a fresh one, while
                // commit runs outside the lock; its boolean result is ignored.
                editor = this.editor;
                this.editor = null;
                notSavedException = null;
            }
            if (editor != null) {
                editor.commit();
            }
        }
    }

    public boolean getRegisteredCullingWeight(boolean defValue) {
        return prefs.getBoolean("RegisteredCullingWeight", defValue);
    }

    public UserPreferences setRegisteredCullingWeight(boolean value) {
        getEditor()
            .putBoolean("RegisteredCullingWeight", value);

        return this;
    }

    public boolean getRegisteredDropoutWeight(boolean defValue) {
        return prefs.getBoolean("RegisteredDropoutWeight", defValue);
    }

    public UserPreferences setRegisteredDropoutWeight(boolean value) {
        getEditor()
            .putBoolean("RegisteredDropoutWeight", value);

        return this;
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the compiler allows throwing a checked Throwable undeclared;
        // the RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) throwable;
    }

    private static class NotSavedException extends RuntimeException {
        public NotSavedException() {
            super("Application did not save the Preferences that were opened here");
        }
    }
}
