/*
 * Loads a person's identification applications through IdentificationApi2 and turns them into
 * display rows for IdentificationPresenter. The phone path asks for FULL and SIMPLE applications,
 * while the code path asks only for SIMPLE. Applications of unknown type or status are dropped.
 * Each remaining one becomes a RequestItem or SimplifiedRequestItem holding text sections, its id
 * and an IdRequestStatus. The stream runs on the io scheduler and never errors: any failure
 * becomes an empty ErrorableList carrying the Throwable.
 */
package ru.mw.identification.idrequest.model

import android.text.TextUtils
import hu.akarnokd.rxjava.interop.RxJavaInterop
import identification.api.IdentificationApi2
import io.reactivex.BackpressureStrategy
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import app.identification2.IdentificationPresenter
import app.identification.RequestItem
import app.identification.SimplifiedRequestItem
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.api.applications.models.FullApplicationStatusAwaitingPassport
import ru.mw.identification.api.applications.models.FullApplicationStatusAwaitingSmsAndPassport
import ru.mw.identification.api.applications.models.FullApplicationStatusFail
import ru.mw.identification.api.applications.models.FullApplicationStatusInProgress
import ru.mw.identification.api.applications.models.FullApplicationStatusSuccess
import ru.mw.identification.api.applications.models.FullApplicationStatusUnknown
import ru.mw.identification.api.applications.models.FullIdentificationApplicationBaseResponseDto
import ru.mw.identification.api.applications.models.IdentificationApplicationResponseDto
import ru.mw.identification.api.applications.models.IdentificationType
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusAwaitingCompleteData
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusFail
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusInProgress
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusSuccess
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusUnknown
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto
import ru.mw.identification.api.applications.models.UnknownFullIdentificationApplicationStatusResponseDto
import ru.mw.identification.idrequest.list.view.holder.IdRequestStatus
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * idRequestApi, accountStorage and overrideScheduler are only handed to IdRequestModel; this class
 * itself reads applications solely through identificationApplicationListApi.
 */
class IdentificationListModel(idRequestApi: IdRequestApi?, accountStorage: AuthSession?, private val identificationApplicationListApi: IdentificationApi2, overrideScheduler: Scheduler?) : IdRequestModel(idRequestApi, accountStorage, overrideScheduler) {

    // Drops applications of an unknown type
    private val knownApplicationFilter: (IdentificationApplicationResponseDto) -> Boolean
        get() = { dto: IdentificationApplicationResponseDto ->
            dto !is UnknownFullIdentificationApplicationStatusResponseDto
        }

    // Drops applications whose status is unknown
    private val knownStatusFilter: (IdentificationApplicationResponseDto) -> Boolean
        get() = { it: IdentificationApplicationResponseDto ->
            when (it) {
                is FullIdentificationApplicationBaseResponseDto -> it.applicationStatus !is FullApplicationStatusUnknown
                is SimplifiedIdentificationApplicationResponseDto -> it.applicationStatus !is SimplifiedApplicationStatusUnknown
                else -> true
            }

        }

    override fun loadStateByPhone(personId: String?): Observable<IdentificationPresenter.ErrorableList> {
        return loadApplications(personId, listOf<IdentificationType>(IdentificationType.FULL, IdentificationType.SIMPLE))
    }

    override fun loadStateByCode(personId: String?): Observable<IdentificationPresenter.ErrorableList> {
        return loadApplications(personId, listOf<IdentificationType>(IdentificationType.SIMPLE))
    }

    /**
     * personId is reduced with digitsOnly and parsed with toLongOrNull, so text with no parsable
     * digits sends a null person id instead of throwing. onErrorReturn sits after map, so
     * exceptions from the API call and from buildListState alike end as toErrorState.
     */
    private fun loadApplications(personId: String?, typeList: List<IdentificationType>): Observable<IdentificationPresenter.ErrorableList> {
        return RxJavaInterop.toV1Observable(identificationApplicationListApi.getApplications(digitsOnly(personId).toLongOrNull(),
                typeList, null, null
        )
                .map { buildListState(it) }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .onErrorReturn { toErrorState(it) }
    }

    /**
     * Applications are filtered by type first, then by status, and are mapped in server order. For
     * example, a reply of [simplified success, full with unknown status, unknown type] yields one
     * SimplifiedRequestItem.
     */
    private fun buildListState(it: List<IdentificationApplicationResponseDto>): IdentificationPresenter.ErrorableList {
        return it.filter(knownApplicationFilter)
                .filter(knownStatusFilter)
                .map {
                    val id: String
                    // Sections are filled in display order: the heading, an optional "от <date>"
                    // line, for full applications the agent name, and finally the status message.
                    var sections: MutableList<String> = mutableListOf()

                    val statusType: IdRequestStatus
                    // Every branch assigns id and statusType exactly once, which is what lets them
                    // be vals declared without initial values.
                    val isSimplified = if (it is SimplifiedIdentificationApplicationResponseDto) {
                        id = it.id

                        statusType = when (it.applicationStatus) {
                            is SimplifiedApplicationStatusSuccess -> IdRequestStatus.SIMPLIFIED_SUCCESS
                            is SimplifiedApplicationStatusInProgress -> IdRequestStatus.SIMPLIFIED_IN_PROGRESS
                            is SimplifiedApplicationStatusAwaitingCompleteData -> IdRequestStatus.AWAITING_COMPLETE_DATA
                            is SimplifiedApplicationStatusFail -> IdRequestStatus.SIMPLIFIED_FAIL
                            else -> IdRequestStatus.UNKNOWN
                        }

                        sections.add("Заявка на онлайн-идентификацию")

                        // An empty or null creationDateTime skips the date line.
                        if (!TextUtils.isEmpty(it.creationDateTime)) {
                            try {
                                // A new formatter with the Russian locale is built for each row.
                                // If parseDate throws ParseException, the error is logged and the
                                // row is still built without its date line.
                                val formatter = SimpleDateFormat("dd MMMM yyyy HH:mm", Locale("RU"))
                                sections.add("от " + formatter.format(Utils.parseDate(it.creationDateTime)))
                            } catch (e: ParseException) {
                                Utils.logThrowable(e)
                            }
                        }

                        val status = when (it.applicationStatus) {
                            is SimplifiedApplicationStatusSuccess -> {
                                AppHolder.application.resources.getString(R.string.identification_success)
                            }

                            is SimplifiedApplicationStatusInProgress -> {
                                "Ваши документы на проверке в государственной базе данных. Обычно на это уходит не больше часа, но иногда требуются сутки."
                            }

                            is SimplifiedApplicationStatusAwaitingCompleteData -> {
                                "Необходимо ввести или подтвердить второй документ"
                            }

                            is SimplifiedApplicationStatusFail -> {
                                // The server's errorMessage is shown as-is only when it is
                                // non-blank. A null, empty or whitespace-only message falls back
                                // to the identification_fail resource string.
                                val errorMessage = (it.applicationStatus as SimplifiedApplicationStatusFail).errorMessage
                                errorMessage?.let {
                                    if (it.isNullOrBlank()) {
                                        AppHolder.application.resources.getString(R.string.identification_fail)
                                    } else {
                                        it
                                    }
                                } ?: AppHolder.application.resources.getString(R.string.identification_fail)
                            }
                            else -> "Неизвестный статус"
                        }
                        sections.add(status)

                        // true marks the row as simplified, which selects SimplifiedRequestItem
                        // below.
                        true
                    } else if (it is FullIdentificationApplicationBaseResponseDto) {
                        id = it.id

                        statusType = when (it.applicationStatus) {
                            is FullApplicationStatusSuccess -> IdRequestStatus.FULL_SUCCESS
                            is FullApplicationStatusAwaitingSmsAndPassport -> IdRequestStatus.FULL_AWAITING_SIM_CONFIRMATION
                            is FullApplicationStatusAwaitingPassport -> IdRequestStatus.FULL_AWAITING_PASSPORT_CONFIRMATION
                            is FullApplicationStatusInProgress -> IdRequestStatus.FULL_IN_PROGRESS_CONFIRMATION
                            is FullApplicationStatusFail -> IdRequestStatus.FULL_FAIL
                            else -> IdRequestStatus.UNKNOWN
                        }

                        sections.add("Заявка на очную идентификацию")

                        if (!TextUtils.isEmpty(it.creationDateTime)) {
                            try {
                                val formatter = SimpleDateFormat("dd MMMM yyyy HH:mm", Locale("RU"))
                                sections.add("от " + formatter.format(Utils.parseDate(it.creationDateTime)))
                            } catch (e: ParseException) {
                                Utils.logThrowable(e)
                            }
                        }

                        // The agent name becomes its own section only when it is non-blank, so
                        // such a row has one section fewer.
                        val afterCreateInfo = it.agent.name
                        if (!afterCreateInfo.isNullOrBlank()) {
                            sections.add(afterCreateInfo)
                        }

                        val status = when (it.applicationStatus) {
                            is FullApplicationStatusSuccess -> {
                                AppHolder.application.resources.getString(R.string.identification_success)
                            }

                            is FullApplicationStatusAwaitingSmsAndPassport -> {
                                "Введите последние 4 символа вашего паспорта и код из SMS"
                            }

                            is FullApplicationStatusAwaitingPassport -> {
                                "Введите последние 4 символа вашего паспорта и код из SMS"
                            }

                            is FullApplicationStatusInProgress -> {
                                "Ваши документы на проверке в государственной базе данных. Обычно на это уходит не больше часа, но иногда требуются сутки."
                            }

                            is FullApplicationStatusFail -> {
                                // Same fallback as for simplified failures: a null or blank
                                // message shows identification_fail.
                                val errorMessage = (it.applicationStatus as FullApplicationStatusFail).errorMessage
                                errorMessage?.let {
                                    if (it.isNullOrBlank()) {
                                        AppHolder.application.resources.getString(R.string.identification_fail)
                                    } else {
                                        it
                                    }
                                } ?: AppHolder.application.resources.getString(R.string.identification_fail)
                            }
                            else -> "Неизвестный статус"
                        }
                        sections.add(status)

                        false
                    } else {
                        // Any other known dto type yields a row with no sections, an empty id and
                        // UNKNOWN status, rendered as a plain RequestItem.
                        id = ""
                        statusType = IdRequestStatus.UNKNOWN
                        false
                    }

                    if (isSimplified) {
                        // isSimplified is true only on the branch where the dto was a
                        // SimplifiedIdentificationApplicationResponseDto, so this cast matches.
                        // The simplified item also keeps the whole dto.
                        SimplifiedRequestItem(sections, id, statusType, it as SimplifiedIdentificationApplicationResponseDto)
                    } else {
                        RequestItem(sections, id, statusType)
                    }
                }.let {
                    // A null error marks the list as a successful load, even when it is empty.
                    IdentificationPresenter.ErrorableList(it, null)
                }
    }

    /**
     * The error list carries no rows, so the presenter gets the Throwable together with an empty
     * list.
     */
    private fun toErrorState(error: Throwable): IdentificationPresenter.ErrorableList {
        return IdentificationPresenter.ErrorableList(emptyList(), error)
    }
}
