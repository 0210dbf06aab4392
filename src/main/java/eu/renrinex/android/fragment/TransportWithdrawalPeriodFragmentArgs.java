/*
 * Holds this fragment's navigation arguments, pigSelection and sendTransport, in a map keyed by
 * argument name. fromBundle reads them from a Bundle and always stores both keys, using null and
 * false when they are absent; toBundle writes them back the same way. Builder can only set
 * pigSelection, so an instance it builds may lack one or both keys. equals checks which keys are
 * present as well as their values.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.PigSelection;

import java.io.Serializable;
import java.util.HashMap;

public class TransportWithdrawalPeriodFragmentArgs {
  /**
   * A raw map keyed by argument name; whether a key is present matters to equals and toBundle, not
   * only its value.
   */
  private final HashMap arguments = new HashMap();

  private TransportWithdrawalPeriodFragmentArgs() {
  }

  /**
   * Copies the builder's map, so later builder calls do not change an instance already built.
   */
  private TransportWithdrawalPeriodFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TransportWithdrawalPeriodFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransportWithdrawalPeriodFragmentArgs __result = new TransportWithdrawalPeriodFragmentArgs();
    // Setting the class loader lets a Parcelable PigSelection be unmarshalled from the bundle.
    bundle.setClassLoader(TransportWithdrawalPeriodFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("pigSelection")) {
      // This checks the class, not the value; if PigSelection were neither Parcelable nor
      // Serializable, reading any bundle with this key would throw.
      if (Parcelable.class.isAssignableFrom(PigSelection.class) || Serializable.class.isAssignableFrom(PigSelection.class)) {
        PigSelection pigSelection = (PigSelection) bundle.get("pigSelection");
        __result.arguments.put("pigSelection", pigSelection);
      } else {
        throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is stored as an explicit null, so containsKey stays true for later equals
      // and toBundle calls.
      __result.arguments.put("pigSelection", null);
    }
    if (bundle.containsKey("sendTransport")) {
      boolean sendTransport;
      sendTransport = bundle.getBoolean("sendTransport");
      __result.arguments.put("sendTransport", sendTransport);
    } else {
      __result.arguments.put("sendTransport", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public PigSelection getPigSelection() {
    return (PigSelection) arguments.get("pigSelection");
  }

  @SuppressWarnings("unchecked")
  public boolean getSendTransport() {
    // Unboxes the stored value; an instance made by Builder without sendTransport has no such
    // entry and this returns false.
    Object sendTransport = arguments.get("sendTransport");
    return sendTransport != null && (boolean) sendTransport;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A null selection takes the Parcelable branch; Parcelable.class.cast(null) gives null, so the
    // key is written with a null value.
    if (arguments.containsKey("pigSelection")) {
      PigSelection pigSelection = (PigSelection) arguments.get("pigSelection");
      if (Parcelable.class.isAssignableFrom(PigSelection.class) || pigSelection == null) {
        __result.putParcelable("pigSelection", (Parcelable) Parcelable.class.cast(pigSelection));
      } else if (Serializable.class.isAssignableFrom(PigSelection.class)) {
        __result.putSerializable("pigSelection", (Serializable) Serializable.class.cast(pigSelection));
      } else {
        throw new UnsupportedOperationException(PigSelection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writing null for an absent key means fromBundle on the result still finds the key.
      __result.putSerializable("pigSelection", null);
    }
    if (arguments.containsKey("sendTransport")) {
      boolean sendTransport = (boolean) arguments.get("sendTransport");
      __result.putBoolean("sendTransport", sendTransport);
    } else {
      __result.putBoolean("sendTransport", false);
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
    TransportWithdrawalPeriodFragmentArgs that = (TransportWithdrawalPeriodFragmentArgs) object;
    // Key presence is compared before values. new Builder().build() lacks both keys, while
    // fromBundle(new Bundle()) has both, so the two are unequal even though both getters return
    // null and false.
    if (arguments.containsKey("pigSelection") != that.arguments.containsKey("pigSelection")) {
      return false;
    }
    if (getPigSelection() != null ? !getPigSelection().equals(that.getPigSelection()) : that.getPigSelection() != null) {
      return false;
    }
    if (arguments.containsKey("sendTransport") != that.arguments.containsKey("sendTransport")) {
      return false;
    }
    if (getSendTransport() != that.getSendTransport()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash uses values only, so instances that differ only in key presence may share a hash,
    // which the equals/hashCode contract allows.
    result = 31 * result + (getPigSelection() != null ? getPigSelection().hashCode() : 0);
    result = 31 * result + (getSendTransport() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TransportWithdrawalPeriodFragmentArgs{"
        + "pigSelection=" + getPigSelection()
        + ", sendTransport=" + getSendTransport()
        + "}";
  }

  /**
   * Starts with an empty map; setPigSelection adds the key, even for null, and build copies the
   * map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    public TransportWithdrawalPeriodFragmentArgs build() {
      TransportWithdrawalPeriodFragmentArgs result = new TransportWithdrawalPeriodFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPigSelection(@Nullable PigSelection pigSelection) {
      this.arguments.put("pigSelection", pigSelection);
      return this;
    }
  }
}
