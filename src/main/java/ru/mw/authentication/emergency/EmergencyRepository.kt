/*
 * Contract for fetching the service status and sharing the latest result as a stream that clear
 * can reset.
 */
package ru.mw.authentication.emergency

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

interface EmergencyRepository {

    fun emergencyStream(): Observable<EmergencyData>

    fun subscribeToEmergency(): Disposable

    fun checkEmergency2(): Single<EmergencyData>

    fun clear()
}
