/*
 * Decodes an image file into a Bitmap scaled toward the given bounds and turned upright according
 * to its stored orientation. It reads only the dimensions first, decodes with a sample size when
 * the image exceeds the bounds, and rotates the result when needed.
 */
package eu.renrinex.android.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import nl.elvevex.android.shared.util.ImageUtils;

public abstract class ImageLoader {
    public static abstract class BitmapRecycler {

    }

    public static Bitmap load(Context context, File file, int maxWidth, int maxHeight, BitmapRecycler recycler) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException("The specified image does not exist.");
        }
        if (maxWidth <= 0) {
            throw new IllegalArgumentException("Max width must be larger than zero");
        }
        if (maxHeight <= 0) {
            throw new IllegalArgumentException("Max height must be larger than zero");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int orientation = ImageUtils.getOrientation(context, file);
        // For 90 or 270 degrees the stored width and height are swapped, so the bounds are
        // compared against the image as it will be displayed.
        int imageWidth = orientation == 90 || orientation == 270 ? options.outHeight : options.outWidth;
        int imageHeight = orientation == 90 || orientation == 270 ? options.outWidth : options.outHeight;
        Bitmap bitmap;
        if (imageWidth <= maxWidth && imageHeight <= maxHeight) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            int widthFactor = imageWidth / maxWidth;
            int heightFactor = imageHeight / maxHeight;
            // The larger integer ratio wins so that both sides shrink enough: 4000x3000 with
            // bounds of 1000x1000 gives factors 4 and 3, so the sample size is 4.
            int factor = Math.max(widthFactor, heightFactor);
            options = new BitmapFactory.Options();
            options.inSampleSize = factor;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // The rotated copy replaces the original, which is recycled to free its pixels.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = newBitmap;
        }

        return bitmap;
    }
}
