/*
 * Fetches the single current government code configuration from the API and stores it as the local
 * pattern for that configuration's country. The country's pattern is loaded, or created if none
 * exists. Its location code and drug code parts each receive a name, pattern, example and prefill
 * value, and then saveChanges writes them. There is no paging and no token-expiry check here.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiGovernmentCodePattern;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.GovernmentCodePattern;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

/**
 * This is not strictly a synchronization task, but still it is executed as part of the synchronization
 * process.
 */
public class CurrentGovernmentCodePatternSyncTask extends SyncTask {
  @Override
  protected void synchronize(final Context context, final DbSession db, final ApiToken token, final SyncResult result) throws JSONException {
    ApiGovernmentCodePattern config = ApiGovernmentCodePattern.current(token.toApiAuthentication());
    // A null response means no configuration, so the stored patterns are left as they are.
    if (config == null) {
      // No config available
      return;
    }

    GovernmentCodePattern codePattern = GovernmentCodePattern.forCountry(config.countryCode);
    if (codePattern == null) {
      // A new pattern gets only its country code here; the code parts are filled below before the
      // single save.
      codePattern = new GovernmentCodePattern();
      codePattern.countryCode(config.countryCode);
    }

    GovernmentCodePattern.GovernmentCode locationCode = codePattern.locationCode();
    locationCode.name(config.locationCodeName);
    locationCode.pattern(config.locationCodePattern);
    locationCode.example(config.locationCodeExample);
    locationCode.prefill(config.locationCodePrefill);

    GovernmentCodePattern.GovernmentCode drugCode = codePattern.drugCode();
    drugCode.name(config.drugCodeName);
    drugCode.pattern(config.drugCodePattern);
    drugCode.example(config.drugCodeExample);
    drugCode.prefill(config.drugCodePrefill);

    codePattern.saveChanges();
  }
}
