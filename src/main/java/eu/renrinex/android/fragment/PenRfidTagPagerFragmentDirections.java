/*
 * Navigation directions for the two actions offered from the pen RFID pager: moving to the next
 * room and moving to the next barn. Each carries one long id. It is held in a HashMap and copied
 * into a Bundle under "RoomId" or "BarnId" when navigation reads the arguments. Equality and
 * hashing are based on that id and the action id, so two directions to the same target compare
 * equal. PenRfidTagFragment builds them through the static factories when a next room or barn is
 * tapped.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class PenRfidTagPagerFragmentDirections {
    public static NextRoom nextRoom(long id) {
        return new NextRoom(id);
    }

    public static NextBarn nextBarn(long id) {
        return new NextBarn(id);
    }

    public static class NextRoom implements NavDirections {
        /**
         * The private constructor is the only way to build an instance, and it puts the key, so
         * the containsKey checks in getArguments and equals see it for every instance.
         */
        private final HashMap arguments = new HashMap();

        private NextRoom(long roomId
        ) {
            this.arguments.put("RoomId", roomId);
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            if (arguments.containsKey("RoomId")) {
                // The id was stored autoboxed as a Long and is unboxed here before going into the
                // Bundle.
                long roomId = (Long) arguments.get("RoomId");
                __outArguments.putLong("RoomId", roomId);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.nextRoom;
        }

        @SuppressWarnings("unchecked")
        public long getRoomId() {
            return (long) arguments.get("RoomId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            NextRoom that = (NextRoom) object;
            // Both sides hold the key, so this check passes and the comparison falls to the id and
            // action id.
            if (arguments.containsKey("RoomId") !=
                    that.arguments.containsKey("RoomId")) {
                return false;
            }
            if (getRoomId() != that.getRoomId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the 64-bit id into an int by XOR-ing its high and low halves. For id 5 the
            // result becomes 31 + 5 = 36, then 31 * 36 + actionId = 1116 + actionId.
            result = 31 * result + (int) (getRoomId() ^ (getRoomId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "NextRoom(actionId=" + getActionId() + "){"
                    + "RoomId=" + getRoomId()
                    + "}";
        }
    }

    public static class NextBarn implements NavDirections {
        /**
         * Mirrors NextRoom, with the key "BarnId" and the nextBarn action.
         */
        private final HashMap arguments = new HashMap();

        private NextBarn(long barnId
        ) {
            this.arguments.put("BarnId", barnId);
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            if (arguments.containsKey("BarnId")) {
                long barnId = (Long) arguments.get("BarnId");
                __outArguments.putLong("BarnId", barnId);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.nextBarn;
        }


        @SuppressWarnings("unchecked")
        public long getBarnId() {
            return (long) arguments.get("BarnId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            NextBarn that = (NextBarn) object;
            if (arguments.containsKey("BarnId") !=
                    that.arguments.containsKey("BarnId")) {
                return false;
            }
            if (getBarnId() != that.getBarnId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Same folding as NextRoom, so barn id 5 also yields 1116 plus this action's id.
            result = 31 * result + (int) (getBarnId() ^ (getBarnId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "NextBarn(actionId=" + getActionId() + "){" +
                    "BarnId=" + getBarnId() +
                    "}";
        }
    }
}
