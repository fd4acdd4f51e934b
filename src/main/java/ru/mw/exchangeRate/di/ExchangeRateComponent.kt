/*
 * Dagger component that creates ExchangeRatePresenter instances using the bindings in
 * ExchangeRateModule.
 */
package ru.mw.exchangeRate.di

import dagger.Component
import jalremex.PresenterComponent
import app.marker2.RuntimeMarkerB
import ru.mw.exchangeRate.presenter.ExchangeRatePresenter

@Component(modules = [ExchangeRateModule::class])
@RuntimeMarkerB
interface ExchangeRateComponent : PresenterComponent<ExchangeRatePresenter>
