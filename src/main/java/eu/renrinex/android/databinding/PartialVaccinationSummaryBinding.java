/*
 * Abstract data-binding base for a vaccination summary layout. It holds final references to nine
 * text views and a guideline, all passed in by a subclass constructor, along with the
 * VaccinationViewModel variable that a subclass binds to those views.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PartialVaccinationSummaryBinding extends VariableSettersBinding {

    // views
    public final android.widget.TextView batchNumber;
    public final android.widget.TextView expiresOn;
    public final android.widget.TextView extraShots;
    public final androidx.constraintlayout.widget.Guideline halfwayGuideline;
    public final android.widget.TextView misplacedQuantity;
    public final android.widget.TextView recordsCount;
    public final android.widget.TextView rfidReaderToggleDescription;
    public final android.widget.TextView roomLabel;
    public final android.widget.TextView slash;
    public final android.widget.TextView totalCount;
    // variables
    protected eu.renrinex.android.viewmodel.VaccinationViewModel mViewModel;

    protected PartialVaccinationSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView batchNumber
        , android.widget.TextView expiresOn
        , android.widget.TextView extraShots
        , androidx.constraintlayout.widget.Guideline halfwayGuideline
        , android.widget.TextView misplacedQuantity
        , android.widget.TextView recordsCount
        , android.widget.TextView rfidReaderToggleDescription
        , android.widget.TextView roomLabel
        , android.widget.TextView slash
        , android.widget.TextView totalCount
    ) {
        // Each view is stored exactly as given, with no null check, after the superclass receives
        // the binding component, the root and the local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.batchNumber = batchNumber;
        this.expiresOn = expiresOn;
        this.extraShots = extraShots;
        this.halfwayGuideline = halfwayGuideline;
        this.misplacedQuantity = misplacedQuantity;
        this.recordsCount = recordsCount;
        this.rfidReaderToggleDescription = rfidReaderToggleDescription;
        this.roomLabel = roomLabel;
        this.slash = slash;
        this.totalCount = totalCount;
    }
    /**
     * Abstract here; mViewModel is protected so that an implementing subclass can store the model
     * and read it when binding.
     */
    public abstract void setViewModel(eu.renrinex.android.viewmodel.VaccinationViewModel ViewModel);
}
