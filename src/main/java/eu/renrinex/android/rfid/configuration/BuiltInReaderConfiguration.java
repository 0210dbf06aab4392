/*
 * Describes a reader built into the device, tagged with the type "BuiltIn". It is created directly
 * from a reader type and alias, or restored from JSON through its Factory, and adds nothing to the
 * base configuration.
 */
package eu.renrinex.android.rfid.configuration;

import eu.renrinex.android.peripheral.configuration.PeripheralStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class BuiltInReaderConfiguration extends ReaderConfiguration
{
    public BuiltInReaderConfiguration(String readerType, String alias)
    {
        super("BuiltIn", readerType, alias);
    }

    public BuiltInReaderConfiguration(final JSONObject jsonObject) throws JSONException
    {
        super("BuiltIn", jsonObject);
    }

    /**
     * getType matches the "BuiltIn" string given to the base constructor, so stored entries of
     * that type come back as this class.
     */
    public static final class Factory implements PeripheralStorage.ConfigurationFactory
    {
        @Override public BuiltInReaderConfiguration create(final JSONObject jsonObject)
            throws JSONException
        {
            return new BuiltInReaderConfiguration(jsonObject);
        }

        @Override public String getType()
        {
            return "BuiltIn";
        }
    }
}
