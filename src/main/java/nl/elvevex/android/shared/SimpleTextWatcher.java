package nl.elvevex.android.shared;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for listeners that only care about the text after it changed.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Declared abstract again; the other two methods do nothing.
     */
    @Override
    public abstract void afterTextChanged(Editable s);
}
