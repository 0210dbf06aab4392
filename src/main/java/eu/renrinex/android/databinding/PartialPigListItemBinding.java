/*
 * Declares the variables and view references for a pig list row, and leaves it to a subclass to
 * turn variable changes into view updates. The protected fields hold the latest values handed to
 * the abstract setters. The public final fields expose the row's views, which are fixed at
 * construction.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;

public abstract class PartialPigListItemBinding extends ViewDataBinding {

    /**
     * These hold the latest values passed to the setters, and the subclass reads them when it
     * rebinds.
     */
    protected UnsuccessfulTag mConflict;
    protected Pen mCurrentPen;
    protected Weight mCurrentWeight;
    protected boolean mIsAdopted;
    protected boolean mIsSick;
    protected Pig mPig;
    @NonNull
    public final TextView ageOrCode;
    @NonNull
    public final TextView extraInfo;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final TextView hasConflicts;
    @NonNull
    public final TextView pen;
    @NonNull
    public final ImageView sexIcon;
    @NonNull
    public final TextView weight;

    /**
     * The subclass supplies the views in this fixed order, and _localFieldCount is handed straight
     * to ViewDataBinding.
     */
    protected PartialPigListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView ageOrCode, TextView extraInfo, androidx.constraintlayout.widget.Guideline guideline, TextView hasConflicts
        , TextView pen, ImageView sexIcon, TextView weight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageOrCode = ageOrCode;
        this.extraInfo = extraInfo;
        this.guideline = guideline;
        this.hasConflicts = hasConflicts;
        this.pen = pen;
        this.sexIcon = sexIcon;
        this.weight = weight;
    }

    /**
     * In PartialPigListItemBindingImpl, each setter stores its value, marks it dirty and schedules
     * a rebind of only the views that depend on it.
     */
    public abstract void setConflict(@Nullable UnsuccessfulTag conflict);

    public abstract void setCurrentPen(@Nullable Pen currentPen);

    public abstract void setCurrentWeight(@Nullable Weight currentWeight);

    public abstract void setIsAdopted(boolean isAdopted);

    public abstract void setIsSick(boolean isSick);

    public abstract void setPig(@Nullable Pig pig);
}
