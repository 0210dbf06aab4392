package eu.renrinex.android.scale;

import android.content.Context;

import eu.renrinex.android.scale.configuration.WifiScaleConfiguration;

import nl.elvevex.android.shared.util.Str;

public abstract class WifiScaleReader extends ScaleReader {

    private final WifiScaleConfiguration mConfiguration;

    WifiScaleReader(WifiScaleConfiguration configuration, ThreadSafeStatus status) {
        super(configuration, status);
        mConfiguration = configuration;
    }

    @Override
    public CharSequence getUserDefinedName(final Context context) {
        // A configured name wins; when it is null the reader's generic name is shown.
        return mConfiguration.getName() == null ? getName(context) : mConfiguration.getName();
    }

    @Override
    public WifiScaleConfiguration getConfiguration() {
        return mConfiguration;
    }

    @Override
    public int getConnectionType() {
        // 1 marks Wi-Fi readers; the Bluetooth factories report 0.
        return 1;
    }

    /**
     * Get the IP or hostname configured for this scale, falling back to the default hostname.
     *
     * @return The IP address or hostname
     */
    public String getHostName() {
        // An empty configured host is treated as unset.
        String hostName = getConfiguration().getHostName();
        if (!Str.isEmpty(hostName)) {
            return hostName;
        }

        return getDefaultHostname();
    }

    /**
     * Get the port configured for this scale, falling back to the default port.
     *
     * @return The port number
     */
    public int getPort() {
        int port = getConfiguration().getPort();
        // Zero or negative means no port is configured, so the reader class's default is used.
        if (port > 0) {
            return port;
        }

        return getDefaultPort();
    }

    /**
     * Indicate whether the port can be configured.
     *
     * @return true if the port can be configured, false otherwise
     */
    public abstract boolean hasConfigurablePort();

    /**
     * Get the default hostname configured for the reader class.
     *
     * @return the default hostname
     */
    public abstract String getDefaultHostname();

    /**
     * Get the default port configured for the reader class
     *
     * @return the default port
     */
    public abstract int getDefaultPort();
}
