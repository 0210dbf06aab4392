/*
 * Fetches the current customer from the API and copies its name, its work-list settings and its
 * support-ticket details into local storage. synchronize refreshes an expired token and calls
 * ApiCustomer.show. It then passes the matching JSON category for each of seven work lists to
 * saveWorkList, which enables, disables or configures that list and its notification on one shared
 * CustomerConfiguration. That configuration is saved once, after every list is filled. The
 * getOptional helpers read JSON leniently, turning a missing, null or mistyped value into false or
 * null with a log entry instead of an exception. An ApiException is logged and is not added to the
 * SyncResult.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.CustomerConfiguration;
import eu.renrinex.android.Session;
import eu.renrinex.android.SupportTicketInfo;
import eu.renrinex.android.api.leeo.v2.ApiCustomer;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates the current customers configuration from the API.
 */
public class CustomerConfigurationSyncTask extends SyncTask {

    @Override
    protected void synchronize(
        Context context,
        DbSession localDb,
        ApiToken apiToken,
        SyncResult result
    ) throws JSONException {
        try {
            // Refreshing first keeps the customer request from being sent with an expired token.
            if (apiToken.isExpired()) refreshToken(apiToken);

            ApiCustomer customer = ApiCustomer.show(apiToken.toApiAuthentication());
            Session.get().setCompanyName(context, customer.name);

            CustomerConfiguration configuration = new CustomerConfiguration(context);
            JSONObject workList;

            // The insemination list is the only one whose category is kept. It holds gilt settings
            // that are read only when the list is enabled. If add_gilts is false or absent,
            // addGiltAfter gets null. For example,
            // {"enabled":true,"add_gilts":true,"add_gilt_after":3} sets 3.
            workList = saveWorkList(customer, "insemination_work_list", configuration.inseminationWorkList());
            if (isEnabled(workList))
                configuration.inseminationWorkList().addGiltAfter(getOptionalBoolean(workList, "add_gilts")
                    ? getOptionalInteger(workList, "add_gilt_after")
                    : null
                );

            saveWorkList(customer, "repeat_insemination_work_list", configuration.repeatInseminationWorkList());
            saveWorkList(customer, "pregnancy_check_work_list", configuration.pregnancyCheckWorkList());
            saveWorkList(customer, "move_to_farrowing_work_list", configuration.moveToFarrowingWorkList());
            saveWorkList(customer, "farrowing_work_list", configuration.farrowingWorkList());
            saveWorkList(customer, "weaning_work_list", configuration.weaningWorkList());
            saveWorkList(customer, "heat_registration_work_list", configuration.heatRegistrationWorkList());

            // The configuration is written only here, after all seven lists are updated in memory.
            configuration.save();

            // Support details are filled from the same customer response and saved through the
            // context.
            SupportTicketInfo supportInfo = new SupportTicketInfo(null);
            supportInfo.setCustomerId(customer.id);
            supportInfo.setCustomerName(customer.name);
            supportInfo.setCustomerCountryCode(customer.countryCode);
            supportInfo.setCorporateCustomerId(customer.corporateCustomerId);
            supportInfo.setCorporateCustomerName(customer.corporateCustomerName);
            supportInfo.setDistributorId(customer.distributorId);
            supportInfo.setDistributorName(customer.distributorName);
            supportInfo.save(context);
        } catch (ApiException e) {
            Log.e("Sync.CustomerConfSync", "Updating customer configuration failed", e);
        }
    }

    /**
     * A missing or disabled category calls disable(). An enabled one sets add_pig_after, or null
     * when that key is absent. The notification is enabled only when a notification object exists
     * with enabled true; type, day and hide-after values are written only in that case. The
     * category is returned, possibly null, so the caller can read extra keys.
     */
    private JSONObject saveWorkList(
        ApiCustomer customer,
        String name,
        CustomerConfiguration.WorkList workList
    ) {
        JSONObject category = configurationCategory(customer, name);
        if (isEnabled(category)) {
            workList.addPigAfter(getOptionalInteger(category, "add_pig_after"));
            JSONObject notification = getOptionalCategory(category, "notification");
            if (notification != null && getOptionalBoolean(notification, "enabled")) {
                workList.notification()
                    .setEnabled(true)
                    .type(getOptionalString(notification, "type"))
                    .showOnWorkingCycleDay(getOptionalInteger(notification, "show_on_working_cycle_day"))
                    .hideAfterDays(getOptionalInteger(notification, "hide_after_days"));
            } else workList.notification().setEnabled(false);
        } else workList.disable();

        return category;
    }

    /**
     * Returns null when the customer has no configuration or the key is absent, null or not an
     * object.
     */
    private JSONObject configurationCategory(ApiCustomer customer, String category) {
        return customer.configuration == null
            ? null
            : getOptionalCategory(customer.configuration, category);
    }

    /**
     * Null-safe; a category without an enabled flag counts as disabled.
     */
    private boolean isEnabled(JSONObject workList) {
        return workList != null && getOptionalBoolean(workList, "enabled");
    }

    /**
     * Missing or JSON-null gives false. Values getBoolean cannot read are logged and also give
     * false; org.json also accepts the strings "true" and "false".
     */
    private boolean getOptionalBoolean(JSONObject category, String property) {
        if (!category.has(property) || category.isNull(property)) return false;
        try {
            return category.getBoolean(property);
        } catch (JSONException e) {
            Log.e("Sync.CustomerConfSync", "Could not read boolean", e);
            return false;
        }
    }

    /**
     * getInt coerces numbers and numeric strings by truncating, so 2.7 becomes 2. Unreadable
     * values are logged and give null.
     */
    private Integer getOptionalInteger(JSONObject category, String property) {
        if (!category.has(property) || category.isNull(property)) return null;
        try {
            return category.getInt(property);
        } catch (JSONException e) {
            Log.e("Sync.CustomerConfSync", "Could not read integer", e);
            return null;
        }
    }

    /**
     * getString turns non-string values into text, so 5 comes back as "5". Only absent or null
     * values give null without a log entry.
     */
    private String getOptionalString(JSONObject category, String property) {
        if (!category.has(property) || category.isNull(property)) return null;
        try {
            return category.getString(property);
        } catch (JSONException e) {
            Log.e("Sync.CustomerConfSync", "Could not read string", e);
            return null;
        }
    }

    /**
     * A present value that is not a JSON object is logged and treated like an absent one.
     */
    private JSONObject getOptionalCategory(JSONObject parent, String property) {
        if (!parent.has(property) || parent.isNull(property)) return null;
        try {
            return parent.getJSONObject(property);
        } catch (JSONException e) {
            Log.e("Sync.CustomerConfSync", "Could not read child object", e);
            return null;
        }
    }
}
