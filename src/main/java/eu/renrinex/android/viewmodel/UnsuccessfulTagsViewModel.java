/*
 * Keeps an observable list of failed tags without duplicates and mirrors its size into the
 * quantity LiveData. The mirroring is done by a list-changed callback registered in the
 * constructor. Lookups and removals by string or RFID tag wrap the value in a new UnsuccessfulTag
 * with a null second argument. They therefore find an entry only when UnsuccessfulTag's equality
 * treats that wrapper as equal to the stored entry.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.SimpleListObserver;
import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.rfid.tag.RawTag;

public class UnsuccessfulTagsViewModel extends ViewModel {
    private final ObservableList unsuccessfulTags = new ObservableArrayList();
    private final MutableLiveData quantity = new MutableLiveData(0);

    public UnsuccessfulTagsViewModel() {
        unsuccessfulTags.addOnListChangedCallback(new SimpleListObserver() {
            @Override
            public void onChanged(ObservableList observableList) {
                // The size is recomputed with setValue on each reported change, so the list must
                // be changed on the main thread.
                quantity.setValue(observableList.size());
            }
        });
    }

    public ObservableList getUnsuccessfulTags() {
        return unsuccessfulTags;
    }

    public MutableLiveData getQuantity() {
        return quantity;
    }

    public boolean addUnsuccessfulTag(UnsuccessfulTag unsuccessfulTag) {
        // Returns false, leaving the list unchanged, when an equal entry is already present.
        if (!unsuccessfulTags.contains(unsuccessfulTag)) {
            unsuccessfulTags.add(unsuccessfulTag);
            return true;
        }
        return false;
    }

    public boolean removeUnsuccessfulTag(String unsuccessfulTag) {
        return removeUnsuccessfulTag(new RawTag(unsuccessfulTag));
    }

    public boolean removeUnsuccessfulTag(RFIDTag unsuccessfulTag) {
        // Returns whether an entry equal to the wrapper was found and removed. The removal also
        // updates quantity through the callback.
        return unsuccessfulTags.remove(new UnsuccessfulTag(unsuccessfulTag, null));
    }

    public boolean contains(String unsuccessfulTag) {
        return contains(new RawTag(unsuccessfulTag));
    }

    public boolean contains(RFIDTag unsuccessfulTag) {
        return unsuccessfulTags.contains(new UnsuccessfulTag(unsuccessfulTag, null));
    }

    public void clear() {
        unsuccessfulTags.clear();
    }
}
