/*
 * Loads and creates the current account's nickname through NicknameApi and caches the last
 * received value in the public nickname field. requestNickname reads the nickname and, when the
 * server has none but allows a change, asks the server to generate one, emitting whether
 * generation happened alongside the response. generateNickname sends a nickname the user chose
 * instead. Both paths key their requests by the trimmed account name from AuthSession.
 */
package nickname.api

import notifications.NotificationSource
import profile.dto.NicknameResponseDto
import ru.mw.authentication.objects.AuthSession
import ru.mw.profile.data.models.NicknameCreationRequestDto
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.utils.Utils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Deprecated(message = "this model was deprecated", replaceWith = ReplaceWith("ProfileModel"))
class NicknameRepository(val accountStorage: AuthSession, var nicknameApi: NicknameApi) {

    var nickname: String? = null

    /**
     * Unlike requestNickname, this applies no subscribeOn or observeOn; every emitted response
     * updates the cached nickname.
     */
    fun generateNickname(nickname: String) = nicknameApi.createNickname(Utils.trim(accountStorage
            .accountName), NicknameCreationRequestDto(NotificationSource.CUSTOM, nickname))
            .doOnNext { this.cacheNickname(it) }

    fun requestNickname(): Observable<Pair<Boolean, NicknameResponseDto>> {
        // Captured by the flatMap and map lambdas below, so the map step reports whether this call
        // took the generation branch.
        var generated = false
        return requestNicknameFromApi()
                .flatMap {
                    // Without a nickname yet, ask the server to generate one if allowed
                    if (it.nickname.isNullOrEmpty() && it.canChange == true) {
                        generated = true
                        nicknameApi
                                .createNickname(Utils.trim(accountStorage.accountName), NicknameCreationRequestDto(NotificationSource.GENERATE, null))
                    } else {
                        Observable.just(it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    cacheRequestedNickname(it)
                }
                .map { Pair(first = generated, second = it) }
    }

    fun requestNicknameFromApi(): Observable<NicknameResponseDto> =
            NetworkClientFactory().withObservableCertificateRenewal { fetchNicknameResponse(this) }

    private fun cacheNickname(response: NicknameResponseDto) {
        nickname = response.nickname
    }

    private fun cacheRequestedNickname(response: NicknameResponseDto) {
        nickname = response.nickname
    }

    private fun fetchNicknameResponse(nicknameRepositoryContract: NicknameRepository): Observable<NicknameResponseDto> {
        // A null account name falls back to an empty string before trimming.
        return nicknameRepositoryContract.nicknameApi.fetchNickname(Utils.trim(nicknameRepositoryContract.accountStorage.accountName ?: ""))
    }
}
