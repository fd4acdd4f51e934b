/*
 * Declares tracking for the identification flow. Most hooks are abstract, and the two setters
 * default to doing nothing. sendAnalytics has a default body that builds one expanded item for the
 * shared tracker.
 */
package analytics4

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.model.IdentificationPerson
import ru.mw.utils.AppHolder

interface IdentificationAnalytics {

    fun setIdentificationStatus(currentIdentificationStatus: String) {}

    fun trackPersonDialog(identificationPersonDto: IdentificationPerson)

    fun trackIdentifyClicked()

    fun setExtraLabel(extraLabel: String?) {}

    fun trackThroughGosuslugi()

    fun trackFinalScreen(result: EsiaIdentificationResult)

    /**
     * The defaults describe a button click on the "ЕСИА" screen, so callers pass only the values
     * that differ.
     */
    fun sendAnalytics(
            SA_CD: String = "ЕСИА",
            SA_EA: String = "Click",
            SA_EC: String = "Button",
            eventLabel: String? = null,
            extraLabel: String? = null,
            identificationStatus: String? = null,
            eventValue: String? = null
    ) {
        // The parameters fill fixed slots of ExpandedAnalyticsItem, and every other slot gets
        // null.
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.get(), ExpandedAnalyticsItem(SA_CD, SA_EA, SA_EC, eventLabel, extraLabel, null, null, identificationStatus, null, null, eventValue))
    }

    fun trackEnterDataManually()
}
