/*
 * Adds three optional scale settings to the shared peripheral configuration: whether an RFID
 * reader is present, whether it should be used, and whether the scale weighs groups. Each is a
 * nullable Boolean, where null means never set. The JSON constructor leaves a flag null when its
 * key is missing, and toJSON skips null flags, so the unset state survives a save and reload.
 * Equality and hashing use the reader type only.
 */
package eu.renrinex.android.scale.configuration;

import eu.renrinex.android.peripheral.configuration.PeripheralConfiguration;

import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ScaleConfiguration extends PeripheralConfiguration {
    /**
     * Null until the reader has been checked. hasCheckedForRFIDReader tells null apart from false.
     */
    private Boolean hasRFIDReader;
    private Boolean useRFIDReader;
    private Boolean isGroupScale;

    ScaleConfiguration(String type, String readerType, String alias, Boolean hasRFIDReader, Boolean useRFIDReader, Boolean isGroupScale) {
        super(type, readerType, alias);
        this.hasRFIDReader = hasRFIDReader;
        this.useRFIDReader = useRFIDReader;
        this.isGroupScale = isGroupScale;
    }

    ScaleConfiguration(String type, JSONObject json) throws JSONException {
        super(type, json);
        if(json.has("hasRFIDReader")) {
            hasRFIDReader = JSONHelper.getBoolean(json, "hasRFIDReader");
        }
        if(json.has("useRFIDReader")) {
            useRFIDReader = JSONHelper.getBoolean(json, "useRFIDReader");
        }
        if(json.has("isGroupScale")) {
            isGroupScale = JSONHelper.getBoolean(json, "isGroupScale");
        }
    }

    @Override
    public JSONObject toJSON() {
        final JSONObject json = super.toJSON();
        if(hasRFIDReader != null) {
            JSONHelper.put(json, "hasRFIDReader", hasRFIDReader);
        }
        if(useRFIDReader != null) {
            JSONHelper.put(json, "useRFIDReader", useRFIDReader);
        }
        if(isGroupScale != null) {
            JSONHelper.put(json, "isGroupScale", isGroupScale);
        }
        return json;
    }

    /**
     * Null reads as false, as in the other two getters.
     */
    public boolean hasRFIDReader() {
        return hasRFIDReader != null && hasRFIDReader;
    }

    public ScaleConfiguration hasRFIDReader(boolean hasRFIDReader) {
        this.hasRFIDReader = hasRFIDReader;
        return this;
    }

    public boolean hasCheckedForRFIDReader() {
        return hasRFIDReader != null;
    }

    public boolean useRFIDReader() {
        return useRFIDReader != null && useRFIDReader;
    }

    public ScaleConfiguration useRFIDReader(boolean useRFIDReader) {
        this.useRFIDReader = useRFIDReader;
        return this;
    }

    public boolean isGroupScale() {
        return isGroupScale != null && isGroupScale;
    }

    public ScaleConfiguration setGroupScale(boolean isGroupScale) {
        this.isGroupScale = isGroupScale;
        return this;
    }

    /**
     * Compares only the reader type, so two configurations with the same reader type but different
     * flags are equal at this level. Subclasses add their own fields.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof ScaleConfiguration)) return false;
        final ScaleConfiguration that = (ScaleConfiguration)o;
        return Obj.equals(this.getReaderType(), that.getReaderType());
    }

    /**
     * Built from the reader type alone to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result += getReaderType().hashCode();
        return result;
    }
}
