/*
 * Describes a scale reached over the network by host name and optional port, on top of the shared
 * scale settings. It is created either directly or from stored JSON through the nested Factory.
 * toJSON always writes the host name but writes the port only when set, so the JSON constructor
 * reads back the same keys.
 */
package eu.renrinex.android.scale.configuration;

import eu.renrinex.android.peripheral.configuration.PeripheralStorage;

import java.util.Objects;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiScaleConfiguration extends ScaleConfiguration {
    private String hostname;
    private Integer port;

    /**
     * The int port is boxed, so a configuration built here always has a port. Only one loaded from
     * JSON without a port key has a null port.
     */
    public WifiScaleConfiguration(String readerType, String hostname, int port, String alias, Boolean hasRFIDReader, boolean useRFIDReader, boolean isGroupScale) {
        super("Wifi", readerType, alias, hasRFIDReader, useRFIDReader, isGroupScale);
        this.hostname = hostname;
        this.port = port;
    }

    private WifiScaleConfiguration(final JSONObject json) throws JSONException {
        super("Wifi", json);
        hostname = JSONHelper.getString(json, "hostname");
        if(json.has("port")) {
            port = JSONHelper.getInteger(json, "port");
        }
    }

    public String getHostName() {
        return hostname;
    }

    public WifiScaleConfiguration setHostName(String hostname) {
        this.hostname = hostname;
        return this;
    }

    public Integer getPort() {
        return port;
    }

    public WifiScaleConfiguration setPort(int port) {
        this.port = port;
        return this;
    }

    @Override
    public JSONObject toJSON() {
        final JSONObject json = super.toJSON();
        JSONHelper.put(json, "hostname", hostname);
        if(port != null) {
            JSONHelper.put(json, "port", port);
        }
        return json;
    }

    /**
     * Equal when the reader types match and the host names and ports are equal. Two null ports
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        if(!super.equals(o)) return false;
        final WifiScaleConfiguration that = (WifiScaleConfiguration)o;
        return Objects.equals(hostname, that.hostname) && Objects.equals(port, that.port);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), hostname, port);
    }

    /**
     * Its type string matches the one the constructors pass to the superclass.
     */
    public static final class Factory implements PeripheralStorage.ConfigurationFactory {
        @Override
        public String getType() {
            return "Wifi";
        }

        @Override
        public WifiScaleConfiguration create(final JSONObject json) throws JSONException {
            return new WifiScaleConfiguration(json);
        }
    }
}
