/*
 * Holds an instruction text and a header for observers. Both setters use postValue, so they may be
 * called from any thread. Observers receive the value later on the main thread, and of several
 * quick successive posts only the latest is delivered.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class InstructionViewModel extends ViewModel {
    private final MutableLiveData<CharSequence> instruction = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> header = new MutableLiveData<>();

    public MutableLiveData<CharSequence> getInstruction() {
        return instruction;
    }

    public void setInstruction(CharSequence instruction) {
        this.instruction.postValue(instruction);
    }

    public MutableLiveData<CharSequence> getHeader() {
        return header;
    }

    public void setHeader(CharSequence header) {
        this.header.postValue(header);
    }
}
