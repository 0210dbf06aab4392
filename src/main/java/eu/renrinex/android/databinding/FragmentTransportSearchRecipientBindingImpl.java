/*
 * Keeps the recipient-search screen in step with SearchTransportRecipientViewModel and a
 * connectivity LiveData. Each observed value owns a bit in mDirtyFlags; its change callback sets
 * that bit, and executeBindings rereads only the inputs whose bits are set, derives visibility and
 * enablement from them and pushes the results into the views and the two included bindings.
 * Setting the view model or invalidating everything sets a bit that the update masks contain, so
 * the next pass rereads the model. The verify and confirm clicks call the view model, and the
 * checkbox and the text field write user input back to isPublic and governmentCode.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.TransportRecipient;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;
import eu.renrinex.android.viewmodel.SearchTransportRecipientViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Str;

public class FragmentTransportSearchRecipientBindingImpl extends FragmentTransportSearchRecipientBinding implements OnClickListener.Listener {

    /**
     * The view at binding index 3 hosts two included layouts, whose bindings land at indices 11
     * and 12. sViewsWithIds adds the TextInputLayout, which is found by id, at index 13. Together
     * these make up the 14 slots that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(3, 
            new String[] {"partial_alpha_numeric_input_type", "list_item_customer_location"},
            new int[] {11, 12},
            new int[] {R.layout.partial_alpha_numeric_input_type,
                R.layout.list_item_customer_location});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recipientGovernmentCodeLayout, 13);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * Click callbacks with source ids 1 (verify) and 2 (confirm); both dispatch to
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback100;
    private final View.OnClickListener mCallback101;
    /**
     * Views with no public field. mboundView6 shows only while connected with a non-empty code.
     * mboundView8 is the checkbox bound two-way to isPublic, and mboundView9 hides together with
     * it.
     */
    private final ConstraintLayout mboundView3;
    private final TextView mboundView6;
    private final CheckBox mboundView8;
    private final TextView mboundView9;

    public FragmentTransportSearchRecipientBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and returns the 14-slot array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentTransportSearchRecipientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, matching cases 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (PartialAlphaNumericInputTypeBinding) bindings[11]
            , (MaterialButton) bindings[2]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[5]
            , (ListItemCustomerLocationBinding) bindings[12]
            , (TextView) bindings[7]
            , (TextInputLayout) bindings[13]
            , (TextInputEditText) bindings[4]
            , (MaterialButton) bindings[1]
            );
        // Registers the included bindings as children, so their pending work follows this binding.
        setContainedBinding(this.alphaNumericSwitch);
        // Clears the binding tags that mapBindings used to locate each view.
        this.confirm.setTag(null);
        this.downloadProgress.setTag(null);
        this.instruction.setTag(null);
        setContainedBinding(this.locationInfo);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (CheckBox) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.noInternetConnection.setTag(null);
        this.transportRecipientGovernmentCode.setTag(null);
        this.verify.setTag(null);
        // Ties this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback100 = new OnClickListener(this, 1);
        mCallback101 = new OnClickListener(this, 2);
        // Runs last, so the first pass already sees every view handle and callback assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x200 is part of the masks in executeBindings, so the
                // next pass rereads the inputs. It is also the only bit that installs the
                // listeners and icons. This replaces the all-ones starting value of mDirtyFlags
                // before any pass runs.
                mDirtyFlags = 0x200L;
        }
        // The included bindings keep their own flags, so they have to be invalidated explicitly.
        alphaNumericSwitch.invalidateAll();
        locationInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true if this binding or either included binding has unexecuted changes. It reads
        // its own flags under the same lock that writers use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (alphaNumericSwitch.hasPendingBindings()) {
            return true;
        }
        if (locationInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setIsConnected(InternetConnectionLiveData IsConnected) {
        // Registers the LiveData as observable slot 2, so later value changes reach
        // onChangeIsConnected and set 0x4 again.
        updateLiveDataRegistration(2, IsConnected);
        this.mIsConnected = IsConnected;
        synchronized(this) {
            // 0x4 sits in the masks for the offline warning (0x204) and the connected hint
            // (0x30c).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setViewModel(SearchTransportRecipientViewModel ViewModel) {
        // The view model itself is not observed. Its inner observables are registered in
        // executeBindings under slots 0, 1, 3, 5 and 7, so a new view model takes effect only
        // through bit 0x100 and the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData-backed expressions only receive updates when a lifecycle owner is set, so the
        // owner is also passed to both included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        alphaNumericSwitch.setLifecycleOwner(lifecycleOwner);
        locationInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecipient((LiveData<TransportRecipient>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPublic((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsConnected((InternetConnectionLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelGovernmentCode((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeAlphaNumericSwitch((PartialAlphaNumericInputTypeBinding) object, fieldId);
            case 5 :
                return onChangeViewModelIsTransporter((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeLocationInfo((ListItemCustomerLocationBinding) object, fieldId);
            case 7 :
                return onChangeViewModelIsSearching((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecipient(LiveData<TransportRecipient> ViewModelRecipient, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the binding dirty. Every other
        // property id returns false and causes no rebind; the seven handlers below follow the same
        // rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPublic(ObservableBoolean ViewModelIsPublic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsConnected(InternetConnectionLiveData IsConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGovernmentCode(MutableLiveData<String> ViewModelGovernmentCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlphaNumericSwitch(PartialAlphaNumericInputTypeBinding AlphaNumericSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTransporter(ObservableBoolean ViewModelIsTransporter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationInfo(ListItemCustomerLocationBinding LocationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSearching(ObservableBoolean ViewModelIsSearching, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives mid-pass then sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> isConnected = mIsConnected;
        SearchTransportRecipientViewModel viewModel = mViewModel;
        Boolean isConnectedGetValue = null;
        boolean isConnectedUnboxed = false;
        LiveData<TransportRecipient> viewModelRecipient = null;
        TransportRecipient viewModelRecipientGetValue = null;
        boolean recipientIsNull = false;
        boolean recipientIsNotNull = false;
        ObservableBoolean viewModelIsPublic = null;
        boolean isPublicGet = false;
        MutableLiveData<String> viewModelGovernmentCode = null;
        String governmentCodeGetValue = null;
        ObservableBoolean viewModelIsTransporter = null;
        boolean isTransporterGet = false;
        CustomerLocationListItemViewModel viewModelLocationInfoViewModel = null;
        ObservableBoolean viewModelIsSearching = null;
        boolean isSearchingGet = false;
        boolean governmentCodeNotEmpty = false;

        if ((dirtyFlags & 0x30cL) != 0) {
                if (isConnected != null) {
                    isConnectedGetValue = isConnected.getValue();
                }
                // safeUnbox turns a missing value into false, so an unset connectivity value
                // counts as offline for the hint.
                isConnectedUnboxed = ViewDataBinding.safeUnbox(isConnectedGetValue);
            if((dirtyFlags & 0x30cL) != 0) {
                if(isConnectedUnboxed) {
                        // Bits from 0x400 upward mark which branch a boolean took, not input
                        // changes. Later steps consult them to fetch only the values that a
                        // ternary actually needs. Here 0x800 means connected and 0x400 means not
                        // connected.
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x3abL) != 0) {

            if ((dirtyFlags & 0x383L) != 0) {

                    if (viewModel != null) {
                        viewModelRecipient = viewModel.getRecipient();
                    }
                // Re-registers slot 0 on each pass, so the binding observes whichever recipient
                // LiveData the current view model returns.
                updateLiveDataRegistration(0, viewModelRecipient);

                if (viewModelRecipient != null) {
                    viewModelRecipientGetValue = viewModelRecipient.getValue();
                }
                if((dirtyFlags & 0x381L) != 0) {
                    recipientIsNull = viewModelRecipientGetValue == null;
                    if((dirtyFlags & 0x381L) != 0) {
                        if(recipientIsNull) {
                                // 0x80000 and 0x40000 record recipientIsNull as true and false.
                                // 0x8000 and 0x4000 record a present and an absent recipient for
                                // the instruction, and 0x200000 and 0x100000 the same test for the
                                // confirm button.
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                }
                recipientIsNotNull = viewModelRecipientGetValue != null;
                if((dirtyFlags & 0x381L) != 0) {
                    if(recipientIsNotNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x303L) != 0) {
                    if(recipientIsNotNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        viewModelIsPublic = viewModel.getIsPublic();
                    }
                updateRegistration(1, viewModelIsPublic);

                if (viewModelIsPublic != null) {
                    isPublicGet = viewModelIsPublic.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        viewModelGovernmentCode = viewModel.getGovernmentCode();
                    }
                updateLiveDataRegistration(3, viewModelGovernmentCode);

                if (viewModelGovernmentCode != null) {
                    governmentCodeGetValue = viewModelGovernmentCode.getValue();
                }
            }
            if ((dirtyFlags & 0x328L) != 0) {

                    if (viewModel != null) {
                        viewModelIsTransporter = viewModel.getIsTransporter();
                    }
                updateRegistration(5, viewModelIsTransporter);

                if (viewModelIsTransporter != null) {
                    isTransporterGet = viewModelIsTransporter.get();
                }
                if((dirtyFlags & 0x328L) != 0) {
                    if((isTransporterGet)) {
                            // 0x2000 means transporter and 0x1000 means not a transporter. Only
                            // the second case makes hideIsPublic depend on the code, so 0x1000
                            // requests that value below.
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        viewModelLocationInfoViewModel = viewModel.getLocationInfoViewModel();
                    }
            }
            if ((dirtyFlags & 0x388L) != 0) {

                    if (viewModel != null) {
                        viewModelIsSearching = viewModel.getIsSearching();
                    }
                updateRegistration(7, viewModelIsSearching);

                if (viewModelIsSearching != null) {
                    isSearchingGet = viewModelIsSearching.get();
                }
                if((dirtyFlags & 0x388L) != 0) {
                    if((isSearchingGet)) {
                            // 0x20000 means searching and 0x10000 means not searching. Only the
                            // not-searching case needs governmentCodeBlank for the verify button.
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
        }
        // values that are only needed for some of the flags set above
        if ((dirtyFlags & 0x145800L) != 0) {

                // With no recipient (0x100000), showConfirm falls back to isPublic, so isPublic is
                // read here even if the 0x302 block above was skipped.
                if ((dirtyFlags & 0x100000L) != 0) {

                        if (viewModel != null) {
                            viewModelIsPublic = viewModel.getIsPublic();
                        }
                    updateRegistration(1, viewModelIsPublic);

                    if (viewModelIsPublic != null) {
                        isPublicGet = viewModelIsPublic.get();
                    }
                }
            // Needed when connected (0x800, for the hint) or when not a transporter (0x1000, for
            // hideIsPublic). A null code counts as length 0, so governmentCodeNotEmpty is false,
            // while "A1" gives true.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (viewModel != null) {
                        viewModelGovernmentCode = viewModel.getGovernmentCode();
                    }
                updateLiveDataRegistration(3, viewModelGovernmentCode);

                if (viewModelGovernmentCode != null) {
                    governmentCodeGetValue = viewModelGovernmentCode.getValue();
                }

                    governmentCodeNotEmpty = ((governmentCodeGetValue != null) ? governmentCodeGetValue.length() : 0) > 0;
            }
            // Both recipient branches let isSearching decide visibility: 0x4000 for the
            // instruction and 0x40000 for the location info.
            if ((dirtyFlags & 0x44000L) != 0) {

                    if (viewModel != null) {
                        viewModelIsSearching = viewModel.getIsSearching();
                    }
                updateRegistration(7, viewModelIsSearching);

                if (viewModelIsSearching != null) {
                    isSearchingGet = viewModelIsSearching.get();
                }
                if((dirtyFlags & 0x388L) != 0) {
                    if((isSearchingGet)) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
        }

        // Example: when connected with code "A1", mboundView6 shows. When offline, or connected
        // with an empty code, it stays hidden.
        boolean showConnectedHint = ((dirtyFlags & 0x30cL) != 0 && isConnectedUnboxed) ? governmentCodeNotEmpty : false;
        boolean hideIsPublic = false;
        if ((dirtyFlags & 0x328L) != 0) {
                // A transporter never sees the public checkbox or mboundView9. For everyone else
                // they hide as soon as any code has been typed.
                hideIsPublic = isTransporterGet ? true : governmentCodeNotEmpty;
        }
        boolean hideInstruction = false;
        boolean hideLocationInfo = false;
        if ((dirtyFlags & 0x381L) != 0) {
                // With a recipient, the instruction is hidden and the location info shows unless a
                // search is running. Without one, the location info is hidden and the instruction
                // shows unless a search is running.
                hideInstruction = recipientIsNotNull ? true : isSearchingGet;
                hideLocationInfo = recipientIsNull ? true : isSearchingGet;
        }
        boolean showConfirm = false;
        if ((dirtyFlags & 0x303L) != 0) {
                // Confirm shows and verify is gone when a recipient exists or the public box is
                // checked. Otherwise verify shows instead.
                showConfirm = recipientIsNotNull ? true : isPublicGet;
        }
        boolean governmentCodeBlank = false;
        // Read only when no search is running, which is the only case where blankness changes
        // verifyEnabled.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (viewModel != null) {
                    viewModelGovernmentCode = viewModel.getGovernmentCode();
                }
            updateLiveDataRegistration(3, viewModelGovernmentCode);

            if (viewModelGovernmentCode != null) {
                governmentCodeGetValue = viewModelGovernmentCode.getValue();
            }
                governmentCodeBlank = Str.isBlank(governmentCodeGetValue);
        }
        boolean verifyEnabled = false;
        if ((dirtyFlags & 0x388L) != 0) {
                // Example: while searching, the result is false whatever the code. When not
                // searching, verify is enabled only if Str.isBlank reports the code as not blank.
                verifyEnabled = !(isSearchingGet ? true : governmentCodeBlank);
        }

        // 0x200 is set only by invalidateAll. The click listeners, text watcher and icons are
        // therefore installed once per full invalidation, not on every change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.confirm.setOnClickListener(mCallback101);
            IconDrawableBindingAdapters.setEndIcon(this.confirm, FontAwesome.Icon.check, 0.0F, null);
            // The checked-change hook drives the inverse listener that writes isPublic; the text
            // watcher below does the same for governmentCode.
            CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView8androidCheckedAttrChanged);
            IconDrawableBindingAdapters.setEndIcon(this.noInternetConnection, FontAwesome.Icon.warning, 0.0F, null);
            TextViewBindingAdapter.setTextWatcher(this.transportRecipientGovernmentCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, transportRecipientGovernmentCodeandroidTextAttrChanged);
            this.verify.setOnClickListener(mCallback100);
            IconDrawableBindingAdapters.setEndIcon(this.verify, FontAwesome.Icon.search, 0.0F, null);
        }
        if ((dirtyFlags & 0x303L) != 0) {

            VisibilityBindingAdapters.setToGoneUnless(this.confirm, showConfirm);
            VisibilityBindingAdapters.setToGoneIf(this.verify, showConfirm);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            VisibilityBindingAdapters.setToGoneUnless(this.downloadProgress, isSearchingGet);
        }
        if ((dirtyFlags & 0x381L) != 0) {

            VisibilityBindingAdapters.setToGoneIf(this.instruction, hideInstruction);
            VisibilityBindingAdapters.setToGoneIf(this.locationInfo.getRoot(), hideLocationInfo);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Hands the location view model to the included binding; its views update when that
            // binding executes at the end of this pass.
            this.locationInfo.setViewModel(viewModelLocationInfoViewModel);
        }
        if ((dirtyFlags & 0x30cL) != 0) {

            VisibilityBindingAdapters.setToGoneUnless(this.mboundView6, showConnectedHint);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView8, isPublicGet);
        }
        if ((dirtyFlags & 0x328L) != 0) {

            VisibilityBindingAdapters.setToGoneIf(this.mboundView8, hideIsPublic);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView9, hideIsPublic);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            VisibilityBindingAdapters.setToGoneIf(this.noInternetConnection, isConnectedGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.transportRecipientGovernmentCode, governmentCodeGetValue);
        }
        if ((dirtyFlags & 0x388L) != 0) {

            this.verify.setEnabled(verifyEnabled);
        }
        // The included bindings run their pending updates last, after this pass has set their
        // variable and visibility.
        executeBindingsOn(alphaNumericSwitch);
        executeBindingsOn(locationInfo);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source 1 (verify) searches with the current code value, and source 2 (confirm) passes
        // the current recipient value. Nothing happens when the view model or the LiveData it
        // returns is null.
        switch(sourceId) {
            case 1: {
                SearchTransportRecipientViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    MutableLiveData<String> viewModelGovernmentCode = viewModel.getGovernmentCode();
                    if (viewModelGovernmentCode != null) {
                        viewModel.onSearchRecipient(viewModelGovernmentCode.getValue());
                    }
                }
                break;
            }
            case 2: {
                SearchTransportRecipientViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    LiveData<TransportRecipient> viewModelRecipient = viewModel.getRecipient();
                    if (viewModelRecipient != null) {
                        viewModel.onRecipientConfirmed(viewModelRecipient.getValue());
                    }
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView8androidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the checkbox changes and copies its checked state into isPublic. That change
        // comes back through slot 1 and rebinds the checked state and the confirm/verify
        // visibility.
        @Override
        public void onChange() {
            // Inverse of ViewModel.isPublic
            boolean viewModelIsPublicIsPublic = mboundView8.isChecked();
            SearchTransportRecipientViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelIsPublic = viewModel.getIsPublic();
                if (viewModelIsPublic != null) {
                    viewModelIsPublic.set(viewModelIsPublicIsPublic);
                }
            }
        }
    };
    /**
     * Runs on text edits and copies the field text into governmentCode. That change comes back
     * through slot 3 and re-evaluates verify enablement, the connected hint, checkbox visibility
     * and the field text.
     */
    private InverseBindingListener transportRecipientGovernmentCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.governmentCode
            String viewModelGovernmentCode = TextViewBindingAdapter.getTextString(transportRecipientGovernmentCode);
            SearchTransportRecipientViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelGovernmentCode1 = viewModel.getGovernmentCode();
                if (viewModelGovernmentCode1 != null) {
                    viewModelGovernmentCode1.setValue(viewModelGovernmentCode);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
