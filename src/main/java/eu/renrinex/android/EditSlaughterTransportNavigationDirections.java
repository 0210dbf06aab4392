/*
 * Navigation directions for the editTag action, carrying one transportPigId argument. The id is
 * kept in a map, copied into a Bundle on request, and used together with the action id for
 * equality, hashing and the string form.
 */
package eu.renrinex.android;

import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

public abstract class EditSlaughterTransportNavigationDirections {
  @NonNull
  @CheckResult
  public static EditTag editTag(long transportPigId) {
    return new EditTag(transportPigId);
  }

  public static class EditTag implements NavDirections {
    /**
     * A raw map keyed by argument name; the constructor always stores transportPigId, so the
     * lookups below find it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private EditTag(long transportPigId) {
      this.arguments.put("transportPigId", transportPigId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("transportPigId")) {
        // The stored value is a boxed Long, unboxed here before being put into the Bundle.
        long transportPigId = (Long) arguments.get("transportPigId");
        __result.putLong("transportPigId", transportPigId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getTransportPigId() {
      return (long) arguments.get("transportPigId");
    }

    @Override
    public int getActionId() {
      return R.id.editTag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EditTag that = (EditTag) object;
      if (arguments.containsKey("transportPigId") != that.arguments.containsKey("transportPigId")) {
        return false;
      }
      // Both sides hold the key by this point, so comparing the unboxed ids cannot fail on a
      // missing value.
      if (getTransportPigId() != that.getTransportPigId()) {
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
      // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. Example: id 5 gives
      // 5, then 31 * 1 + 5 = 36, and the action id is mixed in next.
      result = 31 * result + (int)(getTransportPigId() ^ (getTransportPigId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "EditTag(actionId=" + getActionId() + "){"
          + "transportPigId=" + getTransportPigId()
          + "}";
    }
  }
}
