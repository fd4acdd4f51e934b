/*
 * Scope holder for a PushSettingsComponent, registered under this class's and the component's
 * simple names.
 */
package ru.mw.settings.di

import app.pushsettings.di.PushSettingsComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.profile.di.components.ProfileScopeHolder

class SettingsScopeHolder(authenticatedApplication: AuthenticatedApplication) : ScopeHolder<PushSettingsComponent>(
    authenticatedApplication,
    SettingsScopeHolder::class.java.simpleName,
    PushSettingsComponent::class.java.simpleName
) {
    override fun createComponent(): PushSettingsComponent {
        // Builds a ProfileScopeHolder over the same application and returns requisitesComponent
        // from what bind() yields. The cast throws if the context is not an
        // AuthenticatedApplication.
        return ProfileScopeHolder(mApplicationContext as AuthenticatedApplication).bind().requisitesComponent
    }

}
