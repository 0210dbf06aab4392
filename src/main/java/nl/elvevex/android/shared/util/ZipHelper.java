/*
 * Packs every file under a directory into one zip archive, with entry names relative to that
 * directory. zipDirectory opens the output, and zip walks the tree recursively, passing the same
 * base and stream down so every entry lands in one archive. The stream is closed, which finishes
 * the archive, when zipDirectory leaves its try block.
 */
package nl.elvevex.android.shared.util;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZipHelper {

    public static void zipDirectory(File source, File destinationZipFile) throws IOException {
        try (
            FileOutputStream fos = SentryFileOutputStream.Factory.create(new FileOutputStream(destinationZipFile), destinationZipFile);
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos))
        ) {
            zip(source, source, zos);
        }
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private static void zip(File directory, File base, ZipOutputStream zos) throws IOException {
        File[] files = directory.listFiles();
        // A null listing, as for a non-directory or an unreadable one, adds nothing and raises no
        // error.
        if (files == null) {
            return;
        }

        FileInputStream fis = null;
        // Adding one skips the separator, so base /data/x and file /data/x/sub/a.txt give the
        // entry sub/a.txt.
        int basePathLength =  base.getPath().length() + 1;
        byte[] buffer = new byte[8192];

        try {
            for (File file : files) {
                // Directories get no entries of their own, so empty directories are not stored.
                if (file.isDirectory()) {
                    zip(file, base, zos);
                    continue;
                }
                ZipEntry entry = new ZipEntry(file.getPath().substring(basePathLength));
                zos.putNextEntry(entry);
                fis = SentryFileInputStream.Factory.create(new FileInputStream(file), file);

                while (true) {
                    int readBytes = fis.read(buffer);
                    if (-1 == readBytes) {
                        break;
                    }
                    zos.write(buffer, 0, readBytes);
                }

                fis.close();
                zos.closeEntry();
            }
        } finally {
            // Closes the file being copied when an exception interrupts the loop.
            if (fis != null) {
                fis.close();
            }
        }
    }
}
