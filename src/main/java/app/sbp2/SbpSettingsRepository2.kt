/*
 * Keeps the outgoing-payments setting and the default-bank setting as two cached streams of
 * Result, refreshed from the SBP settings API on rxScheduler and exposed through getSettingState
 * and getCurrentSetting. A refresh first emits Empty holding the last known value, then Success or
 * a Failure that keeps that value, so the streams never end with an error. Successful updates
 * write the new state straight into the matching subject without a refetch.
 * updateDefaultBankSetting must emit before confirmOtp, because it caches the confirmation id and
 * timestamp that confirmOtp sends with the code.
 */
package app.sbp2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.mw.authentication.objects.AuthSession
import ru.mw.sbp.api.SbpSettingsApi
import ru.mw.sbp.model.data.ConfirmDefaultBankSettingRequest
import ru.mw.sbp.model.data.SbpAvailabilityDto
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.model.data.UpdateDefaultBankSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest

internal class SbpSettingsRepository2(
	private val api: SbpSettingsApi,
	private val accountStorage: AuthSession,
	private val rxScheduler: Scheduler = Schedulers.io(),
) : SbpSettingsRepository {

	/**
	 * Holds the subscriptions started by the two refresh methods.
	 */
	private val disposables = CompositeDisposable()
	private val outgoingPaymentState: BehaviorSubject<Result<SbpSettingResponse>> = BehaviorSubject.create()
	private val defaultBankState: BehaviorSubject<Result<SbpSettingResponse>> = BehaviorSubject.create()

	/**
	 * Written by updateDefaultBankSetting and read by confirmOtp through confirmationResponse.
	 */
	private var cachedUpdateResponse: UpdateDefaultBankSettingResponse? = null

	private fun getAccountId(): String {
		// A missing account number is sent to the API as an empty string.
		return accountStorage.accountDigits ?: ""
	}

	/**
	 * Before any update response has been cached, this yields a response with empty id and
	 * timestamp.
	 */
	val confirmationResponse
		get() = cachedUpdateResponse ?: UpdateDefaultBankSettingResponse("", "")

	override fun getAvailability(): Observable<SbpAvailabilityDto> {
		return api.getSbpAvailability(getAccountId())
	}

	override fun refreshDefaultBankSetting(force: Boolean) {
		// Without force, no request is made while a non-failure state holding a value exists. Only
		// a Success is re-emitted, so an Empty(old) from a refresh still in flight emits nothing
		// and starts no second request.
		if (!force && (defaultBankState.value?.value != null) && defaultBankState.value !is Result.Failure) {
			defaultBankState.value.takeIf { it is Result.Success }?.let {
				defaultBankState.onNext(it)
			}
			return
		}
		// Signals loading while keeping the previous setting visible to observers.
		defaultBankState.onNext(Result.Empty(defaultBankState.value?.value))
		// Errors become Failure carrying the value read at that moment, which is the one just put
		// into Empty.
		disposables.add(
			api.getDefaultBankSetting(getAccountId())
				.subscribeOn(rxScheduler)
				.map { setting -> Result.Success(setting) as Result<SbpSettingResponse> }
				.onErrorReturn { error ->
					Result.Failure(
						error,
						defaultBankState.value?.value
					)
				}
				.subscribe {
					defaultBankState.onNext(it)
				}
		)
	}

	override fun refreshOutgoingPaymentsSetting(force: Boolean) {
		// Same caching rule as refreshDefaultBankSetting, applied to the outgoing-payments
		// subject.
		if (!force && (outgoingPaymentState.value?.value != null) && outgoingPaymentState.value !is Result.Failure) {
			outgoingPaymentState.value.takeIf { it is Result.Success }?.let {
				outgoingPaymentState.onNext(it)
			}
			return
		}
		outgoingPaymentState.onNext(Result.Empty(outgoingPaymentState.value?.value))
		disposables.add(
			api.getOutgoingPaymentsSettings(getAccountId())
				.subscribeOn(rxScheduler)
				.map {
					Result.Success(it) as Result<SbpSettingResponse>
				}
				.onErrorReturn { error ->
					Result.Failure(
						error,
						outgoingPaymentState.value?.value
					)
				}
				.subscribe {
					outgoingPaymentState.onNext(it)
				}
		)
	}

	override fun getSettingState(): Observable<Result<SbpSettingResponse>> {
		return outgoingPaymentState
	}

	override fun getCurrentSetting(): Observable<Result<SbpSettingResponse>> {
		return defaultBankState
	}

	override fun confirmOtp(otp: String): Completable {
		// On completion the default bank is marked enabled locally with Success(true), without
		// fetching it again.
		return api.confirmDefaultBankSetting(getAccountId(), ConfirmDefaultBankSettingRequest(confirmationResponse.confirmationId, confirmationResponse.confirmationTimestamp, otp)).subscribeOn(rxScheduler).doOnComplete {
			defaultBankState.onNext(Result.Success(SbpSettingResponse(true)))
		}
	}

	override fun updateSetting(request: UpdateSbpSettingRequest): Completable {
		// On completion the subject takes the requested enabled flag as the new setting.
		return api.updateOutgoingPaymentsSetting(getAccountId(), request).subscribeOn(rxScheduler).doOnComplete {
			outgoingPaymentState.onNext(Result.Success(SbpSettingResponse(request.enabled)))
		}
	}

	override fun updateDefaultBankSetting(request: UpdateSbpSettingRequest): Observable<UpdateDefaultBankSettingResponse> {
		// The response is cached only when a subscriber receives an emission.
		return api.updateDefaultBankSetting(getAccountId(), request).subscribeOn(rxScheduler).doOnNext {
			cachedUpdateResponse = it
		}
	}
}
