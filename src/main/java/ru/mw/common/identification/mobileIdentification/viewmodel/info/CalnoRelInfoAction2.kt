package ru.mw.common.identification.mobileIdentification.viewmodel.info

/**
 * Sealed, so a when expression over these actions must handle all five cases.
 */
sealed class CalnoRelInfoAction2 {
    data class GoToMtsCalnoRel(val operationId : String) : CalnoRelInfoAction2()
    data class GoToMegafonCalnoRel(val url : String) : CalnoRelInfoAction2()
    data class GoToOferta(val linkUrl : String) : CalnoRelInfoAction2()
    object Dismiss : CalnoRelInfoAction2()
    object Cancel : CalnoRelInfoAction2()
}
