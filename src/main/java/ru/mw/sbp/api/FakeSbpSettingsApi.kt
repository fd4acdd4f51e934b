/*
 * Implements SbpSettingsApi in memory, so each method returns an Rx source built at call time
 * instead of a network request. Public vars set before a call choose success or failure for each
 * endpoint. The two settings reads parse a JSON resource from a configurable path through
 * JsonResourceLoader. Counters record how often the outgoing-payments read, its update and the
 * default-bank read are called; the other three methods keep no count. Those three counted methods
 * use a success flag with a separate error field, while the two default-bank writes fail whenever
 * their error field is non-null.
 */
package ru.mw.sbp.api

import com.fasterxml.jackson.core.type.TypeReference
import io.reactivex.Completable
import io.reactivex.Observable
import ru.mw.sbp.model.data.ConfirmDefaultBankSettingRequest
import ru.mw.sbp.model.data.SbpAvailabilityDto
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.model.data.UpdateDefaultBankSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest
import ru.mw.utils.testing.JsonResourceLoader

/**
 * Stand-in for [SbpSettingsApi] that answers with canned JSON resources or configured errors
 * and counts the calls it receives.
 */
class FakeSbpSettingsApi : SbpSettingsApi {

    /**
     * Emitted by getOutgoingPaymentsSettings only when outgoingPaymentsSuccess is false.
     */
    var outgoingPaymentsError: Throwable? = null
    var outgoingPaymentsCallCount = 0
    var updateOutgoingPaymentsError: Throwable? = null
    var updateOutgoingPaymentsCallCount = 0

    var updateDefaultBankError: Throwable? = null
    var confirmDefaultBankError: Throwable? = null

    var defaultBankError: Throwable? = null
    var defaultBankCallCount = 0

    /**
     * When a flag is false, the matching method emits its error field instead of data.
     */
    var outgoingPaymentsSuccess : Boolean = true
    /**
     * Read on every call, so changing it between calls changes the next response; it starts as the
     * enabled response file.
     */
    var outgoingPaymentsPath : String =
        "sbp/sbpSettingResponseEnabled.json"
    var updateOutgoingPaymentsSuccess: Boolean = true
    var defaultBankSuccess: Boolean = true
    var defaultBankPath: String =
        "sbp/sbpSettingResponseDisabled.json"


    override fun getOutgoingPaymentsSettings(personId: String): Observable<SbpSettingResponse> {
        // Incremented before the branch, so failed calls are counted too.
        outgoingPaymentsCallCount++
        return if (outgoingPaymentsSuccess)
            // just takes an already computed value, so the resource is parsed when the method is
            // called, and any exception from loading is thrown by this call rather than delivered
            // through the Observable.
            Observable.just(
                JsonResourceLoader<SbpSettingResponse>().load(
                    EnabledSettingResponseType(),
                    outgoingPaymentsPath
                )
            )
        else
            Observable.error(outgoingPaymentsError)
    }

    override fun updateOutgoingPaymentsSetting(
        personId: String,
        request: UpdateSbpSettingRequest
    ): Completable {
        // Counted whether or not the call fails; the request is ignored.
        updateOutgoingPaymentsCallCount++
        return if (updateOutgoingPaymentsSuccess)
            Completable.complete()
        else
            Completable.error(updateOutgoingPaymentsError)
    }

    override fun confirmDefaultBankSetting(
        personId: String,
        request: ConfirmDefaultBankSettingRequest
    ): Completable {
        // Neither counted nor flag-driven: a non-null confirmDefaultBankError alone makes the call
        // fail.
        return confirmDefaultBankError?.let { Completable.error(it) } ?: Completable.complete()
    }

    /**
     * Both types target SbpSettingResponse; the path alone decides which file is parsed.
     */
    class EnabledSettingResponseType: TypeReference<SbpSettingResponse>()
    class DisabledSettingResponseType: TypeReference<SbpSettingResponse>()


    override fun getDefaultBankSetting(personId: String): Observable<SbpSettingResponse> {
        defaultBankCallCount++
        return if (defaultBankSuccess)
            Observable.just(
                JsonResourceLoader<SbpSettingResponse>().load(
                    DisabledSettingResponseType(),
                    defaultBankPath
                )
            )
        else
            Observable.error(defaultBankError)
    }

    override fun getSbpAvailability(personId: String): Observable<SbpAvailabilityDto> {
        // Always reports availability as true, with a null second field.
        return Observable.just(SbpAvailabilityDto(true, null))
    }

    override fun updateDefaultBankSetting(
        personId: String,
        request: UpdateSbpSettingRequest
    ): Observable<UpdateDefaultBankSettingResponse> {
        // Success returns a fixed response that does not depend on the request.
        return updateDefaultBankError?.let { Observable.error<UpdateDefaultBankSettingResponse>(it) }
            ?: Observable.just(UpdateDefaultBankSettingResponse("sfsf", ""))
    }



    companion object{
        /**
         * Same values as the default paths; they let outgoingPaymentsPath or defaultBankPath be
         * switched between the two files.
         */
        const val enabledSettingResponsePath = "sbp/sbpSettingResponseEnabled.json"
        const val disabledSettingResponsePath = "sbp/sbpSettingResponseDisabled.json"

    }

}
