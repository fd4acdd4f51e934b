/*
 * Loads the user's identification records and turns them into a single carousel view state for the
 * personal data screen. For each input emission it emits a placeholder loading state and then
 * takes the first event from either the repository's identifications stream or its errors stream.
 * Records are reported to onUpdate as a pair of identification types and then converted into
 * carousel items; an error becomes a retry item. The top-level extension functions map each record
 * to a carousel event according to its bank alias, and the QIWI and AKB branches follow different
 * rules.
 */
package ru.mw.mydata.usercase

import personaldata.CarouselEvents
import personaldata.CarouselItem
import personaldata.IdentificationCarouselItem
import personaldata.PlaceholderItem
import personaldata.RetryItem
import personaldata.SoftPosFlagKey
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.exchange.usecase.UseCase
import ru.mw.identification.model.IdentificationPerson
import ru.mw.identification.model.IdentificationRepository
import ru.mw.mvi.ActionConsumer
import ru.mw.mydata.presenter.PersonalDataScreenState

class IdentificationListUseCase(
    private val identificationStorage: IdentificationRepository,
    private val presenter: ActionConsumer,
    private val onUpdate: (Pair<String?, String?>) -> Unit
) : UseCase<Unit, PersonalDataScreenState.PersonalDataViewState>() {

    override fun execute(input: Observable<Unit>):
            Observable<PersonalDataScreenState.PersonalDataViewState> {

        // debounce holds each state for 25 ms and drops it if a newer one arrives within that
        // window, so the placeholder is skipped when data arrives quickly.
        return input.switchMap(::loadIdentifications)
            .debounce(25, TimeUnit.MILLISECONDS)
    }

    private fun loadIdentifications(x: Unit): Observable<PersonalDataScreenState.PersonalDataViewState> {

        // Events from the errors stream are rethrown through passError, and take(1) lets whichever
        // comes first, data or error, end the load.
        return RxJavaInterop.toV2Observable(identificationStorage.identifications)
            .subscribeOn(Schedulers.io())
            .mergeWith(RxJavaInterop.toV2Observable(identificationStorage.errors)
                .flatMap { passError<List<IdentificationPerson>>(it) })
            .take(1)
            .doOnNext(::publishFlags)
            .flatMap(::loadViewState)
            .onErrorReturn(::errorState)
            .startWith(loadingState())
    }

    /**
     * Emits exactly one state, holding a single CarouselItem built from all the converted records.
     */
    private fun loadViewState(list: List<IdentificationPerson>): Observable<PersonalDataScreenState.PersonalDataViewState> {
        return list.convertToData()
            .map { CarouselItem(it) }
            .map { toPersonalDataViewState(it) }
    }

    private fun errorState(it: Throwable): PersonalDataScreenState.PersonalDataViewState {
        val personalDataList = PersonalDataScreenState.PersonalDataViewState.PersonalDataList()
        personalDataList.add(RetryItem())
        // Only errors classified as NO_AUTH_ERROR are passed on in the state; any other error just
        // shows the retry item.
        val error = if (ErrorMapper.classifyNetworkError(it) == ErrorMapper.ErrorKind.NO_AUTH_ERROR) it else null
        return PersonalDataScreenState.PersonalDataViewState(personalDataList, false, error)
    }

    private fun toPersonalDataViewState(
        data: CarouselItem,
        isLoading: Boolean = false
    ): PersonalDataScreenState.PersonalDataViewState {

        val personalDataList = PersonalDataScreenState.PersonalDataViewState.PersonalDataList()
        personalDataList.add(data)

        return PersonalDataScreenState.PersonalDataViewState(
            personalDataList,
            isLoading,
            null
        )
    }

    /**
     * The placeholder row marks the state as loading until the records arrive.
     */
    private fun loadingState(): PersonalDataScreenState.PersonalDataViewState {
        val personalDataList = PersonalDataScreenState.PersonalDataViewState.PersonalDataList()
        personalDataList.add( PlaceholderItem())

        return PersonalDataScreenState.PersonalDataViewState(
            personalDataList,
            true,
            null
        )
    }

    private fun <T> passError(error: Throwable): Observable<T> {
        return Observable.error(error)
    }

    private fun publishFlags(persons: List<IdentificationPerson>) =
        onUpdate(extractIdentificationTypes(persons))

    private fun extractIdentificationTypes(
        identifications: List<IdentificationPerson>
    ): Pair<String?, String?> {

        // The first slot holds the QIWI record's type and the second the AKB record's type. If
        // several records share an alias, the later one wins, and other aliases are ignored. For
        // example, [QIWI/SIMPLE, AKB/FULL] gives (SIMPLE, FULL).
        var identificationTypes = Pair<String?, String?>(null, null)

        identifications
            .forEach { entry ->

                when (entry.bankAlias) {
                    "QIWI" -> identificationTypes = identificationTypes.copy(first = entry.identificationType)
                    "AKB" -> identificationTypes = identificationTypes.copy(second = entry.identificationType)
                }
            }

        return identificationTypes
    }
}

/**
 * The list is filled after just wraps it but before the function returns, so the single emitted
 * list is complete. Records with aliases other than QIWI and AKB are skipped. A title is requested
 * whenever the source list has more than one record, even if one of those records is skipped.
 */
private fun List<IdentificationPerson>.convertToData(): Observable<List<IdentificationCarouselItem>> {

    val result = mutableListOf<IdentificationCarouselItem>()
    val data = Observable.just<List<IdentificationCarouselItem>>(result)


    forEach {
        val identificationPersonDto = it.toDto()
        when (identificationPersonDto.bankAlias) {
            "QIWI" -> {
                result.add(identificationPersonDto.toQiwiViewModel(this.size > 1))
            }
            "AKB" -> {
                result.add(identificationPersonDto.toAkbViewModel(this.size > 1))
            }
        }
    }

    return data
}

private fun IdentificationPerson.toQiwiViewModel(
    needTitle: Boolean
):
        IdentificationCarouselItem {

    // Branch order matters. ANONYMOUS or UNKNOWN wins over an expired passport, and an expired
    // passport gives Expired unless the type is VERIFIED, which stays Identified with isVerified.
    // For example, SIMPLE with an expired passport gives Expired, not Simple. A null
    // isPassportExpired counts as not expired.
    val infoModel = when {
        this.identificationType == "ANONYMOUS" ||
                this.identificationType == "UNKNOWN" -> CarouselEvents.Anonymous(
            this.bankAlias,
            isQiwi = true
        )

        this.isPassportExpired() == true -> {
            if (this.identificationType == "VERIFIED") {
                CarouselEvents.Identified(
                    this.bankAlias,
                    isVerified = true
                )
            } else {
                CarouselEvents.Expired(
                    this.bankAlias
                )
            }
        }
        this.identificationType == "SIMPLE" -> CarouselEvents.Simple(this.bankAlias)
        this.identificationType == "VERIFIED" -> CarouselEvents.Identified(
            this.bankAlias,
            isVerified = true
        )
        else -> CarouselEvents.Identified(
            this.bankAlias
        )
    }

    // The title appears only when needTitle is true, that is, when more than one record was
    // loaded.
    return IdentificationCarouselItem(
        if (needTitle) "Для оплаты в рублях" else null,
        this,
        infoModel
    )
}

private fun IdentificationPerson.toAkbViewModel(needTitle: Boolean): IdentificationCarouselItem {

    val infoModel: CarouselEvents
    // Here an expired passport takes precedence over every type, ANONYMOUS included.
    when {
        this.isPassportExpired() == true -> {
            infoModel = CarouselEvents.Expired(this.bankAlias)
        }

        // The holder's name is masked before it is shown
        this.identificationType == "FULL" -> {
            // apply changes the name fields on this record itself, and the same changed record is
            // placed in the returned item.
            infoModel = this
                .apply {
                    firstName = "*."
                    middleName = "*."
                    lastName = "**********"
                }
                .let {
                    CarouselEvents.Identified(
                        this.bankAlias
                    )
                }
        }

        this.identificationType == "SIMPLE" -> {
            infoModel = this
                .apply {
                    firstName = "*."
                    middleName = "*."
                    lastName = "**********"
                }
                .let {
                    // SIMPLE differs from FULL only in passing SoftPosFlagKey.UPGRADE_STATUS.
                    CarouselEvents.Identified(
                        this.bankAlias,
                        SoftPosFlagKey.UPGRADE_STATUS
                    )
                }
        }

        this.identificationType == "ANONYMOUS" -> {
            // Only the ANONYMOUS branch carries typeDetailed over from the record; any unmatched
            // type falls through to a plain Identified.
            infoModel = CarouselEvents.Anonymous(
                this.bankAlias,
                typeDetailed = this.typeDetailed
            )
        }

        else -> {
            infoModel = CarouselEvents.Identified(
                this.bankAlias
            )
        }
    }

    return IdentificationCarouselItem(
        if (needTitle) "Для оплаты в тенге" else null,
        this,
        infoModel
    )

}
