package ru.mw.authentication.di.scopeholder;

import ru.mw.authentication.AuthenticatedApplication;

/**
 * A ScopeHolder whose component is built from the application's component tree, which it keeps
 * as mAuthenticatedApplication (the SBP C2B scope holders).
 */
public abstract class ScopeBinding<T> extends ScopeHolder<T> {

    protected final AuthenticatedApplication mAuthenticatedApplication;

    public ScopeBinding(AuthenticatedApplication application, String scopeKey, String componentKey) {
        super(application, scopeKey, componentKey);
        this.mAuthenticatedApplication = application;
    }
}
