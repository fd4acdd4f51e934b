/*
 * Root Dagger component of the replenish flow, fed by the external dependencies interface. It
 * builds the main view model itself and hands out the bank-selection and result subcomponents plus
 * the linked Kz component.
 */
package ru.mw.sbp.metomepull.replenish.di

import dagger.Component
import selsadex.di.KzSbpReplenishComponent

@Component(dependencies = [SbpReplenishDependencies::class], modules = [(SbpReplenishViewModelModule::class)])
@SbpReplenishScope
interface SbpReplenishComponent {

    fun getViewModelComponent(): SbpReplenishViewModelComponent

    fun getResultBuilder(): SbpReplenishResultComponent.SbpReplenishResultBuilder

    fun getBankListBuilder(): SbpReplenishSelectBankComponent.SbpReplenishSelectBankBuilder

    fun getKzSbpReplenishComponent(): KzSbpReplenishComponent

}
