/*
 * Builds the navigation request that leaves the pig list for a single pig, carrying one required
 * pig id. The ShowPig constructor rejects a null id, so every ShowPig holds one. getArguments
 * later writes that id into a Bundle under "PigId", and getActionId supplies the destination.
 * Equality and hashing cover both the id and the action id.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class VaccinationPigListFragmentDirections {
    @NonNull
    public static ShowPig showPig(@NonNull Long PigId) {
        return new ShowPig(PigId);
    }

    public static class ShowPig implements NavDirections {
        /**
         * Holds the pig id under its argument name until getArguments copies it into a Bundle.
         */
        private final HashMap arguments = new HashMap();

        private ShowPig(@NonNull Long PigId) {
            if (PigId == null) {
                throw new IllegalArgumentException("Argument \"PigId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("PigId", PigId);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("PigId")) {
                Long PigId = (Long) arguments.get("PigId");
                // A non-null id skips this branch, because Long is not Parcelable, and is written
                // with putSerializable below.
                if (Parcelable.class.isAssignableFrom(Long.class) || PigId == null) {
                    __result.putParcelable("PigId", (Parcelable) Parcelable.class.cast(PigId));
                } else
                if (Serializable.class.isAssignableFrom(Long.class)) {
                    __result.putSerializable("PigId", (Serializable) Serializable.class.cast(PigId));
                } else {
                    throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @NonNull
        public Long getPigId() {
            return (Long) arguments.get("PigId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowPig that = (ShowPig) object;
            // Equal when both hold a PigId key with equal values and the action ids match.
            if (arguments.containsKey("PigId") != that.arguments.containsKey("PigId")) {
                return false;
            }
            if (getPigId() != null ? !getPigId().equals(that.getPigId()) : that.getPigId() != null) {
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
            // Example: PigId 5 gives (31 + 5) * 31 + actionId = 1116 + actionId.
            result = 31 * result + (getPigId() != null ? getPigId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ShowPig(actionId=" + getActionId() + "){"
                + "PigId=" + getPigId()
                + "}";
        }

        @Override
        public int getActionId() {
            return R.id.showPig;
        }
    }
}
