/*
 * Maps each persisted entity to its own directory, filesDir/entity-storage/<entityType>/<id>, and
 * can delete that whole tree at once.
 */
package eu.renrinex.android.helper;

import android.content.Context;

import java.io.File;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.FileUtils;

public abstract class FileManager {
    public static File getRootDir(Context context) {
        return new File(context.getFilesDir(), "entity-storage");
    }

    public static File getStorageDir(Context context, DbEntity entity) {
        // The id forms the directory name, so an unsaved entity is rejected.
        if (entity.id() == null) throw new IllegalArgumentException("Entity must be persisted");
        return new File(new File(getRootDir(context), entity.entityType()), String.valueOf(entity.id()));
    }

    public static void clearAllData(Context context) {
        // Clear directories
        File rootDir = getRootDir(context);
        if (rootDir.exists()) FileUtils.deleteDirectory(rootDir);
    }
}
