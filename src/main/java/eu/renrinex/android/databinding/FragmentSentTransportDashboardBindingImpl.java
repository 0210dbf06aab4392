/*
 * Binds the sent-transport dashboard layout and passes three variables into an included locations
 * binding: a transporter flag, a source location view model and a destination location view model.
 * The layout also hosts an included synchronization error card. Each setter stores its value, ORs
 * a bit into mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits
 * under the lock, then applies only the steps whose bits are set. Invalidation, pending-binding
 * checks and the lifecycle owner are passed down to both included bindings, so they stay in step
 * with this parent.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentSentTransportDashboardBindingImpl extends FragmentSentTransportDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is sized for all 13 binding slots. setIncludes(1, …) says the view in slot 1,
        // the LinearLayoutCompat, holds the error-card include in slot 4 and the locations include
        // in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"synchronization_error_card", "partial_transport_locations"},
            new int[] {4, 5},
            new int[] {R.layout.synchronization_error_card,
                R.layout.partial_transport_locations});
        // These views carry IDs but no bound expressions; registering them in slots 6 to 12 lets
        // mapBindings place them in the array that the constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transport_sentNotice, 6);
        sViewsWithIds.put(R.id.recentTreatments_card, 7);
        sViewsWithIds.put(R.id.recent_treatments_header, 8);
        sViewsWithIds.put(R.id.recent_treatments_description, 9);
        sViewsWithIds.put(R.id.archiveCard, 10);
        sViewsWithIds.put(R.id.archive_header, 11);
        sViewsWithIds.put(R.id.archive_description, 12);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayoutCompat mboundView1;
    /**
     * Dirty bits: 0x1 error card changed, 0x2 locations binding changed, 0x4 transporter flag, 0x8
     * source, 0x10 destination, 0x20 full invalidation. The starting value of -1L is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentSentTransportDashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSentTransportDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the two included bindings, which onFieldChange observes
        // as ids 0 and 1. Each cast must match the slot numbers registered in the static block,
        // for example slot 10 for the archive card.
        super(bindingComponent, root, 2
            , (MaterialCardView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (ImageView) bindings[3]
            , (PartialTransportLocationsBinding) bindings[5]
            , (MaterialCardView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (ImageView) bindings[2]
            , (SynchronizationErrorCardBinding) bindings[4]
            , (TextView) bindings[6]
            );
        // Clearing the tags that mapBindings used to locate bound views leaves them free for other
        // use.
        this.archiveIcon.setTag(null);
        // Registering the included bindings as contained lets their changes reach onFieldChange
        // through local fields 0 and 1.
        setContainedBinding(this.locationInfo);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.recentTreatmentsIcon.setTag(null);
        setContainedBinding(this.synchronizationErrorCard);
        setRootTag(root);
        // Forces a first full pass, so the icons are drawn and all three variables are forwarded
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so earlier bits are dropped. That is
                // harmless because 0x20 falls inside every mask tested in executeBindings.
                mDirtyFlags = 0x20L;
        }
        synchronizationErrorCard.invalidateAll();
        locationInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (synchronizationErrorCard.hasPendingBindings()) {
            return true;
        }
        if (locationInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setIsTransporter(boolean IsTransporter) {
        this.mIsTransporter = IsTransporter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 74 is this variable's generated property id. It lets listeners on this binding react to
        // the new value.
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setSourceViewModel(@Nullable CustomerLocationListItemViewModel SourceViewModel) {
        this.mSourceViewModel = SourceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    @Override
    public void setDestinationViewModel(@Nullable CustomerLocationListItemViewModel DestinationViewModel) {
        this.mDestinationViewModel = DestinationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        synchronizationErrorCard.setLifecycleOwner(lifecycleOwner);
        locationInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSynchronizationErrorCard((SynchronizationErrorCardBinding) object, fieldId);
            case 1 :
                return onChangeLocationInfo((PartialTransportLocationsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole child binding, marks bit 0x1 and returns true. Any
     * other field id is not reported as a change.
     */
    private boolean onChangeSynchronizationErrorCard(SynchronizationErrorCardBinding SynchronizationErrorCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationInfo(PartialTransportLocationsBinding LocationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTransporter = mIsTransporter;
        CustomerLocationListItemViewModel sourceViewModel = mSourceViewModel;
        CustomerLocationListItemViewModel destinationViewModel = mDestinationViewModel;

        // The icons depend only on constants and resources, so they are redrawn only on a full
        // invalidation. Each is sized from R.dimen.icon_size_md and takes the colors of its
        // header's text.
        if ((dirtyFlags & 0x20L) != 0) {
            IconDrawableBindingAdapters.setIcon(this.archiveIcon, FontAwesome.Icon.archive, this.archiveIcon.getResources().getDimension(R.dimen.icon_size_md), this.archiveHeader.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.recentTreatmentsIcon, FontAwesome.Icon.medkit, this.recentTreatmentsIcon.getResources().getDimension(R.dimen.icon_size_md), this.recentTreatmentsHeader.getTextColors());
        }
        // 0x30 is the destination bit plus the full-invalidation bit. After only
        // setDestinationViewModel, dirtyFlags is 0x10: 0x10 & 0x30 is non-zero, while 0x10 & 0x24
        // and 0x10 & 0x28 are zero, so only the destination is forwarded.
        if ((dirtyFlags & 0x30L) != 0) {
            this.locationInfo.setDestinationViewModel(destinationViewModel);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.locationInfo.setIsTransporter(isTransporter);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.locationInfo.setSourceViewModel(sourceViewModel);
        }
        // The children run their own pending bindings after the values above are forwarded, so
        // they apply those values in this same pass.
        executeBindingsOn(synchronizationErrorCard);
        executeBindingsOn(locationInfo);
    }
}
