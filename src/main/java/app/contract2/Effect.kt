@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract2

import kotlin.internal.ContractsDsl

/**
 * Marker interface that describes contract effects.
 *
 * @see ContractBuilder
 */
@ContractsDsl
@ExperimentalContracts
@SinceKotlin("1.3")
public interface Effect
