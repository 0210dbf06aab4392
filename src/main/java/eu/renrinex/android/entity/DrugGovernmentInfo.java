/*
 * Holds a drug's registration data for one country in the drugGovernmentInfo table: country code,
 * registration code, and the regular and organic withdrawal periods. Drug.governmentInfo reads
 * these rows back by filtering on drugId.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class DrugGovernmentInfo extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Refers to the drugs table by its name rather than through a Drug instance as the other
        // references here do. The column is notNull, so each row needs a drug, and it is declared
        // with Dependent.Delete.
        attributeDefinitions.put("drugId", new AttributeDefinition(AttributeType.Long).notNull().references("drugs", "_id", Dependent.Delete));
        // The country code is required and limited to 4 characters, and this class has a setter
        // for it but no getter.
        attributeDefinitions.put("countryCode", new AttributeDefinition(AttributeType.String, 4).notNull());
        attributeDefinitions.put("registrationCode", new AttributeDefinition(AttributeType.String, 40));
        // Both periods are nullable Integers, so an unset period stays distinct from zero.
        attributeDefinitions.put("withdrawalPeriod", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("organicWithdrawalPeriod", new AttributeDefinition(AttributeType.Integer));
    }

    public Long drugId() {
        return getLong("drugId");
    }

    public DrugGovernmentInfo drugId(Long drugId) {
        set("drugId", drugId);
        return this;
    }

    public DrugGovernmentInfo countryCode(String countryCode) {
        set("countryCode", countryCode);
        return this;
    }

    public String registrationCode() {
        return getString("registrationCode");
    }

    public DrugGovernmentInfo registrationCode(String registrationCode) {
        set("registrationCode", registrationCode);
        return this;
    }

    public Integer withdrawalPeriod() {
        return getInteger("withdrawalPeriod");
    }

    public DrugGovernmentInfo withdrawalPeriod(Integer withdrawalPeriod) {
        set("withdrawalPeriod", withdrawalPeriod);
        return this;
    }

    public Integer organicWithdrawalPeriod() {
        return getInteger("organicWithdrawalPeriod");
    }

    public DrugGovernmentInfo organicWithdrawalPeriod(Integer organicWithdrawalPeriod) {
        set("organicWithdrawalPeriod", organicWithdrawalPeriod);
        return this;
    }

    @Override
    public String entityType() {
        return "DrugGovernmentInfo";
    }

    @Override
    public String table() {
        return "drugGovernmentInfo";
    }
}
