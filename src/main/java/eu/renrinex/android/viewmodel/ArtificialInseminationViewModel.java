/*
 * Decides, for an insemination form, whether an AI boar and a breed can be chosen. The decision
 * uses whether the customer location has ejaculates, whether any AI boars exist, and whether the
 * ejaculate and AI boar lookups are still pending. reload must run before setData, because setData
 * reads the two LiveData values once and builds the selectability observables from them. A later
 * reload does not rebuild those observables. The two selectability getters return null until
 * setData has run.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.InseminationData;

import nl.elvevex.android.shared.database.Filter;

public class ArtificialInseminationViewModel extends ViewModel {
	final MutableLiveData<Boolean> hasEjaculates = new MutableLiveData<>();
	final MutableLiveData<Boolean> hasAiBoars = new MutableLiveData<>();
	/**
	 * Both lookups start as pending. setData clears the flags whose source does not exist, since
	 * nothing will load for it.
	 */
	final ObservableBoolean isAiBoarPending = new ObservableBoolean(true);
	final ObservableBoolean isEjaculatePending = new ObservableBoolean(true);

	InseminationData data;
	ObservableBoolean isAiBoarSelectable;
	ObservableBoolean isBreedSelectable;

	public void reload(CustomerLocation customerLocation) {
		// A null location leaves the previous availability values in place.
		if (customerLocation == null) return;

		boolean newHasCustomerLocationEjaculates = Model.customerLocationEjaculates.where(new Filter("customerLocationId").is(customerLocation.id())).exists();
		boolean newHasAiBoars = Model.aiBoars.exists();
		// setValue must be called on the main thread.
		hasEjaculates.setValue(newHasCustomerLocationEjaculates);
		hasAiBoars.setValue(newHasAiBoars);
	}

	public void setData(InseminationData newData) {
		data = newData;
		Boolean newHasEjaculates = hasEjaculates.getValue();
		Boolean newHasAiBoars = hasAiBoars.getValue();
		if (newHasEjaculates != null && newHasEjaculates.booleanValue()) {
			// The observable is built with its dependencies, so listeners are notified when they
			// change, and get() recomputes from them. For example, a finished ejaculate lookup
			// with no ejaculate chosen makes the AI boar selectable, and choosing an ejaculate
			// disables it.
			isAiBoarSelectable = new ObservableBoolean(isEjaculatePending, newData.getBoarEjaculateId()) {
				@Override
				public boolean get() {
					return !isEjaculatePending.get() && newData.getBoarEjaculateId().get() == null;
				}
			};
		} else if (newHasAiBoars != null && newHasAiBoars.booleanValue()) {
			// With no ejaculates but some AI boars, the boar is always selectable and there is no
			// ejaculate lookup to wait for.
			isAiBoarSelectable = new ObservableBoolean(true);
			isEjaculatePending.set(false);
		} else {
			// With neither source, no boar can be chosen and neither lookup is waited on.
			isAiBoarSelectable = new ObservableBoolean(false);
			isEjaculatePending.set(false);
			isAiBoarPending.set(false);
		}

		if ((newHasEjaculates != null && newHasEjaculates.booleanValue()) || (newHasAiBoars != null && newHasAiBoars.booleanValue())) {
			// A breed is selectable only when neither lookup is pending and neither an ejaculate
			// nor an AI boar is chosen, because picking either one disables the breed.
			isBreedSelectable = new ObservableBoolean(isEjaculatePending, newData.getBoarEjaculateId(), isAiBoarPending, newData.getAiBoarId()) {
				@Override
				public boolean get() {
					return !isEjaculatePending.get() && newData.getBoarEjaculateId().get() == null
							&& !isAiBoarPending.get() && newData.getAiBoarId().get() == null;
				}
			};
		} else {
			// Without ejaculates or AI boars, the breed is always free to choose.
			isBreedSelectable = new ObservableBoolean(true);
		}
	}

	public LiveData<Boolean> getHasEjaculates() {
		return hasEjaculates;
	}

	public LiveData<Boolean> getHasAiBoars() {
		return hasAiBoars;
	}

	public ObservableBoolean getIsAiBoarSelectable() {
		return isAiBoarSelectable;
	}

	public ObservableBoolean getIsBreedSelectable() {
		return isBreedSelectable;
	}

	public boolean isEjaculatePending() {
		return isEjaculatePending.get();
	}

	public void setIsEjaculatePending(boolean isEjaculatePending) {
		this.isEjaculatePending.set(isEjaculatePending);
	}

	public boolean isAiBoarPending() {
		return isAiBoarPending.get();
	}

	public void setIsAiBoarPending(boolean isAiBoarPending) {
		this.isAiBoarPending.set(isAiBoarPending);
	}
}
