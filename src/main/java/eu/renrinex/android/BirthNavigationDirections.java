/*
 * Builds navigation directions for the actions leaving the birth flow. Two actions carry no
 * arguments and are returned as plain ActionOnlyNavDirections. The PrepareScale action carries one
 * boolean, which it hands to the navigation framework as a Bundle entry under the key
 * PlacePigletContainer.
 */
package eu.renrinex.android;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class BirthNavigationDirections {
    public static PrepareScale prepareScale(boolean placePigletContainer) {
        return new PrepareScale(placePigletContainer);
    }

    public static NavDirections getGroupReferenceWeight() {
        return new ActionOnlyNavDirections(R.id.getGroupReferenceWeight);
    }

    public static NavDirections finish() {
        return new ActionOnlyNavDirections(R.id.finish);
    }

    @SuppressWarnings("unused")
    public static class PrepareScale implements NavDirections {
        /**
         * Holds the action's arguments keyed by their bundle key. The private constructor always
         * stores PlacePigletContainer, so every containsKey check below is true for instances made
         * through prepareScale.
         */
        private final HashMap arguments = new HashMap();

        private PrepareScale(boolean placePigletContainer) {
            arguments.put("PlacePigletContainer", placePigletContainer);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("PlacePigletContainer")) {
                // The unboxing cast relies on the stored value being a Boolean, which the
                // constructor guarantees.
                boolean placePigletContainer = (Boolean) arguments.get("PlacePigletContainer");
                __outBundle.putBoolean("PlacePigletContainer", placePigletContainer);
            }
            return __outBundle;
        }

        @SuppressWarnings("ConstantConditions")
        public boolean getPlacePigletContainer() {
            return (Boolean) arguments.get("PlacePigletContainer");
        }

        @Override
        public int getActionId() {
            return R.id.prepareScale;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PrepareScale that = (PrepareScale) object;
            // Two instances are equal only when they agree on the boolean argument and on the
            // action id, which are the same two values hashCode combines.
            if (arguments.containsKey("PlacePigletContainer") != that.arguments.containsKey("PlacePigletContainer")) {
                return false;
            }
            if (getPlacePigletContainer() != that.getPlacePigletContainer()) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Example: with true the first step gives 31*1+1 = 32 and the next gives 992 +
            // actionId; with false the result is 961 + actionId.
            result = 31 * result + (getPlacePigletContainer() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "PrepareScale(actionId=" + getActionId() + "){"
                    + "PlacePigletContainer=" + getPlacePigletContainer()
                    + "}";
        }
    }
}
