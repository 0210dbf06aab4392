/*
 * Holds the navigation actions of the pig-selection graph, each a NavDirections whose action id
 * comes from generated resources. Arguments live in a per-instance HashMap keyed by argument name,
 * so containsKey tells an argument that was set from one that was not. getArguments turns that map
 * into a Bundle, storing PigSelection as Parcelable or Serializable depending on what that class
 * implements. equals and hashCode cover the arguments and the action id. The private constructors
 * leave the two static factories as the only way to create instances.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public abstract class SelectPigsGraphDirections {
    @NonNull
    public static ShowWithdrawalPeriodViolations showWithdrawalPeriodViolations() {
        return new ShowWithdrawalPeriodViolations();
    }

    @NonNull
    public static AddSelection addSelection(@NonNull PigSelection pigSelection) {
        return new AddSelection(pigSelection);
    }

    public static class ShowWithdrawalPeriodViolations implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ShowWithdrawalPeriodViolations() {
        }

        @NonNull
        public ShowWithdrawalPeriodViolations setPigSelection(@NonNull PigSelection pigSelection) {
            arguments.put("pigSelection", pigSelection);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("pigSelection")) {
                PigSelection pigSelection = (PigSelection) arguments
                        .get("pigSelection");
                // The type test is on the PigSelection class itself, so every call takes the same
                // branch. A null value always goes through putParcelable.
                if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
                    __result.putParcelable("pigSelection", (Parcelable) pigSelection);
                } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
                    __result.putSerializable("pigSelection", (Serializable) pigSelection);
                } else {
                    // Reached only when PigSelection implements neither interface.
                    throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // An unset selection still puts the key with a null value, so the destination
                // always finds pigSelection in the bundle.
                __result.putSerializable("pigSelection", null);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PigSelection getPigSelection() {
            // HashMap.get gives null until setPigSelection has been called.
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

            ShowWithdrawalPeriodViolations that = (ShowWithdrawalPeriodViolations) object;
            // Two instances are equal only if both have the key or both lack it, their selections
            // are equal or both null, and their action ids match.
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
            // With a null selection the hash is 31 * (31 * 1 + 0) + actionId, which is 961 plus
            // the action id.
            result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ShowWithdrawalPeriodViolations(actionId=" + getActionId() + "){"
                    + "pigSelection=" + getPigSelection()
                    + "}";
        }

        @Override
        @IdRes
        public int getActionId() {
            return R.id.showWithdrawalPeriodViolations;
        }
    }

    public static class AddSelection implements NavDirections {
        private final HashMap arguments = new HashMap();

        private AddSelection(@NonNull PigSelection pigSelection) {
            // The @NonNull annotation is not checked at run time, so null is rejected here with an
            // IllegalArgumentException.
            if (pigSelection == null) {
                throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
            }

            // Only pigSelection is stored on creation; ignoredWithdrawalPeriodPigIds stays absent
            // from the map.
            arguments.put("pigSelection", pigSelection);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("pigSelection")) {
                PigSelection pigSelection = (PigSelection) arguments
                        .get("pigSelection");
                if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
                    __result.putParcelable("pigSelection", (Parcelable) pigSelection);
                } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
                    __result.putSerializable("pigSelection", (Serializable) pigSelection);
                } else {
                    throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("ignoredWithdrawalPeriodPigIds")) {
                long[] ignoredWithdrawalPeriodPigIds = (long[]) arguments
                        .get("ignoredWithdrawalPeriodPigIds");
                __result.putLongArray("ignoredWithdrawalPeriodPigIds", ignoredWithdrawalPeriodPigIds);
            } else {
                // The constructor always sets pigSelection, but the id array may be unset. In that
                // case the key is still added, holding a null array.
                __result.putLongArray("ignoredWithdrawalPeriodPigIds", null);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PigSelection getPigSelection() {
            return (PigSelection) arguments.get("pigSelection");
        }

        @Nullable
        public long[] getIgnoredWithdrawalPeriodPigIds() {
            return (long[]) arguments.get("ignoredWithdrawalPeriodPigIds");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            AddSelection that = (AddSelection) object;
            if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
                return false;
            }
            if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
                return false;
            }
            // The presence and the value of each argument are checked in turn, and then the action
            // id.
            if (arguments.containsKey("ignoredWithdrawalPeriodPigIds") != that.arguments.containsKey("ignoredWithdrawalPeriodPigIds")) {
                return false;
            }
            if (getIgnoredWithdrawalPeriodPigIds() != null ? !getIgnoredWithdrawalPeriodPigIds().equals(that.getIgnoredWithdrawalPeriodPigIds()) : that.getIgnoredWithdrawalPeriodPigIds() != null) {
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
            result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
            // Arrays.hashCode gives 0 for a null array, so an unset id list adds 0 at this step.
            result = 31 * result + Arrays.hashCode(getIgnoredWithdrawalPeriodPigIds());
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "AddSelection(actionId=" + getActionId() + "){"
                    + "pigSelection=" + getPigSelection()
                    + ", ignoredWithdrawalPeriodPigIds=" + getIgnoredWithdrawalPeriodPigIds()
                    + "}";
        }

        @Override
        @IdRes
        public int getActionId() {
            return R.id.addSelection;
        }
    }
}
