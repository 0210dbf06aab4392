/*
 * Holds the persisted description of one peripheral: a fixed type and reader type that define its
 * identity, plus a name, serial and last-connected date that can change. It round-trips through
 * JSON. The JSON constructor takes the expected type from its caller, so the static type lookup
 * lets a caller pick the right subclass before building one. Each setter notifies the single
 * registered listener only when the value really changes, so an owner can persist on every edit.
 */
package eu.renrinex.android.peripheral.configuration;

import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PeripheralConfiguration implements JSONable {
    private final String type;
    private final String readerType;
    private String name;
    private String serial;
    private Date lastConnected;
    private ChangeListener changeListener;

    public PeripheralConfiguration(final String type, final String readerType, final String name) {
        this.type = type;
        this.readerType = readerType;
        this.name = name;
    }

    /**
     * The type comes from the caller, not from the JSON. readerType is read unconditionally, while
     * name, serial and lastConnected stay null when their keys are absent.
     */
    public PeripheralConfiguration(final String expectedType, final JSONObject json) throws JSONException {
        this.type = expectedType;
        this.readerType = JSONHelper.getString(json, "readerType");
        if (json.has("name")) {
            this.name = JSONHelper.getString(json, "name");
        }
        if (json.has("serial")) {
            this.serial = JSONHelper.getString(json, "serial");
        }
        if (json.has("lastConnected")) {
            this.lastConnected = JSONHelper.getDate(json, "lastConnected");
        }
    }

    /**
     * Returns null instead of throwing when the key is missing, so a caller can treat an untyped
     * object as unparseable.
     */
    public static String getType(final JSONObject json) {
        try {
            return json.getString("type");
        }
        catch (final JSONException e) {
            return null;
        }
    }

    /**
     * Null optional fields are left out rather than written, so the JSON constructor leaves them
     * null again on reload.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        JSONHelper.put(json, "type", this.type);
        JSONHelper.put(json, "readerType", this.readerType);
        if (this.name != null) {
            JSONHelper.put(json, "name", this.name);
        }
        if (this.serial != null) {
            JSONHelper.put(json, "serial", this.serial);
        }
        if (this.lastConnected != null) {
            JSONHelper.putDateTime(json, "lastConnected", this.lastConnected);
        }

        return json;
    }

    public String getReaderType() {
        return this.readerType;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Objects.equals handles null and suppresses repeat notifications; for example, calling
     * setName("A") twice fires onChanged once.
     */
    public void setName(final String name) {
        if (!Objects.equals(name, this.name)) {
            this.name = name;
            onChanged();
        }
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(final String serial) {
        if (!Objects.equals(serial, this.serial)) {
            this.serial = serial;
            onChanged();
        }
    }

    public Date getLastConnected() {
        return this.lastConnected;
    }

    public void setLastConnected(final Date dateTime) {
        if (!Objects.equals(dateTime, this.lastConnected)) {
            this.lastConnected = dateTime;
            onChanged();
        }
    }

    /**
     * Only one listener is kept, and a new one replaces the previous one.
     */
    public void setChangeListener(final ChangeListener listener) {
        this.changeListener = listener;
    }

    public void clearChangeListener() {
        this.changeListener = null;
    }

    protected void onChanged() {
        if (this.changeListener != null) {
            this.changeListener.onChanged(this);
        }
    }

    /**
     * Identity is class plus type plus readerType only; name, serial and lastConnected are
     * ignored. Two configurations that differ only in those fields are equal, and a HashSet keeps
     * just one of them. Both compared fields are final, so the hash stays stable while setters
     * run.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PeripheralConfiguration that = (PeripheralConfiguration) o;
        return Objects.equals(type, that.type) && Objects.equals(readerType, that.readerType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, readerType);
    }


    public interface ChangeListener {
        void onChanged(PeripheralConfiguration configuration);
    }
}
