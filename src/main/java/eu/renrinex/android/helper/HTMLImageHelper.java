/*
 * Finds img sources in HTML, downloads them, and caches them as PNGs in a per-entity HTML-images
 * directory, each named by the MD5 hex of its URL. storeImages writes the cache. It scans the
 * HTML, sizes images to the largest display dimension, and skips URLs already on disk. Files for
 * images no longer referenced are then deleted. getImageFile gives readers the same path for a
 * URL, and hasImages reports whether any downloadable source exists. Writing and reading stay in
 * step because both name files with MD5.hex of the same URL string.
 */
package eu.renrinex.android.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;

import androidx.core.hardware.display.DisplayManagerCompat;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.FileUtils;
import nl.elvevex.android.shared.util.Str;

import okhttp3.HttpUrl;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class HTMLImageHelper {
    public static File getImageFile(Context context, DbEntity entity, String url) {
        // Blank URLs are rejected. The result is null only when MD5 is unavailable, and the file
        // may not exist yet.
        if (Str.isBlank(url)) throw new IllegalArgumentException("Url must be present");

        File file = null;
        try {
            file = new File(parentDirectory(context, entity), MD5.hex(url));
        } catch (NoSuchAlgorithmException e) {
            Log.e("HTMLImages", "Cannot load image", e);
        }
        return file;
    }

    public static boolean hasImages(String html) {
        try {
            // Blank src values and inline data:image sources are not counted.
            return !scanImageSources(html).isEmpty();
        } catch (IOException | XmlPullParserException e) {
            // Heuristics: there are probably images if an error occured
            return true;
        }
    }

    public static void storeImages(Context context, DbEntity entity, String html) {
        // Returns before cleanup, so images stored for an earlier body stay on disk.
        if (Str.isBlank(html)) return;

        // This should only be called if you are prepared for a long wait
        final File toDir = parentDirectory(context, entity);
        try {
            List<String> images = scanImageSources(html);
            // Here too, an HTML body with no images leaves earlier files in place, since
            // cleanOldImages is never reached.
            if (images.isEmpty()) return;
            // The directory is created only when there is at least one image to store.
            if (!toDir.exists() && !toDir.mkdirs()) {
                Log.e("HTMLImages", "Cannot save images, cannot create parent dir " + toDir);
                return;
            }

            // Fetch the maximum size to use for the images, that is current display size
            // We need to do this here to prevent doing so in a loop
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // maxSize becomes the largest width or height over all displays, and never less than
            // 500. A 1080×2340 display gives 2340.
            int maxSize = 500; // Always have a low default

            for (android.view.Display display : DisplayManagerCompat.getInstance(context).getDisplays()) {
                display.getMetrics(displayMetrics);
                if (displayMetrics.widthPixels > maxSize)
                    maxSize = displayMetrics.widthPixels;
                if (displayMetrics.heightPixels > maxSize)
                    maxSize = displayMetrics.heightPixels;
            }

            List<String> imageFilenames = new ArrayList<>();
            for (String image : images) {
                // We treat the images as immutable. The hash of the url is the filename so we can
                // always verify the existence quickly.
                File toFile;
                try {
                    // Uses the same hash as getImageFile, so readers find exactly this file.
                    toFile = new File(toDir, MD5.hex(image));
                } catch (NoSuchAlgorithmException e) {
                    Log.e("HTMLImages", "Cannot save image " + html, e);
                    continue;
                }
                if (!toFile.exists()) {
                    HttpUrl imageUrl = HttpUrl.parse(image);
                    if (imageUrl != null) {
                        // Keeps the path and query but swaps the scheme, host and port for those
                        // of LeeOApiV2.getHost().
                        if ("localhost".equals(imageUrl.host())) {
                            // Probably development urls
                            HttpUrl host = LeeOApiV2.getHost();
                            imageUrl = imageUrl.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
                        }
                        // The downloaded file is only an intermediate; it is deleted once the PNG
                        // is written.
                        File file = HttpHelper.downloadFile(context, imageUrl, null);

                        // Load the image and resize it and always store it in PNG to allow for transparencies to be kept
                        Bitmap bitmap = ImageLoader.load(context, file, maxSize, maxSize, null);
                        // Wraps the stream with Sentry's file I/O instrumentation.
                        OutputStream stream = SentryFileOutputStream.Factory.create(new FileOutputStream(toFile), toFile);
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                        stream.close();
                        bitmap.recycle();

                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    } else {
                        ErrorReporting.logException(new IllegalArgumentException("HTML Image url invalid: " + image).fillInStackTrace(), true);
                    }
                }
                // The name is recorded even when the download was skipped or the URL was invalid.
                // The list therefore names every current image and protects it from cleanup.
                imageFilenames.add(toFile.getName());
            }

            // Removes cached files whose names are not in the current list.
            cleanOldImages(toDir, imageFilenames);
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
    }


    private static List<String> scanImageSources(String html) throws IOException, XmlPullParserException {
        List<String> images = new ArrayList<>();

        StringReader htmlStream = new StringReader(html);
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // Relaxed mode lets the pull parser continue over HTML that is not well-formed XML.
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
        parser.setInput(htmlStream);

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // The match is case-sensitive, so only lowercase "img" tags are collected.
            if (!parser.getName().equals("img")) {
                continue;
            }

            // We found an image
            parser.require(XmlPullParser.START_TAG, null, "img");
            String src = parser.getAttributeValue(null, "src");
            // Inline data:image sources are skipped because there is nothing to download.
            if (!Str.isBlank(src) && !src.startsWith("data:image")) {
                images.add(src);
            }
        }

        htmlStream.close();

        return images;
    }

    private static void cleanOldImages(File toDir, final List<String> imageFilenames) {
        if (toDir.exists()) {
            // The filter is true for files not in the current list, so only stale images are
            // removed.
            FileUtils.deleteDirectory(toDir, file -> !imageFilenames.contains(file.getName()));
        }
    }

    private static File parentDirectory(Context applicationContext, DbEntity entity) {
        // Nesting under FileManager's entity directory means clearAllData also removes these
        // images. It also means an unpersisted entity throws.
        return new File(FileManager.getStorageDir(applicationContext, entity), "HTML-images");
    }

    private static abstract class MD5 {
        private static final char[] HEX_DIGITS =
                "0123456789abcdef".toCharArray();

        private static byte[] get(String s) throws NoSuchAlgorithmException {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            messageDigest.update(s.getBytes());
            return messageDigest.digest();
        }

        public static String hex(String s) throws NoSuchAlgorithmException {
            byte[] b = get(s);
            StringBuilder sb = new StringBuilder(32);
            for (byte v : b) {
                // Each byte becomes two lowercase hex characters, high nibble first. The & 0xf
                // discards sign extension, so byte -1 gives "ff", and the 16-byte digest gives 32
                // characters.
                sb.append(HEX_DIGITS[(v >> 4) & 0xf]).append(HEX_DIGITS[v & 0xf]);
            }
            return sb.toString();
        }
    }
}
