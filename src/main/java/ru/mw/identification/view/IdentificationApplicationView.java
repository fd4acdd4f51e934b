/*
 * Lists the operations a presenter can call on an identification application screen. They cover
 * reading back the shown application and its id, and displaying the application, its status, a
 * change between a previous and current person, a status page and a rejection reason. They also
 * cover errors for name, surname and the additional document, error and status dialogs, plain
 * messages, a sent confirmation, and hiding the loading indicator.
 */
package ru.mw.identification.view;

import mvp.BaseView;

import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto;
import ru.mw.identification.model.IdentificationPerson;

public interface IdentificationApplicationView extends BaseView {

    void showApplicationStatus(String status, IdentificationPerson previousPerson, IdentificationPerson currentPerson);

    /**
     * Shows errorMessage on the additional document field. fieldName names the checked field.
     */
    void showAdditionalDocumentError(String fieldName, String errorMessage);

    void hideLoading();

    void showErrorDialog(String message);

    void showStatusPage(IdentificationPerson currentPerson);

    void showStatusChange(IdentificationPerson previousPerson, IdentificationPerson currentPerson);

    SimplifiedIdentificationApplicationResponseDto getApplication();

    void showRejectionReason(EsiaOfferTexts reasonRefs);

    String getApplicationId();

    void showApplication(SimplifiedIdentificationApplicationResponseDto application);

    void showApplicationSent();

    void showNameError(String nameError);

    void showSurnameError(String surnameError);

    void showStatusDialog(String title, String body);

    void showMessage(String message);
}
