/*
 * Mutable record of visible favourite items with category count and position.
 */
package ru.mw.main.view

import app.banner.FavouriteMainEntity

data class RecyclerFavouriteAnalyticInfo(var listVisibleRecyclersItem: List<FavouriteMainEntity>, var categoryCount: Int, var position: Int)
