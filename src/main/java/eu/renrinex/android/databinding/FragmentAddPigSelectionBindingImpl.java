/*
 * Fills the selection screen from static configuration rather than from a variable. Two
 * LiveData<Boolean> values from AppConfiguration are registered as local slots: 0 for
 * roomsConfigured and 1 for hasMultiplePens. They decide whether the rooms and pens cards are
 * shown. Bit 0x4 marks a full pass, and only then are the icons drawn and the scan icon tinted,
 * since these depend on nothing observable. A change in either LiveData sets its bit, and
 * executeBindings re-reads and re-registers that source, then updates only the matching card.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentAddPigSelectionBindingImpl extends FragmentAddPigSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no binding expression take slots 7 to 17. Slots 0 to 6 hold the root
        // and the six views that the bindings touch.
        sViewsWithIds.put(R.id.scan_tag_fragment, 7);
        sViewsWithIds.put(R.id.scanOneByOneCard, 8);
        sViewsWithIds.put(R.id.scanOneByOne_header, 9);
        sViewsWithIds.put(R.id.scanOneByOne_description, 10);
        sViewsWithIds.put(R.id.selectPens_header, 11);
        sViewsWithIds.put(R.id.selectPens_description, 12);
        sViewsWithIds.put(R.id.selectRooms_header, 13);
        sViewsWithIds.put(R.id.selectRooms_description, 14);
        sViewsWithIds.put(R.id.selectPigGroupsCard, 15);
        sViewsWithIds.put(R.id.selectPigGroups_header, 16);
        sViewsWithIds.put(R.id.selectPigGroups_description, 17);
    }

    public FragmentAddPigSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 18, covering slots 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentAddPigSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 for roomsConfigured and slot 1 for hasMultiplePens.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tags on the seven views in slots 0 to 6 after mapping.
        this.scanOneByOneIcon.setTag(null);
        this.scrollContainer.setTag(null);
        this.selectPensCard.setTag(null);
        this.selectPensIcon.setTag(null);
        this.selectPigGroupsIcon.setTag(null);
        this.selectRoomsCard.setTag(null);
        this.selectRoomsIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in every mask tested in executeBindings, so this recomputes the
                // icons, the tint and both card visibilities.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true without storing anything, because the layout has no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppConfigurationRoomsConfigured((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAppConfigurationHasMultiplePens((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 means that all properties changed
    private boolean onChangeAppConfigurationRoomsConfigured(androidx.lifecycle.LiveData<java.lang.Boolean> AppConfigurationRoomsConfigured, int fieldId) {
        // Only the whole-value notification (fieldId 0) sets a bit; any other notification returns
        // false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppConfigurationHasMultiplePens(androidx.lifecycle.LiveData<java.lang.Boolean> AppConfigurationHasMultiplePens, int fieldId) {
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
            // Taking and clearing the flags under the lock lets a LiveData change during this pass
            // set its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field component AppConfiguration.roomsConfigured
        androidx.lifecycle.LiveData<java.lang.Boolean> appConfigurationRoomsConfigured = null;
        // field component AppConfiguration.hasMultiplePens
        androidx.lifecycle.LiveData<java.lang.Boolean> appConfigurationHasMultiplePens = null;
        // value component AppConfiguration.hasMultiplePens
        java.lang.Boolean appConfigurationHasMultiplePensHasMultiplePens = null;
        // value component AppConfiguration.roomsConfigured
        java.lang.Boolean appConfigurationRoomsConfiguredRoomsConfigured = null;

        // 0x5 = 0x4 | 0x1, covering a full pass or a change in roomsConfigured.
        if ((dirtyFlags & 0x5L) != 0) {

            // read AppConfiguration.roomsConfigured
            appConfigurationRoomsConfigured = eu.renrinex.android.AppConfiguration.roomsConfigured();
            // Registered each time so that slot 0 tracks whatever LiveData roomsConfigured()
            // returns now; a null value clears the slot.
            updateLiveDataRegistration(0, appConfigurationRoomsConfigured);

            // If the LiveData is null, or has no value, the Boolean stays null and is passed to
            // setToGoneUnless as it is.
            if (appConfigurationRoomsConfigured != null) {
                // read androidx.lifecycle.LiveData.getValue()
                appConfigurationRoomsConfiguredRoomsConfigured = appConfigurationRoomsConfigured.getValue();
            }
        }
        // 0x6 = 0x4 | 0x2, covering a full pass or a change in hasMultiplePens.
        if ((dirtyFlags & 0x6L) != 0) {

            // read AppConfiguration.hasMultiplePens
            appConfigurationHasMultiplePens = eu.renrinex.android.AppConfiguration.hasMultiplePens();
            updateLiveDataRegistration(1, appConfigurationHasMultiplePens);

            if (appConfigurationHasMultiplePens != null) {
                // read androidx.lifecycle.LiveData.getValue()
                appConfigurationHasMultiplePensHasMultiplePens = appConfigurationHasMultiplePens.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // setImageTintList exists only from API 21; on older devices the scan icon keeps its
            // own colors.
            if (getBuildSdkInt() >= 21) {

                this.scanOneByOneIcon.setImageTintList(scanOneByOneHeader.getTextColors());
            }
            // Draws a FontAwesome glyph sized by R.dimen.icon_size_md in the header's text colors.
            // The next two calls do the same for pig groups and rooms with other glyphs.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.selectPensIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.selectPensIcon.getResources().getDimension(R.dimen.icon_size_md), selectPensHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.selectPigGroupsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.th_large, this.selectPigGroupsIcon.getResources().getDimension(R.dimen.icon_size_md), selectPigGroupsHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.selectRoomsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.cube, this.selectRoomsIcon.getResources().getDimension(R.dimen.icon_size_md), selectRoomsHeader.getTextColors());
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The Boolean reaches the adapter unchanged, including null.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.selectPensCard, appConfigurationHasMultiplePensHasMultiplePens);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: when only roomsConfigured changes, the flags are 0x1. Then 0x1 & 0x6 = 0
            // and 0x1 & 0x5 = 0x1, so only the rooms card is updated.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.selectRoomsCard, appConfigurationRoomsConfiguredRoomsConfigured);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AppConfiguration.roomsConfigured
        flag 1 (0x2L): AppConfiguration.hasMultiplePens
        flag 2 (0x4L): null
    */
    // dirty flag end
}
