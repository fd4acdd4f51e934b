/*
 * Holds a min and max limit pair, both kept as strings rather than numbers.
 */
package ru.mw.common.sbp.kzSbpReplenish.api

data class KzSbpLimit(val min: String, val max: String)
