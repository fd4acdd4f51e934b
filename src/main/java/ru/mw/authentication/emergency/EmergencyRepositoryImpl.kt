/*
 * Fetches the status, fills missing texts of emergency responses and never fails, mapping errors
 * to an empty EmergencyData. subscribeToEmergency pushes the result into a BehaviorSubject,
 * exposed by emergencyStream, that replays its latest value; clear swaps in a fresh subject.
 */
package ru.mw.authentication.emergency

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.mw.utils.Utils

class EmergencyRepositoryImpl(private val api: EmergencyApi,
                              private val computationScheduler: Scheduler = Schedulers.computation()) : EmergencyRepository {

    /**
     * After clear, holders of the old stream see no further pushes and must call emergencyStream
     * again.
     */
    private var statusSubject: BehaviorSubject<EmergencyData> = BehaviorSubject.create()

    private val defaultStatus = EmergencyData()

    override
    fun checkEmergency2(): Single<EmergencyData> {
        // Runs on io with a one-second timeout timed on computationScheduler; a timeout or any
        // error is logged, then replaced by defaultStatus, whose isEmergency is false.
        return api.getValue()
                .subscribeOn(Schedulers.io())
                .timeout(1, TimeUnit.SECONDS,computationScheduler)
                .map(this::applyTitleFallback)
                .map(this::applyMessageFallback)
                .doOnError(this::logError)
                .onErrorReturn(this::fallbackOnError)
    }

    private fun applyTitleFallback(data: EmergencyData): EmergencyData {
        var res = data
        // Example: status "OUT_OF_SERVICE" with a null title gets noReasonTitle; any other status
        // keeps a null title.
        if(res.isEmergency) {
            res = data.copy(title= data.title ?: EmergencyMessages.noReasonTitle)
        }
        return res
    }

    private fun applyMessageFallback(data: EmergencyData): EmergencyData {
        var res = data
        if (res.isEmergency) {
            res = data.copy(message = data.message ?: EmergencyMessages.problemMessage)
        }
        return res
    }

    private fun logError(throwable: Throwable) {
        Utils.logThrowable(throwable)
    }

    private fun fallbackOnError(throwable: Throwable) = defaultStatus

    private fun pushStatus(data: EmergencyData) {
        statusSubject.onNext(data)
    }

    override
    fun subscribeToEmergency(): Disposable =
            checkEmergency2().subscribe(this::pushStatus, Utils::logThrowable)

    override
    fun clear() {
        statusSubject = BehaviorSubject.create()
    }

    override
    fun emergencyStream() = statusSubject
}
