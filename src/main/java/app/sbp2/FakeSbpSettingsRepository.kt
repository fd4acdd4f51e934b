/*
 * Simulates SBP settings with two BehaviorSubjects and timed delays: defaultBankSubject backs
 * getSettingState and the outgoing-payments refresh and update, while defaultBankSubjectCopy backs
 * getCurrentSetting and the default-bank refresh. Each refresh publishes Empty carrying the last
 * value, then Success one second later, unless a non-forced call can reuse a cached non-failure
 * value. updateSetting fails on alternate calls; the other operations emit success.
 */
package app.sbp2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.mw.sbp.model.data.SbpAvailabilityDto
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.model.data.UpdateDefaultBankSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest

class FakeSbpSettingsRepository : SbpSettingsRepository {

    private val defaultBankSubject = BehaviorSubject.create<Result<SbpSettingResponse>>()
    private val defaultBankSubjectCopy = BehaviorSubject.create<Result<SbpSettingResponse>>()
    /**
     * Number of updateSetting completions so far; its parity decides whether failEveryOtherCall
     * throws.
     */
    private var callCount = 0

    override fun refreshDefaultBankSetting(forceUpdate: Boolean) {
        // A cached Empty with a non-null value passes this check but is not re-emitted, so the
        // call returns without any new event.
        if (!forceUpdate && defaultBankSubjectCopy.value?.value != null && defaultBankSubjectCopy.value !is Result.Failure) {
            defaultBankSubjectCopy.value?.let { if (it is Result.Success) defaultBankSubjectCopy.onNext(it) }
            return
        }
        defaultBankSubjectCopy.onNext(Result.Empty(defaultBankSubjectCopy.value?.value))
        // The subscription is not kept, so a pending result cannot be cancelled; two forced
        // refreshes within one second yield two Successes.
        Observable.just(Result.Success(SbpSettingResponse(false)))
            .delay(1, TimeUnit.SECONDS)
            .subscribe { emitDefaultBankSettingResult(it) }
    }

    override fun refreshOutgoingPaymentsSetting(forceUpdate: Boolean) {
        if (!forceUpdate && defaultBankSubject.value?.value != null && defaultBankSubject.value !is Result.Failure) {
            defaultBankSubject.value?.let { if (it is Result.Success) defaultBankSubject.onNext(it) }
            return
        }
        defaultBankSubject.onNext(Result.Empty(defaultBankSubject.value?.value))
        Observable.just(Result.Success(SbpSettingResponse(true)))
            .delay(1, TimeUnit.SECONDS)
            .subscribe { emitOutgoingPaymentsResult(it) }

    }

    /**
     * The failure check runs first: when it throws, the Completable errors and emitOutgoingSetting
     * is skipped, so the subject keeps its old value.
     */
    override fun updateSetting(request: UpdateSbpSettingRequest): Completable {
        return Completable
            .complete()
            .delay(1, TimeUnit.SECONDS)
            .doOnComplete { failEveryOtherCall() }
            .doOnComplete { emitOutgoingSetting(request) }
    }

    override fun confirmOtp(otp: String): Completable {
        return Completable
            .complete()
            .delay(250, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
    }

    override fun updateDefaultBankSetting(request: UpdateSbpSettingRequest): Observable<UpdateDefaultBankSettingResponse> {
        return Observable
            .just(UpdateDefaultBankSettingResponse("haha-this-is-not-id","wow"))
            .delay(250, TimeUnit.MILLISECONDS)
    }

    /**
     * callCount is read before it is incremented: the first call sees 0 and passes, the second
     * sees 1 and throws, and the third sees 2 and passes.
     */
    private fun failEveryOtherCall() {
        if (callCount++ % 2 != 0) throw RuntimeException()
    }

    override fun getSettingState(): Observable<Result<SbpSettingResponse>> {
        return defaultBankSubject
    }

    private fun emitOutgoingSetting(request: UpdateSbpSettingRequest) {
        defaultBankSubject.onNext(Result.Success(SbpSettingResponse(request.enabled)))
    }

    private fun emitOutgoingPaymentsResult(result: Result.Success<SbpSettingResponse>) {
        defaultBankSubject.onNext(result)
    }

    private fun emitDefaultBankSettingResult(result: Result.Success<SbpSettingResponse>) {
        defaultBankSubjectCopy.onNext(result)
    }

    override fun getCurrentSetting(): Observable<Result<SbpSettingResponse>> {
        return defaultBankSubjectCopy
    }

    override fun getAvailability(): Observable<SbpAvailabilityDto> {
        return Observable.just(SbpAvailabilityDto(true, null))
    }

}
