/*
 * Sends analytics events for the identification screen through the shared tracker. Each event
 * carries a fixed activity title, the current identification status as its value and the stored
 * extra label. Both fields are mutable and set through the setters, so events sent before a setter
 * runs carry null there. The sendAnalytics override delegates to the parent implementation.
 */
package analytics

import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.model.IdentificationPerson
import ru.mw.utils.AppHolder

class IdentificationAnalytics : analytics4.IdentificationAnalytics {
    /**
     * Sent as EVENT_VALUE on every event from this class; stays null until setIdentificationStatus
     * or setIdentificationStatus2 runs.
     */
    private var identificationStatus: String? = null
    /**
     * Set only through setExtraLabel; goes into every event as EXTRA_INFO and is also passed to
     * the parent sendAnalytics.
     */
    private var extraInfo: String? = null
    /**
     * Null arguments still become map entries with null values; category is passed both inside the
     * map and as the separate trackEvent argument.
     */
    private fun sendEvent(action: String?, category: String?, label: String?, value: String?) {
        val params: MutableMap<TrackingParam, String?> = mutableMapOf(
                TrackingParam.ACTIVITY_CLASSNAME to ACTIVITY_TITLE,
                TrackingParam.EVENT_ACTION to action,
                TrackingParam.EVENT_CATEGORY to category,
                TrackingParam.EVENT_LABEL to label,
                TrackingParam.EVENT_VALUE to value,
                TrackingParam.EXTRA_INFO to extraInfo
        )
        AnalyticsHolder.getTracker().trackEvent(AppHolder.getApplication(), category, params)
    }

    override fun sendAnalytics(
            SA_CD: String,
            SA_EA: String,
            SA_EC: String,
            identificationName: String?,
            phoneNumber: String?,
            personId: String?,
            cardIdentificationStatus: String?
    ) {
        // The stored extra info is sent in place of the given person id.
        super.sendAnalytics(SA_CD,
                SA_EA, SA_EC, identificationName, phoneNumber, extraInfo, cardIdentificationStatus)
    }

    override fun setIdentificationStatus(currentIdentificationStatus: String) {
        identificationStatus = currentIdentificationStatus
    }

    /**
     * These two overrides, like trackFinalScreen, send no event.
     */
    override fun trackEnterDataManually() {}
    override fun trackThroughGosuslugi() {}
    override fun trackIdentifyClicked() {
        sendEvent("Open", "Page", GOSUSLUGI_LABEL, identificationStatus)
    }

    override fun trackPersonDialog(identificationPersonDto: IdentificationPerson) {
        sendEvent("Click", "Button", ESIA_DIALOG_LABEL, identificationStatus)
    }

    override fun trackFinalScreen(result: EsiaIdentificationResult) {}
    override fun setExtraLabel(extraLabel: String?) {
        extraInfo = extraLabel
    }

    fun trackSpeedUpClick() {
        sendEvent("Click", "Button", SPEED_UP_LABEL, identificationStatus)
    }

    fun trackApplicationsClick() {
        sendEvent("Click", "Button", APPLICATIONS_LABEL, identificationStatus)
    }

    fun trackScreenOpened() {
        // Sends no label, so only the action, category, status and extra info tell this event
        // apart.
        sendEvent("Open", "Page", null, identificationStatus)
    }

    fun trackCloseClick() {
        sendEvent("Click", "Button", "Закрыть", identificationStatus)
    }

    fun getIdentificationStatus(): String? {
        return identificationStatus
    }

    /**
     * Unlike the override above, this one takes null, so it can clear the status and make later
     * events send a null value.
     */
    fun setIdentificationStatus2(status: String?) {
        identificationStatus = status
    }

    companion object {
        private const val ACTIVITY_TITLE = "Идентификация с активной заявкой"
        private const val GOSUSLUGI_LABEL = "Перейти в Госуслуги"
        private const val ESIA_DIALOG_LABEL = "Диалог ЕСИА"
        private const val APPLICATIONS_LABEL = "Заявки на идентификацию"
        private const val SPEED_UP_LABEL = "Ускорить проверку через Госуслуги"
    }
}
