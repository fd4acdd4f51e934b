/*
 * Tracks the identification flow by routing every event through the sendAnalytics override. That
 * override swaps in the status and extra label stored by the two setters. Callers should call the
 * setters first, because events sent before that carry null, the initial value of both fields.
 */
package analytics4

import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.esiafinalscreen.model.EsiaResult
import ru.mw.identification.model.IdentificationPerson

class IdentificationAnalyticsImpl : IdentificationAnalytics {
    private var identificationStatus: String? = null
    private var extraLabel: String? = null

    override fun trackPersonDialog(identificationPersonDto: IdentificationPerson) {
        // The override replaces this extraLabel with the stored one, so the pop-up event carries
        // the stored label rather than the identification type.
        sendAnalytics(SA_EA = "Show", SA_EC = "Pop-up", extraLabel = identificationPersonDto.identificationType)
    }

    // The stored identification status and extra label take the place of the passed ones
    override fun sendAnalytics(SA_CD: String, SA_EA: String, SA_EC: String, eventLabel: String?, extraLabel: String?, identificationStatus: String?, eventValue: String?) {
        super.sendAnalytics(SA_CD, SA_EA, SA_EC, eventLabel, this.extraLabel, this.identificationStatus, eventValue)
    }

    override fun setExtraLabel(extraLabel: String?) {
        this.extraLabel = extraLabel
    }

    override fun setIdentificationStatus(currentIdentificationStatus: String) {
        identificationStatus = currentIdentificationStatus
    }

    override fun trackIdentifyClicked() {
        sendAnalytics(eventLabel = "Идентифицировать")
    }

    override fun trackEnterDataManually() {
        sendAnalytics(eventLabel = "Ввести данные самому")
    }

    fun trackOpenGosuslugiPage() {
        // Unlike the click events here, this one reports a page open rather than a button click.
        sendAnalytics(SA_CD = "ЕСИА", SA_EA = "Open", SA_EC = "Page", eventLabel = "Идентифицировать через Госуслуги")
    }

    override fun trackThroughGosuslugi() {
        sendAnalytics(SA_CD = "Экран идентификации: 1 экран", eventLabel = "Идентифицировать через Госуслуги")
    }

    override fun trackFinalScreen(result: EsiaIdentificationResult) {
        // Only a pending result, reported as Success, and a failure result, reported as Error, are
        // sent. Any other result sends nothing.
        if (result.esiaResult == EsiaResult.PendingResult) {
            sendAnalytics(SA_EA = "Identification", SA_EC = "Success")
        } else if (result.esiaResult == EsiaResult.FailureResult) {
            sendAnalytics(SA_EA = "Identification", SA_EC = "Error")
        }
    }
}
