/*
 * Drives the nickname change flow as a state stream. changeNickname emits LOADING, then pushes the
 * repository call onto nicknameRequestPipe. switchOnNext follows only the newest call, so the
 * result of a superseded request is dropped. The init subscription turns each result into a
 * NicknameState, which viewState folds into screen state.
 */
package ru.mw.nickname.change.model

import nickname.api.NicknameRepository
import ru.mw.actor.Actor
import ru.mw.identification.model.IdentificationRepository
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class NicknameChangeViewModel(
    var nicknameRepository: NicknameRepository,
    val identificationStorage: IdentificationRepository
) : Actor<Any>() {

    /**
     * Replaced on reset. viewState reads this field at each access, so subscribers must read it
     * again afterwards. The replayed latest state seeds scan: after LOADING, then a result with
     * nickname abc, a later error result still shows abc.
     */
    var viewStatePipe: BehaviorSubject<NicknameState> = BehaviorSubject.create()
    val nicknameRequestPipe: PublishSubject<Observable<ChangeNicknameResult>> =
            PublishSubject.create()
    /**
     * Subscribed once in init, and each new inner request unsubscribes the previous one.
     */
    val nicknameResults: Observable<ChangeNicknameResult> = Observable.switchOnNext(nicknameRequestPipe)
    val subscriptions = CompositeSubscription()

    val nickname
        get() = nicknameRepository.nickname

    val personStatusAnalytic: Observable<String>
        get() = identificationStorage.identificationTypeAnalytic

    // keeps the last known nickname when an update carries none
    val viewState: Observable<NicknameState>
        get() = viewStatePipe.scan { current, update ->
            NicknameState(update.nickname ?: current.nickname, update.error, update.nicknameStateType)
        }

    init {
        nicknameResults.subscribe { result ->
            val type = if (result.error == null) {
                NicknameStateType.NICKNAME_CHANGED
            } else {
                NicknameStateType.WAITING_FOR_INPUT
            }
            // Writes to whichever pipe the field holds at emission time, including one created by
            // reset.
            viewStatePipe.onNext(NicknameState(result.dto?.nickname, result.error, type))
        }
    }

    fun changeNickname(nickname: String) {
        viewStatePipe.onNext(NicknameState(null, null, NicknameStateType.LOADING))
        nicknameRequestPipe.onNext(nicknameRepository
                .generateNickname(nickname)
                .subscribeOn(Schedulers.io())
                .map { dto ->
                    ChangeNicknameResult(dto, null)
                }
                .onErrorResumeNext { e ->
                    Observable.just(ChangeNicknameResult(null, e))
                })
    }

    override fun onMessage(message: Any?) {
        when (message) {
            is ChangeNicknameRequest -> changeNickname(message.nickname)
            is ResetNicknameRequest -> viewStatePipe = BehaviorSubject.create()
        }
    }

    fun addSubscription(sub: Subscription) {
        subscriptions.add(sub)
    }

    fun reset() {
        // onMessage handles this request by replacing viewStatePipe.
        tell(ResetNicknameRequest())
    }
}
