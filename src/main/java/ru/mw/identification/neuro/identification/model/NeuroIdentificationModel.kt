package ru.mw.identification.neuro.identification.model

import io.reactivex.Observable
import okhttp3.ResponseBody
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationPersonDto

/**
 * Wraps NeuroIdentificationApi and passes the session's accountDigits as the person id on every
 * call, so callers never supply it.
 */
class NeuroIdentificationModel(val api: NeuroIdentificationApi,
                               val accountStorage: AuthSession) {

    fun confirmPersonalData(date: String): Observable<IdentificationPersonDto> {
        val calendar: Calendar = Calendar.getInstance()
        // Reads the user's date as dd.MM.yyyy and re-emits it as yyyy-MM-dd; for example,
        // 05.03.1990 becomes 1990-03-05. parse throws ParseException when the text does not match,
        // before any request is made.
        calendar.time = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).parse(date)
        return api.confirmPersonalData(
                accountStorage.accountDigits,
                ConfirmationDataDto(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time))
        )
    }

    fun findPersonalData(): Observable<SuggestedIdentificationDto> = api.findPersonalData(accountStorage.accountDigits)

    fun reject(reason: RejectionReasonDto): Observable<ResponseBody> = api.rejectSuggest(accountStorage.accountDigits, RejectSuggestDto(reason))
}
