/*
 * Holds the layout being renamed together with its suggested full name, and reports a dismissal as
 * an Event that carries the layout. setLayout is expected to run first; otherwise emitDismissed
 * wraps null.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Event;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.Layout;

public class EditBarnLayoutNameViewModel extends ViewModel {
    private final MutableLiveData<Layout> layout = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> defaultFullName = new MutableLiveData<>();
    private final MutableLiveData<Event<Layout>> onDismissed = new MutableLiveData<>();

    public LiveData<Layout> getLayout() {
        return layout;
    }

    public LiveData<CharSequence> getDefaultFullName() {
        return defaultFullName;
    }

    public LiveData<Event<Layout>> getOnDismissed() {
        return onDismissed;
    }

    public void emitDismissed() {
        // Reads the layout at dismissal time, so the event carries whatever setLayout stored last.
        onDismissed.setValue(new Event<>(layout.getValue()));
    }

    public void setLayout(final Layout layout, final CharSequence defaultFullName) {
        this.layout.setValue(layout);
        this.defaultFullName.setValue(defaultFullName);
    }
}
