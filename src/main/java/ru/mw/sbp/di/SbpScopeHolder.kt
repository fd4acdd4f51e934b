/*
 * Keeps the SbpComponent under fixed tag strings and builds it from the menu builder of the bound
 * profile component. SbpSettingsScopeHolder binds this holder to reach its limits subcomponent.
 */
package ru.mw.sbp.di

import android.content.Context
import app.sbp.di.SbpComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.profile.di.components.ProfileScopeHolder

class SbpScopeHolder(applicationContext: Context) : ScopeHolder<SbpComponent>(applicationContext,
                                                                              "SbpScopeHolder",
                                                                              "SbpComponent") {

    override fun createComponent(): SbpComponent {
        // mApplicationContext must be an AuthenticatedApplication, or this cast throws
        // ClassCastException.
        val application = mApplicationContext as AuthenticatedApplication
        return ProfileScopeHolder(application).bind().getMenuBuilder().build()
    }


}
