@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract2

import kotlin.internal.ContractsDsl

/**
 * How many times a function parameter is called, as used by [CallsInPlaceEffect].
 * @see [Effect]
 * @see [ContractBuilder.callsInPlace]
 * @see [CallsInPlaceEffect]
 */
@ExperimentalContracts
@SinceKotlin("1.3")
@ContractsDsl
public enum class InvocationKind {
    /**
     * Called no more than once.
     */
    @ContractsDsl AT_MOST_ONCE,

    /**
     * Called one or more times.
     */
    @ContractsDsl AT_LEAST_ONCE,

    /**
     * Called exactly once.
     */
    @ContractsDsl EXACTLY_ONCE,

    /**
     * Number of calls is unknown.
     */
    @ContractsDsl UNKNOWN
}
