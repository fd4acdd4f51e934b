/*
 * SBP settings repository whose public fields choose what the availability, refresh and update
 * calls return. One BehaviorSubject publishes each result to getSettingState subscribers as Empty
 * with the last value, followed by settingResult or a Failure built from lastError.
 */
package app.sbp2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.mw.sbp.model.data.SbpAvailabilityDto
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.model.data.UpdateDefaultBankSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest

open class SbpSettingsStore : SbpSettingsRepository {

    private val settingSubject = BehaviorSubject.create<Result<SbpSettingResponse>>()

    override fun getSettingState(): Observable<Result<SbpSettingResponse>> {
        return settingSubject
    }

    var available: Boolean = true
    var availabilityError: Throwable? = null

    override fun getAvailability(): Observable<SbpAvailabilityDto> {
        return if (available) {
            Observable.just(SbpAvailabilityDto(true, null))
        } else {
            Observable.error(availabilityError)
        }
    }

    override fun refreshDefaultBankSetting(forceUpdate: Boolean) {
        TODO("Not yet implemented")
    }

    var settingResult: Result<SbpSettingResponse> = Result.Success(SbpSettingResponse(true))
    var lastError: Throwable? = null
    /**
     * When false, each publish emits a Failure with lastError instead of settingResult, even right
     * after updateSetting has stored a new settingResult.
     */
    var lastUpdateSucceeded: Boolean = true

    override fun refreshOutgoingPaymentsSetting(forceUpdate: Boolean) {
        publishSettingResult()
    }

    private fun publishSettingResult() {
        // The Empty keeps the previous value, and the next line reads it back, so a Failure still
        // carries the last setting: after Success(true), a failing publish gives Empty(true), then
        // Failure(lastError, true).
        settingSubject.onNext(Result.Empty(settingSubject.value?.value))
        settingSubject.onNext(
            if (lastUpdateSucceeded) settingResult
            else Result.Failure(lastError!!, settingSubject.value?.value)
        )
    }

    var updateAvailable = true
    var updateError: Throwable? = null

    override fun updateSetting(request: UpdateSbpSettingRequest): Completable {
        return if (updateAvailable) {
            // fromAction defers the write and publish until subscription, and it repeats them for
            // each subscription.
            Completable.fromAction { applySettingUpdate(request) }
        } else {
            Completable.error(updateError)
        }
    }

    private fun applySettingUpdate(request: UpdateSbpSettingRequest) {
        settingResult = Result.Success(SbpSettingResponse(request.enabled))
        publishSettingResult()
    }

    override fun confirmOtp(otp: String): Completable {
        TODO("Not yet implemented")
    }

    override fun getCurrentSetting(): Observable<Result<SbpSettingResponse>> {
        TODO("Not yet implemented")
    }

    override fun updateDefaultBankSetting(request: UpdateSbpSettingRequest): Observable<UpdateDefaultBankSettingResponse> {
        TODO("Not yet implemented")
    }

    /**
     * Only stores the result; subscribers see it after the next refresh or update.
     */
    fun setSettingEnabled(enabled: Boolean) {
        settingResult = Result.Success(SbpSettingResponse(enabled))
    }
}
