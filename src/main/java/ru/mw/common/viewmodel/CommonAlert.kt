/*
 * Alert texts, all nullable; rightButton may be left out.
 */
package ru.mw.common.viewmodel

data class CommonAlert(
    val title: String?,
    val subTitle: String?,
    val leftButton: String?,
    val rightButton: String? = null,
)
