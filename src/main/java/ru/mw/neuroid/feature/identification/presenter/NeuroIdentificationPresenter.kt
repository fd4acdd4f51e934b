package ru.mw.neuroid.feature.identification.presenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.mw.identification.model.IdentificationPersonDto
import ru.mw.identification.neuro.identification.model.DocumentType
import ru.mw.identification.neuro.identification.model.NeuroIdentificationModel
import ru.mw.identification.neuro.identification.model.RejectionReasonDto
import ru.mw.identification.neuro.identification.view.NeuroTalvoLix
import ru.mw.mvi.MviPresenter
import ru.mw.neuroid.feature.identification.presenter.NeuroIdentificationAction.*

/**
 * Confirms the identification data the server found for the wallet: the offer, the data found
 * (a full name), the birth date that confirms it, then the documents of the new identification.
 * Declining the data goes on to the usual identification, the screen's one way out of the flow.
 */
class NeuroIdentificationPresenter(private val model: NeuroIdentificationModel) :
        MviPresenter<NeuroTalvoLix, NeuroViewState>() {

    override fun initialState(): NeuroViewState = NeuroViewState.IdCard

    override fun bindActions() {
        mergeActions(
                bindAction(AcceptIdCard::class.java).switchMap {
                    load({ model.findPersonalData().map { NeuroViewState.Suggestion(it) } }) { loading, e -> NeuroViewState.Suggestion(null, loading, e) }
                },
                bindAction(ConfirmData::class.java).map { NeuroViewState.BirthDate },
                bindAction(SubmitBirthDate::class.java).doOnNext { mView.hideKeyboard() }.switchMap { action ->
                    load({ model.confirmPersonalData(action.birthDate).map { NeuroViewState.Documents(documents(it)) } }) { loading, e ->
                        NeuroViewState.Documents(emptyMap(), loading, e)
                    }
                },
                bindAction(RejectData::class.java).switchMap { reject(RejectionReasonDto.INCORRECT_DATA) },
                bindAction(Close::class.java).switchMap { reject(RejectionReasonDto.IDENTIFICATION_NOT_REQUIRED) },
                bindOneShotAction(EnterData::class.java) { mView.openIdentification() })
    }

    private fun reject(reason: RejectionReasonDto) = load({
        model.reject(reason).observeOn(AndroidSchedulers.mainThread()).doOnNext { mView.openIdentification() }.map { NeuroViewState.Suggestion(null) }
    }) { loading, e -> NeuroViewState.Suggestion(null, loading, e) }

    /** The request's states: loading first, then its answer or its error. */
    private fun load(request: () -> Observable<out NeuroViewState>, state: (Boolean, Throwable?) -> NeuroViewState): Observable<NeuroViewState> =
            Observable.defer<NeuroViewState> { request() }.subscribeOn(Schedulers.io())
                    .startWith(state(true, null)).onErrorReturn { state(false, it) }

    /** The passport first, then the other documents the identification holds. */
    private fun documents(person: IdentificationPersonDto): Map<DocumentType, String?> = linkedMapOf(
            DocumentType.PASSPORT to person.passport, DocumentType.INN to person.inn,
            DocumentType.SNILS to person.snils, DocumentType.OMS to person.oms).filterValues { it != null }

    override fun getMviView(): MviPresenter.Renderer<NeuroViewState> = mView
}
