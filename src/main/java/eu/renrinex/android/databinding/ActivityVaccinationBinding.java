/*
 * Binding for the vaccination layout; it exposes no views and only forwards its arguments to the
 * superclass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityVaccinationBinding extends VariableSettersBinding {

    protected ActivityVaccinationBinding(final Object bindingComponent, final View root,
            final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }}
