/*
 * Declares what an implementing view must display: insurance card data, name, card and phone
 * validation results, errors, a dialog with a phone number, and screen state.
 */
package ru.mw.insurance.view;

import androidx.annotation.StringRes;

import ru.mw.authentication.view.BaseView;
import ru.mw.utils.Utils;
import ru.mw.utils.validate.FieldValidator;

public interface InsuranceCreateView extends BaseView {
    void showInsuranceData(String cardName, String cardDate, String cardType, String cardStatus, String income, String timeCreate);

    /**
     * Takes an Android string resource id rather than literal text.
     */
    void showMessageRes(@StringRes int resString);

    void showViewState(Utils.ViewState viewState);

    void showNameValidation(FieldValidator.ValidatorResult nameResult);

    void showCardValidation(FieldValidator.ValidatorResult cardValidatorResult);

    void showError(Throwable throwable);

    void showDialog(String subTitle, String phoneNumber);

    void showPhoneValidation(FieldValidator.ValidatorResult validation);

}
