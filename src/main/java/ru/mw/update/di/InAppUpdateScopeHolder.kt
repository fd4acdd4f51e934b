/*
 * Holds the update screen's DI scope and builds its component from the authenticated application's
 * account component.
 */
package ru.mw.update.di

import android.content.Context
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import update.UpdateScreen

internal class InAppUpdateScopeHolder(context: Context) : ScopeHolder<UpdateScreen>(AuthenticatedApplication.from(context),
        InAppUpdateScopeHolder::class.simpleName,
        UpdateScreen::class.simpleName) {

    override fun createComponent(): UpdateScreen {
        // The cast assumes mApplicationContext is an AuthenticatedApplication; any other type
        // would throw ClassCastException.
        return (mApplicationContext as AuthenticatedApplication)
                .accountComponent.updateScreen()
    }
}
