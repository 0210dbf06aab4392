/*
 * Offers the five navigation requests that can leave the room summary screen. Three carry no
 * arguments (selectRoom, nextRoom and finish) and two do (showPens and showPigs). The
 * argument-free ones are ActionOnlyNavDirections holding only an action id. ShowPens and ShowPigs
 * keep their values in a private map and write them into a Bundle when getArguments is called.
 * Their key names, "Type" and "PenId", are the ones the pen list and pig list argument classes
 * read back.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class VaccinationRoomSummaryFragmentDirections {
    @NonNull
    public static NavDirections selectRoom() {
        ActionOnlyNavDirections action =
                new ActionOnlyNavDirections(R.id.selectRoom);
        return action;
    }

    @NonNull
    public static NavDirections nextRoom() {
        ActionOnlyNavDirections action =
                new ActionOnlyNavDirections(R.id.nextRoom);
        return action;
    }

    @NonNull
    public static ShowPens showPens(@NonNull String Type) {
        return new ShowPens(Type);
    }

    @NonNull
    public static ShowPigs showPigs(@NonNull String Type, @Nullable Long PenId) {
        return new ShowPigs(Type, PenId);
    }

    @NonNull
    public static NavDirections finish() {
        ActionOnlyNavDirections action =
                new ActionOnlyNavDirections(R.id.finish);
        return action;
    }

    /**
     * Carries only the type string, which VaccinationPenListFragmentArgs.fromBundle reads back and
     * requires to be present and non-null.
     */
    public static class ShowPens implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ShowPens(@NonNull String Type) {
            if (Type == null) {
                throw new IllegalArgumentException("Argument \"Type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("Type", Type);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always puts a non-null Type, so the bundle always gets a string
            // under "Type".
            if (arguments.containsKey("Type")) {
                String Type = (String) arguments.get("Type");
                __result.putString("Type", Type);
            }
            return __result;
        }

        @NonNull
        public String getType() {
            return (String) arguments.get("Type");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowPens that = (ShowPens) object;
            // Comparing key presence before values keeps a missing key distinct from a key mapped
            // to null; the action id is compared last.
            if (arguments.containsKey("Type") != that.arguments.containsKey("Type")) {
                return false;
            }
            if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
            // Example: Type "A" gives (31 + 65) * 31 + actionId = 2976 + actionId.
            result = 31 * result + (getType() != null ? getType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ShowPens(actionId=" + getActionId() + "){"
                + "Type=" + getType()
                + "}";
        }

        @Override
        public int getActionId() {
            return R.id.showPens;
        }
    }

    public static class ShowPigs implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ShowPigs(@NonNull String Type, @Nullable Long PenId) {
            if (Type == null) {
                throw new IllegalArgumentException("Argument \"Type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("Type", Type);
            // PenId is put even when null, so getArguments always writes the key that
            // VaccinationPigListFragmentArgs.fromBundle requires.
            this.arguments.put("PenId", PenId);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("Type")) {
                String Type = (String) arguments.get("Type");
                __result.putString("Type", Type);
            }
            if (arguments.containsKey("PenId")) {
                Long PenId = (Long) arguments.get("PenId");
                // A null PenId is written with putParcelable and a non-null one with
                // putSerializable, since Long is Serializable but not Parcelable. Either way a
                // value sits under "PenId" for Bundle.get to read back.
                if (Parcelable.class.isAssignableFrom(Long.class) || PenId == null) {
                    __result.putParcelable("PenId", (Parcelable) Parcelable.class.cast(PenId));
                } else
                if (Serializable.class.isAssignableFrom(Long.class)) {
                    __result.putSerializable("PenId", (Serializable) Serializable.class.cast(PenId));
                } else {
                    throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @NonNull
        public String getType() {
            return (String) arguments.get("Type");
        }

        @Nullable
        public Long getPenId() {
            return (Long) arguments.get("PenId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowPigs that = (ShowPigs) object;
            // Compares key presence, then values, then action id; a null value matches only null.
            if (arguments.containsKey("Type") != that.arguments.containsKey("Type")) {
                return false;
            }
            if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
                return false;
            }
            if (arguments.containsKey("PenId") != that.arguments.containsKey("PenId")) {
                return false;
            }
            if (getPenId() != null ? !getPenId().equals(that.getPenId()) : that.getPenId() != null) {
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
            // Example: Type "A" and PenId 5 give ((31 + 65) * 31 + 5) * 31 + actionId = 92411 +
            // actionId.
            result = 31 * result + (getType() != null ? getType().hashCode() : 0);
            result = 31 * result + (getPenId() != null ? getPenId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ShowPigs(actionId=" + getActionId() + "){"
                + "Type=" + getType()
                + ", PenId=" + getPenId()
                + "}";
        }

        @Override
        public int getActionId() {
            return R.id.showPigs;
        }
    }
}
