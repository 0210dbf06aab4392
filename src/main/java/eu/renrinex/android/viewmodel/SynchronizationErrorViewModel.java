/*
 * Holds the display state of a synchronization error banner: a visibility flag toggled by show and
 * hide, and LiveData for the icon, header, message and tap hint. The icon starts as an exclamation
 * triangle.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class SynchronizationErrorViewModel extends ViewModel {
    public final ObservableBoolean isVisible = new ObservableBoolean();
    public final MutableLiveData   icon      = new MutableLiveData(FontAwesome.Icon.exclamation_triangle);
    public final MutableLiveData   header    = new MutableLiveData();
    public final MutableLiveData   message   = new MutableLiveData();
    public final MutableLiveData   tapHint   = new MutableLiveData();

    public void show() {
        this.isVisible.set(true);
    }

    public void hide() {
        this.isVisible.set(false);
    }
}
