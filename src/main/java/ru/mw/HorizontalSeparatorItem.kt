package ru.mw

/**
 * The name the claim and rating screens give [HorizontalSeparator]: a spacer row of a given
 * height.
 */
typealias HorizontalSeparatorItem = HorizontalSeparator
