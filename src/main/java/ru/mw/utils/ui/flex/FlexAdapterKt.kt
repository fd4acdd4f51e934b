/*
 * Two equivalent shorthands that construct a FlexAdapter from a FlexBuilder block.
 */
package ru.mw.utils.ui.flex

fun createFlexAdapter(block: FlexBuilder.() -> Unit): FlexAdapter = FlexAdapter(block)

fun flexAdapter(block: FlexBuilder.() -> Unit): FlexAdapter = FlexAdapter(block)
