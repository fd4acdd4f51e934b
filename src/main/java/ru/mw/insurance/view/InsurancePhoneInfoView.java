/*
 * Declares view callbacks for state, phone text, a year error, loading, failures and opening the
 * create screen.
 */
package ru.mw.insurance.view;

import ru.mw.authentication.view.BaseView;
import ru.mw.utils.Utils;

public interface InsurancePhoneInfoView extends BaseView {
    void showViewState(Utils.ViewState viewState);

    void showPhone(String phoneStr);

    void showYearError();

    void openCreateScreen();


    void hideLoading();

    void showLoading();

    @Override
    void showFailure(Throwable t);
}
