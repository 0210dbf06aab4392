/*
 * Downloads the recent treatments of one transport from the remote API and exposes the list, a
 * progress flag and the last error as LiveData. setTransportId stores the id and starts a
 * download, and refresh repeats the download for the stored id. The work runs through Executor as
 * an ApiCallable whose callbacks post the outcome back. A success clears the error, a failure
 * clears the list, and both hide progress.
 */
package eu.renrinex.android.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.ApiCallable;
import eu.renrinex.android.Executor;
import eu.renrinex.android.api.leeo.v2.ApiRecentTreatment;
import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.model.Model;

import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.NetworkHelper;

import org.json.JSONException;

public class TransportRecentTreatmentViewModel extends AndroidViewModel {
    private final MutableLiveData<List<ApiRecentTreatment>> recentTreatmentList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Starts null and is reset to null after each successful download, so a non-null value always
     * describes the latest failure.
     */
    private final MutableLiveData<Exception> exception = new MutableLiveData<>(null);
    /**
     * Stays null until setTransportId is called, so an earlier refresh does nothing.
     */
    private Long transportId;

    public TransportRecentTreatmentViewModel(Application application) {
        super(application);
    }

    public void setTransportId(long transportId) {
        this.transportId = transportId;
        downloadTransportRecentTreatments(transportId);
    }

    public MutableLiveData<List<ApiRecentTreatment>> getRecentTreatmentList() {
        return recentTreatmentList;
    }

    public MutableLiveData<Boolean> getProgressVisible() {
        return progressVisible;
    }

    public MutableLiveData<Exception> getException() {
        return exception;
    }

    public void refresh() {
        if (transportId != null) {
            downloadTransportRecentTreatments(transportId);
        }
    }

    private void downloadTransportRecentTreatments(long transportId) {
        // When there is no connection, nothing is started and every LiveData keeps its previous
        // value. Progress is shown with setValue on the calling thread, while the callbacks use
        // postValue, which may be called from any thread.
        if (NetworkHelper.isConnected(getApplication())) {
            progressVisible.setValue(Boolean.TRUE);
            Executor.submit(new GetTransportRecentTreatments(getApplication(), transportId, result -> {
                recentTreatmentList.postValue(result);
                exception.postValue(null);
                progressVisible.postValue(Boolean.FALSE);
            }, e -> {
                exception.postValue(e);
                recentTreatmentList.postValue(null);
                progressVisible.postValue(Boolean.FALSE);
            }));
        }
    }

    private static final class GetTransportRecentTreatments extends ApiCallable<List<ApiRecentTreatment>> {
        final long transportId;

        public GetTransportRecentTreatments(Context context, long transportId, ResultListener<List<ApiRecentTreatment>> resultListener, ExceptionListener exceptionListener) {
            super(context, resultListener, exceptionListener);
            this.transportId = transportId;
        }

        @Override
        protected List<ApiRecentTreatment> execute(ApiToken apiToken) throws JSONException {
            // The API is addressed by the transport's sync id rather than its local row id. If the
            // row is missing, the error goes through onException and null is returned, which would
            // otherwise be handed to the result listener.
            String transportSyncId = Model.transports.where(new Filter("_id").is(transportId)).scalar("syncId");

            if (transportSyncId == null) {
                onException(new IllegalArgumentException("Transport " + transportId + " cannot be found"));
                return null;
            }

            return ApiTransport.recentTreatments(apiToken.toApiAuthentication(), transportSyncId).entities;
        }
    }
}
