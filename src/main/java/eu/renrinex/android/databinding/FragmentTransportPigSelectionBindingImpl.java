/*
 * Binds the pig selection layout to two app-wide LiveData values: whether rooms are configured
 * drives the rooms card, and whether there are multiple pens drives the pens card. executeBindings
 * reads both through static AppConfiguration accessors and registers them as local fields 0 and 1,
 * so later value changes come back through onFieldChange. It then passes their current values to
 * setToGoneUnless. Icons and tints depend only on resources and are applied on a full refresh.
 * Dirty bits are 0x1 rooms, 0x2 pens and 0x4 full refresh.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTransportPigSelectionBindingImpl extends FragmentTransportPigSelectionBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // This layout has no included layouts.
        sIncludes = null;
        // Slots 7 to 16 hold views found by id; mapBindings fills slots 0 to 6 from the layout's
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.scanOneByOneCard, 7);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.scanOneByOne_header, 8);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.scanOneByOne_description, 9);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectPens_header, 10);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectPens_description, 11);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectRooms_header, 12);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectRooms_description, 13);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectPigGroupsCard, 14);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectPigGroups_header, 15);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectPigGroups_description, 16);
    }

    public FragmentTransportPigSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, one more than the highest index used, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentTransportPigSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two LiveData registrations at ids 0 and 1.
        super(bindingComponent, root, 2
                , (com.google.android.material.card.MaterialCardView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.ScrollView) bindings[0]
                , (com.google.android.material.card.MaterialCardView) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[3]
                , (com.google.android.material.card.MaterialCardView) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ImageView) bindings[6]
                , (com.google.android.material.card.MaterialCardView) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[5]
        );
        this.scanOneByOneIcon.setTag(null);
        this.scrollContainer.setTag(null);
        this.selectPensCard.setTag(null);
        this.selectPensIcon.setTag(null);
        this.selectPigGroupsIcon.setTag(null);
        this.selectRoomsCard.setTag(null);
        this.selectRoomsIcon.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first pass registers both LiveData values and draws
        // the icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks, 0x5 and 0x6, so a full refresh reads both LiveData values.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The casts match the registrations: roomsConfigured is registered only at id 0
                // and hasMultiplePens only at id 1.
                return onChangeAppConfigurationRoomsConfigured((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeAppConfigurationHasMultiplePens((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppConfigurationRoomsConfigured(androidx.lifecycle.LiveData<java.lang.Boolean> AppConfigurationRoomsConfigured, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks a change. Other ids return false and trigger no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAppConfigurationHasMultiplePens(androidx.lifecycle.LiveData<java.lang.Boolean> AppConfigurationHasMultiplePens, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change reported during this pass sets bits for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> appConfigurationRoomsConfigured = null;
        java.lang.Boolean appConfigurationRoomsConfiguredGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> appConfigurationHasMultiplePens = null;
        java.lang.Boolean appConfigurationHasMultiplePensGetValue = null;

        // Mask 0x5 means a rooms change (0x1) or a full refresh (0x4). The accessor is called
        // again each time, so the registration follows whatever LiveData it returns now.
        if ((dirtyFlags & 0x5L) != 0) {


            // read AppConfiguration.roomsConfigured()
            appConfigurationRoomsConfigured = eu.renrinex.android.AppConfiguration.roomsConfigured();
            updateLiveDataRegistration(0, appConfigurationRoomsConfigured);


            // A null LiveData or an unset value leaves the Boolean null, and that null is passed
            // unchanged to setToGoneUnless.
            if (appConfigurationRoomsConfigured != null) {
                // read AppConfiguration.roomsConfigured().getValue()
                appConfigurationRoomsConfiguredGetValue = appConfigurationRoomsConfigured.getValue();
            }
        }
        // Mask 0x6 does the same for the pens value. A pens change alone (0x2) skips the rooms
        // block above.
        if ((dirtyFlags & 0x6L) != 0) {


            // read AppConfiguration.hasMultiplePens()
            appConfigurationHasMultiplePens = eu.renrinex.android.AppConfiguration.hasMultiplePens();
            updateLiveDataRegistration(1, appConfigurationHasMultiplePens);


            if (appConfigurationHasMultiplePens != null) {
                // read AppConfiguration.hasMultiplePens().getValue()
                appConfigurationHasMultiplePensGetValue = appConfigurationHasMultiplePens.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // setImageTintList exists only from API 21, so on older platforms the scan icon keeps
            // its own tint.
            if (getBuildSdkInt() >= 21) {

                this.scanOneByOneIcon.setImageTintList(this.scanOneByOneHeader.getTextColors());
            }

            // The pens, pig groups and rooms icons each take the medium icon size and their card
            // header's text colors.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.selectPensIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.selectPensIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.selectPensHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.selectPigGroupsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.th_large, this.selectPigGroupsIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.selectPigGroupsHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.selectRoomsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.cube, this.selectRoomsIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.selectRoomsHeader.getTextColors());
        }
        // Same mask as the pens read block, so the value passed here is the one just read.
        if ((dirtyFlags & 0x6L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.selectPensCard, appConfigurationHasMultiplePensGetValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: when only 0x1 is set, 0x1 & 0x5 is nonzero and 0x1 & 0x6 is 0, so only the
            // rooms card is updated.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.selectRoomsCard, appConfigurationRoomsConfiguredGetValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
