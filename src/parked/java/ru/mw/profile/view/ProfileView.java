/*
 * Screen contract for a profile view: it supplies the session phone and receives the profile data,
 * insurance status, loading state, errors and messages (as text or a string resource), plus
 * requests to start activities and clear the form.
 */
package ru.mw.profile.view;

import android.content.Intent;

import ru.mw.authentication.view.BaseView;
import ru.mw.insurance.InsuranceStorage;
import ru.mw.network.variablesstorage.GetUserProfileResponseVariableStorage;

public interface ProfileView extends BaseView {
    String getSessionPhone();

    void showUserProfile(GetUserProfileResponseVariableStorage profile);

    void showError(String error);

    void showLoading();

    void showMessageRes(int stringRes);

    void showInsuranceStatus(InsuranceStorage.InsuranceStatus insuranceStatus);

    void showMessage(String message);

    void hideLoading();

    void startActivity(Intent intent);

    void clearForm();
}
