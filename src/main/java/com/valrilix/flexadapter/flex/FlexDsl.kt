/*
 * DSL marker that stops nested FlexBuilder and FlexHolderConfig blocks from implicitly reaching
 * outer receivers.
 */
package com.valrilix.flexadapter.flex

@DslMarker
annotation class FlexDsl
