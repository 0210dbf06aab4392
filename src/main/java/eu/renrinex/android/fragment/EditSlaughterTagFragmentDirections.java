/*
 * Describes the two navigation actions leaving the slaughter-tag editing screen. confirm carries
 * no arguments, while onDoubleScan carries an optional link id, new ear tag and new pig id.
 * OnDoubleScan keeps these values in a map and turns them into a Bundle when navigation asks for
 * getArguments, reporting R.id.onDoubleScan as its action. Equality and hashing compare the three
 * values and the action id, so two directions built with the same values are interchangeable.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class EditSlaughterTagFragmentDirections {
  @NonNull
  public static NavDirections confirm() {
    // No arguments are needed, so a plain wrapper around the action id is enough.
    return new ActionOnlyNavDirections(R.id.confirm);
  }

  @NonNull
  public static OnDoubleScan onDoubleScan(@Nullable Long linkId, @Nullable String newEarTag,
      @Nullable Long newPigId) {
    // Any of the three values may be null; nothing is checked here.
    return new OnDoubleScan(linkId, newEarTag, newPigId);
  }

  public static class OnDoubleScan implements NavDirections {
    /**
     * All three keys are present after construction, even when their values are null, so the
     * containsKey checks below pass for every instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OnDoubleScan(@Nullable Long linkId, @Nullable String newEarTag,
        @Nullable Long newPigId) {
      this.arguments.put("linkId", linkId);
      this.arguments.put("newEarTag", newEarTag);
      this.arguments.put("newPigId", newPigId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("linkId")) {
        Long linkId = (Long) arguments.get("linkId");
        // Long is not Parcelable, so a non-null id goes through putSerializable. A null one lands
        // in putParcelable, which stores a null under the key, so the key is still present in the
        // Bundle.
        if (Parcelable.class.isAssignableFrom(Long.class) || linkId == null) {
          __result.putParcelable("linkId", Parcelable.class.cast(linkId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __result.putSerializable("linkId", Serializable.class.cast(linkId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("newEarTag")) {
        String newEarTag = (String) arguments.get("newEarTag");
        // The same rule applies to String: a non-null tag is stored with putSerializable and a
        // null one with putParcelable.
        if (Parcelable.class.isAssignableFrom(String.class) || newEarTag == null) {
          __result.putParcelable("newEarTag", Parcelable.class.cast(newEarTag));
        } else if (Serializable.class.isAssignableFrom(String.class)) {
          __result.putSerializable("newEarTag", Serializable.class.cast(newEarTag));
        } else {
          throw new UnsupportedOperationException(String.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("newPigId")) {
        Long newPigId = (Long) arguments.get("newPigId");
        if (Parcelable.class.isAssignableFrom(Long.class) || newPigId == null) {
          __result.putParcelable("newPigId", Parcelable.class.cast(newPigId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __result.putSerializable("newPigId", Serializable.class.cast(newPigId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.onDoubleScan;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @Nullable
    public Long getLinkId() {
      // Returns null when the direction was built without a link id.
      return (Long) arguments.get("linkId");
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @Nullable
    public String getNewEarTag() {
      return (String) arguments.get("newEarTag");
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @Nullable
    public Long getNewPigId() {
      return (Long) arguments.get("newPigId");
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
      OnDoubleScan that = (OnDoubleScan) object;
      if (arguments.containsKey("linkId") != that.arguments.containsKey("linkId")) {
        return false;
      }
      // Null-safe comparison: two nulls match, but a null and a value do not.
      if (getLinkId() != null ? !getLinkId().equals(that.getLinkId()) : that.getLinkId() != null) {
        return false;
      }
      if (arguments.containsKey("newEarTag") != that.arguments.containsKey("newEarTag")) {
        return false;
      }
      if (getNewEarTag() != null ? !getNewEarTag().equals(that.getNewEarTag()) : that.getNewEarTag() != null) {
        return false;
      }
      if (arguments.containsKey("newPigId") != that.arguments.containsKey("newPigId")) {
        return false;
      }
      if (getNewPigId() != null ? !getNewPigId().equals(that.getNewPigId()) : that.getNewPigId() != null) {
        return false;
      }
      // Checked last; two OnDoubleScan objects always report the same action id here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getLinkId() != null ? getLinkId().hashCode() : 0);
      result = 31 * result + (getNewEarTag() != null ? getNewEarTag().hashCode() : 0);
      result = 31 * result + (getNewPigId() != null ? getNewPigId().hashCode() : 0);
      // Adding the action id keeps this in step with equals. With all three values null, the
      // running result goes 31, 961, 29791, and the final value is 923521 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OnDoubleScan(actionId=" + getActionId() + "){"
          + "linkId=" + getLinkId()
          + ", newEarTag=" + getNewEarTag()
          + ", newPigId=" + getNewPigId()
          + "}";
    }
  }
}
