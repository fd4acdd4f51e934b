@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract2

import kotlin.internal.ContractsDsl

/**
 * Effect declared by [ContractBuilder.callsInPlace], with the number of calls
 * given as an [InvocationKind].
 *
 * @see [ContractBuilder.callsInPlace]
 */
@ContractsDsl
@ExperimentalContracts
@SinceKotlin("1.3")
public interface CallsInPlaceEffect : Effect
