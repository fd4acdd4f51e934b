@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract2

import kotlin.internal.ContractsDsl

/**
 * Represents a conditional effect declared by [ReturnValueEffect.implies].
 *
 * @see [ReturnValueEffect.implies]
 */
@ContractsDsl
@ExperimentalContracts
@SinceKotlin("1.3")
public interface ConditionalEffect : Effect
