/*
 * Sends analytics events for a QR scanning screen. Each public method fills twelve positional
 * levels, with the screen name always first, and sendEvent wraps them in an ExpandedAnalyticsItem
 * sent to the shared tracker with the application context. Levels 2 to 4 name the action, element
 * and outcome, and later levels carry source text, a host or parsed requisites. Only the screen
 * name is kept as state, so the methods may be called in any order.
 */
package ru.mw.qr.analytics

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder
import ru.mw.utils.qr.QrHeaderParser
import ru.mw.utils.qr.QrRequisitesParser

class ScreenEventTracker(private val screenName: String) {

    /**
     * Read-only alias for the private constructor value.
     */
    val screenName1: String
        get() = screenName

    /**
     * Level 11 carries the permission as text; for example, false gives "allowCamera:false".
     */
    fun trackCameraPermission(allowCamera: Boolean = true) {
        sendEvent(
                screenName,
                "Open",
                "Page",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "allowCamera:${if (allowCamera) "true" else "false"}",
                null
        )
    }

    fun trackManualEntryClick() {
        sendEvent(screenName, "Click", "Button", "Ввести вручную", null, null, null, null, null, null, null, null)
    }

    fun trackProcessing(source: String) {
        sendEvent(screenName, "Scan", "Receipt", "Processing", source, null, null, null, null, null, null, null)
    }

    /**
     * A given host goes into level 5 beside the outcome; null leaves that level empty.
     */
    fun trackScanOutcome(success: Boolean = true, host: String? = null) {
        val result = if (success) "Success" else "Fail"
        sendEvent(screenName, "Scan", "Receipt", result, host, null, null, null, null, null, null, null)
    }

    fun trackScanResult(source: String) {
        val separator = QrHeaderParser().getSeparator(source)
        // The type is the text before the first separator; if there is no separator, the whole
        // source is used.
        val type = source.substringBefore(separator)
        // Keys are upper-cased, a part without "=" maps to itself, and a repeated key keeps its
        // last value. For example, with "|" as the separator, "ST1|Name=Shop|PersAcc=42" gives
        // NAME→Shop and PERSACC→42.
        val extras = source.split(separator)
                .map { it.substringBefore("=").toUpperCase() to it.substringAfter("=") }
                .toMap()

        // Lookups use enum constant names, and an absent requisite sends null in levels 8 to 10.
        sendEvent(
                screenName,
                "Scan",
                "Receipt",
                "Success",
                null,
                null,
                type,
                extras[QrRequisitesParser.RequisiteKey.PERSACC.name],
                extras[QrRequisitesParser.RequisiteKey.NAME.name],
                extras[QrRequisitesParser.RequisiteKey.TECHCODE.name],
                null,
                null
        )
    }

    private fun sendEvent(
            level1: String?,
            level2: String?,
            level3: String?,
            level4: String?,
            level5: String?,
            level6: String?,
            level7: String?,
            level8: String?,
            level9: String?,
            level10: String?,
            level11: String?,
            level12: String?
    ) {
        AnalyticsHolder.getTracker().trackWithContext(
                AppHolder.getApplication(),
                ExpandedAnalyticsItem(
                        level1,
                        level2,
                        level3,
                        level4,
                        level5,
                        level6,
                        level7,
                        level8,
                        level9,
                        level10,
                        level11,
                        level12
                )
        )
    }
}
