package eu.renrinex.android.viewmodel;

import androidx.lifecycle.ViewModel;

import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;

import java.lang.ref.WeakReference;

/**
 * Plain holder shared with the pig selection screen; the callback is weakly held.
 */
public class SelectPigViewModel extends ViewModel {
    public WeakReference<ScanPigHelper.Callback> callback;
    public ScanTagInterface scanTagModule;
    public PigModel.SearchResult searchResult;
}
