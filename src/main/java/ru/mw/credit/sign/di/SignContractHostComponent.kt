/*
 * Screen-scoped subcomponent that injects the members of SignContractHostActivity.
 */
package ru.mw.credit.sign.di

import scopes.ScreenScope
import dagger.Subcomponent
import ru.mw.credit.sign.view.SignContractHostActivity

@ScreenScope
@Subcomponent
interface SignContractHostComponent {

    fun inject(act: SignContractHostActivity)
}
