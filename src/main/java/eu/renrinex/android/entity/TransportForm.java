/*
 * Maps a transport form row in the TransportForms table. configureAttributes adds a name, a
 * required slaughterhouse sync id and a required creation time to the columns the SyncEntity
 * parent declares. The setters chain by returning this. getFields builds a model over the
 * TransportFormFields rows whose transportFormId equals this form's id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.TransportFormFieldModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;

public class TransportForm extends SyncEntity {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        // The parent call runs first so that its inherited columns stay in the same map alongside
        // the three added here.
        super.configureAttributes(attributes);

        attributes.put("name", new AttributeDefinition(AttributeType.String, 40));
        attributes.put("slaughterhouseSyncId", new AttributeDefinition(AttributeType.String, 30).notNull());
        attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    }

    public String getName() {
        return getString("name");
    }

    public TransportForm setName(final String name) {
        set("name", name);
        return this;
    }

    public TransportForm slaughterhouseSyncId(final String syncId) {
        set("slaughterhouseSyncId", syncId);
        return this;
    }

    public TransportFormFieldModel getFields() {
        // The filter names the TransportFormFields table and its transportFormId column, which
        // matches the foreign key that TransportFormField declares, and a fresh query is built on
        // every call.
        return new TransportFormFieldModel(new Select().where(new Filter("TransportFormFields", "transportFormId").is(id())));
    }

    @Override
    public String entityType() {
        return "transportForm";
    }

    @Override
    public String table() {
        return "TransportForms";
    }
}
