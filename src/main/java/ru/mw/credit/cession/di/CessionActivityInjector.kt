/*
 * Screen-scoped Dagger subcomponent that injects the fields of CessionActivity.
 */
package ru.mw.credit.cession.di

import dagger.Subcomponent
import ru.mw.credit.cession.view.CessionActivity
import scopes.ScreenScope

@ScreenScope
@Subcomponent
interface CessionActivityInjector {

    fun inject(activity: CessionActivity)

}
