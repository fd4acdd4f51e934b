/*
 * Root Dagger graph for the cession screens, built from CessionDependencies plus CessionModule,
 * which hands out the view model source and the activity injector.
 */
package ru.mw.credit.cession.di

import dagger.Component
import scopes.CessionScope

@CessionScope
@Component(
        dependencies = [CessionDependencies::class],
        modules = [CessionModule::class]
)
interface CessionComponent {

    fun getInfoViewModelProvider(): CessionInfoViewModelProvider

    fun getActivityInjector(): CessionActivityInjector

}
