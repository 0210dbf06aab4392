/*
 * Carries the two navigation arguments of the transport recipient screen, a return-to-dashboard
 * flag and a PigSelection, in a map keyed by the same strings the Bundle uses. fromBundle reads a
 * Bundle into a fresh instance and always stores both keys, while toBundle writes them back out,
 * so a round trip keeps the flag and the selection. The Builder fills only the selection. equals,
 * hashCode and toString all go through the getters, so they see a missing flag as false.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import eu.renrinex.android.PigSelection;

import java.io.Serializable;
import java.util.HashMap;

public class TransportRecipientFragmentArgs {
  /**
   * Keys match the Bundle key names. A key may be absent, as on Builder instances, or present with
   * a null value, as after fromBundle on a Bundle without a selection.
   */
  private final HashMap arguments = new HashMap();
  private TransportRecipientFragmentArgs() {
  }
  private TransportRecipientFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }
  @SuppressWarnings("unchecked")
  @NonNull
  public static TransportRecipientFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransportRecipientFragmentArgs __result = new TransportRecipientFragmentArgs();
    // The class loader is set before reading so the Bundle can unmarshal the app's own
    // PigSelection class when it reads the selection below.
    bundle.setClassLoader(TransportRecipientFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("return_to_dashboard")) {
      boolean returnToDashboard;
      returnToDashboard = bundle.getBoolean("return_to_dashboard");
      __result.arguments.put("return_to_dashboard", returnToDashboard);
    } else {
      // A missing flag is stored as false, so instances from fromBundle always hold this key.
      __result.arguments.put("return_to_dashboard", false);
    }
    if (bundle.containsKey("pigSelection")) {
      PigSelection pigSelection;
      // This checks the class, not the value, so the same branch is taken on every call. If
      // PigSelection implemented neither interface, any Bundle holding this key would throw.
      if (Parcelable.class.isAssignableFrom(PigSelection.class) || Serializable.class.isAssignableFrom(PigSelection.class)) {
        pigSelection = (PigSelection) bundle.get("pigSelection");
      } else {
        throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("pigSelection", pigSelection);
    } else {
      // A missing selection is stored as a null value rather than left out, so containsKey still
      // reports true when equals compares key presence.
      __result.arguments.put("pigSelection", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getReturnToDashboard() {
    // A missing value, as on an instance from the Builder, which never stores this key, reads as
    // false.
    Object returnToDashboard = arguments.get("return_to_dashboard");
    return returnToDashboard != null && (boolean) returnToDashboard;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PigSelection getPigSelection() {
    return (PigSelection) arguments.get("pigSelection");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("return_to_dashboard")) {
      // The unboxing here cannot meet null, because fromBundle stores a boxed boolean and the
      // Builder never stores this key.
      boolean returnToDashboard = (boolean) arguments.get("return_to_dashboard");
      __result.putBoolean("return_to_dashboard", returnToDashboard);
    } else {
      __result.putBoolean("return_to_dashboard", false);
    }
    if (arguments.containsKey("pigSelection")) {
      PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
      // A null selection is written with putParcelable even if the class were only Serializable,
      // since a null carries no type. A non-null value goes by whichever interface PigSelection
      // implements, trying Parcelable first.
      if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
        __result.putParcelable("pigSelection", Parcelable.class.cast(pigSelection));
      } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
        __result.putSerializable("pigSelection", Serializable.class.cast(pigSelection));
      } else {
        throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // With no key in the map, the Bundle still gets a null entry, so readers find the key
      // present.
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
    TransportRecipientFragmentArgs that = (TransportRecipientFragmentArgs) object;
    // Key presence is compared as well as value. An instance from the Builder, which has no flag
    // key, never equals one from fromBundle with the flag false, even though both getters return
    // false.
    if (arguments.containsKey("return_to_dashboard") != that.arguments.containsKey("return_to_dashboard")) {
      return false;
    }
    if (getReturnToDashboard() != that.getReturnToDashboard()) {
      return false;
    }
    if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
      return false;
    }
    // This is a null-safe comparison: two null selections are equal, and a null never equals a
    // non-null.
    if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only values are hashed, not key presence. Objects that equals accepts still hash alike,
    // because equals is the stricter of the two.
    result = 31 * result + (getReturnToDashboard() ? 1 : 0);
    result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TransportRecipientFragmentArgs{"
        + "returnToDashboard=" + getReturnToDashboard()
        + ", pigSelection=" + getPigSelection()
        + "}";
  }

  /**
   * The Builder only sets the selection; getReturnToDashboard on a built instance reads the
   * missing value as false.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TransportRecipientFragmentArgs build() {
      // The constructor copies the map with putAll, so calling setPigSelection on this Builder
      // later does not change an instance already built.
      TransportRecipientFragmentArgs result = new TransportRecipientFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPigSelection(@NonNull PigSelection pigSelection) {
      arguments.put("pigSelection", pigSelection);
      return this;
    }
  }
}
