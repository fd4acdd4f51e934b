/*
 * Defines the contract between the limits presenter and its screen: the screen receives
 * LimitsState and can open limit configuration or identification. It also defines the two actions
 * the presenter binds.
 */
package ru.mw.velteFen.view

import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.mvi.MviPresenter
import ru.mw.velteFen.model.limits.LimitType

interface VelteFenView : MviPresenter.MviView<LimitsState> {

    fun showLimitConfiguration(limitConfigurationData: LimitConfigurationData)

    class LimitTypeSelected(limitType: LimitType) : ValueSingleProvider<LimitType>(limitType)

    fun openIdentification()

    /**
     * Reloads limits; it is dispatched on init and after a successful configuration.
     */
    object LoadLimits: UnitSingleProvider()
}
