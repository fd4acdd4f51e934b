/*
 * Fetches the user's email from the profile repository each time the input emits and renders it as
 * a one-row email view state, starting with a loading row before any input arrives. Every state
 * holds one ImageButtonData titled "Почта" whose action sends a ReloadIntent to the presenter.
 * Each fetched value is first reported to onUpdate and logged as two analytics flags, then mapped
 * to a state. A fetch error becomes a non-loading row with no subtitle.
 */
package ru.mw.mydata.usercase

import app.analytics3.Analytics2
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.mvi.ActionConsumer
import ru.mw.mydata.presenter.PersonalDataScreenState
import ru.mw.mydata.view.MyDataView
import ru.mw.profile.view.holder.ImageButtonData

class EmailSettingsUseCase(private val profileModel: ProfileRepository,
                           private val presenter: ActionConsumer,
                           private val onUpdate: (Boolean) -> Unit) : UseCase<Unit, PersonalDataScreenState.EmailViewState>() {

    /**
     * switchMap drops the fetch for an earlier input when a new one arrives, so only the latest
     * fetch's states reach the view. startWith emits the loading state as soon as there is a
     * subscription, even if input never emits.
     */
    override fun execute(input: Observable<Unit>): Observable<PersonalDataScreenState.EmailViewState> =
            input.switchMap(::loadEmailSettings)
                    .startWith(initialViewState())

    /**
     * doOnNext runs before map, so onUpdate and the analytics run for every email emitted.
     * onErrorReturn turns a repository error into one final error state and ends this inner
     * stream.
     */
    private fun loadEmailSettings(x: Unit) =
            profileModel.getEmail()
                    .subscribeOn(Schedulers.io())
                    .doOnNext(::handleEmail)
                    .map(::emailState)
                    .onErrorReturn(::errorState)

    private fun errorState(t: Throwable): PersonalDataScreenState.EmailViewState {
        val emailDataList = PersonalDataScreenState.EmailViewState.EmailDataList()
        emailDataList.add(ImageButtonData("Почта",
                null,
                null,
                false) { presenter.accept(MyDataView.ReloadIntent()) })
        return PersonalDataScreenState.EmailViewState(emailDataList, false, null)
    }

    private fun initialViewState(): PersonalDataScreenState.EmailViewState {
        val emailDataList = PersonalDataScreenState.EmailViewState.EmailDataList()
        emailDataList.add(ImageButtonData("Почта",
                null,
                null,
                true) { presenter.accept(MyDataView.ReloadIntent()) })
        return PersonalDataScreenState.EmailViewState(emailDataList, true, null)
    }

    private fun emailState(emailDto: EmailDto): PersonalDataScreenState.EmailViewState {
        val emailDataList = PersonalDataScreenState.EmailViewState.EmailDataList()
        // A null email is shown as an empty subtitle rather than a null one, which keeps a
        // loaded-but-empty result apart from the error state.
        val email = emailDto.email ?: ""
        emailDataList.add(ImageButtonData("Почта",
                email,
                null,
                false) { presenter.accept(MyDataView.ReloadIntent()) })
        return PersonalDataScreenState.EmailViewState(emailDataList, false, null)
    }

    private fun handleEmail(emailDto: EmailDto) {
        // Reports true whenever email is non-null, even when it is an empty string.
        onUpdate(emailDto.email != null)
        updateFlags(emailDto)
    }

    private fun updateFlags(emailDto: EmailDto) {
            val email = emailDto.email

        // The result is "yes" only when the email is non-empty and the flag value is non-blank and
        // not exactly "false". For example, "true" or "1" gives "yes", while "false", "" or a
        // missing key gives "no". The comparison is case-sensitive, so "FALSE" gives "yes".
        val isPromoMail: String =
                if (email.isNullOrEmpty())
                    "no"
                else {
                    val it = emailDto.flags["use-for-promo"]
                    if (it.isNullOrBlank())
                        "no"
                    else if (it != "false")
                        "yes"
                    else
                        "no"
                }

        // Same rule as the promo flag, applied to the "use-for-security" key.
        val isSecureMail: String =
                if (email.isNullOrEmpty())
                    "no"
                else {
                    val it = emailDto.flags["use-for-security"]
                    if (it.isNullOrBlank())
                        "no"
                    else if (it != "false")
                        "yes"
                    else
                        "no"
                }

        Analytics2.getInstance().logEvent("has promo mail", isPromoMail)
        Analytics2.getInstance().logEvent("has security mail", isSecureMail)
    }
}
