package ru.mw.identification.idrequest.di;

import f7.k_2;

import ru.mw.identification.idrequest.result.di.IdRequestFinalScreenComponent;
import ru.mw.identification.idrequest.result.di.IdRequestFinalScreenModule;

import scopes.IdRequestScope;

import identification.request.ConfirmationPresenterComponent;
import identification.request.ConfirmationViewPresenterComponent;

/**
 * Scoped to IdRequestScope; the list, identification, status, result and status-scope components
 * are all obtained from it.
 */
@k_2(modules = {IdRequestFinalScreenModule.class})
@IdRequestScope
public interface IdRequestComponent {
    @k_2.a_2
    interface Builder {
        /**
         * Lets the final-screen module be supplied explicitly before build().
         */
        Builder resultModule(IdRequestFinalScreenModule resultModule);

        IdRequestComponent build();
    }

    idrequestlist.ListComponent listComponent();
    ru.mw.identification.di.TalvoLixComponent identificationComponent();
    ConfirmationViewPresenterComponent statusComponent();
    IdRequestFinalScreenComponent resultComponent();
    ConfirmationPresenterComponent statusScopeComponent();
}
