/*
 * Abstract base for drug applicator configurations. It adds a JSON loading hook on top of
 * PeripheralConfiguration and defines equality by reader type alone.
 */
package eu.renrinex.android.peripheral.drug_applicator.configuration;

import eu.renrinex.android.peripheral.configuration.PeripheralConfiguration;

import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DrugApplicatorConfiguration extends PeripheralConfiguration {
    public DrugApplicatorConfiguration(String type, String readerType, String alias) {
        super(type, readerType, alias);
    }
    public DrugApplicatorConfiguration(String type, JSONObject json) throws JSONException {
        super(type, json);
        // Runs from inside the constructor, so an override executes before the subclass's own
        // field initializers and constructor body.
        loadJSONConfiguration(json);
    }

    protected void loadJSONConfiguration(JSONObject json) {
        // Override to load your configuration fields.
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof DrugApplicatorConfiguration) {
            DrugApplicatorConfiguration reader = (DrugApplicatorConfiguration) o;
            return Obj.equals(getReaderType(), reader.getReaderType());

        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the reader type, matching equals, so equal objects share a hash code.
        return 0
                + getReaderType().hashCode()
        ;
    }
}
