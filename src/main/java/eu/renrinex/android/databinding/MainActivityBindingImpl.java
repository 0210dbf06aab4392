/*
 * Binds the main screen's layout: the view tree is mapped once into 42 slots, and a dirty-bit mask
 * records which inputs changed. The setters for location and handler, and change callbacks from
 * seven included card bindings, set bits and schedule a rebind. executeBindings then takes the
 * mask and uses it to decide what to refresh: location text, click listeners and build-type label,
 * or the fixed icons. It finishes by running each card's own bindings. Clicks reach the handler
 * through small listener classes that are created lazily and re-pointed when the handler changes.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class MainActivityBindingImpl extends MainActivityBinding  {

    /**
     * Describes the layouts included in this one; it is passed to mapBindings with the slot count
     * so the included views are bound as child bindings instead of plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 42 is the total slot count, so the mapped array runs from index 0 to 41; every
        // bindings[n] read in the constructor must stay below it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        // Includes hang under the view in slot 1 and take slots 20 to 26 in the order listed. The
        // three arrays are parallel, so a new card needs a tag, a slot and a layout at the same
        // position in each.
        sIncludes.setIncludes(1, 
            new String[] {"app_update_card", "notifications_disabled_card", "device_time_error_card", "synchronization_error_card", "transport_unsent_card", "transport_unreceived_card", "card_work_lists"},
            new int[] {20, 21, 22, 23, 24, 25, 26},
            new int[] {R.layout.app_update_card, R.layout.notifications_disabled_card, R.layout.device_time_error_card, R.layout.synchronization_error_card, R.layout.transport_unsent_card, R.layout.transport_unreceived_card, R.layout.card_work_lists});
        // Views found by resource id rather than by tag take slots 27 to 41. The header TextViews
        // among them are read again in executeBindings for their text colours.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_name, 27);
        sViewsWithIds.put(R.id.createTransport_header, 28);
        sViewsWithIds.put(R.id.createTransport_description, 29);
        sViewsWithIds.put(R.id.toTransports_header, 30);
        sViewsWithIds.put(R.id.toTransports_description, 31);
        sViewsWithIds.put(R.id.getInfo_header, 32);
        sViewsWithIds.put(R.id.getInfo_description, 33);
        sViewsWithIds.put(R.id.performAction_header, 34);
        sViewsWithIds.put(R.id.performAction_description, 35);
        sViewsWithIds.put(R.id.toPen_header, 36);
        sViewsWithIds.put(R.id.toPen_description, 37);
        sViewsWithIds.put(R.id.toGroup_header, 38);
        sViewsWithIds.put(R.id.toGroup_description, 39);
        sViewsWithIds.put(R.id.slaughter_header, 40);
        sViewsWithIds.put(R.id.slaughter_description, 41);
    }
    /**
     * Root ScrollView taken from slot 0. It is the only view held here, not in the parent class.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Click listeners cached across rebinds. Each is created the first time a non-null handler is
     * bound, then only re-pointed through setValue, so views keep the same listener object.
     */
    private OnClickListenerImpl7 createTransportListener;
    private OnClickListenerImpl1 getInfoListener;
    private OnClickListenerImpl logoutListener;
    private OnClickListenerImpl2 settingsListener;
    private OnClickListenerImpl3 linkSlaughterTagsListener;
    private OnClickListenerImpl4 performActionListener;
    private OnClickListenerImpl5 toGroupListener;
    private OnClickListenerImpl6 toPenListener;
    private OnClickListenerImpl8 toTransportsListener;
    // bits 0-6: included cards, 7: currentLocation, 8: handler, 9: static bindings
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated tree into the 42-slot array, then hands it to the private constructor.
     * That constructor casts each slot.
     */
    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Needs the array from mapBindings. The casts below assume each slot holds the view or child
     * binding type that the layout declares at that index.
     */
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observable local fields; it matches the seven localFieldId cases (0 to
        // 6) handled in onFieldChange.
        super(bindingComponent, root, 7
            , (eu.renrinex.android.databinding.AppUpdateCardBinding) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (eu.renrinex.android.databinding.DeviceTimeErrorCardBinding) bindings[22]
            , (com.google.android.flexbox.FlexboxLayout) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (eu.renrinex.android.databinding.NotificationsDisabledCardBinding) bindings[21]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[17]
            , (eu.renrinex.android.databinding.SynchronizationErrorCardBinding) bindings[23]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[7]
            , (eu.renrinex.android.databinding.TransportUnreceivedCardBinding) bindings[25]
            , (eu.renrinex.android.databinding.TransportUnsentCardBinding) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (eu.renrinex.android.databinding.CardWorkListsBinding) bindings[26]
            );
        // Registers the included card as a child binding of this one; the same call follows for
        // each of the seven cards.
        setContainedBinding(this.appUpdateCard);
        // Views found by layout tag during mapBindings have that tag cleared here, now that they
        // are held in fields.
        this.buildType.setTag(null);
        this.createTransportCard.setTag(null);
        this.createTransportIcon.setTag(null);
        this.currentLocationName.setTag(null);
        setContainedBinding(this.deviceTimeErrorCard);
        this.flexbox.setTag(null);
        this.getInfoCard.setTag(null);
        this.getInfoIcon.setTag(null);
        this.logout.setTag(null);
        // Assigned after super because the field belongs to this class, not to the parent binding.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.notificationsDisabledCard);
        this.performActionCard.setTag(null);
        this.performActionIcon.setTag(null);
        this.settings.setTag(null);
        this.slaughterCard.setTag(null);
        this.slaughterIcon.setTag(null);
        setContainedBinding(this.synchronizationErrorCard);
        this.toGroupCard.setTag(null);
        this.toGroupIcon.setTag(null);
        this.toPenCard.setTag(null);
        this.toPenIcon.setTag(null);
        this.toTransportsCard.setTag(null);
        this.toTransportsIcon.setTag(null);
        setContainedBinding(this.transportUnreceivedCard);
        setContainedBinding(this.transportUnsentCard);
        setContainedBinding(this.workListCard);
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // Replaces the -1L field initializer with the static-bindings bit and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only bit 9 (0x200), yet that is a full refresh: 0x200 & 0x280 and 0x200 & 0x300 are
        // both non-zero, so the location text and handler blocks also run, along with the icons.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Cards are invalidated outside the lock so no other binding's work runs while this object
        // is locked.
        appUpdateCard.invalidateAll();
        notificationsDisabledCard.invalidateAll();
        deviceTimeErrorCard.invalidateAll();
        synchronizationErrorCard.invalidateAll();
        transportUnsentCard.invalidateAll();
        transportUnreceivedCard.invalidateAll();
        workListCard.invalidateAll();
        // Asks for executeBindings to run later; invalidating does not touch any views by itself.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appUpdateCard.hasPendingBindings()) {
            return true;
        }
        if (notificationsDisabledCard.hasPendingBindings()) {
            return true;
        }
        if (deviceTimeErrorCard.hasPendingBindings()) {
            return true;
        }
        if (synchronizationErrorCard.hasPendingBindings()) {
            return true;
        }
        if (transportUnsentCard.hasPendingBindings()) {
            return true;
        }
        if (transportUnreceivedCard.hasPendingBindings()) {
            return true;
        }
        if (workListCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setCurrentLocation(@Nullable eu.renrinex.android.entity.CustomerLocation CurrentLocation) {
        // The field is written before the dirty bit is set, so a pass that sees bit 7 also sees
        // the new value.
        this.mCurrentLocation = CurrentLocation;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies property observers with the location's property id. requestRebind then
        // schedules executeBindings; no view changes here.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.MainActivityHandler Handler) {
        // Same order as setCurrentLocation, using bit 8 and the handler's property id. A null
        // handler is accepted and clears the click listeners on the next pass.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Sends the owner on to all seven included cards so their bindings use the same lifecycle
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        appUpdateCard.setLifecycleOwner(lifecycleOwner);
        notificationsDisabledCard.setLifecycleOwner(lifecycleOwner);
        deviceTimeErrorCard.setLifecycleOwner(lifecycleOwner);
        synchronizationErrorCard.setLifecycleOwner(lifecycleOwner);
        transportUnsentCard.setLifecycleOwner(lifecycleOwner);
        transportUnreceivedCard.setLifecycleOwner(lifecycleOwner);
        workListCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWorkListCard((eu.renrinex.android.databinding.CardWorkListsBinding) object, fieldId);
            case 1 :
                return onChangeSynchronizationErrorCard((eu.renrinex.android.databinding.SynchronizationErrorCardBinding) object, fieldId);
            case 2 :
                return onChangeTransportUnreceivedCard((eu.renrinex.android.databinding.TransportUnreceivedCardBinding) object, fieldId);
            case 3 :
                return onChangeNotificationsDisabledCard((eu.renrinex.android.databinding.NotificationsDisabledCardBinding) object, fieldId);
            case 4 :
                return onChangeTransportUnsentCard((eu.renrinex.android.databinding.TransportUnsentCardBinding) object, fieldId);
            case 5 :
                return onChangeAppUpdateCard((eu.renrinex.android.databinding.AppUpdateCardBinding) object, fieldId);
            case 6 :
                return onChangeDeviceTimeErrorCard((eu.renrinex.android.databinding.DeviceTimeErrorCardBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change; it sets this card's bit (localFieldId 0 maps to 0x1, id 1
     * to 0x2, up to id 6 to 0x40). Returning true lets the base class request a rebind. None of
     * the masks in executeBindings test bits 0 to 6; the card itself is refreshed by
     * executeBindingsOn.
     */
    private boolean onChangeWorkListCard(eu.renrinex.android.databinding.CardWorkListsBinding WorkListCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for localFieldId 1, setting bit 0x2.
     */
    private boolean onChangeSynchronizationErrorCard(eu.renrinex.android.databinding.SynchronizationErrorCardBinding SynchronizationErrorCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for localFieldId 2, setting bit 0x4.
     */
    private boolean onChangeTransportUnreceivedCard(eu.renrinex.android.databinding.TransportUnreceivedCardBinding TransportUnreceivedCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for localFieldId 3, setting bit 0x8.
     */
    private boolean onChangeNotificationsDisabledCard(eu.renrinex.android.databinding.NotificationsDisabledCardBinding NotificationsDisabledCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for localFieldId 4, setting bit 0x10.
     */
    private boolean onChangeTransportUnsentCard(eu.renrinex.android.databinding.TransportUnsentCardBinding TransportUnsentCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for localFieldId 5, setting bit 0x20.
     */
    private boolean onChangeAppUpdateCard(eu.renrinex.android.databinding.AppUpdateCardBinding AppUpdateCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for localFieldId 6, setting bit 0x40.
     */
    private boolean onChangeDeviceTimeErrorCard(eu.renrinex.android.databinding.DeviceTimeErrorCardBinding DeviceTimeErrorCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock. A setter called while views are being updated
        // then sets fresh bits for the next pass and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currentLocationsName = null;
        // Each input field is read once into a local, so every block in this pass uses the same
        // location and handler.
        eu.renrinex.android.entity.CustomerLocation currentLocation = mCurrentLocation;
        eu.renrinex.android.handler.MainActivityHandler handler = mHandler;
        java.lang.CharSequence handlerBuildTypeText = null;
        // Zero equals View.VISIBLE. With a null handler, buildType is shown with null text and
        // every click listener set below is null.
        int handlerBuildTypeVisibility = 0;
        OnClickListenerImpl handlerOnLogoutClick = null;
        OnClickListenerImpl1 handlerOnGetInfoClick = null;
        OnClickListenerImpl2 handlerOnSettingsClick = null;
        OnClickListenerImpl3 handlerOnLinkSlaughterTagsClick = null;
        OnClickListenerImpl4 handlerOnPerformActionClick = null;
        OnClickListenerImpl5 handlerOnToGroupClick = null;
        OnClickListenerImpl6 handlerOnToPenClick = null;
        OnClickListenerImpl7 handlerOnCreateTransportClick = null;
        OnClickListenerImpl8 handlerOnToTransportsClick = null;

        // Mask 0x280 is bit 7 or bit 9. For example, after setHandler alone the mask is 0x100, and
        // 0x100 & 0x280 is 0, so the location name is neither read nor re-set.
        if ((dirtyFlags & 0x280L) != 0) {

                // A null location leaves the name null, which clears currentLocationName's text
                // below.
                if (currentLocation != null) {
                    currentLocationsName = currentLocation.name();
                }
        }
        // Mask 0x300 is bit 8 or bit 9, so a new handler or a full invalidate recomputes the
        // listeners and the build-type text and visibility.
        if ((dirtyFlags & 0x300L) != 0) {

                if (handler != null) {
                    if (logoutListener == null) {
                        logoutListener = new OnClickListenerImpl();
                    }
                    // The handler is non-null in this branch, so setValue always returns the
                    // listener itself here.
                    handlerOnLogoutClick = logoutListener.setValue(handler);
                    if (getInfoListener == null) {
                        getInfoListener = new OnClickListenerImpl1();
                    }
                    handlerOnGetInfoClick = getInfoListener.setValue(handler);
                    handlerBuildTypeVisibility = handler.getBuildTypeVisibility();
                    if (settingsListener == null) {
                        settingsListener = new OnClickListenerImpl2();
                    }
                    handlerOnSettingsClick = settingsListener.setValue(handler);
                    if (linkSlaughterTagsListener == null) {
                        linkSlaughterTagsListener = new OnClickListenerImpl3();
                    }
                    handlerOnLinkSlaughterTagsClick = linkSlaughterTagsListener.setValue(handler);
                    if (performActionListener == null) {
                        performActionListener = new OnClickListenerImpl4();
                    }
                    handlerOnPerformActionClick = performActionListener.setValue(handler);
                    if (toGroupListener == null) {
                        toGroupListener = new OnClickListenerImpl5();
                    }
                    handlerOnToGroupClick = toGroupListener.setValue(handler);
                    handlerBuildTypeText = handler.getBuildTypeText();
                    if (toPenListener == null) {
                        toPenListener = new OnClickListenerImpl6();
                    }
                    handlerOnToPenClick = toPenListener.setValue(handler);
                    if (createTransportListener == null) {
                        createTransportListener = new OnClickListenerImpl7();
                    }
                    handlerOnCreateTransportClick = createTransportListener.setValue(handler);
                    if (toTransportsListener == null) {
                        toTransportsListener = new OnClickListenerImpl8();
                    }
                    handlerOnToTransportsClick = toTransportsListener.setValue(handler);
                }
        }
        // Applied even when the handler is null, so stale listeners from an earlier handler are
        // removed; the three cards that take a handler receive the same value.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buildType, handlerBuildTypeText);
            this.buildType.setVisibility(handlerBuildTypeVisibility);
            this.createTransportCard.setOnClickListener(handlerOnCreateTransportClick);
            this.getInfoCard.setOnClickListener(handlerOnGetInfoClick);
            this.logout.setOnClickListener(handlerOnLogoutClick);
            this.notificationsDisabledCard.setHandler(handler);
            this.performActionCard.setOnClickListener(handlerOnPerformActionClick);
            this.settings.setOnClickListener(handlerOnSettingsClick);
            this.slaughterCard.setOnClickListener(handlerOnLinkSlaughterTagsClick);
            this.toGroupCard.setOnClickListener(handlerOnToGroupClick);
            this.toPenCard.setOnClickListener(handlerOnToPenClick);
            this.toTransportsCard.setOnClickListener(handlerOnToTransportsClick);
            this.transportUnreceivedCard.setHandler(handler);
            this.transportUnsentCard.setHandler(handler);
        }
        // Bit 9 is set only by invalidateAll, so the icons are built on the first pass and after
        // each later invalidateAll, never after a single setter.
        if ((dirtyFlags & 0x200L) != 0) {

            // The card icons use the large icon size and take their tint from the matching
            // header's text colours; the header must already be mapped.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.createTransportIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.plus_square, this.createTransportIcon.getResources().getDimension(R.dimen.icon_size_lg), this.createTransportHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.getInfoIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.info_circle, this.getInfoIcon.getResources().getDimension(R.dimen.icon_size_lg), this.getInfoHeader.getTextColors());
            // The logout start icon uses the medium size and the warning colour resolved from the
            // view's context.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.logout, nl.elvevex.android.shared.font.FontAwesome.Icon.sign_out, this.logout.getResources().getDimension(R.dimen.icon_size_md), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.logout.getContext(), R.color.warning));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.performActionIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_circle_right, this.performActionIcon.getResources().getDimension(R.dimen.icon_size_lg), this.performActionHeader.getTextColors());
            // Settings passes a null colour list, so its icon gets no tint from here, unlike
            // logout.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.settings, nl.elvevex.android.shared.font.FontAwesome.Icon.cog, this.settings.getResources().getDimension(R.dimen.icon_size_md), (android.content.res.ColorStateList) null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.slaughterIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.list_ol, this.slaughterIcon.getResources().getDimension(R.dimen.icon_size_lg), this.slaughterHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.toGroupIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.th_large, this.toGroupIcon.getResources().getDimension(R.dimen.icon_size_lg), this.toGroupHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.toPenIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, this.toPenIcon.getResources().getDimension(R.dimen.icon_size_lg), this.toPenHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.toTransportsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.truck, this.toTransportsIcon.getResources().getDimension(R.dimen.icon_size_lg), this.toTransportsHeader.getTextColors());
        }
        // Runs after the icon block but depends only on the name computed at the top; with mask
        // 0x100 it is skipped as traced above.
        if ((dirtyFlags & 0x280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentLocationName, currentLocationsName);
        }
        // Each card's own pending bindings run after this layout's views are set, including the
        // handler just passed to three of the cards.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.appUpdateCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.notificationsDisabledCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.deviceTimeErrorCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.synchronizationErrorCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.transportUnsentCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.transportUnreceivedCard);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.workListCard);
    }
    /**
     * Forwards a click to the handler's create-transport method. onClick uses whatever handler
     * setValue stored last.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        /**
         * Returns null for a null handler so the caller sets no listener at all, instead of one
         * that would dereference null in onClick. The same holds for each listener class below.
         */
        public OnClickListenerImpl7 setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCreateTransportClick(arg0);
        }
    }
    /**
     * Forwards a click to the handler's get-info method.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        public OnClickListenerImpl1 setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGetInfoClick(arg0);
        }
    }
    /**
     * Forwards a click to the handler's logout method; it is attached to the logout view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        public OnClickListenerImpl setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLogoutClick(arg0);
        }
    }
    /**
     * Forwards a click to the handler's settings method.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        public OnClickListenerImpl2 setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSettingsClick(arg0);
        }
    }
    /**
     * Forwards a click to the handler's slaughter-tag linking method; it is attached to
     * slaughterCard.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        public OnClickListenerImpl3 setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLinkSlaughterTagsClick(arg0);
        }
    }
    /**
     * Forwards a click to the handler's perform-action method.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        public OnClickListenerImpl4 setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPerformActionClick(arg0);
        }
    }
    /**
     * Forwards a click to the handler's to-group method.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        public OnClickListenerImpl5 setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToGroupClick(arg0);
        }
    }
    /**
     * Forwards a click to the handler's to-pen method.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        public OnClickListenerImpl6 setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToPenClick(arg0);
        }
    }
    /**
     * Forwards a click to the handler's to-transports method.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private eu.renrinex.android.handler.MainActivityHandler value;
        public OnClickListenerImpl8 setValue(eu.renrinex.android.handler.MainActivityHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToTransportsClick(arg0);
        }
    }
}
