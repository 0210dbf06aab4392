/*
 * Defines an anomaly record in the "anomalies" table, with a sex attribute of up to 10 characters.
 * Its localized names and descriptions live in AnomalyTranslation rows, which can be reached
 * through translations() or resolved with translatedName().
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.AnomalyModel;
import eu.renrinex.android.model.AnomalyTranslationModel;
import eu.renrinex.android.model.Model;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Select;

public class Anomaly extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);
        attributes.put("sex", new AttributeDefinition(AttributeType.String, 10));
    }

    public Anomaly sex(String sex) {
        set("sex", sex);
        return this;
    }

    public AnomalyTranslationModel translations() {
        // Scopes a translation model to the rows whose anomalyId equals this anomaly's id.
        return new AnomalyTranslationModel(new Select().where("anomalyId=?", id()));
    }

    public String translatedName() {
        // Wraps the SQL from AnomalyModel.getTranslatedTextQueryable("name") in parentheses so it
        // runs as a subquery expression. The scalar result is read for this anomaly's own row.
        return Model.anomalies.where("_id=?", id()).scalar("(" + AnomalyModel.getTranslatedTextQueryable("name").toSql() + ")");
    }

    @Override
    public String entityType() {
        return "Anomaly";
    }

    @Override
    public String table() {
        return "anomalies";
    }
}
