package ru.mw.authentication.di.components;

import javax.inject.Singleton;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.modules.AuthCredentialsModule;

/**
 * Компонент, связанный с генерацией Provider'ов для компонентов, связанных с секцией
 * приложения.
 *
 */
@Singleton
public interface AppComponent {

    /**
     * The account component takes no arguments. The credentials component needs its module
     * instance passed in.
     */
    AccountComponent getAccountComponent();
    AuthCredentialsComponent createAuthCredentialsComponent(AuthCredentialsModule authCredentialsModule);
    void inject(AuthenticatedApplication authenticatedApplication);
}
