/*
 * Fetches profile data through ProfileApi and keeps the last value of each kind in an in-memory
 * CachedProfile, so several getters can emit the cached value first and the fresh backend value
 * after it. Email, identification, nickname and priority-package streams are converted to RxJava 2
 * with RxJavaInterop, while the SMS, replenishment and profile streams are returned as they come.
 * The cache is written only inside doOnNext, so it fills only when a response is delivered to a
 * subscriber. Every API call takes its account id from getAccountId.
 */
package profile.model

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.profile.ProfileApi
import app.profile.ProfileDto
import profile.dto.CupisReplenishmentRequestDto
import profile.dto.CupisReplenishmentResponseDto
import profile.dto.EmailDto
import profile.dto.IdentificationItem
import profile.dto.NicknameResponseDto
import profile.dto.PriorityPackageDto
import profile.dto.SmsNotificationDto
import profile.dto.SmsNotificationUpdateDto

open class ProfileRepository(
    private val api: ProfileApi,
    private val cache: EmailStorage,
) {

    /**
     * Holds one cache per repository instance, shared by all getters and by updateSmsSettings.
     */
    private val cachedModel =
        CachedProfile()

    //GET CACHED MODEL EMAIL
    fun getCachedEmail(): EmailDto? =
        cachedModel.email

    //GET SMS SETTINGS
    fun getSmsSettings(): Observable<SmsNotificationDto> {
        val smsFromBackend = api
            .getSmsNotification(getAccountId())
            .doOnNext { cachedModel.smsSettings = it }
        // If nothing is cached, the elvis returns the bare backend stream. Otherwise the cached
        // settings are emitted first. The cache is read when this method is called, not when the
        // stream is subscribed.
        return smsFromBackend.startWith(cachedModel.smsSettings ?: return smsFromBackend)
    }

    //UPDATE SMS SETTINGS
    fun updateSmsSettings(enable: Boolean): Observable<SmsNotificationDto> =
        api
            .updateSmsNotification(getAccountId(), SmsNotificationUpdateDto(enable))
            .doOnNext { cachedModel.smsSettings = it }

    //GET CUPIS AUTO REPLENISHMENT
    fun getCupisAutoReplenishment(): Observable<CupisReplenishmentResponseDto> =
        api
            .getCupisReplenishment(getAccountId())
            .subscribeOn(Schedulers.io())

    //UPDATE CUPIS AUTO REPLENISHMENT
    fun updateCupisAutoReplenishment(isChecked: Boolean): Observable<CupisReplenishmentResponseDto> =
        api
            .updateCupisReplenishment(getAccountId(), CupisReplenishmentRequestDto(isChecked))
            .subscribeOn(Schedulers.io())

    //GET EMAIL
    fun getEmail(startWithCached: Boolean = true): Observable<EmailDto> {
        // Each email response updates both the in-memory model and EmailStorage, which receives
        // only the address string.
        val emailFromBackend = RxJavaInterop.toV2Observable(
            api
                .getEmail(getAccountId())
                .doOnNext {
                    cachedModel.email = it
                    cache.setValue(it.email)
                }
        )
        val cachedEmail = cachedModel.email
        // With startWithCached false, callers get only the backend value even when a cached email
        // exists.
        return if (cachedEmail != null && startWithCached) {
            emailFromBackend.startWith(cachedEmail)
        } else {
            emailFromBackend
        }
    }

    //GET IDENTIFICATION
    fun getIdentification(): Observable<List<IdentificationItem>> {
        // Same cache-then-backend pattern, but startWith is applied to the stream before it is
        // converted to RxJava 2.
        val cachedIdentification = cachedModel.identification
        return if (cachedIdentification != null) {
            RxJavaInterop.toV2Observable(
                api.getIdentifications(getAccountId())
                    .doOnNext {
                        cachedModel.identification = it
                    }
                    .startWith(cachedIdentification)
            )
        } else {
            RxJavaInterop.toV2Observable(
                api.getIdentifications(getAccountId())
                    .doOnNext {
                        cachedModel.identification = it
                    }
            )
        }
    }

    //GET USER COUNTRY
    fun getCountry(): Observable<ProfileCountry> =
        getUserProfile()
            .map { ProfileCountry(it.language ?: "unknown") }
            .onErrorReturn { ProfileCountry("unknown") }

    //GET NICKNAME
    fun getNickname(): Observable<NicknameResponseDto> {
        val nicknameFromBackend =
            RxJavaInterop.toV2Observable(api.getNickname(getAccountId()).doOnNext { cachedModel.nickname = it })
        // For example, a cached nickname A followed by a backend response B emits A, then B, and
        // leaves B cached.
        return cachedModel.nickname
            ?.let { cached -> nicknameFromBackend.startWith(cached) }
            ?: nicknameFromBackend
    }

    //GET PRIORITY PACKAGE
    open fun getPriorityPackage(): Observable<PriorityPackageDto> {
        // Open so subclasses can replace how the priority package is obtained.
        val priorityPackageFromBackend = RxJavaInterop.toV2Observable(
            api
                .getPriorityPackage(getAccountId())
                .doOnNext { cachedModel.priorityPackage = it }
        )

        val cachedPriorityPackage = cachedModel.priorityPackage
        return if (cachedPriorityPackage != null) {
            priorityPackageFromBackend.startWith(cachedPriorityPackage)
        } else {
            priorityPackageFromBackend
        }
    }

    //GET USER PROFILE
    fun getUserProfile(): Observable<ProfileDto> =
        api
            .getCurrentProfile()
            .subscribeOn(Schedulers.io())

    /**
     * Returns null unless a subclass overrides it, and every API call in this class passes this
     * value.
     */
    open fun getAccountId(): String? = null

    //PROFILE COUNTRY CLASS
    data class ProfileCountry(val country: String) {

        /**
         * Compares exactly against "ru". getCountry fills country from the profile language, so
         * "ru" gives true, while "RU" or the fallback "unknown" gives false.
         */
        val isRussia: Boolean
            get() {
                return "ru" == country
            }

        companion object {
            /**
             * Equals the literal getCountry uses when the language is null or the profile request
             * fails.
             */
            const val DEFAULT_COUNTRY = "unknown"
        }
    }

    /**
     * Each field stays null until its first response arrives and is overwritten by each later one.
     * Nothing here clears it.
     */
    private class CachedProfile {
        var email: EmailDto? = null
        var priorityPackage: PriorityPackageDto? = null
        var nickname: NicknameResponseDto? = null
        var identification: List<IdentificationItem>? = null
        var smsSettings: SmsNotificationDto? = null
    }
}
