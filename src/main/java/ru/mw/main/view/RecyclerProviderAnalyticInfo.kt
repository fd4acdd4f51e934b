/*
 * Mutable record of visible provider items with category count and position.
 */
package ru.mw.main.view

import app.banner.Provider2

data class RecyclerProviderAnalyticInfo(var listVisibleRecyclersItem: List<Provider2>, var categoryCount: Int, var position: Int)
