package ru.mw.common.identification.mobileIdentification.viewmodel.info

/**
 * Sealed, so a when expression over these actions must handle all five cases.
 */
sealed class CalnoRelInfoDestination {
    data class GoToMtsCalnoRel(val operationId : String) : CalnoRelInfoDestination()
    data class GoToMegafonCalnoRel(val url : String) : CalnoRelInfoDestination()
    data class GoToOferta(val linkUrl : String) : CalnoRelInfoDestination()
    object Dismiss : CalnoRelInfoDestination()
    object Cancel : CalnoRelInfoDestination()
}
