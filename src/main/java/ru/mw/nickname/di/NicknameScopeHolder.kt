/*
 * Keeps a NicknameComponent under keys made from the simple names of this class and of the
 * component. It creates that component from a newly built profile component of the account scope
 * holder.
 */
package ru.mw.nickname.di

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder

class NicknameScopeHolder(authenticatedApplication: AuthenticatedApplication?)
    : ScopeHolder<NicknameComponent>(authenticatedApplication, NicknameScopeHolder::class.simpleName, NicknameComponent::class.simpleName) {

    override fun createComponent(): NicknameComponent {
        // The stored context is cast to AuthenticatedApplication; a context of any other type
        // throws ClassCastException here.
        return (mApplicationContext as AuthenticatedApplication).accountScopeHolder.profileBuilder().build()
                .nicknameComponent
    }

}
