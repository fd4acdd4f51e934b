package ru.mw.authentication.model

import io.reactivex.Observable
import io.reactivex.Single

/**
 * A biometric flow (login or setup, app.fingerprint): runs its checks in order over an empty
 * BiometricState and maps the result to the flow's step T.
 */
abstract class BiometricFlowBase<T : Any> {

    /** The flow's checks, in the order they run. */
    protected abstract fun getStateChecks(): Observable<BiometricStateSource>

    /** The flow's step, made from resolveState(). */
    protected abstract fun getStateFlowable(): Single<T>

    /** The state once every check has run. */
    protected fun resolveState(): Single<BiometricState> =
        getStateChecks().reduce(BiometricState()) { state, check -> check.check(state) }

    fun resolveFlowStep(): Single<T> = getStateFlowable()
}
