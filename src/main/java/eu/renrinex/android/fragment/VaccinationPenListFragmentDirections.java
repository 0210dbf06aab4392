/*
 * Builds the navigation request that leaves the pen list for the pig list, carrying a required
 * type string and an optional pen id. showPigs is the only entry point. It returns a ShowPigs
 * whose action id picks the destination and whose getArguments packs both values into a Bundle for
 * the navigation library. The key names "Type" and "PenId" are the ones
 * VaccinationPigListFragmentArgs.fromBundle reads back.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class VaccinationPenListFragmentDirections {
    @NonNull
    public static ShowPigs showPigs(@NonNull String Type, @Nullable Long PenId) {
        return new ShowPigs(Type, PenId);
    }

    public static class ShowPigs implements NavDirections {
        /**
         * Holds the values under their argument names until getArguments copies them into a
         * Bundle.
         */
        private final HashMap arguments = new HashMap();

        private ShowPigs(@NonNull String Type, @Nullable Long PenId) {
            if (Type == null) {
                throw new IllegalArgumentException("Argument \"Type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("Type", Type);
            // PenId is put even when null, so its key is always present and getArguments always
            // writes a PenId entry.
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
                // Long is not Parcelable, so only a null PenId takes this branch and is stored as
                // a null parcelable. A non-null id goes to the Serializable branch below, which
                // Long satisfies.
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
            // Example: Type "A" and a null PenId give ((31 + 65) * 31 + 0) * 31 + actionId = 92256
            // + actionId.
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
