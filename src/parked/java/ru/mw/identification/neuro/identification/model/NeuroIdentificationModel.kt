package ru.mw.identification.neuro.identification.model

import io.reactivex.Observable
import okhttp3.ResponseBody
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.mw.authentication.objects.AccountStorage
import ru.mw.identification.model.IdentificationResponse

class NeuroIdentificationModel(val api: NeuroIdentificationApi,
                               val accountStorage: AccountStorage) {

    fun confirmPersonalData(date: String): Observable<IdentificationResponse> {
        val calendar: Calendar = Calendar.getInstance()
        // Turns "31.05.1990" into "1990-05-31". Unparsable input throws ParseException, and
        // lenient parsing rolls "32.01.1990" over to February 1. Locale.ENGLISH keeps the digits
        // ASCII.
        calendar.time = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).parse(date)
        return api.confirmPersonalData(
                accountStorage.personId,
                ConfirmationDataDto(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time))
        )
    }

    fun findPersonalData(): Observable<SuggestedIdentificationDto> = api.findPersonalData(accountStorage.personId)

    fun reject(reason: RejectionReasonDto): Observable<ResponseBody> = api.rejectSuggest(accountStorage.personId, RejectSuggestDto(reason))
}
