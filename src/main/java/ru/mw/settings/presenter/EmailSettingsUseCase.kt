/*
 * Turns each refresh trigger into a stream of EmailPromo states. The state built from the cached
 * email comes first, then the states mapped from the profile load. The cache is only read here,
 * not written. On failure the stream ends with the cached state carrying the error.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.analytic.attachEmailAnalytics
import ru.mw.settings.presenter.SettingsViewState.EmailPromo
import ru.mw.settings.view.holder.SwitchPlaceholderData

class EmailSettingsUseCase(
    private val profileModel: ProfileRepository,
    private val cache: SettingsCache,
    private val analytics: SettingsAnalytics
) : UseCase<Unit, EmailPromo>() {
    override fun execute(input: Observable<Unit>): Observable<EmailPromo> {
        // switchMap drops a load that is still running when a new trigger arrives.
        return input.switchMap { loadEmail(it) }
    }

    private fun loadEmail(unit: Unit): Observable<EmailPromo> {
        return loadEmailPromo(profileModel, cache)
            .attachEmailAnalytics(analytics)
            .map(this@EmailSettingsUseCase::toViewState)
            .startWith(createViewState())
            .onErrorReturn { e ->
                createViewState().copy(error = e)
            }
    }

    private fun toViewState(emailDto: EmailDto): EmailPromo {
        return toEmailPromoState(emailDto)
    }

    private fun createViewState(): EmailPromo {
        val email = cache.getEmail()
        val hasEmail = email != null

        val data = EmailPromo.Data()
        // With no cached email the data holds a single placeholder item, and the second
        // constructor flag is true only in that case.
        if (!hasEmail) {
            data.add(SwitchPlaceholderData())
        } else {
            data.addAll(toEmailPromoState(email!!).items)
        }

        return EmailPromo(data, !hasEmail, false, null)
    }
}
