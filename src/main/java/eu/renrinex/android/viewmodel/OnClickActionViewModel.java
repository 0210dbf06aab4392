/*
 * Lets a screen set up to two buttons, each as a label and a click listener held in LiveData. A
 * click is routed to whichever listener is set at that moment. A missing primary listener is
 * logged as an error, while a missing secondary one is silently ignored.
 */
package eu.renrinex.android.viewmodel;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class OnClickActionViewModel extends ViewModel {

    private final MutableLiveData<CharSequence> primaryActionText = new MutableLiveData<>();
    private final MutableLiveData<View.OnClickListener> primaryAction = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> secondaryActionText = new MutableLiveData<>();
    private final MutableLiveData<View.OnClickListener> secondaryAction = new MutableLiveData<>();

    /**
     * Uses setValue, so this must run on the main thread.
     */
    public void configurePrimaryAction(CharSequence text, View.OnClickListener action) {
        primaryActionText.setValue(text);
        primaryAction.setValue(action);
    }

    public void configureSecondaryAction(CharSequence text, View.OnClickListener action) {
        secondaryActionText.setValue(text);
        secondaryAction.setValue(action);
    }

    public MutableLiveData<CharSequence> getPrimaryActionText() {
        return primaryActionText;
    }

    public MutableLiveData<View.OnClickListener> getPrimaryAction() {
        return primaryAction;
    }

    public MutableLiveData<CharSequence> getSecondaryActionText() {
        return secondaryActionText;
    }

    public MutableLiveData<View.OnClickListener> getSecondaryAction() {
        return secondaryAction;
    }

    public void onPrimaryActionClick(View v) {
        // The listener is read at click time, so reconfiguring takes effect on the next click.
        View.OnClickListener onPrimaryAction = getPrimaryAction().getValue();
        if (onPrimaryAction != null) {
            onPrimaryAction.onClick(v);
        } else {
            Log.e("ActionViewModel", "Primary action was not configured!");
        }
    }

    public void onSecondaryActionClick(View v) {
        View.OnClickListener onSecondaryAction = getSecondaryAction().getValue();
        if (onSecondaryAction != null) {
            onSecondaryAction.onClick(v);
        }
    }
}
