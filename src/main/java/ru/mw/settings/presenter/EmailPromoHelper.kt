/*
 * Builds the email promo state from an EmailDto and loads that DTO from the network or the
 * settings cache.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import profile.dto.EmailDto
import profile.model.ProfileRepository

fun toEmailPromoState(dto: EmailDto): SettingsViewState.EmailPromo {
    // Checked only when an email exists and the flag is exactly "true"; enabled whenever the email
    // is non-empty.
    val viewStateBuilder = EmailPromoViewStateBuilder(
            !dto.email.isNullOrEmpty() && !dto.flags["use-for-promo"].isNullOrBlank() && "true" == dto.flags["use-for-promo"],
            !dto.email.isNullOrEmpty()
    )
    viewStateBuilder.setLoading { false }
    return viewStateBuilder.build()
}


/**
 * @param forceNetwork skip the cached value and load from the network
 */
fun loadEmailPromo(profileModel: ProfileRepository,
                   cache: SettingsCache,
                   forceNetwork: Boolean = true): Observable<EmailDto> {
    val cachedEmail = cache.getEmail()
    // With the default forceNetwork the cache is bypassed; each network result is written back to
    // the cache on the io scheduler.
    return if (forceNetwork || cachedEmail == null) {
        profileModel.getEmail()
                .subscribeOn(Schedulers.io())
                .doOnNext { cacheEmail(cache, it) }
    } else Observable.just(cachedEmail)
}

private fun cacheEmail(cache: SettingsCache, dto: EmailDto) {
    cache.setEmail(dto)
}
