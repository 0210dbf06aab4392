/*
 * Holds the state of a transport-recipient search screen and passes the search and confirm actions
 * on to a Callback set by the host. setRecipient stores a search result and builds a
 * CustomerLocation from it for the nested location item view model. It also ends the searching
 * state. The transporter and public flags are only exposed here for binding and are not written by
 * this class.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.TransportRecipient;

public class SearchTransportRecipientViewModel extends ViewModel {
    /**
     * Both methods are reached only through the forwarding methods below. While no callback is
     * set, those actions are dropped.
     */
    public interface Callback {
        void onSearchRecipient(String recipientRegistrationNumber);
        void onRecipientConfirmed(TransportRecipient recipient);
    }

    private Callback callback;
    private final ObservableBoolean isTransporter = new ObservableBoolean();
    private final ObservableBoolean isSearching = new ObservableBoolean();
    private final ObservableBoolean isPublic = new ObservableBoolean();
    private final MutableLiveData<String> governmentCode = new MutableLiveData<>();
    private final MutableLiveData<TransportRecipient> recipient = new MutableLiveData<>();
    private final CustomerLocationListItemViewModel locationInfoViewModel = new CustomerLocationListItemViewModel();

    public SearchTransportRecipientViewModel() {
        // A searched recipient's location is never the user's own, so the nested item is marked
        // that way once at construction.
        locationInfoViewModel.getIsMyLocation().set(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ObservableBoolean getIsTransporter() {
        return isTransporter;
    }

    public ObservableBoolean getIsSearching() {
        return isSearching;
    }

    public void setIsSearching(boolean isSearching) {
        this.isSearching.set(isSearching);
    }

    public ObservableBoolean getIsPublic() {
        return isPublic;
    }

    public MutableLiveData<String> getGovernmentCode() {
        return governmentCode;
    }

    public LiveData<TransportRecipient> getRecipient() {
        return recipient;
    }

    public void setRecipient(TransportRecipient recipient) {
        // A null recipient clears the shown location as well.
        CustomerLocation customerLocation = null;
        if (recipient != null) {
            customerLocation = new CustomerLocation();
            customerLocation.name(recipient.locationName())
                    .governmentCode(recipient.locationGovernmentCode())
                    .customerName(recipient.name())
                    .customerGovernmentCode(recipient.governmentCode())
                    .address(recipient.locationAddress())
                    .coordinates(null, null);
        }
        // Both LiveData values use postValue, so they reach observers later on the main thread.
        // isSearching, by contrast, changes immediately.
        locationInfoViewModel.getLocation().postValue(customerLocation);

        this.recipient.postValue(recipient);
        if (isSearching.get()) {
            isSearching.set(false);
        }
    }

    public CustomerLocationListItemViewModel getLocationInfoViewModel() {
        return locationInfoViewModel;
    }

    public void onSearchRecipient(String governmentCode) {
        if (callback != null) {
            callback.onSearchRecipient(governmentCode);
        }
    }

    public void onRecipientConfirmed(TransportRecipient recipient) {
        if (callback != null) {
            callback.onRecipientConfirmed(recipient);
        }
    }
}
