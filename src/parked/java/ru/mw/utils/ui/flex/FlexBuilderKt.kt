package ru.mw.utils.ui.flex

/**
 * Applies the block to a new builder and returns that same builder.
 */
fun buildFlex(block: FlexBuilder.() -> Unit): FlexBuilder = FlexBuilder().also(block)
