/*
 * Gives each HistoryScope component a single shared HistoryCache instance.
 */
package ru.mw.history.model.cache

import dagger.Module
import dagger.Provides
import scope.HistoryScope

@Module
class HistoryCacheModule {
    @HistoryScope
    @Provides
    fun getHistoryCache(): HistoryCache {
        return HistoryCache()
    }
}
