/*
 * Supplies the post-pay screens with their component by returning the one held in the account
 * scope instead of building a new one; the two strings label this holder and that component.
 */
package ru.mw.pelnelin.postpay.di

import component.SoftPosPostPayComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.utils.AppHolder

class PelneLinPostPayScopeHolder :
    ScopeHolder<SoftPosPostPayComponent>(
        AuthenticatedApplication.from(AppHolder.getApplication()),
        "PelneLinPostPayScopeHolder",
        "SoftPosPostPayComponent"
    ) {

    override fun createComponent(): SoftPosPostPayComponent {
        return (mApplicationContext as AuthenticatedApplication).getAccountScopeHolder().pelneLinPostPayComponent
    }
}
