/*
 * Builds the navigation action from the litter list to the piglet editor. editPiglet creates an
 * EditPiglet that keeps the four values in a map, and getArguments copies them into the Bundle the
 * navigation call reads. The typed getters, equals, hashCode and toString all read the same map,
 * so two actions with equal values and the same action id compare equal.
 */
package eu.renrinex.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class LitterListFragmentDirections {
  @NonNull
  public static EditPiglet editPiglet(long pigId, @Nullable Long apiActionId,
      @Nullable String weightEntryMethod, @Nullable Integer groupWeight) {
    return new EditPiglet(pigId, apiActionId, weightEntryMethod, groupWeight);
  }

  public static class EditPiglet implements NavDirections {
    /**
     * All four keys are stored by the constructor even when the value is null, so the containsKey
     * checks below are always true for instances made through editPiglet.
     */
    private final HashMap arguments = new HashMap();

    private EditPiglet(long pigId, @Nullable Long apiActionId, @Nullable String weightEntryMethod,
        @Nullable Integer groupWeight) {
      arguments.put("PigId", pigId);
      arguments.put("ApiActionId", apiActionId);
      arguments.put("WeightEntryMethod", weightEntryMethod);
      arguments.put("GroupWeight", groupWeight);
    }

    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("PigId")) {
        // Unboxing is safe because pigId enters as a primitive long and is never null.
        long pigId = (Long) arguments.get("PigId");
        __outArguments.putLong("PigId", pigId);
      }
      if (arguments.containsKey("ApiActionId")) {
        Long apiActionId = (Long) arguments.get("ApiActionId");
        // Long is not Parcelable, so a null id goes in through putParcelable as a null entry and a
        // real id goes in through putSerializable; the exception branch cannot be reached for
        // Long.
        if (Parcelable.class.isAssignableFrom(Long.class) || apiActionId == null) {
          __outArguments.putParcelable("ApiActionId", (Parcelable) Parcelable.class.cast(apiActionId));
        } else if (Serializable.class.isAssignableFrom(Long.class)) {
          __outArguments.putSerializable("ApiActionId", (Serializable) Serializable.class.cast(apiActionId));
        } else {
          throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("WeightEntryMethod")) {
        String weightEntryMethod = (String) arguments.get("WeightEntryMethod");
        __outArguments.putString("WeightEntryMethod", weightEntryMethod);
      }
      if (arguments.containsKey("GroupWeight")) {
        Integer groupWeight = (Integer) arguments.get("GroupWeight");
        // The same rule as ApiActionId: a null weight is stored with putParcelable, and any value
        // goes through putSerializable because Integer is Serializable.
        if (Parcelable.class.isAssignableFrom(Integer.class) || groupWeight == null) {
          __outArguments.putParcelable("GroupWeight", (Parcelable) Parcelable.class.cast(groupWeight));
        } else if (Serializable.class.isAssignableFrom(Integer.class)) {
          __outArguments.putSerializable("GroupWeight", (Serializable) Serializable.class.cast(groupWeight));
        } else {
          throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @SuppressLint("ResourceType")
    public int getActionId() {
      return R.id.editPiglet;
    }

    public long getPigId() {
      return (long) arguments.get("PigId");
    }

    @Nullable
    public Long getApiActionId() {
      return (Long) arguments.get("ApiActionId");
    }

    @Nullable
    public String getWeightEntryMethod() {
      return (String) arguments.get("WeightEntryMethod");
    }

    @Nullable
    public Integer getGroupWeight() {
      return (Integer) arguments.get("GroupWeight");
    }

    /**
     * Compares key presence and value for each argument, then the action id; null values only
     * match null.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EditPiglet that = (EditPiglet) object;
      if (arguments.containsKey("PigId") != that.arguments.containsKey("PigId")) {
        return false;
      }
      if (getPigId() != that.getPigId()) {
        return false;
      }
      if (arguments.containsKey("ApiActionId") != that.arguments.containsKey("ApiActionId")) {
        return false;
      }
      if (getApiActionId() != null ? !getApiActionId().equals(that.getApiActionId()) : that.getApiActionId() != null) {
        return false;
      }
      if (arguments.containsKey("WeightEntryMethod") != that.arguments.containsKey("WeightEntryMethod")) {
        return false;
      }
      if (getWeightEntryMethod() != null ? !getWeightEntryMethod().equals(that.getWeightEntryMethod()) : that.getWeightEntryMethod() != null) {
        return false;
      }
      if (arguments.containsKey("GroupWeight") != that.arguments.containsKey("GroupWeight")) {
        return false;
      }
      if (getGroupWeight() != null ? !getGroupWeight().equals(that.getGroupWeight()) : that.getGroupWeight() != null) {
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
      // Folds the 64-bit id into an int by XOR-ing its halves, for example pigId 5 gives 5, so
      // with every nullable value null the result is 33246756 plus the action id.
      result = 31 * result + (int)(getPigId() ^ (getPigId() >>> 32));
      result = 31 * result + (getApiActionId() != null ? getApiActionId().hashCode() : 0);
      result = 31 * result + (getWeightEntryMethod() != null ? getWeightEntryMethod().hashCode() : 0);
      result = 31 * result + (getGroupWeight() != null ? getGroupWeight().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "EditPiglet(actionId=" + getActionId() + "){"
          + "PigId=" + getPigId()
          + ", ApiActionId=" + getApiActionId()
          + ", WeightEntryMethod=" + getWeightEntryMethod()
          + ", GroupWeight=" + getGroupWeight()
          + "}";
    }
  }
}
