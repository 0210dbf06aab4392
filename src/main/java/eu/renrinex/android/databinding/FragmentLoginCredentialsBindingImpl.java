/*
 * Keeps a login-credentials layout in sync with a LoginViewModel in both directions. Values flow
 * out to the views: SSO settings, the remember-me flag, a pending reauthorization action, the user
 * login code and the company name or code. The username text and the remember-me check state flow
 * back in. Change callbacks, setViewModel and invalidateAll only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a copy of the bits, clears them, re-reads and
 * re-observes only the view model members whose bits are set, and updates only the views that
 * depend on them. The included device-time-error card binding is invalidated, given the lifecycle
 * owner and executed along with this binding.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentLoginCredentialsBindingImpl extends FragmentLoginCredentialsBinding {
    /**
     * Slot in the 14-entry bindings array that holds the included card's binding; the constructor
     * casts bindings[11] to DeviceTimeErrorCardBinding.
     */
    private static final int INCLUDED_LAYOUT_LIB_DEVICETIMEERROR_0 = 11;

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 14 matches the view count passed to mapBindings. setIncludes(1, ...) places the
        // include inside the view at slot 1, the ConstraintLayout kept as mboundView1.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"device_time_error_card"},
            new int[] {INCLUDED_LAYOUT_LIB_DEVICETIMEERROR_0},
            new int[] {R.layout.device_time_error_card});
        // Views that have ids but no expressions: credentialsCard goes to slot 12 and message to
        // slot 13, which the constructor hands to the superclass as the card and a text view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.credentialsCard, 12);
        sViewsWithIds.put(R.id.message, 13);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Reverse half of the two-way binding on the checkbox: it copies isChecked into
     * viewModel.rememberMe. If the view model or its rememberMe is null, the new state is dropped.
     * It is attached only in the one-time setup branch of executeBindings (flag 0x100).
     */
    private androidx.databinding.InverseBindingListener rememberMeandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rememberMe.get()
            //         is viewModel.rememberMe.set((boolean) callbackArg_0)
            boolean callbackArg_0 = rememberMe.isChecked();
            // localize variables for thread safety
            // viewModel.rememberMe
            androidx.databinding.ObservableBoolean viewModelRememberMe = null;
            // viewModel
            eu.renrinex.android.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel.rememberMe != null
            boolean viewModelRememberMeJavaLangObjectNull = false;



            // The same boolean is reused for both null checks: first the view model, then its
            // rememberMe field.
            viewModelRememberMeJavaLangObjectNull = (viewModel) != (null);
            if (viewModelRememberMeJavaLangObjectNull) {



                // mViewModel was copied into a local first, so a concurrent setViewModel cannot
                // swap it between the check and this read.
                viewModelRememberMe = viewModel.getRememberMe();

                viewModelRememberMeJavaLangObjectNull = (viewModelRememberMe) != (null);
                if (viewModelRememberMeJavaLangObjectNull) {




                    viewModelRememberMe.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse half of the two-way binding on the username field: it copies the current text as a
     * String into viewModel.userLoginCode with setValue. LiveData only accepts setValue on the
     * main thread, where text watcher callbacks run. A null view model or null LiveData drops the
     * edit.
     */
    private androidx.databinding.InverseBindingListener usernameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userLoginCode.getValue()
            //         is viewModel.userLoginCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(username);
            // localize variables for thread safety
            // viewModel.userLoginCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserLoginCode = null;
            // viewModel.userLoginCode != null
            boolean viewModelUserLoginCodeJavaLangObjectNull = false;
            // viewModel
            eu.renrinex.android.viewmodel.LoginViewModel viewModel = mViewModel;



            viewModelUserLoginCodeJavaLangObjectNull = (viewModel) != (null);
            if (viewModelUserLoginCodeJavaLangObjectNull) {


                viewModelUserLoginCode = viewModel.getUserLoginCode();

                viewModelUserLoginCodeJavaLangObjectNull = (viewModelUserLoginCode) != (null);
                if (viewModelUserLoginCodeJavaLangObjectNull) {




                    // This write makes userLoginCode notify slot 3, which sets flag 0x8 and
                    // rebinds username. The setText there sees unchanged contents and leaves the
                    // field alone.
                    viewModelUserLoginCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with exactly
     * 0x100 before any binding pass reads it.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view tree and fills a 14-slot array with the views and the
     * included binding at the indices declared in sIncludes and sViewsWithIds.
     */
    public FragmentLoginCredentialsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentLoginCredentialsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, matching the localFieldId cases 0 to 6 in
        // onFieldChange. The array indices fix which mapped view becomes which superclass field.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (eu.renrinex.android.databinding.DeviceTimeErrorCardBinding) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[5]
            );
        // Each mapped view has its tag cleared after mapping, so no layout marker stays on these
        // views.
        this.changeCompany.setTag(null);
        this.currentCompanyName.setTag(null);
        // Registers the included card as a child binding of this one.
        setContainedBinding(this.deviceTimeErrorCard);
        this.forgotPassword.setTag(null);
        this.login.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.password.setTag(null);
        this.rememberMe.setTag(null);
        this.ssoLogin.setTag(null);
        this.username.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full binding pass; see invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x100 is part of every section mask in
                // executeBindings, so the next pass reads every member and also runs the one-time
                // setup of icons and reverse listeners.
                mDirtyFlags = 0x100L;
        }
        deviceTimeErrorCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card counts too, even when this binding's own flags are
        // clear.
        if (deviceTimeErrorCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.LoginViewModel Variable) {
        // The new view model is stored before bit 0x80 is set. Since 0x80 is part of every member
        // mask (0x185, 0x182, 0x188, 0x1d0), the next pass re-reads every member and moves each
        // observer registration to the new objects.
        this.mViewModel = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData values are only observed while a lifecycle owner is set, so the owner is passed
        // on to the included card as well.
        super.setLifecycleOwner(lifecycleOwner);
        deviceTimeErrorCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration in executeBindings. Case n sets bit 1 << n. A true return
        // asks the framework for another binding pass; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSsoSettings((androidx.lifecycle.LiveData<eu.renrinex.android.api.leeo.v2.ApiAuthenticationSettings>) object, fieldId);
            case 1 :
                return onChangeViewModelRememberMe((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelActionForReauthorization((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.ApiAction>) object, fieldId);
            case 3 :
                return onChangeViewModelUserLoginCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCompanyName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDeviceTimeErrorCard((eu.renrinex.android.databinding.DeviceTimeErrorCardBinding) object, fieldId);
            case 6 :
                return onChangeViewModelCompanyLoginCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSsoSettings(androidx.lifecycle.LiveData<eu.renrinex.android.api.leeo.v2.ApiAuthenticationSettings> ViewModelSsoSettings, int fieldId) {
        // fieldId 0 stands for a change of the whole observed value. Any other id is ignored and
        // no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRememberMe(androidx.databinding.ObservableBoolean ViewModelRememberMe, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionForReauthorization(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.ApiAction> ViewModelActionForReauthorization, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserLoginCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserLoginCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyName(androidx.lifecycle.LiveData<java.lang.String> ViewModelCompanyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is outside every mask tested in executeBindings. A change here only marks this
     * binding pending; the card's own update runs through executeBindingsOn at the end.
     */
    private boolean onChangeDeviceTimeErrorCard(eu.renrinex.android.databinding.DeviceTimeErrorCardBinding DeviceTimeErrorCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is included in masks 0x1df and 0x1d0, so a change to the company login code
     * recomputes the company name text.
     */
    private boolean onChangeViewModelCompanyLoginCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCompanyLoginCode, int fieldId) {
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
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // pass sets fresh bits and triggers another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        eu.renrinex.android.viewmodel.LoginViewModel viewModel = mViewModel;
        // viewModel.ssoSettings.getValue() == null
        boolean viewModelSsoSettingsGetValueNull = false;
        // String.format(@string/login_with, viewModel.ssoSettings.getValue().idpName)
        java.lang.String ssoLoginText = null;
        // viewModel.ssoSettings.getValue().forceUsage
        java.lang.Boolean viewModelSsoSettingsForceUsage = null;
        // safeUnbox(viewModel.ssoSettings.getValue().forceUsage)
        boolean viewModelSsoSettingsForceUsageUnboxed = false;
        // viewModel.rememberMe.get()
        boolean viewModelRememberMeGet = false;
        // viewModel.actionForReauthorization
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.ApiAction> viewModelActionForReauthorization = null;
        // viewModel.actionForReauthorization.getValue()
        eu.renrinex.android.entity.ApiAction viewModelActionForReauthorizationGetValue = null;
        // viewModel.actionForReauthorization.getValue() != null
        boolean viewModelActionForReauthorizationGetValueNotNull = false;
        // viewModel.userLoginCode.getValue()
        java.lang.String viewModelUserLoginCodeGetValue = null;
        // viewModel.companyName.getValue()
        java.lang.String viewModelCompanyNameGetValue = null;
        // viewModel.companyName.getValue() == null
        boolean viewModelCompanyNameGetValueNull = false;
        // viewModel.companyLoginCode.getValue()
        java.lang.String viewModelCompanyLoginCodeGetValue = null;

        // 0x1df covers the member bits 0x1 to 0x10 and 0x40, plus 0x80 and 0x100, but leaves out
        // 0x20. A change in the included card alone therefore skips every view model read.
        if ((dirtyFlags & 0x1dfL) != 0) {
            // 0x185 is ssoSettings (0x1), actionForReauthorization (0x4), the view model (0x80)
            // and setup (0x100). forceUsage is needed here because the remember-me visibility also
            // depends on the reauthorization action.
            if ((dirtyFlags & 0x185L) != 0) {
                // viewModel.ssoSettings
                androidx.lifecycle.LiveData<eu.renrinex.android.api.leeo.v2.ApiAuthenticationSettings> viewModelSsoSettings = null;
                // viewModel.ssoSettings.getValue()
                eu.renrinex.android.api.leeo.v2.ApiAuthenticationSettings viewModelSsoSettingsGetValue = null;

                if (viewModel != null) {
                    // read viewModel.ssoSettings
                    viewModelSsoSettings = viewModel.getSsoSettings();
                }
                // Re-registering slot 0 on every run moves the observer to the current LiveData. A
                // null argument drops any earlier observer.
                updateLiveDataRegistration(0, viewModelSsoSettings);

                if (viewModelSsoSettings != null) {
                    // read viewModel.ssoSettings.getValue()
                    viewModelSsoSettingsGetValue = viewModelSsoSettings.getValue();
                }

                // The SSO text and null test are only recomputed when ssoSettings itself, the view
                // model or setup is dirty, not for an action-only change.
                if ((dirtyFlags & 0x181L) != 0) {
                    // read viewModel.ssoSettings.getValue() == null
                    viewModelSsoSettingsGetValueNull = viewModelSsoSettingsGetValue == null;
                    if (viewModelSsoSettingsGetValueNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }

                    // viewModel.ssoSettings.getValue().idpName
                    java.lang.String viewModelSsoSettingsIdpName = null;
                    if (viewModelSsoSettingsGetValue != null) {
                        // read viewModel.ssoSettings.getValue().idpName
                        viewModelSsoSettingsIdpName = viewModelSsoSettingsGetValue.idpName;
                    }
                    // The text is formatted even when the settings are null; in that case ssoLogin
                    // is hidden further down.
                    ssoLoginText = java.lang.String.format(this.ssoLogin.getResources().getString(R.string.login_with), viewModelSsoSettingsIdpName);
                }

                if (viewModelSsoSettingsGetValue != null) {
                    // read viewModel.ssoSettings.getValue().forceUsage
                    viewModelSsoSettingsForceUsage = viewModelSsoSettingsGetValue.forceUsage;
                }
                // safeUnbox turns a null Boolean into false. Missing settings and a missing
                // forceUsage both count as "not forced".
                viewModelSsoSettingsForceUsageUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSsoSettingsForceUsage);
                if (viewModelSsoSettingsForceUsageUnboxed) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        // Bit 0x200 (not forced) makes the block below read
                        // actionForReauthorization even when its own bit is clean.
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // viewModel.rememberMe
                androidx.databinding.ObservableBoolean viewModelRememberMe = null;

                if (viewModel != null) {
                    // read viewModel.rememberMe
                    viewModelRememberMe = viewModel.getRememberMe();
                }
                // Slot 1 holds an ObservableBoolean, so it uses the plain Observable registration
                // rather than the LiveData one.
                updateRegistration(1, viewModelRememberMe);

                if (viewModelRememberMe != null) {
                    // read viewModel.rememberMe.get()
                    viewModelRememberMeGet = viewModelRememberMe.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.actionForReauthorization
                    viewModelActionForReauthorization = viewModel.getActionForReauthorization();
                }
                updateLiveDataRegistration(2, viewModelActionForReauthorization);

                if (viewModelActionForReauthorization != null) {
                    // read viewModel.actionForReauthorization.getValue()
                    viewModelActionForReauthorizationGetValue = viewModelActionForReauthorization.getValue();
                }

                // read viewModel.actionForReauthorization.getValue() != null
                viewModelActionForReauthorizationGetValueNotNull = viewModelActionForReauthorizationGetValue != null;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                // viewModel.userLoginCode
                androidx.lifecycle.LiveData<java.lang.String> viewModelUserLoginCode = null;

                if (viewModel != null) {
                    // read viewModel.userLoginCode
                    viewModelUserLoginCode = viewModel.getUserLoginCode();
                }
                updateLiveDataRegistration(3, viewModelUserLoginCode);

                if (viewModelUserLoginCode != null) {
                    // read viewModel.userLoginCode.getValue()
                    viewModelUserLoginCodeGetValue = viewModelUserLoginCode.getValue();
                }
            }
            // 0x1d0 includes companyLoginCode (0x40) because the displayed company text can fall
            // back to the login code.
            if ((dirtyFlags & 0x1d0L) != 0) {
                // viewModel.companyName
                androidx.lifecycle.LiveData<java.lang.String> viewModelCompanyName = null;

                if (viewModel != null) {
                    // read viewModel.companyName
                    viewModelCompanyName = viewModel.getCompanyName();
                }
                updateLiveDataRegistration(4, viewModelCompanyName);

                if (viewModelCompanyName != null) {
                    // read viewModel.companyName.getValue()
                    viewModelCompanyNameGetValue = viewModelCompanyName.getValue();
                }

                // read viewModel.companyName.getValue() == null
                viewModelCompanyNameGetValueNull = viewModelCompanyNameGetValue == null;
                // Bit 0x1000 is set only when the name is null. Only then is companyLoginCode read
                // and observed in slot 6 further down.
                if (viewModelCompanyNameGetValueNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // Example: only ssoSettings changed (bit 0x1), so the 0x184 block was skipped. forceUsage
        // turns out false, which sets 0x200, so the action is read here and rememberMeGone uses
        // its current value instead of false.
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.actionForReauthorization
                    viewModelActionForReauthorization = viewModel.getActionForReauthorization();
                }
                updateLiveDataRegistration(2, viewModelActionForReauthorization);

                if (viewModelActionForReauthorization != null) {
                    // read viewModel.actionForReauthorization.getValue()
                    viewModelActionForReauthorizationGetValue = viewModelActionForReauthorization.getValue();
                }

                // read viewModel.actionForReauthorization.getValue() != null
                viewModelActionForReauthorizationGetValueNotNull = viewModelActionForReauthorizationGetValue != null;
        }

        // viewModel.ssoSettings.getValue() == null ? true : viewModel.ssoSettings.getValue().forceUsage
        boolean ssoSettingsMissingOrForced = false;
        if ((dirtyFlags & 0x181L) != 0) {
                // Missing settings give true. Otherwise the result is forceUsage, e.g. non-null
                // settings with forceUsage null give false.
                ssoSettingsMissingOrForced = viewModelSsoSettingsGetValueNull ? true : viewModelSsoSettingsForceUsageUnboxed;
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                // viewModel.companyLoginCode
                androidx.lifecycle.LiveData<java.lang.String> viewModelCompanyLoginCode = null;

                if (viewModel != null) {
                    // read viewModel.companyLoginCode
                    viewModelCompanyLoginCode = viewModel.getCompanyLoginCode();
                }
                updateLiveDataRegistration(6, viewModelCompanyLoginCode);

                if (viewModelCompanyLoginCode != null) {
                    // read viewModel.companyLoginCode.getValue()
                    viewModelCompanyLoginCodeGetValue = viewModelCompanyLoginCode.getValue();
                }
        }
        // viewModel.ssoSettings.getValue().forceUsage ? true : viewModel.actionForReauthorization.getValue() != null
        boolean rememberMeGone = false;
        if ((dirtyFlags & 0x185L) != 0) {
                // Forced SSO always hides remember-me. Otherwise it is hidden while a
                // reauthorization action is pending. Example: forceUsage null and action non-null
                // give true.
                rememberMeGone = viewModelSsoSettingsForceUsageUnboxed ? true : viewModelActionForReauthorizationGetValueNotNull;
        }
        // viewModel.companyName.getValue() == null ? viewModel.companyLoginCode.getValue() : viewModel.companyName.getValue()
        java.lang.String currentCompanyNameText = null;
        if ((dirtyFlags & 0x1d0L) != 0) {
                // The name is shown when present. When it is null the login code is used, e.g.
                // name null and code "abc" show "abc".
                currentCompanyNameText = viewModelCompanyNameGetValueNull ? viewModelCompanyLoginCodeGetValue : viewModelCompanyNameGetValue;
        }
        // batch finished
        if ((dirtyFlags & 0x184L) != 0) {
            // The change-company button is hidden while a reauthorization action is pending.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.changeCompany, viewModelActionForReauthorizationGetValueNotNull);
        }
        // Runs only on passes that follow invalidateAll: icons and both reverse listeners are set
        // here and not on ordinary value changes.
        if ((dirtyFlags & 0x100L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.changeCompany, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_left, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.forgotPassword, nl.elvevex.android.shared.font.FontAwesome.Icon.question_circle, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.login, nl.elvevex.android.shared.font.FontAwesome.Icon.sign_in, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.password, nl.elvevex.android.shared.font.FontAwesome.Icon.key, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.password.getContext(), R.color.darkContent));
            // No plain checked-change listener is attached; only the reverse listener reports
            // check changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rememberMe, (android.widget.CompoundButton.OnCheckedChangeListener)null, rememberMeandroidCheckedAttrChanged);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.ssoLogin, nl.elvevex.android.shared.font.FontAwesome.Icon.external_link_square, this.ssoLogin.getResources().getDimension(R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.username, nl.elvevex.android.shared.font.FontAwesome.Icon.user, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.username.getContext(), R.color.darkContent));
            // Only the after-change reverse listener is attached; it writes each edit into
            // userLoginCode.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.username, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1d0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentCompanyName, currentCompanyNameText);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // Forced SSO hides the password form, which is forgot-password, login, password and
            // username.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.forgotPassword, viewModelSsoSettingsForceUsage);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.login, viewModelSsoSettingsForceUsage);
            // This container is shown only when SSO settings exist and are not forced.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView4, ssoSettingsMissingOrForced);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.password, viewModelSsoSettingsForceUsage);
            // The SSO button is hidden whenever there are no settings.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.ssoLogin, viewModelSsoSettingsGetValueNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssoLogin, ssoLoginText);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.username, viewModelSsoSettingsForceUsage);
        }
        if ((dirtyFlags & 0x185L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.rememberMe, rememberMeGone);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The adapter skips the call when the box is already in that state, so the reverse
            // listener does not cause a feedback loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rememberMe, viewModelRememberMeGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, viewModelUserLoginCodeGetValue);
        }
        // The included card runs its own pending bindings at the end of every pass, whatever this
        // binding's flags are.
        executeBindingsOn(deviceTimeErrorCard);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.ssoSettings
        flag 1 (0x2L): viewModel.rememberMe
        flag 2 (0x4L): viewModel.actionForReauthorization
        flag 3 (0x8L): viewModel.userLoginCode
        flag 4 (0x10L): viewModel.companyName
        flag 5 (0x20L): deviceTimeErrorCard
        flag 6 (0x40L): viewModel.companyLoginCode
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.ssoSettings.getValue().forceUsage is false
        flag 10 (0x400L): viewModel.ssoSettings.getValue().forceUsage is true
        flag 11 (0x800L): viewModel.companyName.getValue() != null
        flag 12 (0x1000L): viewModel.companyName.getValue() == null
        flag 13 (0x2000L): viewModel.ssoSettings.getValue() != null
        flag 14 (0x4000L): viewModel.ssoSettings.getValue() == null
    flag mapping end*/
}
