/*
 * Captures this process's recent log output by running logcat once, keeping only lines with this
 * process id, and writes them out as UTF-8 text. readLog drives the pass and hands each matching
 * line to a Handler. The writeTo overloads supply a Handler that appends each line with a CRLF
 * ending. The File variant opens the stream and closes it around the write.
 */
package nl.elvevex.android.shared.util;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LogCatHelper {

    /**
     * Groups are 1 timestamp, 2 level letter, 3 tag, 4 process id and 5 message, which matches the
     * time output format requested below.
     */
    private static final Pattern PATTERN = Pattern.compile("^([0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}\\.[0-9]{3}) ([VDIWEF])/(.+)\\( *([0-9]{1,5})\\): (.*)$", Pattern.CASE_INSENSITIVE);

    private static void readLog(Handler handler) throws IOException {
        String currentPid = Integer.toString(android.os.Process.myPid());
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("logcat -d -v time *:I");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = PATTERN.matcher(line);
                // only lines of this process
                if (m.matches() && m.group(4).equals(currentPid)) {
                    handler.log(line, m);
                }
            }
        } finally {
            if (process != null) {
                // Destroying the process in finally ends logcat even if reading or the handler
                // throws.
                process.destroy();
            }
        }
    }

    public static void writeTo(final OutputStream os) throws IOException {
        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));
        readLog(new Handler() {
            @Override
            public void log(String line, Matcher matcher) throws IOException {
                writer.write(line);
                writer.write("\r\n");
            }
        });
        // Flushes but does not close, so the caller keeps ownership of the stream.
        writer.flush();
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static void writeTo(File logFile) throws IOException {
        OutputStream os = SentryFileOutputStream.Factory.create(new FileOutputStream(logFile), logFile);
        try {
            writeTo(os);
        } finally {
            os.close();
        }
    }

    private interface Handler {
        void log(String line, Matcher matcher) throws IOException;
    }
}
