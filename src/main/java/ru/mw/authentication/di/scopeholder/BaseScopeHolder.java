/*
 * Passes the application and the scope and component keys straight to ScopeHolder's constructor;
 * each subclass supplies the component type T.
 */
package ru.mw.authentication.di.scopeholder;

import ru.mw.authentication.AuthenticatedApplication;

/**
 * A ScopeHolder made on the application (LimitConfigurationScopeHolder).
 */
public abstract class BaseScopeHolder<T> extends ScopeHolder<T> {

    public BaseScopeHolder(AuthenticatedApplication application, String scopeKey, String componentKey) {
        super(application, scopeKey, componentKey);
    }
}
