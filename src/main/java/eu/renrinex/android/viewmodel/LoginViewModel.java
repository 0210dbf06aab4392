/*
 * Holds the login screen's state across configuration changes in LiveData fields, plus an
 * ObservableBoolean for a data-binding toggle. Each setter uses setValue, so it must be called on
 * the main thread. The getters for the two login codes and the reauthorization action return the
 * mutable LiveData, so binding or callers can write to it directly. Company name and SSO settings
 * are exposed read-only.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.api.leeo.v2.ApiAuthenticationSettings;
import eu.renrinex.android.entity.ApiAction;

public class LoginViewModel extends ViewModel {

    private final MutableLiveData<String> companyLoginCode = new MutableLiveData<>();
    private final MutableLiveData<String> companyName = new MutableLiveData<>();
    private final MutableLiveData<ApiAuthenticationSettings> ssoSettings = new MutableLiveData<>();
    private final MutableLiveData<String> userLoginCode = new MutableLiveData<>();
    private final MutableLiveData<ApiAction> actionForReauthorization = new MutableLiveData<>();
    private final ObservableBoolean rememberMe = new ObservableBoolean();

    public LoginViewModel() {
        super();
    }

    public MutableLiveData<String> getCompanyLoginCode() {
        return companyLoginCode;
    }

    public void setCompanyLoginCode(String companyLoginCode) {
        this.companyLoginCode.setValue(companyLoginCode);
    }

    public LiveData<String> getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName.setValue(companyName);
    }

    public MutableLiveData<String> getUserLoginCode() {
        return userLoginCode;
    }

    public void setUserLoginCode(String userLoginCode) {
        this.userLoginCode.setValue(userLoginCode);
    }

    public LiveData<ApiAuthenticationSettings> getSsoSettings() {
        return ssoSettings;
    }

    public void setSsoSettings(ApiAuthenticationSettings settings) {
        ssoSettings.setValue(settings);
    }

    /**
     * Writing through this mutable getter reaches the same LiveData as
     * setActionForReauthorization.
     */
    public MutableLiveData<ApiAction> getActionForReauthorization() {
        return actionForReauthorization;
    }

    public void setActionForReauthorization(ApiAction action) {
        actionForReauthorization.setValue(action);
    }

    public ObservableBoolean getRememberMe() {
        return rememberMe;
    }
}
