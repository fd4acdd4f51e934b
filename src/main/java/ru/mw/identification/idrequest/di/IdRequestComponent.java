/*
 * Dagger subcomponent for the identification-request flow, scoped with IdRequestScope and built
 * through its Builder with an IdRequestFinalScreenModule. It exposes child components for the
 * list, identification, status, final-screen and confirmation parts, so those children are created
 * inside this scope and can use its bindings.
 */
package ru.mw.identification.idrequest.di;

import dagger.Subcomponent;

import ru.mw.identification.idrequest.result.di.IdRequestFinalScreenComponent;
import ru.mw.identification.idrequest.result.di.IdRequestFinalScreenModule;

import scopes.IdRequestScope;

import identification.request.ConfirmationPresenterComponent;
import identification.request.ConfirmationViewPresenterComponent;

@Subcomponent(modules = {IdRequestFinalScreenModule.class})
@IdRequestScope
public interface IdRequestComponent {
    @Subcomponent.Builder
    interface Builder {
        Builder resultModule(IdRequestFinalScreenModule resultModule);

        IdRequestComponent build();
    }

    idrequestlist.ListComponent listComponent();
    ru.mw.identification.di.TalvoLixComponent identificationComponent();
    ConfirmationViewPresenterComponent statusComponent();
    IdRequestFinalScreenComponent resultComponent();
    ConfirmationPresenterComponent statusScopeComponent();
}
