/*
 * Analytics hooks used by the share sheet: trackView once per view, trackAction per button with a
 * tag.
 */
package ru.mw.cards.statement.view

interface ShareFileAnalytics {

    fun trackAction(analyticsTag: String, action: String)

    fun trackView()

}
