/*
 * Provides the naming helpers for the barn layout wizard. They convert between non-negative longs
 * and base-26 letter strings with A as zero, step a numeric or letter name one back, and choose a
 * pen type label. They also define the observable option sets that shape generated names.
 * decreaseName uses both conversions for letter names and keeps the width by padding.
 * BarnNameOptions and its two subclasses form a chain: each level adds fields and registers them
 * with the same callbacks, so changing any option notifies observers of the whole options object.
 */
package eu.renrinex.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import nl.elvevex.android.shared.util.Str;

public abstract class BarnLayoutNameGenerator {
    @NonNull
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @NonNull
    private static final Pattern ONLY_LETTERS = Pattern.compile("^[a-zA-Z]+$");

    /**
     * Needs at least one ASCII letter; an empty string and accented letters do not match.
     */
    public static boolean containsOnlyLetters(@NonNull String value) {
        return ONLY_LETTERS.matcher(value).matches();
    }

    @NonNull
    public static String alphabeticalNumber(long n, int padding) {
        // Zero is allowed and gives "A".
        if (n < 0) {
            throw new IllegalArgumentException("Number must be positive");
        }
        // Digits fill a buffer from the right that is large enough for any long value in base 26
        // and for the requested padding.
        int size = Math.max(padding, Long.toString(Long.MAX_VALUE, ALPHABET.length).length());
        char[] s = new char[size];
        int i = size;
        // Digits are taken from the negated value
        long rest = -n;
        do {
            long nn = rest / ALPHABET.length;
            // Java division truncates toward zero, so nn*26 - rest is a digit from 0 to 25. For n
            // = 27, rest -27 gives nn -1 and digit B, then rest -1 gives nn 0 and digit B, so the
            // result is "BB".
            char c = ALPHABET[(int) ((nn * ALPHABET.length) - rest)];
            s[--i] = c;
            rest = nn;
        } while (rest != 0);
        // pl counts the missing leading digits. It is zero or negative when the number already
        // fills the padding, and then nothing is added. For n = 1 and padding 3, "B" is written
        // and then two A digits, giving "AAB".
        if (padding > 1) {
            int pl = padding - (size - i);
            for (int j = 0; j < pl; j++) {
                s[--i] = ALPHABET[0];
            }
        }
        // Only the filled tail of the right-aligned buffer is returned.
        return new String(s, i, size - i);
    }

    public static long parseAlphabeticalNumber(@NonNull String value) {
        if (Str.isBlank(value)) {
            throw new NumberFormatException("Value is blank");
        }

        int base = ALPHABET.length;
        int length = value.length();
        long n = 0;
        // Letters are read most significant first and case-insensitively, with A as 0, so "bb"
        // gives 1*26+1 = 27, the inverse of alphabeticalNumber. decreaseName passes at most 12
        // letters, and 26 to the 12th power stays far inside long range.
        for (int i = 0; i < length; i++) {
            // binarySearch is valid here because ALPHABET is sorted.
            int index = Arrays.binarySearch(ALPHABET, Character.toUpperCase(value.charAt(i)));
            if (index == -1) {
                throw new NumberFormatException("Illegal character '" + value.charAt(i) + "'");
            }
            n = n * base + index;
        }
        return n;
    }

    public static String getPenTypeLabel(Context context, String penType, BarnNameOptions options) {
        // A custom label wins only when customization is on and the text for this pen type is
        // non-empty. Otherwise, and for any pen type outside the five cases, PenType supplies the
        // abbreviation or the full label.
        if (options.customizeRoomType.get()) {
            String label = null;
            switch (penType) {
                case "breeding":
                    label = options.customBreedingName.getValue();
                    break;
                case "gestation":
                    label = options.customGestationName.getValue();
                    break;
                case "farrowing":
                    label = options.customFarrowingName.getValue();
                    break;
                case "nursery":
                    label = options.customNurseryName.getValue();
                    break;
                case "finisher":
                    label = options.customFinisherName.getValue();
                    break;
            }
            if (label != null && !label.isEmpty()) {
                return label;
            }
        }

        if (options.abbreviateRoomType.get()) {
            return PenType.getAbbreviation(context, penType);
        } else {
            return PenType.getLabel(context, penType);
        }
    }

    /**
     * Generate the previous name
     * <p>
     * Returns null if not possible
     * <p>
     * Possible names:
     * - numbers of up to 17 digits
     * - up to 12 letters
     *
     * @param name The base name
     * @param minValueIfEmpty Selects the name for a blank base name: 0 gives "1", 1 gives "A"
     * @return The previous name
     */
    @Nullable
    public static String decreaseName(String name, int minValueIfEmpty) {
        // A blank name is not decreased; it yields a starting name chosen by minValueIfEmpty.
        if (Str.isBlank(name)) {
            switch (minValueIfEmpty) {
                case 0:
                    return "1";
                case 1:
                    return "A";
                default:
                    return "";
            }
        } else if (name.length() < 18 && Str.containsOnlyDigits(name)) {
            // Numeric name
            long n = Long.parseLong(name) - 1;
            // Zero cannot go lower, so "0" or "000" falls through to null. "010" becomes 9
            // formatted to width 3, which is "009", so leading zeros are kept.
            if (n >= 0) {
                return String.format("%0" + name.length() + "d", n);
            }
        } else if (name.length() < 13 && containsOnlyLetters(name)) {
            // "A" parses to 0 and falls through to null. "AC" parses to 2 and becomes 1 padded to
            // width 2, which is "AB".
            long n = parseAlphabeticalNumber(name) - 1;
            if (n >= 0) {
                name = alphabeticalNumber(n, name.length());
                if (Character.isLowerCase(name.charAt(0))) {
                    name = name.toLowerCase(Locale.ROOT);
                }
                return name;
            }
        }
        return null;
    }

    /**
     * Checks only the character class, not length or value, so it is true for names such as "0" or
     * "A", for which decreaseName returns null.
     */
    public static boolean canDecreaseName(String firstName) {
        return firstName != null
            && firstName.length() > 0
            && (Str.containsOnlyDigits(firstName) || containsOnlyLetters(firstName));
    }

    /**
     * Holds the user's naming choices. By default the room type is added with a single-space
     * separator and a number padding of 1.
     */
    public static class BarnNameOptions extends BaseObservable {
        /**
         * The first is for data binding observables and the second for LiveData; both only call
         * notifyChange.
         */
        private final DependencyCallback dependencyCallback = new DependencyCallback();
        private final DependencyObserver dependencyObserver = new DependencyObserver();

        private final ObservableBoolean addRoomType = new ObservableBoolean();

        private final ObservableBoolean abbreviateRoomType = new ObservableBoolean();
        private final ObservableBoolean customizeRoomType = new ObservableBoolean();
        private final MutableLiveData<String> customBreedingName = new MutableLiveData<>();
        private final MutableLiveData<String> customGestationName = new MutableLiveData<>();
        private final MutableLiveData<String> customFarrowingName = new MutableLiveData<>();
        private final MutableLiveData<String> customNurseryName = new MutableLiveData<>();
        private final MutableLiveData<String> customFinisherName = new MutableLiveData<>();

        private final ObservableBoolean customizeSeparator = new ObservableBoolean();
        private final MutableLiveData<String> separator = new MutableLiveData<>();

        private final ObservableInt numberPadding = new ObservableInt(1);

        /**
         * LiveData.setValue must run on the main thread, so options objects must be built there.
         */
        public BarnNameOptions() {
            addRoomType.set(true);
            separator.setValue(" ");

            // Each field is registered here, so any edit notifies bindings of the whole object. A
            // field left out of these calls would not refresh dependent views.
            observe(addRoomType, abbreviateRoomType, customizeRoomType, customizeSeparator, numberPadding);
            observe(customBreedingName, customGestationName, customFarrowingName, customNurseryName, customFinisherName,
                separator);
        }

        public ObservableBoolean getAddRoomType() {
            return addRoomType;
        }

        public ObservableBoolean getAbbreviateRoomType() {
            return abbreviateRoomType;
        }

        public ObservableBoolean getCustomizeRoomType() {
            return customizeRoomType;
        }

        public MutableLiveData<String> getCustomBreedingName() {
            return customBreedingName;
        }

        public MutableLiveData<String> getCustomGestationName() {
            return customGestationName;
        }

        public MutableLiveData<String> getCustomFarrowingName() {
            return customFarrowingName;
        }

        public MutableLiveData<String> getCustomNurseryName() {
            return customNurseryName;
        }

        public MutableLiveData<String> getCustomFinisherName() {
            return customFinisherName;
        }

        public ObservableBoolean getCustomizeSeparator() {
            return customizeSeparator;
        }

        public MutableLiveData<String> getSeparator() {
            return separator;
        }

        public ObservableInt getNumberPadding() {
            return numberPadding;
        }

        /**
         * Overloads are picked by argument type: data binding observables get the property
         * callback and LiveData gets the observer.
         */
        protected void observe(Observable...observables) {
            for (Observable observable : observables) {
                observable.addOnPropertyChangedCallback(dependencyCallback);
            }
        }

        /**
         * observeForever attaches without a lifecycle, so the observer stays attached for as long
         * as the LiveData holds it.
         */
        protected void observe(LiveData...liveData) {
            for (LiveData liveDatum : liveData) {
                liveDatum.observeForever(dependencyObserver);
            }
        }

        class DependencyObserver implements Observer {
            @Override
            @SuppressWarnings("unchecked")
            public void onChanged(Object o) {
                // notifyChange has no field id, so bindings re-read every property of the options
                // object.
                notifyChange();
            }
        }

        class DependencyCallback extends OnPropertyChangedCallback {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyChange();
            }
        }
    }

    /**
     * Room names default to an abbreviated room type, "." as separator and an added barn number.
     * These defaults are written after the parent constructor has registered its fields, so each
     * write already notifies.
     */
    public static class RoomNameOptions extends BarnNameOptions {
        private final ObservableBoolean addBarnNumber = new ObservableBoolean();
        /**
         * Unlike numberPadding, this padding is LiveData and is registered through the LiveData
         * overload.
         */
        private final MutableLiveData<Integer> barnNamePadding = new MutableLiveData<>(1);

        public RoomNameOptions() {
            this.getSeparator().setValue(".");
            this.getAbbreviateRoomType().set(true);
            addBarnNumber.set(true);

            observe(addBarnNumber);
            observe(barnNamePadding);
        }

        public ObservableBoolean getAddBarnNumber() {
            return addBarnNumber;
        }

        public MutableLiveData<Integer> getBarnNamePadding() {
            return barnNamePadding;
        }
    }

    /**
     * Adds the room number on top of the room options, keeping the room defaults of "." and
     * abbreviated type.
     */
    public static class PenNameOptions extends RoomNameOptions {
        private final ObservableBoolean addRoomNumber = new ObservableBoolean();
        private final MutableLiveData<Integer> roomNamePadding = new MutableLiveData<>(1);

        public PenNameOptions() {
            addRoomNumber.set(true);

            observe(addRoomNumber);
            observe(roomNamePadding);
        }

        public ObservableBoolean getAddRoomNumber() {
            return addRoomNumber;
        }

        public MutableLiveData<Integer> getRoomNamePadding() {
            return roomNamePadding;
        }
    }
}
