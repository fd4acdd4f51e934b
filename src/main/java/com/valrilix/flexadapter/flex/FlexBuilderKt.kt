/*
 * Builds a standalone FlexBuilder by applying the block to a new instance.
 */
package com.valrilix.flexadapter.flex

fun flexBuilder(block: FlexBuilder.() -> Unit): FlexBuilder {
    return FlexBuilder().apply(block)
}
