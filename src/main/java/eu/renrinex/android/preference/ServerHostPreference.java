/*
 * A DialogPreference holds a server host as an HttpUrl cut down to scheme, host and port, and
 * persists it as that URL's string. setValue stores the field, persists it and would notify
 * dependents if its blocking state changed. The first value comes either from the persisted string
 * or from the XML default parsed in onGetDefaultValue. When the preference is not persistent, the
 * value survives instance-state saving as a string in SavedState.
 */
package eu.renrinex.android.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;

import okhttp3.HttpUrl;

public class ServerHostPreference extends DialogPreference {
    private HttpUrl mValue;

    public ServerHostPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServerHostPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected static HttpUrl parseHttpHost(String stringHost) {
        final HttpUrl httpUrl = HttpUrl.parse(stringHost);
        return httpUrl == null ? null : new HttpUrl.Builder().scheme(httpUrl.scheme()).host(httpUrl.host()).port(httpUrl.port()).build();
    }

    public HttpUrl getValue() {
        return mValue;
    }

    public void setValue(HttpUrl httpHost) {
        // Blocking state is captured before and after the change so dependents are notified only
        // when it flips.
        final boolean wasBlocking = shouldDisableDependents();

        mValue = httpHost;
        persistHttpHost(httpHost);

        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }
    }

    protected boolean persistHttpHost(HttpUrl httpHost) {
        // A null host is persisted as a null string.
        return super.persistString(httpHost == null ? null : httpHost.toString());
    }

    protected HttpUrl getPersistedHttpHost(HttpUrl defaultReturnValue) {
        final String stringDefault = defaultReturnValue == null ? null : defaultReturnValue.toString();
        // The default is passed as a string so a missing key returns it, and whatever comes back
        // is re-parsed to scheme, host and port.
        final String stringReturnValue = super.getPersistedString(stringDefault);
        return stringReturnValue == null ? null : parseHttpHost(stringReturnValue);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        final String stringHttp = a.getString(index);
        return stringHttp != null ? parseHttpHost(stringHttp) : null;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current field serves as the fallback for a missing persisted value,
        // so on a first load with no stored value it is null.
        setValue(restorePersistedValue ? getPersistedHttpHost(mValue) : (HttpUrl)defaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference reloads its value from storage, so the plain parent state is
        // enough.
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        final HttpUrl httpHost = getValue();
        myState.value = httpHost == null ? null : httpHost.toString();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only exactly a SavedState is unpacked here; any other state, or null, goes straight to
        // the parent.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SavedState myState = (SavedState)state;
        super.onRestoreInstanceState(myState.getSuperState());
        final String stringValue = myState.value;
        setValue(stringValue != null ? parseHttpHost(stringValue) : null);
    }

    @Override
    public boolean shouldDisableDependents() {
        // Always false, so dependent preferences stay enabled whatever host is set, including
        // null.
        return false;
    }

    /**
     * Holds the host as its string form; the Parcel constructor must read in the same order
     * writeToParcel writes: parent state first, then the string.
     */
    private static class SavedState extends Preference.BaseSavedState {
        String value;

        public SavedState(Parcel source) {
            super(source);
            value = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
