/*
 * Common base for reader configurations; both constructors pass everything straight to
 * PeripheralConfiguration unchanged.
 */
package eu.renrinex.android.rfid.configuration;

import eu.renrinex.android.peripheral.configuration.PeripheralConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReaderConfiguration extends PeripheralConfiguration
{
    public ReaderConfiguration(String type, String readerType, String alias)
    {
        super(type, readerType, alias);
    }

    public ReaderConfiguration(final String type, final JSONObject jsonObject) throws JSONException
    {
        super(type, jsonObject);
    }
}
