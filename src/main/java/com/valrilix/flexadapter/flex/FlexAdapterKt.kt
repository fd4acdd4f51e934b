/*
 * Shorthand that builds a FlexAdapter from a FlexBuilder configuration block.
 */
package com.valrilix.flexadapter.flex

fun flexAdapter(block: FlexBuilder.() -> Unit): FlexAdapter {
    return FlexAdapter(block)
}
