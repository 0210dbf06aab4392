/*
 * Keeps the editable draft of a barn layout wizard as observable state: a list of barns, each
 * holding a list of rooms, each room describing its pens by a count and a first pen name. In both
 * lists the last entry is treated as the current one, and new barns and rooms take their suggested
 * names and settings from the current entry, so creation order matters. Three shared option
 * objects control how barn, room and pen display names are assembled from parts and separators.
 * setNameOptions raises the paddings in those options to fit the longest names. load counts the
 * barns already stored for the chosen location and keeps the requested barn count at least that
 * high.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.model.Model;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Str;

/**
 * Wizard state for one location; the barn list, the name strategies and the name options all live
 * here so they survive view recreation while the wizard runs.
 */
public class BarnLayoutWizardViewModel extends ViewModel {

    /**
     * Null until setCurrentLocation is called; kept so reload can repeat the count for the same
     * location.
     */
    private CustomerLocation currentLocation;

    /**
     * One barn in the draft; its rooms are kept in creation order and the last one is the current
     * room that new rooms copy from.
     */
    public static class BarnLayout implements Layout {
        private final ObservableList<RoomLayout> roomLayouts = new ObservableArrayList<>();
        private final MutableLiveData<String> name = new MutableLiveData<>();
        /**
         * When non-blank this replaces the generated full name in getFullName.
         */
        private final MutableLiveData<String> customFullName = new MutableLiveData<>();

        /**
         * The suggested name may be null, for example when barn names use the custom strategy.
         */
        public BarnLayout(String suggestedName) {
            name.setValue(suggestedName);
        }

        @Override
        public MutableLiveData<String> getName() {
            return name;
        }

        @Override
        public MutableLiveData<String> getCustomFullName() {
            return customFullName;
        }

        public ObservableList<RoomLayout> getRooms() {
            return roomLayouts;
        }

        /**
         * Returns null both when there are no rooms and when the current room has no name yet.
         */
        public String getCurrentRoomName() {
            RoomLayout currentRoom = getCurrentRoom();
            return currentRoom == null ? null : currentRoom.name.getValue();
        }
        /**
         * Suggests the name Str.next derives from the current room's name, or null for the first
         * room or an unnamed current room.
         */
        public RoomLayout createNewRoom() {
            String currentRoomName = getCurrentRoomName();
            return createNewRoom(currentRoomName == null ? null : Str.next(currentRoomName));
        }
        /**
         * Reads the current room before adding the new one; after the add, getCurrentRoom would
         * return the new room itself, so this order is needed for the copy. Room type, room
         * capacity, pen capacity and pen count are copied from the previous room.
         */
        public RoomLayout createNewRoom(String suggestedName) {
            RoomLayout layout = new RoomLayout(this, suggestedName);
            RoomLayout lastRoom = getCurrentRoom();
            if (lastRoom != null) {
                layout.getRoomType().setValue(lastRoom.getRoomType().getValue());
                layout.getRoomCapacity().setValue(lastRoom.getRoomCapacity().getValue());
                layout.getPenCapacity().setValue(lastRoom.getPenCapacity().getValue());
                Integer penCount = lastRoom.getPenCount().getValue();
                layout.getPenCount().setValue(penCount);
                // Pen names continue only if the previous room had pens and did not itself restart
                // naming; a room that restarted makes the following rooms restart too. Example:
                // previous room with first pen "1" and 10 pens gives a last pen name of "10", so
                // this room starts at Str.next("10").
                if (penCount != null && penCount > 0 && !lastRoom.getRestartedNaming().get()) {
                    // Continue the pen names after the previous room
                    layout.getRestartedNaming().set(false);
                    String lastName = lastRoom.getLastPenName();
                    if (!Str.isEmpty(lastName)) {
                        layout.getFirstPenName().setValue(Str.next(lastName));
                    } else {
                        // The previous room has no usable last pen name, so this room gets a blank
                        // first pen name and getFullPenName falls back to index-based numbers.
                        layout.getFirstPenName().setValue(null);
                    }
                } else {
                    // With naming restarted, the first pen name keeps the constructor default "1".
                    layout.getRestartedNaming().set(true);
                }
            }
            // Appended last, so it becomes the current room for later calls.
            roomLayouts.add(layout);
            return layout;
        }

        public RoomLayout getCurrentRoom() {
            if (roomLayouts.isEmpty()) {
                return null;
            } else {
                return roomLayouts.get(roomLayouts.size() - 1);
            }
        }

        /**
         * Joins the labels of the distinct room types, in the order they first appear, with ", ";
         * an empty barn yields an empty builder rather than null.
         */
        public CharSequence getConcatenatedRoomTypes(Context context) {
            List<String> viewedTypes = getRoomTypes();

            StringBuilder names = new StringBuilder(viewedTypes.size() * 20);
            for ( String roomType : viewedTypes ) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(Pen.typeLabel(context, roomType));
            }
            return names;
        }

        /**
         * Null options mean padding 0, which leaves the name unpadded.
         */
        public CharSequence getName(BarnLayoutNameGenerator.BarnNameOptions options) {
            return getName(options == null ? 0 : options.getNumberPadding().get());
        }

        /**
         * Left-pads the barn name to the given width: all-digit names with '0', all-letter names
         * with 'A', mixed names not at all. Example: "7" with padding 3 gives "007", "B" gives
         * "AAB", "B7" stays "B7". Blank names return null, and names already at or over the width
         * come back unchanged.
         */
        public CharSequence getName(int padding) {
            String name = this.name.getValue();
            if (Str.isBlank(name)) {
                return null;
            }

            if ( name.length() < padding ) {
                StringBuilder paddedName = new StringBuilder(padding);
                int padChar;
                if (Str.containsOnlyDigits(name)) {
                    padChar = '0';
                } else if (BarnLayoutNameGenerator.containsOnlyLetters(name)) {
                    padChar = 'A';
                } else {
                    // 0 is a sentinel meaning no padding character applies.
                    padChar = 0;
                }
                if (padChar != 0) {
                    for (int i = 0; i < padding - name.length(); i++) {
                        paddedName.append((char) padChar);
                    }
                }
                paddedName.append(name);
                return paddedName;
            } else {
                return name;
            }
        }

        /**
         * A non-blank custom full name always wins over the generated one.
         */
        public CharSequence getFullName(Context context, BarnLayoutNameGenerator.BarnNameOptions options) {
            String customFullName = this.customFullName.getValue();
            if (!Str.isBlank(customFullName)) {
                return customFullName;
            }

            return generateFullName(context, options);
        }

        /**
         * Options must not be null here; they are read without a check. The padded barn name comes
         * first, then, if room types are enabled, the distinct type labels joined by '/'. The
         * result is capped at 20 characters.
         */
        public CharSequence generateFullName(Context context, BarnLayoutNameGenerator.BarnNameOptions options) {
            StringBuilder name = new StringBuilder(20);

            String barnName = this.name.getValue();
            if (!Str.isBlank(barnName)) {
                int padding = options.getNumberPadding().get();
                if ( barnName.length() < padding ) {
                    int padChar;
                    if (Str.containsOnlyDigits(barnName)) {
                        padChar = '0';
                    } else if (BarnLayoutNameGenerator.containsOnlyLetters(barnName)) {
                        padChar = 'A';
                    } else {
                        padChar = 0;
                    }
                    if (padChar != 0) {

                        for (int i = 0; i < padding - barnName.length(); i++) {
                            name.append((char) padChar);
                        }
                    }
                }
                name.append(barnName);
            }
            if (options.getAddRoomType().get()) {
                List<String> roomTypes = getRoomTypes();
                if (!roomTypes.isEmpty()) {
                    // The separator is only written when a barn name precedes it, so a nameless
                    // barn starts directly with the room types.
                    if (name.length() > 0) {
                        String separator = " ";
                        if (options.getCustomizeSeparator().get()) {
                            separator = options.getSeparator().getValue();
                            // A customized but unset separator means the parts are joined with
                            // nothing between them.
                            if (separator == null) {
                                separator = "";
                            }
                        }
                        name.append(separator);
                    }
                    boolean first = true;
                    for (String roomType : roomTypes) {
                        if (first) {
                            first = false;
                        } else {
                            name.append('/');
                        }
                        name.append(BarnLayoutNameGenerator.getPenTypeLabel(context, roomType, options));
                    }
                }
            }

            // Cuts to 19 characters and adds an ellipsis, so the result never exceeds 20; e.g. a
            // 25 character name becomes its first 19 characters plus '…'.
            if (name.length() > 20) {
                name.delete(19, name.length()).append('…');
            }
            return name;
        }

        /**
         * Sums the pen counts of all rooms; rooms whose count is still unset add nothing.
         */
        public int getPenCount() {
            int count = 0;
            for ( RoomLayout layout : (List<RoomLayout>)roomLayouts) {
                Integer roomPenCount = layout.penCount.getValue();
                if ( roomPenCount != null ) {
                    count += roomPenCount;
                }
            }
            return count;
        }

        /**
         * Distinct non-null room types in first-seen order; used for both the comma list and the
         * generated full name.
         */
        private List<String> getRoomTypes() {
            List<String> roomTypes = new ArrayList<>();
            for ( RoomLayout roomLayout : (List<RoomLayout>) roomLayouts ) {
                String roomType = roomLayout.getRoomType().getValue();
                if ( roomType != null && !roomTypes.contains(roomType) ) {
                    roomTypes.add(roomType);
                }
            }
            return roomTypes;
        }
    }

    /**
     * One room of a barn; it keeps a reference to its barn so full names can include the barn name
     * and name checks can look at sibling rooms.
     */
    public static class RoomLayout implements Layout {
        private final MutableLiveData<String> name = new MutableLiveData<>();
        private final MutableLiveData<String> roomType = new MutableLiveData<>();
        private final MutableLiveData<String> customFullName = new MutableLiveData<>();
        private final MutableLiveData<Integer> roomCapacity = new MutableLiveData<>();
        private final MutableLiveData<Integer> penCount = new MutableLiveData<>();
        private final MutableLiveData<String> firstPenName = new MutableLiveData<>();
        private final MutableLiveData<Integer> penCapacity = new MutableLiveData<>();
        /**
         * Set by BarnLayout.createNewRoom when this room's pens start over instead of continuing
         * the previous room's names.
         */
        private final ObservableBoolean restartedNaming = new ObservableBoolean(false);

        private final BarnLayout barn;

        /**
         * The first pen name defaults to "1", so a room whose naming restarts numbers its pens
         * from 1.
         */
        public RoomLayout(BarnLayout barn, String suggestedName) {
            this.barn = barn;
            name.setValue(suggestedName);
            firstPenName.setValue("1");
        }

        @Override
        public MutableLiveData<String> getName() {
            return name;
        }

        @Override
        public MutableLiveData<String> getCustomFullName() {
            return customFullName;
        }

        public MutableLiveData<String> getRoomType() {
            return roomType;
        }
        public MutableLiveData<Integer> getRoomCapacity() {
            return roomCapacity;
        }
        public MutableLiveData<Integer> getPenCount() {
            return penCount;
        }
        public MutableLiveData<String> getFirstPenName() {
            return firstPenName;
        }
        public MutableLiveData<Integer> getPenCapacity() {
            return penCapacity;
        }
        public ObservableBoolean getRestartedNaming() {
            return restartedNaming;
        }
        public CharSequence getName(BarnLayoutNameGenerator.RoomNameOptions options) {
            return getName(options == null ? 0 : options.getNumberPadding().get());
        }

        /**
         * Same padding rules as the barn name: '0' for all-digit names, 'A' for all-letter names,
         * none for mixed names, null for blank names.
         */
        public CharSequence getName(int padding) {
            String name = this.name.getValue();
            if (Str.isBlank(name)) {
                return null;
            }

            if ( name.length() < padding ) {
                StringBuilder paddedName = new StringBuilder(padding);
                int padChar;
                if (Str.containsOnlyDigits(name)) {
                    padChar = '0';
                } else if (BarnLayoutNameGenerator.containsOnlyLetters(name)) {
                    padChar = 'A';
                } else {
                    padChar = 0;
                }
                if (padChar != 0) {
                    for (int i = 0; i < padding - name.length(); i++) {
                        paddedName.append((char) padChar);
                    }
                }
                paddedName.append(name);
                return paddedName;
            } else {
                return name;
            }
        }
        public CharSequence getFullName(Context context, BarnLayoutNameGenerator.RoomNameOptions options) {
            String customFullName = this.customFullName.getValue();
            if (!Str.isBlank(customFullName)) {
                return customFullName;
            }

            return generateFullName(context, options);
        }

        /**
         * Parts are appended in a fixed order: room type label, barn name padded by the options'
         * barn padding, then the room name padded by the options' number padding. The separator
         * defaults to "." and follows every part except the room name. Example: type off, barn
         * number on, barn "2" with padding 2, room "5" with padding 1 gives "02.5".
         */
        public CharSequence generateFullName(Context context, BarnLayoutNameGenerator.RoomNameOptions options) {
            StringBuilder description = new StringBuilder();

            String separator = ".";
            if ( options.getCustomizeSeparator().get() ) {
                separator = options.getSeparator().getValue();
                if ( separator == null ) {
                    separator = "";
                }
            }
            if ( options.getAddRoomType().get() ) {
                String roomType = this.roomType.getValue();
                // A room without a type still gets a placeholder "?" so the parts keep their
                // positions.
                description.append( roomType == null ? "?" : BarnLayoutNameGenerator.getPenTypeLabel(context, roomType, options));
                description.append(separator);
            }
            if ( options.getAddBarnNumber().get() ) {
                Integer padding = options.getBarnNamePadding().getValue();
                CharSequence barnName = barn.getName(padding == null ? 0 : padding);
                // A blank barn name is skipped together with its separator.
                if (barnName != null) {
                    description.append(barnName);
                    description.append(separator);
                }
            }
            CharSequence roomName = getName(options);
            if (roomName != null) {
                description.append(roomName);
            }
            return description;
        }

        /**
         * Pen names are derived from the first pen name plus the index: a numeric first name is
         * added to and formatted with the default locale's NumberFormat, any other name is
         * advanced with Str.increase. Example: first name "1", index 4 gives "5". A blank first
         * name yields null, which callers treat as "use index numbering".
         */
        public String getPenName(int index) {
            String firstPenName = this.firstPenName.getValue();
            if (Str.isBlank(firstPenName)) {
                return null;
            }
            if (index == 0) {
                return firstPenName;
            }
            try {
                int numerical = Integer.parseInt(firstPenName);
                return NumberFormat.getInstance().format(numerical + index);
            } catch (NumberFormatException e) {
                return Str.increase(firstPenName, index);
            }
        }

        /**
         * Uses the pen count minus one as the index; an unset pen count gives null.
         */
        public String getLastPenName() {
            Integer penCount = this.penCount.getValue();
            if (penCount != null) {
                return getPenName(penCount - 1);
            }
            return null;
        }

        /**
         * Builds one pen's display name from the options: room type, padded barn name, padded room
         * name, then the pen name, each optional part followed by the separator. The pen name is
         * padded by the options' number padding, with letter padding following the case of its
         * first character.
         */
        public CharSequence getFullPenName(Context context, int penIndex, BarnLayoutNameGenerator.PenNameOptions options) {
            StringBuilder fullName = new StringBuilder();

            String separator = ".";
            if ( options.getCustomizeSeparator().get() ) {
                separator = options.getSeparator().getValue();
                if ( separator == null ) {
                    separator = "";
                }
            }
            if ( options.getAddRoomType().get() ) {
                String roomType = this.roomType.getValue();
                fullName.append( roomType == null ? "?" : BarnLayoutNameGenerator.getPenTypeLabel(context, roomType, options));
                fullName.append(separator);
            }
            if ( options.getAddBarnNumber().get() ) {
                Integer padding = options.getBarnNamePadding().getValue();
                CharSequence barnName = barn.getName(padding == null ? 0 : padding);
                if (barnName != null) {
                    fullName.append(barnName);
                    fullName.append(separator);
                }
            }
            if ( options.getAddRoomNumber().get() ) {
                Integer padding = options.getRoomNamePadding().getValue();
                CharSequence roomName = getName(padding == null ? 0 : padding);
                if (roomName != null) {
                    fullName.append(roomName);
                    fullName.append(separator);
                }
            }
            String penName = getPenName(penIndex);
            if (penName != null) {
                int padding = options.getNumberPadding().get();
                if (penName.length() < padding) {
                    int padChar;
                    if (Str.containsOnlyDigits(penName)) {
                        padChar = '0';
                    } else if (BarnLayoutNameGenerator.containsOnlyLetters(penName)) {
                        // Keeps the pad letters in the same case as the name, so "b" padded to 3
                        // becomes "aab" rather than "AAb".
                        if (Character.isLowerCase(penName.charAt(0))) {
                            padChar = 'a';
                        } else {
                            padChar = 'A';
                        }
                    } else {
                        padChar = 0;
                    }
                    if (padChar != 0) {
                        for (int i = 0, len = padding - penName.length(); i < len; i++) {
                            fullName.append((char) padChar);
                        }
                    }
                }
                fullName.append(penName);
            } else {
                Integer penCount = this.penCount.getValue();
                // Without a pen name the pen is numbered from 1 and zero-padded to the number of
                // digits in the pen count; e.g. 12 pens give width 2, so index 2 becomes "03".
                int numberLength = penCount == null ? 0 : (int) Math.log10(penCount) + 1;
                fullName.append(String.format(Locale.getDefault(), "%0" + numberLength + "d", penIndex + 1));
            }
            return fullName;
        }
    }

    /**
     * Common view of barns and rooms so the same name editing code can bind to either through
     * their name and custom full name LiveData.
     */
    public interface Layout {
        MutableLiveData<String> getName();
        MutableLiveData<String> getCustomFullName();
    }

    /**
     * Number of barns already stored for the current location, filled in by load.
     */
    private final ObservableInt existingBarnCount = new ObservableInt(0);

    /**
     * Requested number of barns; starts at 1 and load only ever raises it.
     */
    private final MutableLiveData<Integer> barnCount = new MutableLiveData<>(1);
    /**
     * Barns in creation order; the last one is the current barn.
     */
    private final ObservableList<BarnLayout> barnLayouts = new ObservableArrayList<>();

    /**
     * Strategy codes read by the is*NameStrategy methods: 0 numeric, 1 alphabetic, 2 custom.
     */
    private final ObservableInt barnNameType = new ObservableInt(0);
    private final ObservableInt roomNameType = new ObservableInt(0);

    /**
     * Shared by every barn and room when building display names; setNameOptions raises their
     * paddings.
     */
    private final BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = new BarnLayoutNameGenerator.BarnNameOptions();
    private final BarnLayoutNameGenerator.RoomNameOptions roomNameOptions = new BarnLayoutNameGenerator.RoomNameOptions();
    private final BarnLayoutNameGenerator.PenNameOptions penNameOptions = new BarnLayoutNameGenerator.PenNameOptions();

    public ObservableList<BarnLayout> getBarns() {
        return barnLayouts;
    }

    /**
     * Loads immediately, so the existing barn count reflects the new location before the wizard
     * continues.
     */
    public void setCurrentLocation(CustomerLocation location) {
        currentLocation = location;
        load(location);
    }

    /**
     * Does nothing until a location has been set.
     */
    public void reload() {
        if (currentLocation != null) {
            load(currentLocation);
        }
    }

    /**
     * Counts stored barns whose customer_location_id matches the location. The barn count is
     * raised to that minimum but never lowered, and an unset count becomes at least 1. Example: 3
     * existing barns with a count of 1 gives 3; a count of 5 stays 5; no existing barns and no
     * count gives 1.
     */
    private void load(CustomerLocation location) {
        int barnMinimum = Model.barns.where(new Filter("customer_location_id").is(location)).count();
        existingBarnCount.set(barnMinimum);
        Integer barnCount = this.barnCount.getValue();
        if (barnCount == null || barnCount < barnMinimum) {
            this.barnCount.setValue(barnMinimum == 0 ? 1 : barnMinimum);
        }
    }

    public String getCurrentBarnName() {
        BarnLayout currentBarn = getCurrentBarn();
        // Returns null both with no barns and with an unnamed current barn.
        return currentBarn == null ? null : currentBarn.name.getValue();
    }

    /**
     * Under the custom strategy a new barn gets no suggested name; otherwise it gets Str.next of
     * the current barn's name, or null when there is none.
     */
    public BarnLayout createNewBarn() {
        String barnName = getCurrentBarnName();
        // Custom barn names are not derived from the previous barn
        if (getBarnNameType().get() == 2) {
            return createNewBarn(null);
        } else {
            String nextBarnName = barnName == null ? null : Str.next(barnName);
            return createNewBarn(nextBarnName);
        }
    }

    /**
     * The new barn is appended, becomes current, and starts with no rooms.
     */
    public BarnLayout createNewBarn(String itemName) {
        BarnLayout barn = new BarnLayout(itemName);
        barnLayouts.add(barn);
        return barn;
    }

    public BarnLayout getCurrentBarn() {
        if (barnLayouts.isEmpty()) {
            return null;
        } else {
            return barnLayouts.get(barnLayouts.size() - 1);
        }
    }
    /**
     * The barn before the current one, or null with fewer than two barns.
     */
    public BarnLayout getPreviousBarn() {
        if (barnLayouts.size() > 1) {
            return barnLayouts.get(barnLayouts.size() - 2);
        }
        return null;
    }
    public RoomLayout getCurrentRoom() {
        BarnLayout currentBarn = getCurrentBarn();
        return currentBarn == null ? null : currentBarn.getCurrentRoom();
    }
    /**
     * Expects at least one barn, since the current barn is used without a null check. Takes the
     * room before the current one in the same barn, or else the last room of the previous barn.
     */
    public RoomLayout getPreviousRoom() {
        BarnLayout currentBarn = getCurrentBarn();
        if (currentBarn.roomLayouts.size() > 1) {
            return currentBarn.roomLayouts.get(currentBarn.roomLayouts.size() - 2);
        } else {
            BarnLayout barn = getPreviousBarn();
            if ( barn != null ) {
                return barn.getCurrentRoom();
            }
        }
        return null;
    }

    public ObservableInt getExistingBarnCount() {
        return existingBarnCount;
    }

    public MutableLiveData<Integer> getBarnCount() {
        return barnCount;
    }
    public ObservableInt getBarnNameType() {
        return barnNameType;
    }
    public ObservableInt getRoomNameType() {
        return roomNameType;
    }
    public BarnLayoutNameGenerator.BarnNameOptions getBarnNameOptions() {
        return barnNameOptions;
    }
    public BarnLayoutNameGenerator.RoomNameOptions getRoomNameOptions() {
        return roomNameOptions;
    }
    public BarnLayoutNameGenerator.PenNameOptions getPenNameOptions() {
        return penNameOptions;
    }

    /**
     * An empty selection always counts as decreasable; anything else is decided by
     * BarnLayoutNameGenerator.
     */
    public boolean canDecreaseName(String select) {
        return Str.isEmpty(select) || BarnLayoutNameGenerator.canDecreaseName(select);
    }
    /**
     * Case-sensitive exact match against every other barn; the barn itself is skipped by identity
     * so renaming to its own name is allowed. A blank candidate is never reported as taken.
     */
    public boolean isBarnNameTaken(BarnLayout barn, String candidate) {
         if (!Str.isBlank(candidate)) {
            for (BarnLayout otherBarn : (List<BarnLayout>)barnLayouts) {
                if (otherBarn != barn) {
                    String name = otherBarn.getName().getValue();
                    if ( candidate.equals(name) ) {
                        return true;
                    }
                }
            }
         }
         return false;
    }
    /**
     * Only rooms of the same barn are compared, so two barns may contain rooms with equal names.
     */
    public boolean isRoomNameTaken(RoomLayout room, String candidate) {
        if (!Str.isBlank(candidate)) {
           for (RoomLayout otherRoom : (List<RoomLayout>) room.barn.roomLayouts) {
               if (otherRoom != room) {
                   String name = otherRoom.getName().getValue();
                   if ( candidate.equals(name) ) {
                       return true;
                   }
               }
           }
        }
        return false;
    }
    /**
     * Finds the longest barn name, room name and last pen name across the draft and raises the
     * matching paddings to them, never lowering a padding the user chose. Names under the custom
     * strategy are not measured, so their padding stays as it was. Example: barns named "1" to
     * "12" give a barn padding of 2, so "1" is shown as "01".
     */
    public void setNameOptions() {
        boolean useCustomBarnName = isCustomNameStrategy(this.barnNameType.get());
        boolean useCustomRoomName = isCustomNameStrategy(this.roomNameType.get());

        int longestBarnName = 0;
        int longestRoomName = 0;
        int longestPenName = 0;
        for (BarnLayout barn : (List<BarnLayout>)barnLayouts) {
            if (!useCustomBarnName) {
                String barnName = barn.getName().getValue();
                if (barnName != null && barnName.length() > longestBarnName) {
                    longestBarnName = barnName.length();
                }
            }

            for (RoomLayout room : (List<RoomLayout>)barn.roomLayouts) {
                if (!useCustomRoomName) {
                    String roomName = room.getName().getValue();
                    if (roomName != null && roomName.length() > longestRoomName) {
                        longestRoomName = roomName.length();
                    }
                }
                // A room's last pen name stands in for its longest pen name.
                String penName = room.getLastPenName();
                if (penName != null && penName.length() > longestPenName) {
                    longestPenName = penName.length();
                }
            }
        }

        if (barnNameOptions.getNumberPadding().get() < longestBarnName) {
            barnNameOptions.getNumberPadding().set(longestBarnName);
        }
        if (roomNameOptions.getNumberPadding().get() < longestRoomName) {
            roomNameOptions.getNumberPadding().set(longestRoomName);
        }
        if (penNameOptions.getNumberPadding().get() < longestPenName) {
            penNameOptions.getNumberPadding().set(longestPenName);
        }

        // The barn padding inside room and pen options can be unset, and an unset value is
        // replaced just like a smaller one.
        Integer padding = roomNameOptions.getBarnNamePadding().getValue();
        if (padding == null || padding < longestBarnName) {
            roomNameOptions.getBarnNamePadding().setValue(longestBarnName);
        }

        padding = penNameOptions.getBarnNamePadding().getValue();
        if (padding == null || padding < longestBarnName) {
            penNameOptions.getBarnNamePadding().setValue(longestBarnName);
        }
        padding = penNameOptions.getRoomNamePadding().getValue();
        if (padding == null || padding < longestRoomName) {
            penNameOptions.getRoomNamePadding().setValue(longestRoomName);
        }

        // With few barns, the barn number is left out of room and pen names
        if (barnLayouts.size() < 4) {
            roomNameOptions.getAddBarnNumber().set(false);
            penNameOptions.getAddBarnNumber().set(false);
        }
    }

    /**
     * Strategy codes match the values stored in barnNameType and roomNameType.
     */
    public boolean isAlphabeticNameStrategy(int strategy) {
        return strategy == 1;
    }
    public boolean isCustomNameStrategy(int strategy) {
        return strategy == 2;
    }
    public boolean isNumericNameStrategy(int strategy) {
        return strategy == 0;
    }
}
