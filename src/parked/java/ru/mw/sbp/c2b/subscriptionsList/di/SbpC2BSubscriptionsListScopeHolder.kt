/*
 * Supplies the subscriptions-list component, which takes no input of its own. The component comes
 * from whatever a new SbpSettingsScopeHolder returns from bind().
 */
package ru.mw.sbp.c2b.subscriptionsList.di

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.sbp.di.SbpSettingsScopeHolder

class SbpC2BSubscriptionsListScopeHolder(application: AuthenticatedApplication) :
    ScopeHolder<SbpC2BSubscriptionsListComponent>(
        application,
        SbpC2BSubscriptionsListScopeHolder::class.java.simpleName,
        SbpC2BSubscriptionsListComponent::class.java.simpleName
    ) {

    override fun createComponent(): SbpC2BSubscriptionsListComponent {
        // A new SbpSettingsScopeHolder is created on every call rather than kept.
        return SbpSettingsScopeHolder((mApplicationContext as AuthenticatedApplication)).bind().subscriptionsListComponent()
    }
}
