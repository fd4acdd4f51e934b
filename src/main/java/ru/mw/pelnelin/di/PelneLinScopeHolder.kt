/*
 * Supplies the PelneLin component for this scope holder by taking the one held by the
 * application's account scope holder, instead of building a new one here.
 */
package ru.mw.pelnelin.di

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.utils.AppHolder
import app.pelnelin.di.PelneLinComponent

class PelneLinScopeHolder : ScopeHolder<PelneLinComponent>(
    AuthenticatedApplication.from(AppHolder.getApplication()),
    "PelneLinScopeHolder",
    "PelneLinComponent"
) {
    override fun createComponent(): PelneLinComponent =
        (mApplicationContext as AuthenticatedApplication).accountScopeHolder.pelneLinComponent
}
