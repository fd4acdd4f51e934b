/*
 * Subcomponent in VerifyEmailScope, with VerifyEmailModule, that supplies a nullable
 * VerifyEmailPresenter. Its injectFragment fills VerifyEmailFragment's injected members.
 */
package ru.mw.email.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.email.presenter.VerifyEmailPresenter
import ru.mw.email.view.VerifyEmailFragment

@Subcomponent(modules = arrayOf(VerifyEmailModule::class))
@VerifyEmailScope
interface VerifyEmailComponent : PresenterComponent<VerifyEmailPresenter?> {
    fun injectFragment(verifyEmailFragment: VerifyEmailFragment)
}
