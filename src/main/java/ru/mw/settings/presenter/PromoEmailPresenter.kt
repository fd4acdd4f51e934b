/*
 * Turns each toggle of the promo-email switch into a flag update followed by a fresh email load.
 * While the request runs, a locked loading state shows the previous switch value. On failure, an
 * error state with that previous value is emitted, so the switch falls back. On success, the
 * loaded email has the new flag forced in and is cached before being mapped to a view state.
 */
package ru.mw.settings.presenter

import emailbinding.BindEmailModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.email.api.Flag
import ru.mw.exchange.usecase.UseCase

class PromoEmailPresenter(
    private val bindEmailModel: BindEmailModel,
    private val profileModel: ProfileRepository,
    private val cache: SettingsCache
) : UseCase<Boolean, SettingsViewState.EmailPromo>() {

    override fun execute(input: Observable<Boolean>): Observable<SettingsViewState.EmailPromo> {
        // switchMap abandons an earlier toggle's request when a new one arrives. !enabled stands
        // for the value before the toggle, so false→true shows false while the update is loading.
        val updateObservable = input
            .switchMap { enabled ->
                bindEmailModel.updateFlag(Flag.USE_FOR_PROMO.key, enabled.toString())
                    .subscribeOn(Schedulers.io())
                    .flatMap { loadEmailPromo(profileModel, cache, false) }
                    .map { emailDto -> withPromoFlag(emailDto, enabled) }
                    .doOnNext { cache.setEmail(it) }
                    .map { toEmailPromoState(it) }
                    .startWith(loadingState(!enabled))
                    .onErrorReturn { errorState(!enabled, it) }
            }
        return updateObservable
    }

    /**
     * Copies the flags map so the loaded DTO's map stays unchanged, then sets the promo key to the
     * requested value.
     */
    private fun withPromoFlag(emailDto: EmailDto, isPromo: Boolean): EmailDto {
        val flags = HashMap(emailDto.flags)
        flags[Flag.USE_FOR_PROMO.key] = isPromo.toString()
        return emailDto.copy(flags = flags)
    }

    private fun loadingState(currentSubscriptionState: Boolean): SettingsViewState.EmailPromo {
        return EmailPromoViewStateBuilder(currentSubscriptionState, true)
            .setLocked { true }
            .build()
    }

    private fun errorState(
        currentSubscriptionState: Boolean,
        error: Throwable
    ): SettingsViewState.EmailPromo {
        return EmailPromoViewStateBuilder(currentSubscriptionState, true)
            .setError { error }
            .build()
    }
}
