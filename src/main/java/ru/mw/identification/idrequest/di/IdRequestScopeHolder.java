package ru.mw.identification.idrequest.di;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.scopeholder.ScopeHolder;

import identification.request.ConfirmationPresenterComponent;

/**
 * Builds its component through the account scope holder: profile graph first, then this request
 * component from its builder.
 */
public class IdRequestScopeHolder extends ScopeHolder<IdRequestComponent> {
    public IdRequestScopeHolder(AuthenticatedApplication classBinder) {
        // Registers under two names, its own simple class name and the confirmation presenter
        // component's.
        super(classBinder, IdRequestScopeHolder.class.getSimpleName(), ConfirmationPresenterComponent.class.getSimpleName());
    }

    @Override
    public IdRequestComponent createComponent() {
        return ((AuthenticatedApplication) mApplicationContext).getAccountScopeHolder()
                .profileBuilder()
                .build()
                .getIdRequestBuilder()
                .build();
    }

}
