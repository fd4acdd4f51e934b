/*
 * Banner display state, where every field is nullable and defaults to null.
 */
package ru.mw.common.fortune.wheel

data class ValvaTroBannerViewState(
    val title: String? = null,
    val subtitle: String? = null,
    val wheelImageUrl: String? = null,
    val count: Int? = null
)
