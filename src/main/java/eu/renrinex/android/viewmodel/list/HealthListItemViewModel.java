/*
 * Declares the observable fields shared by disease and treatment list rows, which the subclasses
 * fill from one cursor row by posting values.
 */
package eu.renrinex.android.viewmodel.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HealthListItemViewModel extends ViewModel {
    public final MutableLiveData entity = new MutableLiveData<>();
    public final MutableLiveData description = new MutableLiveData<>();
    public final MutableLiveData name = new MutableLiveData<>();
    public final MutableLiveData registeredCount = new MutableLiveData<>();
    public final MutableLiveData totalCount = new MutableLiveData<>();

}
