/*
 * An adoption screen built on MoveToPenActivity. It sets the adoption title, supplies
 * adoption-specific pen header and instruction texts, and passes the adoption flag to the pen
 * list. The instruction mentions scanning only when scanSupported is true, and a null value counts
 * as false.
 */
package eu.renrinex.android.activity;

import android.os.Bundle;

import eu.renrinex.android.demo.R;

public class AdoptToSowActivity extends MoveToPenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setTitle(R.string.adoption_title);
    }

    @Override
    protected CharSequence getSelectPenHeader() {
        return getText(R.string.adoptToSow_selectPenHeader);
    }

    @Override
    protected CharSequence getSelectPenInstruction(Boolean scanSupported) {
        return getText(scanSupported != null && scanSupported.booleanValue() ? R.string.adoptToSow_selectOrScanPenInstruction : R.string.adoptToSow_selectPenInstruction);
    }

    @Override
    protected Bundle getPenListArguments() {
        Bundle args = new Bundle();
        args.putBoolean("nl.leeo.extra.ADOPTION", true);
        return args;
    }

}
