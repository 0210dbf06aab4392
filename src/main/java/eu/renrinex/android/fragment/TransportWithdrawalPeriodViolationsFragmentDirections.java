/*
 * Builds the navigation actions that leave the withdrawal-violations screen. Four methods return
 * argument-less ActionOnlyNavDirections for fixed action ids. addSelection returns an AddSelection
 * that carries the pig selection and an optional array of local pig ids, and turns them into a
 * Bundle for the R.id.addSelection action. The fragment picks one of these and passes it to
 * navigate.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public abstract class TransportWithdrawalPeriodViolationsFragmentDirections {
    /**
     * Each of these four wraps only an action id, so the destination receives no arguments from
     * this screen.
     */
    @NonNull
    public static NavDirections selectPigs() {
        return new ActionOnlyNavDirections(R.id.select_pigs);
    }

    @NonNull
    public static NavDirections scanPigs() {
        return new ActionOnlyNavDirections(R.id.scan_pigs);
    }

    @NonNull
    public static NavDirections transportDocument() {
        return new ActionOnlyNavDirections(R.id.transport_document);
    }

    @NonNull
    public static NavDirections synchronize() {
        return new ActionOnlyNavDirections(R.id.synchronize);
    }

    @NonNull
    public static AddSelection addSelection(@NonNull PigSelection pigSelection) {
        return new AddSelection(pigSelection);
    }

    /**
     * The selection is required and set in the constructor; the id array is set afterwards through
     * its setter and may be null.
     */
    public static class AddSelection implements NavDirections {
        private final HashMap arguments = new HashMap();

        private AddSelection(@NonNull PigSelection pigSelection) {
            // Checked at run time despite @NonNull, so a null selection fails here when the action
            // is built rather than on the next screen.
            if (pigSelection == null) {
                throw new IllegalArgumentException("Argument \"pigSelection\" is marked as non-null but was passed a null value.");
            }
            arguments.put("pigSelection", pigSelection);
        }

        @NonNull
        public AddSelection setIgnoredWithdrawalPeriodPigIds(@Nullable long[] ignoredWithdrawalPeriodPigIds) {
            // Storing null still adds the key, and the instance itself is returned so the call can
            // be chained after addSelection.
            arguments.put("ignoredWithdrawalPeriodPigIds", ignoredWithdrawalPeriodPigIds);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Parcelable is tried first when PigSelection implements it; a null value also takes
            // this branch, since Class.cast returns null for a null argument of any type.
            if (arguments.containsKey("pigSelection")) {
                PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
                if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
                    __result.putParcelable("pigSelection", Parcelable.class.cast(pigSelection));
                } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
                    __result.putSerializable("pigSelection", Serializable.class.cast(pigSelection));
                } else {
                    throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("ignoredWithdrawalPeriodPigIds")) {
                long[] ignoredWithdrawalPeriodPigIds = (long[]) arguments.get("ignoredWithdrawalPeriodPigIds");
                __result.putLongArray("ignoredWithdrawalPeriodPigIds", ignoredWithdrawalPeriodPigIds);
            } else {
                // The key is written in both branches, so the receiving screen can always read it
                // with getLongArray, getting null when no ids were set.
                __result.putLongArray("ignoredWithdrawalPeriodPigIds", null);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PigSelection getPigSelection() {
            return (PigSelection) arguments.get("pigSelection");
        }

        @SuppressWarnings("unchecked")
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
            // Arrays.hashCode hashes the array's contents and gives 0 for a null array.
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
        public int getActionId() {
            // Fixed for every AddSelection, so two instances are told apart only by their
            // selection and id array.
            return R.id.addSelection;
        }
    }
}
