/*
 * Combines tag scanning from AbsScanTagFragment with a GetPigWeightModule that does the weighing.
 * The fragment forwards its lifecycle calls and its public start, stop, scanned-pig and clear-tag
 * calls to the module, and it receives the module's callbacks. The reader is not started on
 * resume. It starts when the module reports a fixed weight and no RFID wand is configured, and it
 * stops once a scanned tag or barcode confirms a stable weight. Weight changes, reader state
 * changes, searches and sync ids are ignored.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.module.GetPigWeightModule;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

/**
 * This fragment reads weight and tag from a scale
 */
public class OldGetPigWeightFragment extends AbsScanTagFragment implements
        GetPigWeightModule.Callback
{
    /**
     * The module
     */
    protected final GetPigWeightModule mModule = new GetPigWeightModule(this, this);

    /**
     * Create arguments for this Fragment
     *
     * @param pig          Filter on a specific pig
     * @return the arguments
     */
    public static Bundle createArguments(boolean isTakeOverEnabled,
            boolean morphable, Pig pig, Integer defaultReference, String title)
    {
        // Delegates so that the argument keys follow the module's own format; this fragment adds
        // none of its own.
        return GetPigWeightModule.createArguments(isTakeOverEnabled, morphable,
                pig, defaultReference, title);
    }

    @Override
    public void onWeightChanged(int weight, int netWeight,
            boolean isStable, boolean isForced)
    {
        // not needed here
    }

    @Override
    protected boolean startReaderOnResume()
    {
        // do not start connecting automatically
        return false;
    }

    @Override
    public boolean showInstruction(TextView instruction)
    {
        return false;
    }

    /**
     * Start weighing
     */
    public void startWeighing()
    {
        mModule.startWeighing();
    }

    /**
     * Stop weighing
     */
    public void stopWeighing()
    {
        mModule.stopWeighing();
    }

    /**
     * Set the scanned pig
     *
     * @param pig The scanned pig
     */
    public void setScannedPig(Pig pig)
    {
        mModule.setScannedPig(pig);
    }

    /**
     * Clear the tag number on the scale
     */
    public void clearScaleTag()
    {
        mModule.clearTagFromScale();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after the base class, so the module restores its state once the fragment is
        // created.
        mModule.onCreate(savedInstanceState);

        // Set after mModule.onCreate, so it applies on every create, including a restore, and
        // replaces any value the module restored.
        mModule.setReferenceMethod(1);

        // The scale tag is cleared only on a fresh start; a recreated fragment leaves the tag on
        // the scale as it was.
        if (savedInstanceState == null)
            clearScaleTag();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mModule.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_legacy_get_weight, container, false);
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    )
    {
        super.onViewCreated(view, savedInstanceState);
        // The module binds to this inflated layout, so fragment_legacy_get_weight must contain the
        // views the module looks up.
        mModule.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mModule.onResume();
    }

    @Override
    public void onReaderStateChanged(ScaleReader reader)
    {
        // here, we don't need this.
    }

    @Override
    public void onWeightFixed(GetPigWeightModule module, int weight)
    {
        // only auto next if there is no RFID wand
        if (!Scale.useRFIDReader(requireContext()))
            startReader();
    }

    @Override
    public void onPause()
    {
        // The reader stops before the module pauses, and the base class pauses last.
        stopReader();
        mModule.onPause();
        super.onPause();
    }

    @Override
    void onTagScanned(String tag)
    {
        // The reader stops only when the module accepts the tag as confirming a stable weight;
        // otherwise scanning goes on.
        if (mModule.confirmStableWeightWithTag(tag))
            stopReader();
    }

    @Override
    void onBarcode(String barcode)
    {
        // Barcodes take the same path as RFID tags.
        onTagScanned(barcode);
    }

    @Override
    void onSearch(String number)
    {
        // not listening here
    }

    @Override
    void onSyncId(String number)
    {
        // not listening here
    }
}
