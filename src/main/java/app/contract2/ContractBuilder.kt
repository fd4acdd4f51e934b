@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract2

import kotlin.internal.ContractsDsl

/**
 * Provides the contract declaration DSL used inside the [contract] function.
 *
 * @see Effect
 */
@ContractsDsl
@ExperimentalContracts
@SinceKotlin("1.3")
public interface ContractBuilder {

    /**
     * Declares an effect indicating that the function returns normally.
     *
     * @see [ReturnsEffect]
     */
    @ContractsDsl
    public fun returns(): ReturnsEffect

    /**
     * Declares an effect indicating that the function returns the passed [value].
     *
     * @see [ReturnsEffect]
     */
    @ContractsDsl
    public fun returnsValue(value: Any?): ReturnsEffect

    /**
     * Declares an effect indicating that the function returns a not-null value.
     *
     * @see [ReturnsNotNullEffect]
     */
    @ContractsDsl
    public fun returnsNotNull(): ReturnsNotNullEffect

    /**
     * Declares how many times the function calls [lambda], as given by [kind].
     *
     * @see [CallsInPlaceEffect]
     */
    @ContractsDsl
    public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlaceEffect

}
