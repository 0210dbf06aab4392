/*
 * Builds the select_recipient navigation action. selectRecipient returns a SelectRecipient whose
 * map can hold a pigSelection. getArguments turns that map into a Bundle with the same keys and
 * storage rules that TransportSourceFragmentArgs.fromBundle reads. Nothing here puts
 * return_to_dashboard in the map, so that key is always written as false. equals and hashCode also
 * take the action id into account.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;

import java.io.Serializable;

public abstract class TransportSourceFragmentDirections {
    @NonNull
    public static SelectRecipient selectRecipient() {
        // Returns a new instance on each call, so setting the selection on one does not affect
        // another.
        return new SelectRecipient();
    }

    public static class SelectRecipient implements NavDirections {
        private final java.util.HashMap arguments = new java.util.HashMap();
        private SelectRecipient() {
        }

        @NonNull
        public SelectRecipient setPigSelection(@Nullable PigSelection pigSelection) {
            // Returns this for chaining. Null is stored as a present key, which equals tells apart
            // from never calling this.
            this.arguments.put("pigSelection", pigSelection);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Only setPigSelection writes to the map, so this test is false and the else branch
            // writes false.
            if (arguments.containsKey("return_to_dashboard")) {
                boolean returnToDashboard;
                returnToDashboard = (boolean) arguments.get("return_to_dashboard");
                __result.putBoolean("return_to_dashboard", returnToDashboard);
            } else {
                __result.putBoolean("return_to_dashboard", false);
            }
            if (arguments.containsKey("pigSelection")) {
                PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
                // Same order as in TransportSourceFragmentArgs.toBundle: a null selection always
                // goes through putParcelable.
                if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
                    __result.putParcelable("pigSelection", (Parcelable) Parcelable.class.cast(pigSelection));
                } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
                    __result.putSerializable("pigSelection", (Serializable) Serializable.class.cast(pigSelection));
                } else {
                    throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // The key is written even when unset, so the receiving fromBundle stores null
                // under it.
                __result.putSerializable("pigSelection", null);
            }
            return __result;
        }

        /**
         * Returns false when this key is absent, because it is never stored in the map.
         */
        public boolean getReturnToDashboard() {
            return arguments.containsKey("return_to_dashboard") && (boolean) arguments.get("return_to_dashboard");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public PigSelection getPigSelection() {
            return (PigSelection) arguments.get("pigSelection");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            SelectRecipient that = (SelectRecipient) object;
            // Neither side can hold this key, so this check passes for any two instances.
            if (arguments.containsKey("return_to_dashboard") != that.arguments.containsKey("return_to_dashboard")) {
                return false;
            }
            if (getReturnToDashboard() != that.getReturnToDashboard()) {
                return false;
            }
            if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
                return false;
            }
            if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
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
            result = 31 * result + (getReturnToDashboard() ? 1 : 0);
            result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
            // With no selection the result goes 1, then 31, then 961, then 31 * 961 = 29791 plus
            // the action id, wrapping on int overflow.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "SelectRecipient(actionId=" + getActionId() + "){" +
                    "returnToDashboard=" + getReturnToDashboard() +
                    ", pigSelection=" + getPigSelection() +
                    "}";
        }

        @Override
        public int getActionId() {
            // NavController looks up the action by this resource id when it navigates with these
            // directions.
            return R.id.select_recipient;
        }
    }
}
