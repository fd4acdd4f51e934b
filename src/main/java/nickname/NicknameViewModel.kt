/*
 * Holds the nickname screen's state. Each requestNickname call pushes a new load Observable into a
 * BehaviorSubject, and switchOnNext turns these into one state stream that follows only the newest
 * load and drops the previous one. A load error is logged and sent to a separate error stream,
 * then replaced by a DO_NOT_SHOW state, so the state stream itself does not terminate. reset swaps
 * in new subjects, so callers must fetch getNicknameState and getErrors again afterwards.
 */
package nickname

import app.auth2.AccountProvider
import nickname.api.NicknameRepository
import app.nickname.DisplayType
import app.nickname.NicknameInfoViewState
import profile.dto.NicknameResponseDto
import ru.mw.identification.model.IdentificationRepository
import ru.mw.utils.Utils
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

class NicknameViewModel(

    val identificationStorage: IdentificationRepository,
    private val accountStorageWrapper: AccountProvider,
    private val nicknameRepository: NicknameRepository

){


    /**
     * BehaviorSubject replays the latest load to a subscriber of nicknameStates that arrives after
     * requestNickname.
     */
    private var nicknameSubject: BehaviorSubject<Observable<NicknameInfoViewState>> = BehaviorSubject.create()
    private var nicknameStates = Observable.switchOnNext(nicknameSubject)
    private var errorPipe: PublishSubject<Throwable> = PublishSubject.create()

    private fun loadNickname() = nicknameRepository.requestNickname()
        .map { mapToViewState(it) }
        .onErrorResumeNext { onNicknameError(it) }

    /**
     * Missing canChange or canUse flags count as false. The second pair value is passed as a
     * string, e.g. JustGenerated -> "true"; the first value says whether it was just generated.
     */
    private fun mapToViewState(pair: Pair<Boolean, NicknameResponseDto>) = NicknameInfoViewState(
        pair.second.nickname,
        pair.second.canChange ?: false,
        pair.second.canUse ?: false,
        pair.second.description,
        DisplayType.CONTENT,
        Utils.trim(accountStorageWrapper.accountName),
        hashMapOf("JustGenerated" to pair.first.toString())
    )

    private fun onNicknameError(error: Throwable): Observable<NicknameInfoViewState> {
        Utils.logThrowable(error)
        // The error goes to errorPipe before the fallback state is emitted; a PublishSubject
        // delivers it only to current subscribers.
        errorPipe.onNext(error)
        return Observable.just(
            NicknameInfoViewState(
                null,
                false,
                false,
                null,
                type = DisplayType.DO_NOT_SHOW,
                accountName = accountStorageWrapper.account.name
            )
        )
    }

    /**
     * Streams obtained before reset keep pointing at the old subjects and get nothing from later
     * requestNickname calls.
     */
    fun reset() {
        nicknameSubject = BehaviorSubject.create()
        nicknameStates = Observable.switchOnNext(nicknameSubject)
        errorPipe = PublishSubject.create()
    }

    fun getErrors(): Observable<Throwable> = errorPipe.asObservable()

    fun currentNickname(): String? = nicknameRepository.nickname

    fun getPersonStatusAnalytic(): Observable<String> =
        identificationStorage.identificationTypeAnalytic


    fun getNicknameState(): Observable<NicknameInfoViewState> {
        return nicknameStates
    }

    fun requestNickname() {
        nicknameSubject.onNext(loadNickname())
    }

}
