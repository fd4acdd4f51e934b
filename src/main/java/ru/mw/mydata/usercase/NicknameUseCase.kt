/*
 * Fetches the nickname each time the input emits and renders it as a one-row nickname view state
 * titled "Никнейм", beginning with a loading row. Each fetched response is first reported to
 * onUpdate and logged as two analytics flags, then mapped to a subtitle. A fetch error becomes a
 * non-loading row with no subtitle. Every row's action sends BackIntent to the presenter.
 */
package ru.mw.mydata.usercase

import app.analytics3.Analytics2
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import profile.dto.NicknameResponseDto
import profile.model.ProfileRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.mvi.ActionConsumer
import ru.mw.mydata.presenter.PersonalDataScreenState
import ru.mw.mydata.view.MyDataView
import ru.mw.profile.view.holder.ImageButtonData

class NicknameUseCase(private val profileModel: ProfileRepository,
                      private val presenter: ActionConsumer,
                      private val onUpdate: (String?) -> Unit) : UseCase<Unit, PersonalDataScreenState.NicknameViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PersonalDataScreenState.NicknameViewState> {
        // switchMap keeps only the latest fetch, and startWith shows the loading row right away on
        // subscription.
        return input.switchMap(::loadNickname)
                .startWith(initialViewState())
    }

    private fun loadNickname(x: Unit): Observable<PersonalDataScreenState.NicknameViewState> {
        return profileModel.getNickname()
                .subscribeOn(Schedulers.io())
                .doOnNext(::handleNickname)
                .map(::nicknameToState)
                .onErrorReturn(::errorState)
    }

    private fun nicknameToState(nicknameResponseDto: NicknameResponseDto): PersonalDataScreenState.NicknameViewState
    {
        // The subtitle is empty when there is no nickname. It is the nickname itself only when
        // canUse is true, the fixed unavailable text when canUse is false, and empty when canUse
        // is null. For example, nickname "abc" with canUse false shows the unavailable text.
        var nickname = nicknameResponseDto.nickname

        if (nickname.isNullOrEmpty()) {
            nickname = ""
        } else {
                nickname = if (nicknameResponseDto.canUse == true) {
                    nickname
                } else if (nicknameResponseDto.canUse == false) {
                    "Временно недоступен"
                } else {
                    ""
                }
        }

        return nicknameState("Никнейм",
                nickname)
    }

    private fun handleNickname(nicknameResponseDto: NicknameResponseDto) {
        // Passes the raw nickname, even when canUse is false and the screen does not show it.
        onUpdate(nicknameResponseDto.nickname)
        updateNicknameFlags(nicknameResponseDto)
    }

    private fun initialViewState() =
            nicknameState("Никнейм",
                    null,
                    true)

    private fun errorState(t: Throwable): PersonalDataScreenState.NicknameViewState {
        // The subtitle stays null rather than empty, and isLoading is false, which keeps an error
        // apart from an empty nickname.
        return nicknameState("Никнейм")
    }

    /**
     * isLoading is applied both to the row and to the state as a whole.
     */
    private fun nicknameState(title: String,
                              subtitle: String? = null,
                              isLoading: Boolean = false): PersonalDataScreenState.NicknameViewState {
        val nicknameDataList = PersonalDataScreenState.NicknameViewState.NicknameDataList()
        nicknameDataList.add(ImageButtonData(title,
                subtitle,
                null,
                isLoading,
                { presenter.accept(MyDataView.BackIntent()) }))
        return PersonalDataScreenState.NicknameViewState(nicknameDataList,
                isLoading,
                null)
    }

    private fun updateNicknameFlags(nicknameResponseDto: NicknameResponseDto) {
        val hasNickname: String = if (nicknameResponseDto.nickname.isNullOrEmpty()) "no" else "yes"
        // A null canChange counts as "no", the same as false.
        val canChangeNickname: String = if (nicknameResponseDto.canChange == true) "yes" else "no"

        Analytics2.getInstance().logEvent("has nickname", hasNickname)
        Analytics2.getInstance().logEvent("can change nickname", canChangeNickname)

    }
}
