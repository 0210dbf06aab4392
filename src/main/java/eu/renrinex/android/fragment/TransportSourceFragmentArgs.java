/*
 * Holds the two arguments of a navigation destination in a string-keyed map: a boolean
 * return_to_dashboard and a nullable PigSelection. fromBundle reads them from a Bundle and fills
 * missing keys with false and null, so its instances always hold both keys. toBundle writes them
 * back, storing the selection as Parcelable or Serializable depending on the type of PigSelection.
 * The Builder can only set pigSelection, and build adds return_to_dashboard as false.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.PigSelection;

import java.io.Serializable;

public class TransportSourceFragmentArgs {
    /**
     * Keyed by the bundle key strings and read by the getters, toBundle and equals.
     */
    private final java.util.HashMap arguments = new java.util.HashMap();

    private TransportSourceFragmentArgs() {
    }

    private TransportSourceFragmentArgs(@SuppressWarnings("unused") @NonNull java.util.HashMap argumentsMap) {
        // Copies the entries, so setPigSelection calls on the Builder after build leave the built
        // instance unchanged.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static TransportSourceFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TransportSourceFragmentArgs __result = new TransportSourceFragmentArgs();
        // Set before bundle.get so that a parceled PigSelection is recreated with this app's
        // classes.
        bundle.setClassLoader(TransportSourceFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("return_to_dashboard")) {
            boolean returnToDashboard;
            returnToDashboard = bundle.getBoolean("return_to_dashboard");
            __result.arguments.put("return_to_dashboard", returnToDashboard);
        } else {
            __result.arguments.put("return_to_dashboard", false);
        }
        if (bundle.containsKey("pigSelection")) {
            PigSelection pigSelection;
            // This test depends only on the class, not on the stored value, so it decides the same
            // way on every call.
            if (Parcelable.class.isAssignableFrom(PigSelection.class) || Serializable.class.isAssignableFrom(PigSelection.class)) {
                pigSelection = (PigSelection) bundle.get("pigSelection");
            } else {
                throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("pigSelection", pigSelection);
        } else {
            // Storing null keeps the key present, and equals compares key presence. So this
            // instance differs from a Builder instance made without setPigSelection, although both
            // getters return null.
            __result.arguments.put("pigSelection", null);
        }
        return __result;
    }

    /**
     * Unboxing throws NullPointerException when the key is absent; fromBundle and the Builder both
     * store a default of false for return_to_dashboard.
     */
    public boolean getReturnToDashboard() {
        return (boolean) arguments.get("return_to_dashboard");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public PigSelection getPigSelection() {
        return (PigSelection) arguments.get("pigSelection");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("return_to_dashboard")) {
            boolean returnToDashboard;
            returnToDashboard = (boolean) arguments.get("return_to_dashboard");
            __result.putBoolean("return_to_dashboard", returnToDashboard);
        } else {
            __result.putBoolean("return_to_dashboard", false);
        }
        if (arguments.containsKey("pigSelection")) {
            PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
            // The Parcelable test comes first and also admits null, so a null selection is always
            // written with putParcelable. putSerializable is used only for a non-null value when
            // PigSelection is not Parcelable.
            if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
                __result.putParcelable("pigSelection", (Parcelable) Parcelable.class.cast(pigSelection));
            } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
                __result.putSerializable("pigSelection", (Serializable) Serializable.class.cast(pigSelection));
            } else {
                throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Written with null so the bundle always holds both keys.
            __result.putSerializable("pigSelection", null);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TransportSourceFragmentArgs that = (TransportSourceFragmentArgs) object;
        // Instances from fromBundle and from build both hold this key, so for them the value
        // comparison below decides.
        if (arguments.containsKey("return_to_dashboard") != that.arguments.containsKey("return_to_dashboard")) {
            return false;
        }
        if (getReturnToDashboard() != that.getReturnToDashboard()) {
            return false;
        }
        if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
            return false;
        }
        // Null-safe: two null selections are equal, otherwise PigSelection.equals decides.
        if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With return_to_dashboard true and no selection: 31 * 1 + 1 = 32, then 31 * 32 + 0 = 992.
        result = 31 * result + (getReturnToDashboard() ? 1 : 0);
        result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TransportSourceFragmentArgs{" +
                "returnToDashboard=" + getReturnToDashboard() +
                ", pigSelection=" + getPigSelection() +
                "}";
    }

    /**
     * Only pigSelection can be set here; return_to_dashboard defaults to false in the built instance.
     */
    public static final class Builder {
        private final java.util.HashMap arguments = new java.util.HashMap();

        public Builder() {
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public TransportSourceFragmentArgs build() {
            TransportSourceFragmentArgs result = new TransportSourceFragmentArgs(arguments);
            // Added after the copy, so getReturnToDashboard finds the key on every built instance.
            result.arguments.put("return_to_dashboard", false);
            return result;
        }

        @NonNull
        public Builder setPigSelection(@Nullable PigSelection pigSelection) {
            // A later call replaces the earlier value.
            this.arguments.put("pigSelection", pigSelection);
            return this;
        }
    }
}
