/*
 * Copies one stream into another in 4 KB chunks until a read returns zero or end of stream, then
 * flushes the output; neither stream is closed.
 */
package eu.renrinex.android.helper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IOHelper {
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        do {
            len = inputStream.read(buffer, 0, buffer.length);
            if (len > 0) {
                outputStream.write(buffer, 0, len);
            }
        } while (len > 0);
        outputStream.flush();
    }
}
