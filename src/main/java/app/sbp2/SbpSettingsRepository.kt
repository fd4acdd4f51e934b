package app.sbp2

import io.reactivex.Completable
import io.reactivex.Observable
import ru.mw.sbp.model.data.SbpAvailabilityDto
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.model.data.UpdateDefaultBankSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest

/**
 * Refresh methods return nothing; their results arrive through getSettingState and
 * getCurrentSetting.
 */
interface SbpSettingsRepository {

    /**
     * live data of sbp enabled status
     */
    fun getSettingState(): Observable<Result<SbpSettingResponse>>

    fun getCurrentSetting(): Observable<Result<SbpSettingResponse>>
    /**
     * @param forceUpdate if false re-emits the cached state when available, if true requests a new state
     */
    fun refreshOutgoingPaymentsSetting(forceUpdate: Boolean = false)
    fun updateSetting(request: UpdateSbpSettingRequest): Completable
    fun confirmOtp(otp: String): Completable
    /**
     * Follows the forceUpdate rule of refreshOutgoingPaymentsSetting, applied to the default-bank
     * setting.
     */
    fun refreshDefaultBankSetting(forceUpdate: Boolean = false)
    fun updateDefaultBankSetting(request: UpdateSbpSettingRequest): Observable<UpdateDefaultBankSettingResponse>
    fun getAvailability(): Observable<SbpAvailabilityDto>
}
