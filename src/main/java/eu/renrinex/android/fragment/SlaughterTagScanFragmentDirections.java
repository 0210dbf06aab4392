/*
 * Defines the navigation actions leaving the slaughter tag scan screen: an edit-tag action that
 * another directions class builds, and an on-double-scan action that carries three values.
 * OnDoubleScan holds its values in a map under fixed keys. getArguments copies that map into a
 * Bundle for the navigation call, and getActionId names the destination action. Two OnDoubleScan
 * objects are equal when their keys, values and action id all match, and hashCode and toString use
 * the same fields.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import eu.renrinex.android.EditSlaughterTransportNavigationDirections;
import eu.renrinex.android.demo.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SlaughterTagScanFragmentDirections {


    /**
     * Passes the pig id straight to EditSlaughterTransportNavigationDirections.editTag, so this
     * screen uses the same EditTag action object as that class.
     */
    @NonNull public static EditSlaughterTransportNavigationDirections.EditTag editTag( long pigId) {

        return EditSlaughterTransportNavigationDirections.editTag(pigId);
    }


    /**
     * The only way to build an OnDoubleScan, because its constructor is private; any of the three
     * values may be null.
     */
    @NonNull public static OnDoubleScan onDoubleScan( Long linkId,  @Nullable String newEarTag, Long newPigId) {

        return new OnDoubleScan(linkId, newEarTag, newPigId);
    }


    public static class OnDoubleScan implements NavDirections {

        /**
         * Raw map from argument key to value, read back by the typed getters and by getArguments,
         * equals and hashCode.
         */
        private final HashMap arguments = new HashMap();


        /**
         * All three keys are stored even when their value is null, so the containsKey checks in
         * getArguments and equals are always true for objects built here.
         */
        @SuppressWarnings("unchecked")
        private OnDoubleScan( Long linkId,  @Nullable String newEarTag, Long newPigId) {

            this.arguments.put("linkId", linkId);
            this.arguments.put("newEarTag", newEarTag);
            this.arguments.put("newPigId", newPigId);
        }


        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {

            Bundle __result = new Bundle();
            if(this.arguments.containsKey("linkId")) {

                Long linkId = (Long) this.arguments.get("linkId");
                // Long does not implement Parcelable, so this branch runs only when the id is null
                // and then stores a null parcelable under the key; a non-null id falls through to
                // putSerializable.
                if(Parcelable.class.isAssignableFrom(Long.class) || linkId == null) {

                    __result.putParcelable("linkId", (Parcelable) this.arguments.get("linkId"));
                } else
                    if(Serializable.class.isAssignableFrom(Long.class)) {

                    __result.putSerializable("linkId", (Serializable) this.arguments.get("linkId"));
                } else{

                    throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if(this.arguments.containsKey("newEarTag")) {

                String newEarTag = (String) this.arguments.get("newEarTag");
                // Same split for the ear tag: a null tag goes in through putParcelable as null,
                // and any non-null String goes in through putSerializable.
                if(Parcelable.class.isAssignableFrom(String.class) || newEarTag == null) {

                    __result.putParcelable("newEarTag", (Parcelable) this.arguments.get("newEarTag"));
                } else
                    if(Serializable.class.isAssignableFrom(String.class)) {

                    __result.putSerializable("newEarTag", (Serializable) this.arguments.get("newEarTag"));
                } else{

                    throw new UnsupportedOperationException(String.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if(this.arguments.containsKey("newPigId")) {

                Long newPigId = (Long) this.arguments.get("newPigId");
                // As with linkId, a non-null new pig id is stored with putSerializable and a null
                // one with putParcelable.
                if(Parcelable.class.isAssignableFrom(Long.class) || newPigId == null) {

                    __result.putParcelable("newPigId", (Parcelable) this.arguments.get("newPigId"));
                } else
                    if(Serializable.class.isAssignableFrom(Long.class)) {

                    __result.putSerializable("newPigId", (Serializable) this.arguments.get("newPigId"));
                } else{

                    throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {

            // Action id the navigation controller resolves in the navigation graph; equals and
            // hashCode include it.
            return R.id.onDoubleScan;
        }

        @SuppressWarnings("unchecked")
        public Long getLinkId() {

            return (Long) this.arguments.get("linkId");
        }

        @SuppressWarnings("unchecked")
        @Nullable public String getNewEarTag() {

            return (String) this.arguments.get("newEarTag");
        }

        @SuppressWarnings("unchecked")
        @Nullable public Long getNewPigId() {

            return (Long) this.arguments.get("newPigId");
        }

        @Override
        public boolean equals(Object object) {

            if (this == object) {

                return true;
            }
            if (object == null || getClass() != object.getClass()) {

                return false;
            }
            OnDoubleScan that = (OnDoubleScan) object;
            // Key presence is compared before each value, so a missing key and a key stored with
            // null count as different.
            if(this.arguments.containsKey("linkId") != that.arguments.containsKey("linkId")) {

                return false;
            }
            if(getLinkId() != null ? !getLinkId().equals(that.getLinkId()) : that.getLinkId() != null) {

                return false;
            }
            if(this.arguments.containsKey("newEarTag") != that.arguments.containsKey("newEarTag")) {

                return false;
            }
            if(getNewEarTag() != null ? !getNewEarTag().equals(that.getNewEarTag()) : that.getNewEarTag() != null) {

                return false;
            }
            if(this.arguments.containsKey("newPigId") != that.arguments.containsKey("newPigId")) {

                return false;
            }
            if(getNewPigId() != null ? !getNewPigId().equals(that.getNewPigId()) : that.getNewPigId() != null) {

                return false;
            }
            if(getActionId() != that.getActionId()) {

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {

            int result = 1;
            // Combines the three values and the action id with factor 31, using 0 for null: with
            // all values null this gives ((1·31)·31)·31 = 29791, then 31·29791 + actionId = 923521
            // + actionId.
            result = 31 * result + (getLinkId() != null ? getLinkId().hashCode() : 0);
            result = 31 * result + (getNewEarTag() != null ? getNewEarTag().hashCode() : 0);
            result = 31 * result + (getNewPigId() != null ? getNewPigId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {

            return "OnDoubleScan(actionId=" + getActionId() + "){" +
                    "linkId=" + getLinkId() +
                    ", newEarTag=" + getNewEarTag() +
                    ", newPigId=" + getNewPigId() +
                    "}";
        }
    }
}
