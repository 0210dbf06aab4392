/*
 * Queries drugGovernmentInfo rows, narrowed by country code and by drug id, and creates blank
 * DrugGovernmentInfo entities. Each filter wraps the extended query in a new model, so
 * forCountry(code).forDrug(id) keeps only the rows that match both.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.DrugGovernmentInfo;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class DrugGovernmentInfoModel extends DbModel<DrugGovernmentInfo, DrugGovernmentInfoModel> {

    /**
     * This constructor is public, unlike those of most models in this package, so callers can
     * create the model directly.
     */
    public DrugGovernmentInfoModel() {
        super(new Select().from("drugGovernmentInfo"));
    }

    public DrugGovernmentInfoModel(Queryable queryable) {
        super(ensureTable(queryable, "drugGovernmentInfo"));
    }

    @Override
    public DrugGovernmentInfo createNew() {
        return new DrugGovernmentInfo();
    }

    public DrugGovernmentInfoModel forCountry(String countryCode) {
        return new DrugGovernmentInfoModel(where(new Filter("drugGovernmentInfo", "countryCode").is(countryCode)));
    }

    public DrugGovernmentInfoModel forDrug(long drugId) {
        return new DrugGovernmentInfoModel(where(new Filter("drugGovernmentInfo", "drugId").is(drugId)));
    }
}
