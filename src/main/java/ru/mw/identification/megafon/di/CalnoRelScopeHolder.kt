/*
 * A scope holder that supplies a CalnoRelComponent, keyed by the simple names of this class and of
 * the component. The component is not built here but taken from the profile scope, which is bound
 * through a new ProfileScopeHolder.
 */
package ru.mw.identification.megafon.di

import calnorel.CalnoRelComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.profile.di.components.ProfileScopeHolder

class CalnoRelScopeHolder(authenticatedApplication: AuthenticatedApplication) : ScopeHolder<CalnoRelComponent>(
        authenticatedApplication,
        CalnoRelScopeHolder::class.java.simpleName,
        CalnoRelComponent::class.java.simpleName
) {
    override fun createComponent(): CalnoRelComponent =
            mApplicationContext.run {
                // Casts the application context back to AuthenticatedApplication, so a context of
                // any other type throws ClassCastException.
                ProfileScopeHolder(this as AuthenticatedApplication).bind().calnoRelComponent
            }
}
