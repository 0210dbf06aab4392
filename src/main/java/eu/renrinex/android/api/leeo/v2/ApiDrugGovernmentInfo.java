/*
 * Maps one entry of a drug's government_info list to its country, registration code, and regular
 * and organic withdrawal periods. ApiDrug uses the package-private factory to build its
 * governmentInfo list.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONObject;

public class ApiDrugGovernmentInfo extends LeeOApiV2 {

        static final ApiItemFactory FACTORY = json -> {
            final ApiDrugGovernmentInfo item = new ApiDrugGovernmentInfo();
            item.countryCode = JSONHelper.getString(json, "country_code");
            item.registrationCode = JSONHelper.getString(json, "registration_code");
            // Both periods are boxed Integer, so they can hold null and a missing period is not
            // turned into zero.
            item.withdrawalPeriod = JSONHelper.getInteger(json, "withdrawal_period");
            item.organicWithdrawalPeriod = JSONHelper.getInteger(json, "organic_withdrawal_period");
            item.updatedAt = JSONHelper.getDate(json, "updated_at");
            return item;
        };

        public String countryCode;
        public String registrationCode;
        public Integer withdrawalPeriod;
        public Integer organicWithdrawalPeriod;
        public Date updatedAt;
    }
