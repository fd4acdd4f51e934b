package ru.mw.fortune.wheel.valvaTro.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.qlogger.Logger2

/**
 * Everything the feature takes from outside. Each getter becomes a binding that ValvaTroModule
 * providers can receive.
 */
interface ValvaTroDependencies {
    fun getLoginRepository(): ClaimTitled
    fun getQLogger(): Logger2
    fun getKnAnalytics(): KNWalletAnalytics
    fun getValvaTroApi(): ValvaTroApi
    fun getValvaTroRepository(): ValvaTroRepository
    fun getValvaTroStaticApi(): ValvaTroContentApi
}
