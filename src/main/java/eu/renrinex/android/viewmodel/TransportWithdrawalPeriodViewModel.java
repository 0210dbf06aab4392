/*
 * Keeps the active withdrawal periods for a screen, together with progress and error-message
 * LiveData, and answers whether a pig, an ear tag, a pig selection or a transport is affected. A
 * caller shows progress, then passes either the downloaded list to setActiveWithdrawalPeriods or a
 * failure to setException, and both hide progress. Every query reads the current list and treats a
 * null list as having no periods. A period counts only while the current time is before its
 * withdrawalPeriodEnd, so an expired entry left in the list is ignored.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.api.leeo.v2.ApiRecentTreatment;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Transport;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class TransportWithdrawalPeriodViewModel extends ViewModel {
    private final MutableLiveData progressVisible = new MutableLiveData(Boolean.FALSE);
    private final MutableLiveData errorMessage = new MutableLiveData(null);
    private final MutableLiveData activeWithdrawalPeriods = new MutableLiveData();

    public MutableLiveData getProgressVisible() {
        return progressVisible;
    }

    public void showProgress() {
        progressVisible.setValue(Boolean.TRUE);
    }

    public MutableLiveData getErrorMessage() {
        return errorMessage;
    }

    /**
     * HTTP 503 gives the maintenance text, 404 gives the location-not-found text, any other
     * exception gives the generic download-failed header, and null clears the message. postValue
     * lets this be called from a background thread.
     */
    public void setException(Context context, Exception exception) {
        if (exception instanceof ApiException && ((ApiException)exception).getStatusCode() == HttpURLConnection.HTTP_UNAVAILABLE) {
            errorMessage.postValue(context.getText(R.string.leeo_down_for_maintenance));
        } else if (exception instanceof ApiException && ((ApiException)exception).getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            errorMessage.postValue(context.getText(R.string.location_not_found));
        } else if (exception != null) {
            errorMessage.postValue(context.getText(R.string.transport_withdrawalPeriods_downloadingFailedHeader));
        } else {
            errorMessage.postValue(null);
        }

        progressVisible.postValue(Boolean.FALSE);
    }

    public MutableLiveData getActiveWithdrawalPeriods() {
        return activeWithdrawalPeriods;
    }

    /**
     * Uses setValue, so it must be called on the main thread. Supplying a list also clears any
     * earlier error message.
     */
    public void setActiveWithdrawalPeriods(List<ApiRecentTreatment> activeWithdrawalPeriods) {
        this.activeWithdrawalPeriods.setValue(activeWithdrawalPeriods);
        progressVisible.setValue(Boolean.FALSE);
        errorMessage.setValue(null);
    }

    /**
     * Compares the pig's sync id with each period's pigId, so a pig without a sync id never
     * matches. For example, a period with the same pigId that ends tomorrow gives true, and one
     * that ended yesterday gives false.
     */
    public boolean activeWithdrawalPeriodFor(Pig pig) {
        if (pig.syncId() == null) {
            return false;
        }
        List<ApiRecentTreatment> activeWithdrawalPeriods = (List<ApiRecentTreatment>) this.activeWithdrawalPeriods.getValue();
        if (activeWithdrawalPeriods == null) {
            return false;
        }

        for (ApiRecentTreatment activeWithdrawalPeriod : activeWithdrawalPeriods) {
            if (pig.syncId().equals(activeWithdrawalPeriod.pigId) && DateHelper.now().before(activeWithdrawalPeriod.withdrawalPeriodEnd)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares against pigEarTag instead of the sync id. equals is called on earTag, so it must
     * not be null.
     */
    public boolean activeWithdrawalPeriodFor(String earTag) {
        List<ApiRecentTreatment> activeWithdrawalPeriods = (List<ApiRecentTreatment>) this.activeWithdrawalPeriods.getValue();
        if (activeWithdrawalPeriods == null) {
            return false;
        }
        for (ApiRecentTreatment activeWithdrawalPeriod : activeWithdrawalPeriods) {
            if (earTag.equals(activeWithdrawalPeriod.pigEarTag) && DateHelper.now().before(activeWithdrawalPeriod.withdrawalPeriodEnd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one existence query per unexpired period against the selection's model. An unset list
     * gives an empty list without any query.
     */
    public List<ApiRecentTreatment> activeWithdrawalPeriodFor(PigSelection pigSelection) {
        List<ApiRecentTreatment> activeWithdrawalPeriods = (List<ApiRecentTreatment>) this.activeWithdrawalPeriods.getValue();
        if (activeWithdrawalPeriods == null) {
            return Collections.emptyList();
        }
        List<ApiRecentTreatment> results = new ArrayList<>();

        for (ApiRecentTreatment activeWithdrawalPeriod : activeWithdrawalPeriods) {
            if (!DateHelper.now().before(activeWithdrawalPeriod.withdrawalPeriodEnd)) {
                continue;
            }

            // Filters on the pigs table's syncId column, so the selection's query must include
            // that table.
            if (pigSelection.getModel().where(new Filter("pigs", "syncId").is(activeWithdrawalPeriod.pigId)).exists()) {
                results.add(activeWithdrawalPeriod);
            }
        }
        return results;
    }

    public List<ApiRecentTreatment> activeWithdrawalPeriodsOnTransport(Transport transport) {
        List<ApiRecentTreatment> activeWithdrawalPeriods = (List<ApiRecentTreatment>) this.activeWithdrawalPeriods.getValue();
        if (activeWithdrawalPeriods == null) {
            return Collections.emptyList();
        }
        List<ApiRecentTreatment> results = new ArrayList<>();

        // The date test comes first, so the && skips the database queries in isOnTransport for
        // expired periods.
        for (ApiRecentTreatment activeWithdrawalPeriod : activeWithdrawalPeriods) {
            if (DateHelper.now().before(activeWithdrawalPeriod.withdrawalPeriodEnd) && isOnTransport(activeWithdrawalPeriod, transport)) {
                results.add(activeWithdrawalPeriod);
            }
        }
        return results;
    }

    /**
     * A period is on the transport when a transport tag's tagNumber equals its ear tag, or when a
     * transport pig, joined to its pigs row, has its pigId as sync id.
     */
    private boolean isOnTransport(ApiRecentTreatment activeWithdrawalPeriod, Transport transport) {
        return transport.transportTags(true).where(new Filter("tagNumber").is(activeWithdrawalPeriod.pigEarTag)).exists() || transport.transportPigs(true).innerJoin("pigs", "_id", "transportPigs", "pigId").where(new Filter("pigs", "syncId").is(activeWithdrawalPeriod.pigId)).exists();
    }

    /**
     * True only when a list has been set and is not empty. It does not check whether those periods
     * have already ended.
     */
    public boolean hasWithdrawalPeriods() {
        List<ApiRecentTreatment> activeWithdrawalPeriods = (List<ApiRecentTreatment>) this.activeWithdrawalPeriods.getValue();
        return activeWithdrawalPeriods != null && !activeWithdrawalPeriods.isEmpty();
    }
}
