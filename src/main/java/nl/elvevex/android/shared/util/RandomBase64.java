/*
 * Produces random URL-safe Base64 strings from a fixed number of SecureRandom bytes.
 */
package nl.elvevex.android.shared.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public class RandomBase64 {
    final Random mRandom = new SecureRandom();
    final byte[] randomBytes;

    public RandomBase64(int size) {
        this.randomBytes = new byte[size];
    }

    public String next() {
        // The same byte buffer is refilled on every call; 16 bytes encode to 22 characters because
        // padding is dropped.
        mRandom.nextBytes(randomBytes);
        return Base64.encodeToString(randomBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String generate(int size) {
        RandomBase64 generator = new RandomBase64(size);
        return generator.next();
    }
}
