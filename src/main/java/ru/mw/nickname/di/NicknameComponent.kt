/*
 * Nickname-scoped Dagger subcomponent, with FaqModule installed, that hands out the presenter
 * subcomponents for the info, change, result and FAQ screens.
 */
package ru.mw.nickname.di

import dagger.Subcomponent

@ScopeDeclaration
@NicknameScope
@Subcomponent(modules = [FaqModule::class])
interface NicknameComponent {
    fun infoComponent(): NicknameInfoComponent
    fun changeComponent(): NicknameChangeComponent
    fun resultComponent(): NicknameChangeResultComponent
    fun faqComponent(): FaqPresenterComponent
}
