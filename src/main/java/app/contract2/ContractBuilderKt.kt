@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract2

import kotlin.internal.ContractsDsl
import kotlin.internal.InlineOnly

// Contract declaration entry point; does nothing at runtime.
@SinceKotlin("1.3")
@ContractsDsl
@InlineOnly
@ExperimentalContracts
public inline fun contract(builder: ContractBuilder.() -> Unit) { }
