/*
 * Holds the views of a scrolling screen of action buttons grouped under section headers, and
 * styles them once with icons, typefaces and a label. The constructor gets the views from a
 * 29-slot array and clears their tags. It then calls invalidateAll, which sets the single dirty
 * bit and asks for a rebind. executeBindings later reads and clears that bit under the same lock
 * and applies the fixed styling. Nothing in the layout is variable or observed, so the styling
 * runs only after an invalidateAll.
 */
package eu.renrinex.android.databinding;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;

public class ActivitiesActivityBindingImpl extends ActivitiesActivityBinding  {

    /**
     * No other layouts are included, so this has nothing to describe.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These seven buttons are found by resource id into slots 22 to 28 instead of by tag. None
        // of them gets a tag cleared or any styling in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.outgoing_transport, 22);
        sViewsWithIds.put(R.id.incoming_transport, 23);
        sViewsWithIds.put(R.id.pregnancy_check, 24);
        sViewsWithIds.put(R.id.birth, 25);
        sViewsWithIds.put(R.id.adoption, 26);
        sViewsWithIds.put(R.id.wean, 27);
        sViewsWithIds.put(R.id.correct_error, 28);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * -1 sets every bit. The constructor's invalidateAll then replaces it with 0x1 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ActivitiesActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 29 slots: slot 0 is the root, 1 to 21
        // come from tagged views and 22 to 28 from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivitiesActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the array slot that holds that view. The base constructor receives them
        // in its own parameter order, so moving a view in the layout means changing the index
        // here.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[26]
            , (MaterialButton) bindings[25]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[28]
            , (MaterialButton) bindings[20]
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (MaterialButton) bindings[23]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[13]
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[22]
            , (MaterialButton) bindings[21]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[16]
            , (MaterialButton) bindings[24]
            , (MaterialButton) bindings[12]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[15]
            , (MaterialButton) bindings[19]
            , (MaterialButton) bindings[27]
            );
        // The views are now held in fields, so the tags used to locate them are cleared.
        this.addPigs.setTag(null);
        this.addWeights.setTag(null);
        this.changeTag.setTag(null);
        this.events.setTag(null);
        this.fatThickness.setTag(null);
        this.feedRegistration.setTag(null);
        this.headerHealth.setTag(null);
        this.headerManage.setTag(null);
        this.headerMisc.setTag(null);
        this.headerReproduction.setTag(null);
        this.headerTransport.setTag(null);
        this.insemination.setTag(null);
        this.linkSlaughterTags.setTag(null);
        // The root ScrollView is kept privately and is not exposed as a public field.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.neuter.setTag(null);
        this.performAction.setTag(null);
        this.pigDistributions.setTag(null);
        this.precautionaryTreatments.setTag(null);
        this.registerHeat.setTag(null);
        this.reportDeath.setTag(null);
        this.singleAdministration.setTag(null);
        this.surveyResults.setTag(null);
        setRootTag(root);
        // This comes last so the first pass sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 is the only bit this binding uses, and it means "rebind everything". The lock keeps
        // it consistent with the read-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending exactly while the bit is set, that is, from invalidateAll until the next
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is reported as accepted and nothing is
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means an invalidateAll that arrives after the
        // snapshot sets the bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With the bit clear, for example on a second pass with no invalidateAll in between, the
        // whole block is skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.addPigs, FontAwesome.Icon.plus_square, this.addPigs.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.addWeights, FontAwesome.Icon.dashboard, this.addWeights.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.changeTag, FontAwesome.Icon.dot_circle_o, this.changeTag.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            // Only this button gets a tint: a single color resource wrapped into a ColorStateList.
            // Every other start icon here passes a null tint.
            IconDrawableBindingAdapters.setStartIcon(this.events, FontAwesome.Icon.history, this.events.getResources().getDimension(R.dimen.icon_size_md), Converters.convertColorToColorStateList(getColorFromResource(this.events, R.color.history_color_900)));
            IconDrawableBindingAdapters.setStartIcon(this.fatThickness, FontAwesome.Icon.compress, this.fatThickness.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.feedRegistration, FontAwesome.Icon.leaf, this.feedRegistration.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            // The five section headers get no icon, only this thin typeface.
            this.headerHealth.setTypeface(Roboto.thin());
            this.headerManage.setTypeface(Roboto.thin());
            this.headerMisc.setTypeface(Roboto.thin());
            this.headerReproduction.setTypeface(Roboto.thin());
            this.headerTransport.setTypeface(Roboto.thin());
            IconDrawableBindingAdapters.setStartIcon(this.insemination, FontAwesome.Icon.eye_dropper, this.insemination.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.linkSlaughterTags, FontAwesome.Icon.list_ol, this.linkSlaughterTags.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.neuter, FontAwesome.Icon.neuter, this.neuter.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            // The label is the string resource with " v2" appended, set before its icon.
            TextViewBindingAdapter.setText(this.performAction, this.performAction.getResources().getString(R.string.perform_action) + " v2");
            IconDrawableBindingAdapters.setStartIcon(this.performAction, FontAwesome.Icon.arrow_circle_right, this.performAction.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.pigDistributions, FontAwesome.Icon.exchange, this.pigDistributions.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.precautionaryTreatments, FontAwesome.Icon.medkit, this.precautionaryTreatments.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.registerHeat, FontAwesome.Icon.fire, this.registerHeat.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.reportDeath, FontAwesome.Icon.frown_o, this.reportDeath.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.singleAdministration, FontAwesome.Icon.medkit, this.singleAdministration.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
            IconDrawableBindingAdapters.setStartIcon(this.surveyResults, FontAwesome.Icon.file_text, this.surveyResults.getResources().getDimension(R.dimen.icon_size_md), (ColorStateList) null);
        }
    }
}
