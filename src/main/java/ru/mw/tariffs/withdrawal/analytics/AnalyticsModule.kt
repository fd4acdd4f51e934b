/*
 * Dagger module binding WithdrawAnalytics to a new WithdrawAnalyticsImpl, kept once per
 * ModuleScope.
 */
package ru.mw.tariffs.withdrawal.analytics

import dagger.Module
import dagger.Provides
import scope.ModuleScope

@Module
class AnalyticsModule {

    @Provides
    @ModuleScope
    fun createAnalytics(): WithdrawAnalytics = WithdrawAnalyticsImpl()
}
