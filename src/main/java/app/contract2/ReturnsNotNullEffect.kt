@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract2

import kotlin.internal.ContractsDsl

/**
 * Effect declared by [ContractBuilder.returnsNotNull], so an additional effect
 * [ReturnValueEffect.implies] is available.
 *
 * @see [ContractBuilder.returnsNotNull]
 */
@ContractsDsl
@ExperimentalContracts
@SinceKotlin("1.3")
public interface ReturnsNotNullEffect: ReturnValueEffect
