/*
 * Owns the unbinding scope but does not build its component itself: createComponent binds the
 * parent LandaZa scope and returns that scope's landaZaRouter as the unbinding component provider.
 */
package ru.mw.landaza.unbinding.di

import android.content.Context
import landaza.unbinding.di.LandaZaUnbindingComponentProvider
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.landaza.di.LandaZaScopeHolder

class LandaZaUnbindingScopeHolder(appContext: Context) :
    ScopeHolder<LandaZaUnbindingComponentProvider>(
        appContext,
        LandaZaUnbindingScopeHolder::class.simpleName,
        LandaZaUnbindingComponentProvider::class.simpleName
    ) {
    override fun createComponent(): LandaZaUnbindingComponentProvider {
        return LandaZaScopeHolder(mApplicationContext).bind().landaZaRouter
    }
}
