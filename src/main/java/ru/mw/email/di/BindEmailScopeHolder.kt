/*
 * A ScopeHolder that builds BindEmailComponent from a freshly built profile component of the
 * account scope. The holder passes its class simple name for both string arguments.
 */
package ru.mw.email.di

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder

class BindEmailScopeHolder(authenticatedApplication: AuthenticatedApplication?) : ScopeHolder<BindEmailComponent>(authenticatedApplication, BindEmailScopeHolder::class.simpleName, BindEmailScopeHolder::class.simpleName) {
    override fun createComponent(): BindEmailComponent {
        // This assumes mApplicationContext is a non-null AuthenticatedApplication; otherwise the
        // cast throws.
        return (mApplicationContext as AuthenticatedApplication).accountScopeHolder.profileBuilder().build().emailComponent
    }
}
