@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract2

import kotlin.internal.ContractsDsl

/**
 * Represents an effect that is available for the [ReturnsEffect] or the [ReturnsNotNullEffect],
 * which allows to declare a conditional effect.
 *
 * @see [ContractBuilder.returnsNotNull]
 * @see [ContractBuilder.returnsValue]
 */
@ContractsDsl
@ExperimentalContracts
@SinceKotlin("1.3")
public interface ReturnValueEffect: Effect {

    /**
     * Declares a conditional effect tied to [booleanExpression].
     *
     * @see [ConditionalEffect]
     */
    @ContractsDsl
    @ExperimentalContracts
    public infix fun implies(booleanExpression: Boolean): ConditionalEffect
}
