/*
 * Analytics events fired by the rating detail use cases; RatingDetailModel supplies either a no-op
 * or a tracker-backed implementation.
 */
package ru.mw.common.rating.detail.screen

import ru.mw.common.rating.detail.api.RatingDto

interface RatingDetailAnalytics {
    fun trackOpen()
    fun trackError()
    fun trackClick(name: String)
    fun trackShow()
    fun trackClose()
    fun trackStatus(status: RatingDto)
    fun trackDialogClose()
}
